/*
 * Each getInstance call creates a new helper bound to one activity; no instance is shared.
 * registerReciever creates the SMS reader, which writes any OTP it reads into the etOtp field of
 * whatever bottom sheet is open. It must therefore run before a sheet opens for auto-fill to work.
 * The bottom sheet runs a two-step flow through LoginNetworkManager: first send a code, then
 * verify it. Local flags record progress, and the dismiss listener reports the outcome.
 * bindCardStickyHomePageStatus separately decides, from LoginSdk and the profile progress, whether
 * to show the completion fragment.
 */
package com.login.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.config.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.authutil.MobileSmsUtil;
import com.login.fragment.LibLoginProfileCompleteStatusFragment;
import com.login.listeners.LibLoginVerifyOTPCallback;

/**
 * UI helpers of the login library bound to one activity: the bottom-sheet mobile verification and
 * the profile status card of the home page.
 */
public class LibLoginUIUtil {

    private final Activity activity;
    /**
     * Null until registerReciever runs, and stays null for activities that are not
     * AppCompatActivity; every use checks for null.
     */
    private MobileSmsUtil mobileSmsUtil;
    /**
     * OTP field of the open sheet. It is cleared on dismiss, so a late SMS result is not written
     * into a closed dialog.
     */
    private EditText etOtp;

    private LibLoginUIUtil(Activity activity) {
        this.activity = activity;
    }

    public static LibLoginUIUtil getInstance(Activity activity) {
        // Returns a fresh object each time, so a reader registered on one instance is not seen by
        // another.
        return new LibLoginUIUtil(activity);
    }

    /**
     * Prepares reading the OTP SMS for the bottom sheet. Call from onCreate (it registers activity
     * result launchers).
     */
    public void registerReciever() {
        // The null check keeps repeated calls from creating a second reader.
        if (activity instanceof AppCompatActivity && mobileSmsUtil == null) {
            mobileSmsUtil = new MobileSmsUtil((AppCompatActivity) activity, (isSuccess, otp) -> {
                // Writes the OTP only when the read succeeded and a sheet is open.
                if (isSuccess && otp != null && etOtp != null) {
                    etOtp.setText(otp);
                }
            });
        }
    }

    public void hideKeyboard(View view) {
        // A null view has no window token, so there is nothing to hide.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void handleBottomSheetVerifyOtp(LibLoginVerifyOTPCallback callback) {
        // Uses LoginNetworkManager.HOST_PROFILE as the host.
        handleBottomSheetVerifyOtp(callback, LoginNetworkManager.HOST_PROFILE);
    }

