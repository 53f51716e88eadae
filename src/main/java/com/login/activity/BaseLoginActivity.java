/*
 * Abstract Android login screen that signs users in or up through Firebase Auth by email and
 * password, by Google through FirebaseUI, or by phone OTP through MobileAuthentication. onCreate
 * sets the subclass layout, creates the FirebaseAuth and MobileAuthentication objects, reads
 * intent extras, finds views, wires click listeners and picks login or sign-up mode, and
 * subclasses fill in the abstract hooks. Clicks are routed through one onClick that parses each
 * view's tag as an integer matching the constants below. A successful sign-in by any of the three
 * methods ends in handleFireBaseUser, which saves the user, calls the backend and then finishes or
 * opens the profile screen, reporting the outcome to LoginSdk callbacks through updateListener.
 * The fields email, password, provider and titlePre are shared state: click handlers set them and
 * later steps read them.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.config.R;
import com.config.util.Logger;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LoginRequestStatus;
import com.login.prime.LibPrimeBaseUtil;
import com.login.util.LoginClassUtil;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.login.util.MobileAuthentication;
import com.util.ParentAppCompatActivity;

import java.util.Arrays;
import java.util.List;

public abstract class BaseLoginActivity extends ParentAppCompatActivity implements View.OnClickListener, MobileAuthentication.MobileAuthListener {
    /**
     * Request code used by openDropInUiDeprecated and checked in onActivityResult; the launcher
     * callback also passes it to mMobileAuth when a FirebaseUI sign-in fails.
     */
    protected static final int RC_SIGN_IN = 123;
    protected static final String MSG_SUCCESS_LOGIN = "Login is successful";
    protected static final String MSG_API_FAILURE = "Api Response : Failure";
    /**
     * These values must equal the integer tags set on the clickable views, because onClick parses
     * each tag and switches on it; a view tagged "3", for example, starts Google sign-in.
     */
    protected static final int SIGN_UP = 0;
    protected static final int SIGN_IN = 1;
    protected static final int GOOGLE = 3;
    protected static final int TV_LOGIN = 4;
    protected static final int TV_SIGN_UP = 5;
    protected static final int TV_SKIP = 6;
    protected static final int SEND_MAIL = 7;
    protected static final int TV_FORGOT_PASSWORD = 8;
    protected AutoCompleteTextView etEmail;
    protected AutoCompleteTextView etPassword;
    protected TextView tvLogin, btnSendMail, tvForgotPassword;
    protected TextView tvCreateAccount;
    protected View vLogin;
    /**
     * titlePre is set by setViewLogin to "Login" or "Sign Up" and prefixes the progress message in
     * createUserWithEmailPassword; provider is set in onClick and stored by saveData.
     */
    protected String titlePre, provider;
    /**
     * Overwritten from the text fields by isTextEmailPassword and the mail-sending methods each
     * time they run, so they hold the latest typed values.
     */
    protected String email, password;
    protected Button btSignUp;
    protected FirebaseAuth mAuth;
    protected LoginRequestStatus mProperty;
    protected MobileAuthentication mMobileAuth;
    protected EditText etMobile, etMobileCode;
    protected Button btnMobileVerify, btnMobileSend, btnResendOtp;
    /**
     * Set only in the legacy onActivityResult path; the launcher path leaves whatever value it
     * already had, which saveData then passes on.
     */
    protected String emailIdpResponse;
    protected boolean openEditProfile;
    protected View progressLayout;
    private View llMobileCode;

    /**
     * Runs after the backend call succeeds when no profile edit was requested. With metadata
     * version 2 it opens the mobile login screen if mobile is not yet verified, then returns
     * RESULT_OK and finishes, skipping the class popup check below.
     */
    private void handleRegistrationCompleteTask() {
        if (LoginSharedPrefUtil.isLibLoginMetadataVersion2()) {
            if (!LoginSdk.getInstance().isMobileVerify()) {
                LoginSdk.openMobileLoginV2(this);
            } else {
                LoginToast.success(this, "Account Creation Successful.");
                updateListener(true, BaseLoginActivity.MSG_SUCCESS_LOGIN);
            }
            // In this branch listeners are told of success only when mobile is already verified;
            // both cases still return RESULT_OK.
            setResult(Activity.RESULT_OK);
            finishWithHideProgress();
            return;
        }
        // The flag is a string resource compared with the literal "true", so any other value takes
        // the direct-finish branch.
        if (getString(R.string.is_class_popup_after_login).equals("true")) {
            // Finishing is deferred until the popup reports back, so the activity stays open while
            // the class is chosen.
            LibPrimeBaseUtil.getInstance().manageClassSelectionPopup(this, model -> {
                updateListener(true, BaseLoginActivity.MSG_SUCCESS_LOGIN);
                setResult(Activity.RESULT_OK);
                finishWithHideProgress();
            });
        } else {
            updateListener(true, BaseLoginActivity.MSG_SUCCESS_LOGIN);
            setResult(Activity.RESULT_OK);
            finishWithHideProgress();
        }
    }

    /**
     * Same as the two-argument form with addTab true, so the subclass tab layout is updated too.
     */
    protected void setViewLogin(boolean isLogin) {
        setViewLogin(isLogin, true);
    }

    /**
     * Hides the email block and Google button when LoginSdk disables them; if LoginSdk is null
     * both keep their layout visibility.
     */
    private void handleViewSettings() {
        if (LoginSdk.getInstance() != null) {
            if (!LoginSdk.getInstance().isEmailLogin()) {
                findViewById(R.id.ll_email).setVisibility(View.GONE);
            }
            if (!LoginSdk.getInstance().isGoogleLogin()) {
                findViewById(R.id.bSignUpGPlus).setVisibility(View.GONE);
            }
        }
        // Skip visibility comes from the stored request status; when none was stored the layout
        // default applies.
        if (mProperty != null) {
            findViewById(R.id.tv_skip).setVisibility(mProperty.isSkipEnable() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * mProperty is read from shared preferences rather than the intent; the subclass hook receives
     * the extras bundle, which may be null.
     */
    private void initDataFromArgs() {
        if (getIntent() != null) {
            openEditProfile = getIntent().getBooleanExtra("isOpenEditProfile", false);
            mProperty = LoginSharedPrefUtil.getLoginRequestStatusJsonModel(BaseLoginActivity.this);
            onGetDataFromArguments(getIntent().getExtras());
        }
    }

    /**
     * Must run after setContentView and before setListenerOnView and setViewLogin, which use the
     * views found here.
     */
    private void initView() {
        progressLayout = findViewById(R.id.progress_layout);
        etEmail = findViewById(R.id.email);
        etPassword = findViewById(R.id.password);
        tvLogin = findViewById(R.id.tv_login);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        tvCreateAccount = findViewById(R.id.tvCreateNewAccount);
        tvLogin.setText(LoginUtil.fromHtml("Have an account? <font color=#3b5998>Login</font>"));
        vLogin = findViewById(R.id.v_login);
        btnSendMail = findViewById(R.id.b_send_mail);

        btSignUp = findViewById(R.id.bt_sign_up);

        //Mobile
        etMobile = findViewById(R.id.et_mobile);

        llMobileCode = findViewById(R.id.ll_mobile_code);
        etMobileCode = findViewById(R.id.et_mobile_code);

        btnMobileSend = findViewById(R.id.btn_mobile_otp_send);
        btnMobileVerify = findViewById(R.id.btn_mobile_otp_verify);
        btnResendOtp = findViewById(R.id.btn_resend_otp);

        final View llMobile = findViewById(R.id.ll_mobile);
        final View llEmail = findViewById(R.id.ll_email);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        tvCreateAccount.setText(
                getString(R.string.new_to_app_sign_up, getString(R.string.app_name))
        );

        // With mobile auth enabled, two tabs are added and the mobile block is shown first,
        // matching tab position 0.
        if (LoginSdk.getInstance().isEnableMobileAuthentication()) {
            tabLayout.addTab(tabLayout.newTab().setText("Mobile"));
            tabLayout.addTab(tabLayout.newTab().setText("Email"));

            tabLayout.setVisibility(View.VISIBLE);

            llMobile.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.GONE);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 is the "Mobile" tab added first; any other position shows the
                    // email block.
                    if (tab.getPosition() == 0) {
                        llMobile.setVisibility(View.VISIBLE);
                        llEmail.setVisibility(View.GONE);
                    } else {
                        llMobile.setVisibility(View.GONE);
                        llEmail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The OTP buttons get listeners only in this branch, so without mobile auth they stay
            // unwired.
            addingMobileAuthentication();
        } else {
            tabLayout.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
        }
        // The subclass hook runs last so it can adjust views the base class has already set up.
        onInitView();
    }

    /**
     * Every view here shares onClick, which tells them apart by tag, not by id.
     */
    private void setListenerOnView() {
        tvLogin.setOnClickListener(BaseLoginActivity.this);
        tvCreateAccount.setOnClickListener(BaseLoginActivity.this);
        tvForgotPassword.setOnClickListener(BaseLoginActivity.this);
        btSignUp.setOnClickListener(BaseLoginActivity.this);
        findViewById(R.id.bLogin).setOnClickListener(BaseLoginActivity.this);
        btnSendMail.setOnClickListener(BaseLoginActivity.this);
        findViewById(R.id.tv_skip).setOnClickListener(BaseLoginActivity.this);
        findViewById(R.id.bSignUpGPlus).setOnClickListener(BaseLoginActivity.this);
    }

    @Override
    public void OnBackPressedCustom() {
        // Listeners are told of the failure before the default back handling closes the screen.
        updateListener(false, "User Action : Back pressed");
        super.OnBackPressedCustom();
    }

    /**
     * Needs mMobileAuth to exist, which onCreate guarantees by building it before initView; send
     * and resend read the number typed at click time.
     */
    protected void addingMobileAuthentication() {
        mMobileAuth.init(LoginSdk.getInstance().isEnableMobileAuthSuggestions());

        btnMobileSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMobileAuth.sendVerificationCode(etMobile.getText().toString());
            }
        });

        btnMobileVerify.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMobileAuth.verifyCode(etMobileCode.getText().toString());
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMobileAuth.resendVerificationCode(etMobile.getText().toString());
            }
        });
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. On success the current FirebaseAuth user goes to
     * handleFireBaseUser; on failure the progress is hidden, a toast shown, the error logged and
     * the result passed on to mMobileAuth with null data.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new FirebaseAuthUIActivityResultContract(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null)
                        handleFireBaseUser(user);
                    else
                        hideProgress();
                } else {
                    IdpResponse response = result.getIdpResponse();
                    hideProgress();
                    LoginToast.failure(this, "Sign in failed");

                    if (response != null && response.getError() != null) {
                        String errorString = response.getError().toString();
                        Log.e(BaseLoginActivity.class.getName(), errorString);
                    }
                    mMobileAuth.onActivityResult(RC_SIGN_IN, result.getResultCode(), null);
                }
            }
    );

    /**
     * Shows progress until the verification mail step finishes. Firebase signs in the newly
     * created user, so sendVerificationEmail then finds a current user and mails it; on failure
     * the progress is hidden and Firebase's message is shown.
     */
    protected void createUserWithEmailPassword(String email, String password) {
        showProgress(titlePre + "....");

        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().getUser() != null) {
                            LoginToast.success(BaseLoginActivity.this, "Account is successfully created. Please verify Email to Login Successfully.");
                            sendVerificationEmail();
                        } else {
                            hideProgress();
                            if (task.getException() != null)
                                LoginToast.failure(BaseLoginActivity.this, task.getException().getMessage());
                        }
                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only logs; the complete listener above also runs for failed tasks and
                        // handles the UI.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Only finishes; progress is not hidden here, and subclasses may override this to add more.
     */
    protected void finishWithHideProgress() {
        finish();
    }

    protected abstract int getLayoutFile();

    /**
     * Validates both fields first; isNew picks account creation, otherwise sign-in with isRegister
     * false.
     */
    protected void handleEmailPassword(boolean isNew) {
        if (isTextEmailPassword()) {
            if (isNew) {
                createUserWithEmailPassword(email, password);
            } else {
                signInWithEmailPassword(email, password, false);
            }
        }
    }

    protected void handleEmptyView(String errorText, AutoCompleteTextView editText) {
        // The message is "Invalid " plus the field name, e.g. "Invalid Email".
        editText.setError("Invalid " + errorText);
    }

    /**
     * Refreshes the SDK's Firebase user, saves the user locally, then calls the backend. On
     * success it opens the profile screen if requested, otherwise completes registration; on
     * failure it hides progress, reports MSG_API_FAILURE and toasts the message if there is one.
     */
    protected void handleFireBaseUser(final FirebaseUser userData) {
        if (LoginSdk.getInstance() != null)
            LoginSdk.getInstance().reInitFirebaseUser();
        showProgress("Completing Registration Process...");
        saveData(userData);

        LoginNetworkManager.requestLoginSignup(BaseLoginActivity.this, false, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onSuccess(LibLoginModelLoginUser ignored) {
                if (openEditProfile) {
                    LoginToast.success(BaseLoginActivity.this, "Account Creation Successful.");
                    updateListener(true, MSG_SUCCESS_LOGIN);
                    openProfile();
                } else {
                    handleRegistrationCompleteTask();
                }
            }

            @Override
            public void onFailure(Exception e) {
                hideProgress();
                updateListener(false, MSG_API_FAILURE);
                if (e != null && e.getMessage() != null)
                    LoginToast.failure(BaseLoginActivity.this, e.getMessage());
            }
        });
    }

    protected void hideProgress() {
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    /**
     * Both fields are copied into the shared fields even when validation fails. Email is checked
     * first, so with both empty only the email field shows an error.
     */
    protected boolean isTextEmailPassword() {
        email = etEmail.getText().toString();
        password = etPassword.getText().toString();

        if (LoginUtil.isEmptyOrNull(email)) {
            handleEmptyView("Email", etEmail);
            return false;
        }
        if (LoginUtil.isEmptyOrNull(password)) {
            handleEmptyView("Password", etPassword);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN && data != null) {
            // Progress is shown first and then either handed on to handleFireBaseUser or hidden in
            // every branch below.
            showProgress("");
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response != null)
                emailIdpResponse = response.getEmail();
            if (resultCode == RESULT_OK && mAuth != null) {
                FirebaseUser user = mAuth.getCurrentUser();
                if (user != null) {
                    handleFireBaseUser(user);
                } else {
                    hideProgress();
                }
            } else {
                hideProgress();
                LoginToast.failure(this, "Sign in failed");
                if (response != null && response.getError() != null) {
                    String errorString = response.getError().toString();
                    Log.e(BaseLoginActivity.class.getName(), errorString);
                }
            }
        } else {
            mMobileAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAutofillCode(final String code) {
        if (etMobileCode != null)
            etMobileCode.setText(code);
        BaseUtil.hideKeyboard(BaseLoginActivity.this);
    }

    @Override
    public void onAutofillMobile(final String mobile) {
        if (etMobile != null)
            etMobile.setText(mobile);
    }

    protected abstract void onGetDataFromArguments(Bundle args);

    protected abstract void onInitView();

    @Override
    public void onClick(View v) {
        BaseUtil.hideKeyboard(BaseLoginActivity.this);

        switch (Integer.parseInt(v.getTag().toString())) {

            case SIGN_IN:
                provider = EmailAuthProvider.PROVIDER_ID;
                handleEmailPassword(false);
                break;

            case SIGN_UP:
                provider = EmailAuthProvider.PROVIDER_ID;
                handleEmailPassword(true);
                break;

            case TV_LOGIN:
                setViewLogin(true);
                break;

            case TV_SIGN_UP:
                setViewLogin(false);
                break;

            case GOOGLE:
                // Progress stays visible while FirebaseUI runs and is hidden by the launcher
                // callback or the later backend flow.
                showProgress("");
                provider = GoogleAuthProvider.PROVIDER_ID;
                openDropInUi();
                break;

            case TV_SKIP:
                // finish only schedules closing, so the skip is still reported on the next line.
                finish();
                updateListener(false, "User Action : Skipped");
                break;

            case SEND_MAIL:
                // Sends to the current Firebase user, or signs in first if there is none; see
                // sendVerificationEmail.
                provider = EmailAuthProvider.PROVIDER_ID;
                sendVerificationEmail();
                break;

            case TV_FORGOT_PASSWORD:
                sendResetPasswordMail();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutFile());

        mAuth = FirebaseAuth.getInstance();
        // Created before initView because addingMobileAuthentication calls mMobileAuth.init.
        mMobileAuth = new MobileAuthentication(BaseLoginActivity.this, mAuth);

        initDataFromArgs();
        initView();
        setListenerOnView();

        // The subclass decides whether the screen opens in login or sign-up mode.
        setViewLogin(isShowViewLogin());
        handleViewSettings();

        onViewCreated();
    }

    @Override
    public void onEdittextOtpVisibility(final int visibility) {
        if (etMobileCode != null) {
            etMobileCode.setVisibility(visibility);
            // To focus on next button's and hide keyboard...
            if (llMobileCode != null) {
                llMobileCode.setVisibility(visibility);
            }
            etMobileCode.requestFocus();
            BaseUtil.hideKeyboard(BaseLoginActivity.this);
        }
    }

    @Override
    public void onMobileAuthFailure(final String msg) {
        LoginToast.failure(this, msg);
    }

    @Override
    public void onMobileAuthSuccessful(final FirebaseUser user) {
        handleFireBaseUser(user);

        if (btnResendOtp != null) {
            btnResendOtp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResendButtonEnable(final boolean enable) {
        if (btnResendOtp != null) {
            btnResendOtp.setEnabled(enable);
        }
    }

    @Override
    public void onResendButtonText(final String txt) {
        if (btnResendOtp != null) {
            btnResendOtp.setText(txt);
        }
    }

    @Override
    public void onResendButtonVisibility(final int visibility) {
        if (btnResendOtp != null) {
            btnResendOtp.setVisibility(visibility);
        }
    }

    @Override
    public void onSendButtonVisibility(final int visibility) {
        if (btnMobileSend != null) {
            btnMobileSend.setVisibility(visibility);
        }
    }

    @Override
    public void onVerifyButtonVisibility(final int visibility) {
        if (btnMobileVerify != null) {
            btnMobileVerify.setVisibility(visibility);
        }
    }

    /**
     * Builds a FirebaseUI intent offering only Google with the FirebaseUI theme; the result
     * arrives in signInLauncher.
     */
    protected void openDropInUi() {
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build()
        );
        Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.FirebaseUI)
                .build();
        signInLauncher.launch(signInIntent);
    }

    /**
     * Same intent as openDropInUi but started with RC_SIGN_IN, so the result arrives in
     * onActivityResult instead.
     */
    protected void openDropInUiDeprecated() {
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build()
        );
        Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.FirebaseUI)
                .build();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    protected void openProfile() {
        // Opens the user data selection screen and finishes this one 10 ms later on the current
        // thread's looper.
        LoginClassUtil.openUserDataSelection(BaseLoginActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithHideProgress();
            }
        }, 10);
    }

    protected abstract void onOpenDialogEmailVerification(Activity activity, String email);

    protected abstract void onUpdateLoginSelectionTabLayout(boolean isLogin);

    protected abstract void onUpdateLoginSelectionUI(boolean isLogin);

    protected void saveData(final FirebaseUser userData) {
        // Stores the user with the FirebaseUI email, if any, and the provider picked at the last
        // click.
        LoginUtil.saveData(userData, emailIdpResponse, provider);
    }

    protected void sendResetPasswordMail() {
        // Reads the email field directly, so no password is needed. Both outcomes are shown with
        // the success toast, with only the text differing.
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Reset Password Mail....");
            mAuth.sendPasswordResetEmail(email)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            hideProgress();
                            LoginToast.success(BaseLoginActivity.this, task.isSuccessful() ? "Email is send to your Email : " + email : "Error in sending.");
                        }
                    });
        } else {
            handleEmptyView("Email", etEmail);
        }
    }

    protected void sendVerificationEmail() {
        // Needs a non-empty email field even though the mail goes to the current user's address.
        // With a current user, success switches to login mode and opens the subclass dialog;
        // without one it validates and signs in with isRegister false, which only shows the dialog
        // for an unverified account.
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Verification Mail....");
            final FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                user.sendEmailVerification()
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                hideProgress();
                                if (task.isSuccessful()) {
                                    setViewLogin(true);
                                    onOpenDialogEmailVerification(BaseLoginActivity.this, email);

                                    LoginToast.success(BaseLoginActivity.this, "Verification email sent to " + user.getEmail());
                                } else {
                                    LoginToast.failure(BaseLoginActivity.this, "Failed to send verification email.");
                                }
                            }
                        });
            } else {
                if (isTextEmailPassword()) {
                    signInWithEmailPassword(email, password, false);
                }
            }
        } else {
            handleEmptyView("Email", etEmail);
        }
    }

    protected abstract boolean isNotShowDefaultAlertEmailVerify();

    protected abstract boolean isShowViewLogin();

    /**
     * Login mode shows the create-account link, login block and forgot-password link; sign-up mode
     * shows the login link and sign-up button. addTab false skips the subclass tab update.
     */
    protected void setViewLogin(boolean isLogin, boolean addTab) {
        tvCreateAccount.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        vLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(!isLogin ? View.VISIBLE : View.GONE);
        tvForgotPassword.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        btSignUp.setVisibility(!isLogin ? View.VISIBLE : View.GONE);

        titlePre = isLogin ? "Login" : "Sign Up";

        if (addTab)
            onUpdateLoginSelectionTabLayout(isLogin);

        onUpdateLoginSelectionUI(isLogin);
    }

    /**
     * The message is only logged; the progress layout shows no text.
     */
    protected void showProgress(String message) {
        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
        Logger.d(message);
    }

    /**
     * Hides progress when the task completes; a verified user goes on to handleFireBaseUser, which
     * shows progress again. An unverified user is either mailed again when isRegister is true, or
     * shown the subclass dialog plus a default alert unless the subclass suppresses it.
     */
    protected void signInWithEmailPassword(String email, String password, boolean isRegister) {
        showProgress("Processing, Please wait....");
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        hideProgress();
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            if (user != null && user.isEmailVerified()) {
                                handleFireBaseUser(user);
                            } else {
                                if (isRegister) {
                                    sendVerificationEmail();
                                } else {
                                    onOpenDialogEmailVerification(BaseLoginActivity.this, email);
                                    if (!isNotShowDefaultAlertEmailVerify())
                                        LoginUtil.showAlertEmailVerify(BaseLoginActivity.this);
                                }
                            }
                        } else {
                            // Every unsuccessful sign-in gets this same text, whatever Firebase
                            // reported.
                            LoginToast.failure(BaseLoginActivity.this, "Wrong Email or Password.");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The message is wrapped in an Exception even on success, since the SDK callback list takes
     * one; errors from the callbacks are logged and not rethrown.
     */
    protected void updateListener(final boolean isSuccess, final String msg) {
        try {
            if (LoginSdk.getInstance() != null) {
                LoginSdk.getInstance().updateOnLoginCallbackArrayList(isSuccess, new Exception(msg));
            }
        } catch (NullPointerException e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    /**
     * Last step of onCreate, after views, listeners and the login mode are all set.
     */
    protected abstract void onViewCreated();

}
