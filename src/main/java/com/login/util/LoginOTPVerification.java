/*
 * Drives the phone-number login steps. It holds the activity, cast to both listener interfaces,
 * and calls LoginNetworkManager for status, OTP send and verify, sign-up and profile updates. It
 * tells the activity which state to show through onUiUpdate. After verification, the next state
 * depends on LoginProperty and the stored name: login type 8 goes to state 8, an empty name to
 * state 3, otherwise state 5 or 7. It also runs the resend countdown and an SMS receiver that
 * onStart and onStop register and drop. The activity must forward onActivityResult so the
 * consented SMS can fill in the code.
 */
package com.login.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.authutil.MobileSmsUtil;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserPreferenceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import progressbutton.ProgressButton;

/**
 * Engine of the mobile-OTP login wizard (LoginMobileActivity): server OTP, name, email/state and
 * exam preferences. The activity implements both listeners and moves between states on onUiUpdate:
 * 0 status, 1 mobile, 2 OTP, 3 name, 5 email/state, 6 exams, 8 name + result exam, 7 done.
 */
public class LoginOTPVerification {

    /**
     * Same value as LoginNetworkManager.HOST_PROFILE. Every server call in this class uses it.
     */
    public static final String HOST = "host_login_otp";
    /**
     * The activity launches the SMS consent intent and returns its result with this code.
     */
    public static final int REQUEST_CODE_SMS_CONSENT = 2;

    /**
     * Used when no countdown length is set, or when setTimeLeftInSec gets a value that is not
     * positive.
     */
    private static final long DEFAULT_RESEND_TIME_SEC = 60;

    private final Activity activity;
    private final LoginProperty mProperty;
    private final MobileAuthListener mobileAuthListener;
    private final LoginOTPListener loginOTPListener;
    /**
     * Read each time resetAndStartTimer builds a timer, so a new value takes effect at the next
     * start.
     */
    private long timeLeftInSec = DEFAULT_RESEND_TIME_SEC;
    private CountDownTimer countDownTimer;
    private BroadcastReceiver smsReceiver;
    /**
     * Set by startSmsUserConsent and cleared once a consent result is consumed. It lets onStart
     * re-register the receiver that onStop dropped.
     */
    private boolean isSmsConsentStarted = false;

    public interface MobileAuthListener {
        void onAutofillCode(String otp);

        void onAutofillMobile(String mobile);

        void onMobileAuthFailure(String message);

        void onResendButtonText(String text);

        void onResendButtonEnable(boolean isEnable);

        void onUpdateUserDetails(int state, String email);

        void onMobileAuthCompleted(Boolean isSuccess);

        void onUpdateListener(boolean isCompleted, String message);
    }

    public interface LoginOTPListener {
        void onLoginOTPListener(int requestCode, int resultCode, Intent data);

        void onProgressUpdate(Boolean isEnable);

        void onRetry(NetworkListener.Retry retry);

        void onRevertProgressButton(ProgressButton.ButtonState result);

        void onStartProgressButton(ProgressButton.ButtonState result);

        void onUiUpdate(int requestInitState);

        void onExamSelectionListUpdate(List<UserPreferenceModel> data);

        void onLoginRequestPropertyUpdate(LoginRequestStatus status);
    }

    public LoginOTPVerification(Activity activity, LoginProperty property) {
        this.activity = activity;
        // A null property is replaced by a default LoginProperty, so mProperty is never null.
        this.mProperty = property != null ? property : new LoginProperty();
        // The activity must implement both listener interfaces, or these casts throw
        // ClassCastException.
        this.mobileAuthListener = (MobileAuthListener) activity;
        this.loginOTPListener = (LoginOTPListener) activity;
    }

    public void onStart() {
        // Re-registers only while consent listening is active and no OTP has arrived yet.
        if (isSmsConsentStarted) {
            registerSmsReceiver();
        }
    }