    /**
     * Bottom sheet: the mobile number (prefilled with the stored one), then the OTP the server
     * sends. callback gets true once the number is verified, false when the sheet closes without.
     */
    public void handleBottomSheetVerifyOtp(final LibLoginVerifyOTPCallback callback, final String host) {
        // Does nothing when there is no activity or it is finishing; the callback is then never
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.layout_lib_login_bottom_sheet_verify_otp);
        final TextView tvTitle = dialog.findViewById(R.id.lib_login_bs_tv_title);
        final EditText etMobile = dialog.findViewById(R.id.lib_login_bs_et_mobile);
        final View llOtp = dialog.findViewById(R.id.lib_login_bs_ll_otp);
        final Button btnAction = dialog.findViewById(R.id.lib_login_bs_btn_action);
        final ProgressBar pbProgress = dialog.findViewById(R.id.lib_login_bs_pb);
        etOtp = dialog.findViewById(R.id.lib_login_bs_et_otp);
        // If the layout lacks any required view, the method returns before showing the sheet, and
        // the callback is never called.
        if (etMobile == null || llOtp == null || btnAction == null || pbProgress == null || etOtp == null) {
            return;
        }
        // One-element arrays, because lambdas and anonymous classes can only capture effectively
        // final locals, yet these flags must change after the dialog is built.
        final boolean[] isVerified = {false};
        final boolean[] isOtpSent = {false};
        // Prefills the number stored under "userPhoneVerified", when there is one.
        String mobile = LoginSharedPrefUtil.getString("userPhoneVerified");
        if (!TextUtils.isEmpty(mobile)) {
            etMobile.setText(mobile);
        }
        llOtp.setVisibility(View.GONE);
        btnAction.setText("Get OTP");
        // The same button first requests the OTP and, after a successful send, verifies it;
        // isOtpSent picks the step.
        btnAction.setOnClickListener(v -> {
            hideKeyboard(v);
            final String number = etMobile.getText().toString().trim();
            // Both steps re-check the number: exactly ten digits pass, while a leading +91 or any
            // space fails.
            if (!number.matches("\\d{10}")) {
                etMobile.setError("Please enter a valid mobile number");
                return;
            }
            pbProgress.setVisibility(View.VISIBLE);
            // Disabling the button blocks a second request while one is in flight. Every path
            // below re-enables it except a successful verify, which closes the sheet.
            btnAction.setEnabled(false);
            if (!isOtpSent[0]) {
                LoginNetworkManager.sendVerificationCode(activity, number, host, new Response.Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        pbProgress.setVisibility(View.GONE);
                        btnAction.setEnabled(true);
                        isOtpSent[0] = true;
                        // Locks the number after the send, so the OTP is verified against the
                        // number it was sent to.
                        etMobile.setEnabled(false);
                        llOtp.setVisibility(View.VISIBLE);
                        btnAction.setText("Verify");
                        if (tvTitle != null) {
                            tvTitle.setText("Enter the OTP sent to +91 " + number);
                        }
                        if (mobileSmsUtil != null) {
                            // Starts listening for the SMS only after the server confirms the
                            // send.
                            mobileSmsUtil.startSmsUserConsent();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        pbProgress.setVisibility(View.GONE);
                        btnAction.setEnabled(true);
                        LoginToast.failure(activity, e != null ? e.getMessage() : null);
                    }
                });
            } else {
                String otp = etOtp.getText().toString().trim();
                // Fewer than 4 characters is rejected locally, without calling the server.
                if (otp.length() < 4) {
                    pbProgress.setVisibility(View.GONE);
                    btnAction.setEnabled(true);
                    etOtp.setError("Please enter OTP");
                    return;
                }
                LoginNetworkManager.verifyOtpCodeOnly(activity, number, otp, host, new Response.Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        pbProgress.setVisibility(View.GONE);
                        // Set before dismiss so the dismiss listener reports true.
                        isVerified[0] = true;
                        LoginToast.success(activity, "Congratulations! Your mobile number is now verified.");
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        pbProgress.setVisibility(View.GONE);
                        btnAction.setEnabled(true);
                        LoginToast.failure(activity, e != null ? e.getMessage() : null);
                    }
                });
            }
        });
        // Runs however the sheet closes (after a verify, a swipe or back), so the callback fires
        // on each dismiss with the final flag. It also stops the SMS reader and detaches etOtp.
        dialog.setOnDismissListener(d -> {
            etOtp = null;
            if (mobileSmsUtil != null) {
                mobileSmsUtil.unregisterSmsReceiver();
            }
            if (callback != null) {
                callback.onComplete(isVerified[0]);
            }
        });
        dialog.show();
    }

    /**
     * Shows the profile completion card in the host's lib_login_fl_sticky_profile_status container
     * while a logged-in user's profile is incomplete.
     */
    public void bindCardStickyHomePageStatus() {
        // Needs both the container in the layout and a FragmentActivity for the fragment manager;
        // otherwise nothing happens.
        View container = activity.findViewById(R.id.lib_login_fl_sticky_profile_status);
        if (container == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        LoginSdk loginSdk = LoginSdk.getInstance();
        if (loginSdk == null || !loginSdk.isUserLoginComplete()
                || LibLoginUtil.Companion.getProfileProgress(activity) >= 100) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // No transaction while finishing or after the state is saved. The container then stays
        // visible but empty unless the fragment was added earlier.
        if (fragmentActivity.isFinishing() || fragmentActivity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Adds the fragment only when the container holds none, so repeated calls do not stack new
        // fragments.
        if (fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.lib_login_fl_sticky_profile_status) == null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lib_login_fl_sticky_profile_status, new LibLoginProfileCompleteStatusFragment())
                    .commitAllowingStateLoss();
        }
        // Tapping the card opens the user profile view.
        container.setOnClickListener(v -> LoginClassUtil.openUserProfileView(activity));
    }
}
