/* Stand-in for the OTP input view (in.aabhasjindal.otptextview.OtpTextView of
 * com.github.aabhasr1:OtpView, JitPack only): one numeric field of OTP_LENGTH digits that reports
 * each change and the completed OTP, and can show an error.
 */
package com.otpview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import otplistener.OTPListener;

/**
 * After any text change, including one from setOTP or clearOtp, the red colour set by showError
 * goes back to black and the listener is told; an entry that reaches OTP_LENGTH also goes to
 * onOTPComplete.
 */
public class OTPTextView extends LinearLayout {

    public static final int OTP_LENGTH = 6;

    private final EditText etOtp;
    private OTPListener otpListener;

    public OTPTextView(Context context) {
        this(context, null);
    }

    public OTPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        etOtp = new EditText(context);
        etOtp.setInputType(InputType.TYPE_CLASS_NUMBER);
        etOtp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        etOtp.setGravity(Gravity.CENTER);
        etOtp.setLetterSpacing(0.5f);
        addView(etOtp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etOtp.setTextColor(Color.BLACK);
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == OTP_LENGTH) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public String getOtp() {
        return etOtp.getText().toString();
    }

    public void setOTP(String otp) {
        etOtp.setText(otp == null ? "" : otp);
    }

    public void showError() {
        etOtp.setTextColor(Color.RED);
        etOtp.setError("Invalid OTP");
    }

    public void clearOtp() {
        etOtp.setText("");
    }
}
