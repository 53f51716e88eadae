/*
 * Drives Firebase phone sign-in for ten-digit numbers with the +91 prefix, and reports every UI
 * change to the host activity as MobileAuthListener. init sets the starting buttons and may
 * request a phone-number hint, whose result comes back through onActivityResult and fills in the
 * number. sendVerificationCode hands the number to Firebase. The shared callbacks then either sign
 * in at once on automatic verification, or, on onCodeSent, keep the verification id and resend
 * token, show the code field and start a one-minute resend countdown. verifyCode needs that stored
 * id, so a code must have been sent first; a successful sign-in cancels the countdown.
 */
package com.login.util;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Firebase phone-number sign-in of the email/Google login page (mobile tab). The host activity
 * implements MobileAuthListener and forwards onActivityResult.
 */
public class MobileAuthentication {

    /**
     * Must match the request code checked in onActivityResult, or the hint result is dropped.
     */
    private static final int RC_PHONE_HINT = 1021;
    private static final long RESEND_TIME_MILLIS = 60000;

    private final Activity activity;
    private final FirebaseAuth mAuth;
    private final MobileAuthListener listener;
    /**
     * Null until onCodeSent; verifyCode refuses to build a credential without it.
     */
    private String mVerificationId;
    /**
     * Lets resendVerificationCode ask Firebase to resend to the same number; null before the first
     * code is sent.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private CountDownTimer countDownTimer;

    public interface MobileAuthListener {
        void onAutofillCode(String code);

        void onAutofillMobile(String mobile);

        void onEdittextOtpVisibility(int visibility);

        void onMobileAuthFailure(String msg);

        void onMobileAuthSuccessful(com.google.firebase.auth.FirebaseUser user);

        void onResendButtonEnable(boolean enable);

        void onResendButtonText(String txt);

        void onResendButtonVisibility(int visibility);

        void onSendButtonVisibility(int visibility);

        void onVerifyButtonVisibility(int visibility);
    }

    public MobileAuthentication(Activity activity, FirebaseAuth auth) {
        this.activity = activity;
        this.mAuth = auth;
        // The activity must implement MobileAuthListener; otherwise this cast throws
        // ClassCastException during construction.
        this.listener = (MobileAuthListener) activity;
    }

    /**
     * Starts with only the send button; with suggestions the phone-number hint is offered.
     */
    public void init(boolean isEnableSuggestions) {
        listener.onEdittextOtpVisibility(View.GONE);
        listener.onVerifyButtonVisibility(View.GONE);
        listener.onResendButtonVisibility(View.GONE);
        listener.onSendButtonVisibility(View.VISIBLE);
        if (isEnableSuggestions) {
            requestPhoneNumberHint();
        }
    }

    private void requestPhoneNumberHint() {
        try {
            // Any failure to get or launch the hint picker is printed and ignored, which leaves
            // the user to type the number.
            Identity.getSignInClient(activity)
                    .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
                    .addOnSuccessListener(result -> {
                        try {
                            activity.startIntentSenderForResult(result.getIntentSender(), RC_PHONE_HINT, null, 0, 0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
            // Instant verification can complete without an SMS code, so the field is filled in
            // only when one exists; sign-in goes ahead either way.
            if (credential.getSmsCode() != null) {
                listener.onAutofillCode(credential.getSmsCode());
            }
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            listener.onMobileAuthFailure(e.getMessage());
            // The send button is shown again so the user can retry after a failure.
            listener.onSendButtonVisibility(View.VISIBLE);
        }

        @Override
        public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
            // Each new send overwrites these, so verifyCode and the resend use the latest request.
            mVerificationId = verificationId;
            mResendToken = token;
            listener.onSendButtonVisibility(View.GONE);
            listener.onEdittextOtpVisibility(View.VISIBLE);
            listener.onVerifyButtonVisibility(View.VISIBLE);
            startResendTimer();
        }
    };

    private boolean isValidMobile(String mobile) {
        // Exactly ten digits are needed after trimming: " 9876543210 " passes, while "98765 43210"
        // or an 11-digit number fails.
        if (mobile == null || !mobile.trim().matches("\\d{10}")) {
            listener.onMobileAuthFailure("Please enter a valid mobile number");
            return false;
        }
        return true;
    }

    public void sendVerificationCode(String mobile) {
        if (!isValidMobile(mobile)) {
            return;
        }
        // The country code is fixed: 9876543210 is sent as +919876543210.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber("+91" + mobile.trim())
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(mCallbacks)
                .build());
    }

    public void resendVerificationCode(String mobile) {
        if (!isValidMobile(mobile)) {
            return;
        }
        PhoneAuthOptions.Builder builder = PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber("+91" + mobile.trim())
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(mCallbacks);
        // Without a token from an earlier onCodeSent, the call behaves as a fresh send.
        if (mResendToken != null) {
            builder.setForceResendingToken(mResendToken);
        }
        PhoneAuthProvider.verifyPhoneNumber(builder.build());
    }

    public void verifyCode(String code) {
        if (mVerificationId == null) {
            listener.onMobileAuthFailure("Please request the verification code first");
            return;
        }
        if (code == null || code.trim().isEmpty()) {
            listener.onMobileAuthFailure("Please enter the verification code");
            return;
        }
        signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId, code.trim()));
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Binding the listener to the activity drops it when the activity stops, so results that
        // arrive after that are not delivered.
        mAuth.signInWithCredential(credential).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful() && task.getResult() != null && task.getResult().getUser() != null) {
                // Stops the resend countdown so it does not keep updating the button after
                // success.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                listener.onMobileAuthSuccessful(task.getResult().getUser());
            } else {
                // Every failed or empty result, whatever its cause, is reported with the same
                // invalid-code message.
                listener.onMobileAuthFailure("Invalid verification code");
            }
        });
    }

    private void startResendTimer() {
        // Cancelling the earlier timer keeps a resend from running two countdowns against the same
        // button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        listener.onResendButtonVisibility(View.VISIBLE);
        listener.onResendButtonEnable(false);
        countDownTimer = new CountDownTimer(RESEND_TIME_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 59000 ms left this gives 59 seconds, which shows as Resend in
                // 00:59.
                long seconds = millisUntilFinished / 1000;
                listener.onResendButtonText(String.format(Locale.ENGLISH, "Resend in %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                listener.onResendButtonText("Resend OTP");
                // The resend button is enabled only here, once the full minute has passed.
                listener.onResendButtonEnable(true);
            }
        }.start();
    }

    /**
     * Handles the phone-number hint; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_PHONE_HINT && resultCode == Activity.RESULT_OK && data != null) {
            try {
                String number = Identity.getSignInClient(activity).getPhoneNumberFromIntent(data);
                if (number != null) {
                    // Keeps only the last ten digits: +91 98765-43210 becomes 919876543210 and
                    // then 9876543210.
                    String digits = number.replaceAll("\\D", "");
                    listener.onAutofillMobile(digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