    public void onStop() {
        unregisterSmsReceiver();
        // The countdown is cancelled here but onStart does not restart it, so the resend button
        // stays in its current state until resetAndStartTimer runs again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Digits only, the last 10 (a hinted "+91 98765 43210" gives "9876543210").
     */
    public String getValidMobileNumber(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Shorter inputs are returned as they are, with no length check. For example, "98-76"
        // gives "9876".
        String digits = mobile.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    public void setTermPolicyMessage(CheckBox checkBox) {
        LibLoginUtil.Companion.setTermPolicyMessage(checkBox, activity);
    }

    public void setTimeLeftInSec(long timeLeftInSec) {
        // Zero or a negative value resets the countdown to 60 seconds.
        this.timeLeftInSec = timeLeftInSec > 0 ? timeLeftInSec : DEFAULT_RESEND_TIME_SEC;
    }

    /**
     * State 0: reads the login request status, then opens mobile entry, or the next missing step
     * for a user who is already logged in.
     */
    public void getLoginRequestStatus() {
        loginOTPListener.onProgressUpdate(true);
        LoginNetworkManager.getLoginRequestStatus(activity, HOST, new Response.Callback<LoginRequestStatus>() {
            @Override
            public void onSuccess(LoginRequestStatus status) {
                loginOTPListener.onProgressUpdate(false);
                loginOTPListener.onLoginRequestPropertyUpdate(status);
                // A user who is already logged in skips mobile entry and goes straight to the next
                // missing step.
                if (LoginSdk.getInstance() != null && LoginSdk.getInstance().isUserLoginComplete()) {
                    loginOTPListener.onUiUpdate(getNextStateAfterVerify());
                } else {
                    loginOTPListener.onUiUpdate(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // When opened from the splash screen, the error is shown and the flow stops.
                // Otherwise the activity is offered a retry, which re-runs this whole method,
                // including the progress display.
                if (mProperty.isSplashOpen()) {
                    loginOTPListener.onProgressUpdate(false);
                    mobileAuthListener.onMobileAuthFailure(e != null ? e.getMessage() : "Error");
                } else {
                    loginOTPListener.onRetry(() -> getLoginRequestStatus());
                }
            }
        });
    }

    private int getNextStateAfterVerify() {
        // Login type 8 always leads to state 8, before the name is checked.
        if (mProperty.getLoginType() == 8) {
            return 8;
        }
        // An empty stored user name sends the user to the name step, state 3.
        if (TextUtils.isEmpty(LoginSharedPrefUtil.getUserProfile().getUserName())) {
            return 3;
        }
        return getNextStateAfterName();
    }

    private int getNextStateAfterName() {
        return mProperty.isOpenUpdateDetailPage() ? 5 : 7;
    }

    public String getActionButtonText(int state) {
        // States 1, 2, 7 and any other value fall through to "Continue".
        switch (state) {
            case 3:
                return "Continue";
            case 5:
                return "Save";
            case 6:
                return "Finish";
            case 8:
                return "Submit";
            default:
                return "Continue";
        }
    }

    /**
     * State 1: the server sends the OTP, then the OTP screen opens.
     */
    public void sendVerificationCode(final String mobile) {
        loginOTPListener.onStartProgressButton(ProgressButton.ButtonState.PROGRESS);
        LoginNetworkManager.sendVerificationCode(activity, mobile, HOST, new Response.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.SUCCESS);
                // This is usually the server message that callServer passes as data. It is shown
                // as a toast when non-empty.
                if (!TextUtils.isEmpty(response)) {
                    LoginToast.success(activity, response);
                }
                loginOTPListener.onUiUpdate(2);
            }

            @Override
            public void onFailure(Exception e) {
                loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.FAILURE);
                mobileAuthListener.onMobileAuthFailure(e != null ? e.getMessage() : "Error");
            }
        });
    }

    public void resendVerificationCode(String mobile, final Response.Callback<String> callback) {
        // The caller's callback handles its own progress. This path does not touch the progress
        // button or change the state.
        callback.onProgressUpdate(true);
        LoginNetworkManager.sendVerificationCode(activity, mobile, HOST, new Response.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onProgressUpdate(false);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onProgressUpdate(false);
                callback.onFailure(e);
            }
        });
    }

    /**
     * State 2: the server checks the OTP; the verified number then signs the user up.
     */
    public void verifyOtpCode(final String mobile, String otp) {
        loginOTPListener.onStartProgressButton(ProgressButton.ButtonState.PROGRESS);
        LoginNetworkManager.verifyOtpCodeOnly(activity, mobile, otp, HOST, new Response.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                // The countdown stops as soon as the OTP is accepted, before sign-up. A failed
                // sign-up leaves it stopped.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // requestLoginSignup reads login_provider from preferences, so it must be written
                // before that call.
                LoginSharedPrefUtil.setString("login_provider", "mobile_otp");
                LoginNetworkManager.requestLoginSignup(activity, HOST, new Response.Callback<LibLoginModelLoginUser>() {
                    @Override
                    public void onSuccess(LibLoginModelLoginUser user) {
                        loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.SUCCESS);
                        // The next state is computed only after sign-up has saved the server's
                        // user data.
                        loginOTPListener.onUiUpdate(getNextStateAfterVerify());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.FAILURE);
                        mobileAuthListener.onMobileAuthFailure(e != null ? e.getMessage() : "Error");
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.FAILURE);
                mobileAuthListener.onMobileAuthFailure(e != null ? e.getMessage() : "Error");
            }
        });
    }

    private void updateProfile(Map<String, String> extraParams, final int nextState) {
        loginOTPListener.onStartProgressButton(ProgressButton.ButtonState.PROGRESS);
        // Extra parameters replace detail entries that have the same key.
        Map<String, String> params = LoginUtil.getUserDetail();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // A null photoUri means no image is sent. Unlike the default overload, this call uses the
        // same host as the rest of the flow.
        LoginNetworkManager.requestUpdateProfile(activity, params, null, HOST, false, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onSuccess(LibLoginModelLoginUser user) {
                loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.SUCCESS);
                loginOTPListener.onUiUpdate(nextState);
            }

            @Override
            public void onFailure(Exception e) {
                loginOTPListener.onRevertProgressButton(ProgressButton.ButtonState.FAILURE);
                mobileAuthListener.onMobileAuthFailure(e != null ? e.getMessage() : "Error");
            }
        });
    }

    /**
     * State 3.
     */
    public void updateFullName(String name) {
        // The name is saved locally before the request. If the request fails, the name stays saved
        // and the state does not change.
        LoginSharedPrefUtil.setString("userName", name);
        updateProfile(null, getNextStateAfterName());
    }

    /**
     * State 8: name, roll number/code and the picked result class.
     */
    public void updateFullNameWithExamSelection(String name, String rollNo, String rollCode, List<UserPreferenceModel> list) {
        LoginSharedPrefUtil.setString("userName", name);
        // The ids are joined with commas and stored as userExam, and the same string is sent as
        // "exam".
        String exam = getSelectedIds(list);
        LoginSharedPrefUtil.setString("userExam", exam);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("roll_no", rollNo == null ? "" : rollNo);
        params.put("roll_code", rollCode == null ? "" : rollCode);
        params.put("exam", exam);
        updateProfile(params, 7);
    }

    /**
     * State 5: email and state (the state id is the spinner position).
     */
    public void updateDetail(String email, int stateId) {
        LoginSharedPrefUtil.setString("userEmail", email);
        // The state id is stored as an int and sent as its decimal string.
        LoginSharedPrefUtil.setInt("userState", stateId);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("user_state", String.valueOf(stateId));
        // Goes to the exam step (6) only when no exam is stored yet. For example, a stored "12,15"
        // goes straight to 7.
        updateProfile(params, TextUtils.isEmpty(getUserExam()) ? 6 : 7);
    }

    /**
     * State 6: the picked exams and sub-exams.
     */
    public void saveUserExamSelection(List<UserPreferenceModel> list) {
        String exam = getSelectedIds(list);
        LoginSharedPrefUtil.setString("userExam", exam);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("exam", exam);
        updateProfile(params, 7);
    }

    public String getUserExam() {
        return LoginSharedPrefUtil.getString("userExam");
    }

    private String getSelectedIds(List<UserPreferenceModel> list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (UserPreferenceModel model : list) {
                // A parent and each of its children are checked on their own, so a selected child
                // counts even when its parent is not selected. For example, parent 3 selected with
                // child 4 selected and child 5 not gives "3,4".
                if (model.isSelected()) {
                    ids.add(String.valueOf(model.getId()));
                }
                if (model.getChildList() != null) {
                    for (UserPreferenceModel child : model.getChildList()) {
                        if (child.isSelected()) {
                            ids.add(String.valueOf(child.getId()));
                        }
                    }
                }
            }
        }
        // A null list or no selection gives "".
        return TextUtils.join(",", ids);
    }

    public void getExamsList() {
        // Requests the list with type "exam".
        fetchExamList("exam");
    }

    public void getResultExamPreferenceList() {
        // Requests the list with type "result".
        fetchExamList("result");
    }

    private void fetchExamList(final String type) {
        Map<String, String> params = LoginNetworkManager.getBaseParams(activity);
        params.put("type", type);
        // 0 is the GET code, as in LoginNetworkManager.
        LoginNetworkManager.callServer(0, HOST, "get-exam-list", params, new LoginNetworkManager.OnServerData() {
            @Override
            public void onData(String data) {
                // The TypeToken lets Gson build a generic List. Null data gives a null list, which
                // is passed on as it is.
                List<UserPreferenceModel> list = new Gson().fromJson(data, new TypeToken<List<UserPreferenceModel>>() {
                }.getType());
                // Progress is hidden only on success. On failure, only a retry is offered.
                loginOTPListener.onProgressUpdate(false);
                loginOTPListener.onExamSelectionListUpdate(list);
            }

            @Override
            public void onFailure(Exception e) {
                // The retry re-runs the same request with the same type.
                loginOTPListener.onRetry(() -> fetchExamList(type));
            }
        });
    }

    /**
     * Resend countdown of the OTP screen.
     */
    public void resetAndStartTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mobileAuthListener.onResendButtonEnable(false);
        // Ticks every 1000 ms. The seconds are truncated, so 74,500 ms left shows 74 s as "Resend
        // OTP in 01:14".
        countDownTimer = new CountDownTimer(timeLeftInSec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                mobileAuthListener.onResendButtonText(String.format(Locale.ENGLISH, "Resend OTP in %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Calling cancel skips onFinish, so a countdown stopped by onStop or verification
                // leaves resend disabled.
                mobileAuthListener.onResendButtonEnable(true);
            }
        }.start();
    }

    /**
     * Listens for the OTP SMS; its consent intent goes to the activity (onLoginOTPListener), which
     * returns the result through onActivityResult with REQUEST_CODE_SMS_CONSENT.
     */
    public void startSmsUserConsent() {
        try {
            // A null sender lets the consent prompt match an SMS from any sender. The flag and the
            // receiver are set as soon as the call returns, without waiting for its task.
            SmsRetriever.getClient(activity).startSmsUserConsent(null);
            isSmsConsentStarted = true;
            registerSmsReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerSmsReceiver() {
        // Prevents a second registration while a receiver is already held.
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent consentIntent = MobileSmsUtil.getConsentIntent(intent);
                if (consentIntent != null) {
                    // The consent intent is passed on for the activity to launch. The activity
                    // returns the user's choice through onActivityResult.
                    loginOTPListener.onLoginOTPListener(REQUEST_CODE_SMS_CONSENT, Activity.RESULT_OK, consentIntent);
                }
            }
        };
        // SEND_PERMISSION limits broadcasters to holders of the Play services permission. The
        // receiver is exported because that sender is another app.
        ContextCompat.registerReceiver(activity, smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            try {
                // Unregistering can throw if the receiver is no longer registered. The field is
                // cleared either way, so a later registration still works.
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            smsReceiver = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SMS_CONSENT && resultCode == Activity.RESULT_OK && data != null) {
            // Marks consent as consumed, so onStart will not re-register. The current receiver
            // remains registered until onStop.
            isSmsConsentStarted = false;
            String otp = MobileSmsUtil.getOtpFromMessage(data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
            // The code is filled in only when MobileSmsUtil extracts one from the message.
            if (otp != null) {
                mobileAuthListener.onAutofillCode(otp);
            }
        }
    }
}
