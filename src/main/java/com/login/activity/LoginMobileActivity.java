/*
 * Runs a multi-step phone login screen. It reads a LoginProperty from the launch intent, builds a
 * LoginOTPVerification helper around it, and moves one layout through steps kept as an integer in
 * mLoginState. onUiUpdate records the step and shows that step's views. onClicked checks the
 * current step's input and passes it to the helper. The helper's results come back through the
 * listener methods this class implements. Activity result launchers feed the SMS consent result, a
 * picked account email and a phone number hint back into the helper or the fields. Every exit,
 * whether finish, skip or back, is reported to LoginSdk through onUpdateListener.
 */
package com.login.activity;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.AccountPicker;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.helper.util.DayNightPreference;
import com.helper.util.Logger;
import com.helper.util.StyleUtil;
import com.login.LoginSdk;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserPreferenceAdapter;
import com.login.model.UserPreferenceModel;
import com.login.util.FieldValidation;
import com.login.util.LoginAnimation;
import com.login.util.LoginOTPVerification;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.otpview.OTPTextView;
import com.util.ParentAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import otplistener.OTPListener;
import progressbutton.ProgressButton;

/**
 * Acts as the listener for its own ProgressButton, views and sub-exam adapter, and for both
 * callback interfaces of LoginOTPVerification. All screen changes and results therefore pass
 * through this one instance.
 */
public class LoginMobileActivity extends ParentAppCompatActivity
        implements ProgressButton.Listener,
        View.OnClickListener,
        LoginOTPVerification.MobileAuthListener,
        LoginOTPVerification.LoginOTPListener,
        Response.OnClickListener<UserPreferenceModel> {

    private final int CREDENTIAL_PICKER_REQUEST = 1019;
    /**
     * Stays null until onLoginRequestPropertyUpdate delivers the server's login status. After that
     * it holds whether skipping is allowed.
     */
    private Boolean isEnableSkip;
    /**
     * Current step. The values handled are 0 (status loading), 1 (mobile), 2 (OTP), 3 (name), 5
     * (email and state), 6 (exam choice), 7 (done) and 8 (name with exam and roll fields). Back,
     * click, skip and failure handling all branch on it.
     */
    private int mLoginState = 0;
    private LoginProperty mProperty;
    /**
     * Stays null when onCreate returns early for a missing property. The lifecycle and
     * activity-result forwarders check for that case.
     */
    private LoginOTPVerification mobileAuth;
    private ProgressButton btnAction;
    private EditText etMobile;
    private EditText etEmail;
    private EditText etName;
    private EditText etName2;
    private EditText etRollNo;
    private EditText etRollCode;
    private TextView btnSkip;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvSubTitleExam;
    private TextView tvCountDown;
    private Spinner spState;
    private OTPTextView otpView;
    private View layoutMobile;
    private View layoutDetail;
    private View layoutExam;
    private View layoutExamList;
    private View llMobile;
    private View pbProgressResend;
    private View btnResend;
    private TextView tvExamTitle;
    private View llMain;
    private View llNoData;
    private View llResultSelection;
    private View llResultSelection2;
    private View llResultRollNo;
    private View llResultRollCode;
    private UserPreferenceAdapter adapter;
    private CheckBox cbAccept;
    private RecyclerView rvExams;
    private RecyclerView rvSubExams;
    private ImageView ivGraphic;
    /**
     * Measured height of layoutExamList. It is 0 until updateHeight runs after the first expand
     * animation, and getHeight substitutes its fallback while it is 0.
     */
    int mHeight = 0;
    /**
     * One final list shared with every adapter built in steps 6 and 8. It is cleared and refilled
     * in place, so those adapters see new data after notifyDataSetChanged.
     */
    private final List<UserPreferenceModel> mExamsList = new ArrayList<>();

    /**
     * Launcher results carry no request code. The SMS consent code is therefore supplied here when
     * forwarding to the helper. Results other than RESULT_OK are dropped, and so is everything
     * while mobileAuth is null.
     */
    private final ActivityResultLauncher<Intent> resultLauncherSMS = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), activityResult -> {
        if (activityResult.getResultCode() == RESULT_OK) {
            try {
                if (mobileAuth != null) {
                    mobileAuth.onActivityResult(LoginOTPVerification.REQUEST_CODE_SMS_CONSENT, activityResult.getResultCode(), activityResult.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Only a RESULT_OK result with data fills the email field. The chosen account name is written
     * as is, and a cancelled picker leaves the field unchanged.
     */
    private final ActivityResultLauncher<Intent> resultLauncherHintEmail = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (result.getData() != null) {
                    String  accountSelected = result.getData().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    etEmail.setText(accountSelected);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Reads the chosen number from the result through the Identity sign-in client. It normalises
     * the number with the helper's getValidMobileNumber, then writes it into etMobile through
     * onAutofillMobile. Any exception, including one from a null helper, is printed and ignored.
     */
    private final ActivityResultLauncher<IntentSenderRequest> resultLauncherHintMobile = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            try {
                String mMobileNumber = Identity.getSignInClient(LoginMobileActivity.this)
                        .getPhoneNumberFromIntent(result.getData());
                onAutofillMobile(mobileAuth.getValidMobileNumber(mMobileNumber));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Locks a prefilled field so it cannot be edited and greys its text with the theme hint
     * colour. It is used for the stored email in onUpdateUserDetails and for the stored name in
     * step 8.
     */
    private void disableEdittext(EditText editText) {
        editText.setClickable(false);
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setTextColor(ContextCompat.getColor(this, R.color.themeHintColor));
    }

    private void updateSkipVisibility(Boolean isEnable) {
        btnSkip.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows either the progress form of the no-data container or hides the container completely.
     * Steps 5 and 8 call it with false, and step 6 calls it with true.
     */
    @Override
    public void onProgressUpdate(Boolean isEnable) {
        if (isEnable) {
            BaseUtil.showNoDataProgress(llNoData);
        } else {
            BaseUtil.showNoData(llNoData, View.GONE);
        }
    }


    /**
     * Back behaves differently for each step. In step 2 it returns to mobile entry instead of
     * leaving. Steps 0, 5 and 7 report completion with "success". Steps 3 and 8 refuse to leave
     * while LoginSdk holds no user name. Every other step, such as 1 or 6, reports the flow as not
     * completed.
     */
    @Override
    public void OnBackPressedCustom() {
        if (mLoginState == 2) {
            onUiUpdate(1);
        } else if (mLoginState == 7 || mLoginState == 0 || mLoginState == 5) {
            onUpdateListener(true, "success");
            super.OnBackPressedCustom();
        } else if (mLoginState == 3 || mLoginState == 8) {
            if (TextUtils.isEmpty(LoginSdk.getInstance().getUserName())) {
                BaseUtil.showToast(this, "Please update all fields.");
                return;
            }
            super.OnBackPressedCustom();
        } else {
            onUpdateListener(false, "User Action : Back pressed");
            super.OnBackPressedCustom();
        }
    }


    @Override
    public void onRetry(NetworkListener.Retry retry) {
        BaseUtil.showNoDataRetry(llNoData, retry);
    }

    @Override
    public void onRevertProgressButton(ProgressButton.ButtonState result) {
        btnAction.revertProgress(result);
    }

    @Override
    public void onStartProgressButton(ProgressButton.ButtonState result) {
       btnAction.startProgress(result);
    }

    /**
     * Must run after initViews, because it uses cbAccept, btnSkip and the edit texts. It enters
     * the starting step taken from the property's login type. The focus listeners set the active
     * background whether focus is gained or lost, because hasFocus is ignored.
     */
    private void updateViews() {

        mobileAuth.setTermPolicyMessage(cbAccept);
        updateSkipVisibility(this.mProperty.isSkipEnable());
        onUiUpdate(this.mProperty.getLoginType());
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llMobile.setBackgroundResource(R.drawable.lib_bg_otp_box_active);
            }
        });

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etName.setBackgroundResource(R.drawable.lib_bg_otp_box_active);
            }
        });

    }

    /**
     * Returns true as soon as one model is selected. An empty list returns false, which blocks
     * step 6 and step 8 in onClicked.
     */
    private boolean isValidSelection() {
        if (mExamsList.size() > 0) {
            for (UserPreferenceModel model : mExamsList) {
                if (model.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showErrorMessage(String message) {
        LoginToast.failure(this, message);
    }

    /**
     * Guarded because onCreate can return before the helper exists when the property is missing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mobileAuth != null) {
            mobileAuth.onStart();
        }
    }

    /**
     * Same guard as onStart. The helper gets onStop only if it was created.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mobileAuth != null) {
            mobileAuth.onStop();
        }
    }

    /**
     * The status bar colour is set before super.onCreate. If getArguments finds no property it has
     * already called finish(), and the early return then skips building the helper and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StyleUtil.setStatusBarColor(this, DayNightPreference.isDayMode(), R.color.themeBackgroundCardColor);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_login_mobile);
        getArguments();
        if (mProperty == null) return;

        this.mobileAuth = new LoginOTPVerification(this, mProperty);

        initViews();
        updateViews();
    }


    // Falls back to a default height until the list has been measured.
    private void getHeight(Response.Status<Integer> listener) {
        if (mHeight > 0) {
            listener.onSuccess(mHeight);
        } else {
            listener.onSuccess(322);
        }
    }

    /**
     * The instanceof check rejects both a missing extra and one of another type. On failure it
     * logs, shows a toast, finishes and still reports isCompleted true with the message "Invalid
     * Property!". finish() does not stop onCreate, so the caller has to return itself.
     */
    private void getArguments() {
        if (getIntent() != null
                && getIntent().getSerializableExtra("extra_property") instanceof LoginProperty) {
            this.mProperty = (LoginProperty) getIntent().getSerializableExtra("extra_property");
        }
        if (mProperty == null) {
            Logger.logIntegration(LoginMobileActivity.class.getSimpleName(), "Error, This is not supported. Please update");
            BaseUtil.showToast(this, "Invalid Property!");
            finish();
            onUpdateListener(true, "Invalid Property!");
        }

    }

    /**
     * Binds every view reference and must run before anything touches them. The sub-exam list gets
     * a centred flex-row layout once here, while rvExams gets its layout manager per step in
     * onUiUpdate.
     */
    private void initViews() {
        this.llNoData = findViewById(R.id.ll_no_data);
        this.llMain = findViewById(R.id.layout_main);

        this.layoutMobile = findViewById(R.id.layout_mobile);
        this.layoutDetail = findViewById(R.id.layout_detail);

        this.layoutExam = findViewById(R.id.layout_exam);
        this.layoutExamList = findViewById(R.id.layout_exam_list);


        this.tvTitle = findViewById(R.id.tv_title);
        this.tvSubTitle = findViewById(R.id.tv_sub_title);
        this.tvSubTitleExam = findViewById(R.id.tv_sub_title_exam);

        this.ivGraphic = findViewById(R.id.iv_graphic);
        this.llMobile = findViewById(R.id.ll_mobile);
        this.etMobile = findViewById(R.id.et_mobile);
        this.etName = findViewById(R.id.et_name);
        this.etName2 = findViewById(R.id.et_name2);
        this.etEmail = findViewById(R.id.et_email);
        this.spState = findViewById(R.id.sp_state);
        this.cbAccept = findViewById(R.id.cb_accept);
        this.btnSkip = findViewById(R.id.btn_skip);

        this.btnResend = findViewById(R.id.btn_resend);
        this.pbProgressResend = findViewById(R.id.pb_progress_resend);
        this.tvCountDown = findViewById(R.id.tv_count_down);
        this.otpView = findViewById(R.id.otp_view);

        this.tvExamTitle = findViewById(R.id.tv_exam_title);
        this.rvExams = findViewById(R.id.rv_exams);
        this.rvSubExams = findViewById(R.id.rv_exams_child);

        this.llResultSelection = findViewById(R.id.ll_result_selection);
        this.llResultSelection2 = findViewById(R.id.ll_result_selection2);

        this.llResultRollNo = findViewById(R.id.ll_result_roll_no);
        this.etRollNo = this.findViewById(R.id.et_roll_no);

        this.llResultRollCode = findViewById(R.id.ll_result_roll_code);
        this.etRollCode = this.findViewById(R.id.et_roll_code);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        rvSubExams.setLayoutManager(layoutManager);


        // A complete OTP only hides the keyboard. Verification still waits for the action button.
        this.otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                mobileAuth.hideKeyboard(otpView);
            }
        });

        this.etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the text length is exactly 10. For example, typing the tenth
                // digit hides the keyboard, while an 11th character does not.
                if (s.length() == 10) {
                    mobileAuth.hideKeyboard(etMobile);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        this.btnSkip.setOnClickListener(this);

        this.btnResend.setOnClickListener(this);

        // The email field opens the account picker on click and is never typed into directly. Its
        // click goes to onClick under the id et_email.
        this.etEmail.setClickable(true);
        this.etEmail.setCursorVisible(false);
        this.etEmail.setFocusable(false);
        this.etEmail.setOnClickListener(this);

        // The button registers this activity as its listener, so taps arrive in onClicked, which
        // decides what to do from mLoginState.
        this.btnAction = ProgressButton.with(this)
                .setText(getString(R.string.get_the_code))
                .setListener(this);

    }

    /**
     * The spinner position is used directly as the state id. Position 0 counts as "no state" in
     * step 5's check.
     */
    private int getSelectedStateId() {
        return spState.getSelectedItemPosition();
    }

    /**
     * Measures only once. Later calls keep the first positive value, which is then reused for
     * every expand and collapse.
     */
    private void updateHeight() {
        if (mHeight <= 0) {
            mHeight = BaseAnimationUtil.getViewHeight(layoutExamList);
        }
    }



    /**
     * Only the background alpha changes, 255 when enabled and 100 when dimmed. onClicked still
     * checks the selection itself.
     */
    private void setEnableButton(boolean isEnable) {
        if (btnAction != null) {
            btnAction.getButton().getBackground().setAlpha(isEnable ? 255 : 100);
        }
    }

    /**
     * Because this returns false, step 1 always launches the phone number hint.
     */
    private boolean isDebugMode() {
        return false;
    }

    /**
     * Limits the chooser to accounts of type "com.google". The result is handled by
     * resultLauncherHintEmail.
     */
    private void startPickerEmail() {
        Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder()
                .setAllowableAccountsTypes(Collections.singletonList("com.google"))
                .build());
        resultLauncherHintEmail.launch(intent);
    }

    public void startPickerMobileOld() {
    }

    /**
     * Requests the hint intent asynchronously. On success its IntentSender is launched through
     * resultLauncherHintMobile. A failed task only logs its message, and an IllegalStateException
     * thrown while building the request is printed.
     */
    public void startPickerMobile() {

        try {
            GetPhoneNumberHintIntentRequest request = GetPhoneNumberHintIntentRequest.builder().build();
            Identity.getSignInClient(LoginMobileActivity.this)
                    .getPhoneNumberHintIntent(request)
                    .addOnSuccessListener(
                            result -> {
                                resultLauncherHintMobile.launch(new IntentSenderRequest.Builder(result.getIntentSender()).build());
                            })
                    .addOnFailureListener(
                            e -> Logger.e(e.getMessage()));
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }







    /**
     * A model with children gets a new child adapter that has no click listener, and its title
     * fills the heading. The child list then expands from 0 to the known height over 500 ms if
     * hidden, measuring itself once the animation ends. A height of 0 shows the list at once
     * without animation. A model without children collapses a visible list instead.
     */
    private void addingSubExams(UserPreferenceModel model) {
        if (model.getChildList() != null && model.getChildList().size() > 0) {
            tvExamTitle.setText(getString(R.string.login_select_your_preference, model.getTitle()));
            UserPreferenceAdapter adapter = new UserPreferenceAdapter(mLoginState, model.getChildList(), null);
            rvSubExams.setAdapter(adapter);
            if (layoutExamList.getVisibility() == View.GONE) {
                getHeight(height -> {
                    if (height == 0) {
                        layoutExamList.setVisibility(View.VISIBLE);
                    } else {
                        LoginAnimation.viewExpandAnimation(layoutExamList, View.VISIBLE, 500, 0, height, animator -> {
                            updateHeight();
                        });
                    }
                });

            }
        } else {
            if (layoutExamList.getVisibility() == View.VISIBLE) {
                getHeight(height -> {
                    LoginAnimation.viewCollapseAnimation(layoutExamList, View.GONE, 500, height, 0, null);
                });
            }
        }
    }







    /**
     * Checks input for the current step before handing it to the helper. In step 2 the number is
     * still read from the hidden etMobile, so verification uses the number entered in step 1.
     * Steps 0, 4 and any unknown value do nothing.
     */
    @Override
    public void onClicked(View view) {
        String mobile = etMobile.getText().toString();
        if (mLoginState == 1) {
            mobileAuth.hideKeyboard(etMobile);
            if (FieldValidation.isMobileNumber(this, etMobile, true)) {
                if (!cbAccept.isChecked()) {
                    showErrorMessage(getString(R.string.login_please_accept_the_terms_and_privacy_policy));
                    return;
                }
                mobileAuth.sendVerificationCode(mobile);
            }
        } else if (mLoginState == 2) {
            mobileAuth.hideKeyboard(otpView);
            if (TextUtils.isEmpty(otpView.getOtp())) {
                showErrorMessage(getString(R.string.login_please_enter_otp));
                otpView.showError();
                return;
            }
            // The OTP must have at least four characters. For example, "123" has length 3, so it
            // shows the error and does not verify.
            if (otpView.getOtp() != null && otpView.getOtp().length() < 4) {
                otpView.showError();
                return;
            }
            mobileAuth.verifyOtpCode(mobile, otpView.getOtp());
        } else if (mLoginState == 3) {
            mobileAuth.hideKeyboard(etName);
            if (!FieldValidation.isEmpty(this, etName, "Invalid Name")) {
                mobileAuth.updateFullName(etName.getText().toString());
            }
        } else if (mLoginState == 8) {
            mobileAuth.hideKeyboard(etName2);
            if (FieldValidation.isName(this, etName2, true)) {
                if (!isValidSelection()) {
                    showErrorMessage(getString(R.string.login_please_select_class));
                    return;
                }
                // Submits when the roll number is blank, or when the roll code passes the
                // emptiness check. For example, a filled roll number with a blank roll code stops
                // here without submitting.
                if (TextUtils.isEmpty(etRollNo.getText())
                        || !FieldValidation.isEmpty(this, etRollCode, "Invalid Roll Code")) {
                    mobileAuth.updateFullNameWithExamSelection(etName2.getText().toString(), etRollNo.getText().toString(), etRollCode.getText().toString(), mExamsList);
                }
            }

        } else if (mLoginState == 5) {
            // A non-empty email is needed first. Then a spinner position above 0 is required, so
            // position 0 shows "Please select state.".
            if (!FieldValidation.isEmpty(this, etEmail, "Invalid Email")) {
                if (getSelectedStateId() <= 0) {
                    showErrorMessage("Please select state.");
                    return;
                }
                mobileAuth.hideKeyboard(etName);
                mobileAuth.updateDetail(etEmail.getText().toString(), getSelectedStateId());
            }

        } else if (mLoginState == 6) {
            mobileAuth.hideKeyboard(etName);
            if (isValidSelection()) {
                mobileAuth.saveUserExamSelection(mExamsList);
            } else {
                showErrorMessage(getString(R.string.login_please_select_exam));

            }
        } else if (mLoginState == 7) {
            onMobileAuthCompleted(true);
        }

    }

    /**
     * Reads the stored state id and the profile email. If both are present, the detail step is
     * skipped: it goes to exam selection (6) when the helper has no user exam, otherwise it
     * finishes. If either is missing, the fields are prefilled instead.
     */
    public void updateUserDetails() {
        int state = LoginSharedPrefUtil.getInt("userState");
        String email = LoginSharedPrefUtil.getUserProfile().getEmailId();

        if (state > 0 && !TextUtils.isEmpty(email)) {
            if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                onUiUpdate(6);
            } else {
                onMobileAuthCompleted(true);
            }
        } else {
            onUpdateUserDetails(state, email);
        }
    }

    /**
     * Launches the intent the helper passes in as data through the SMS consent launcher.
     * requestCode and resultCode are not used here.
     */
    @Override
    public void onLoginOTPListener(int requestCode, int resultCode, Intent data) {
        resultLauncherSMS.launch(data);
    }

    @Override
    public void onAutofillCode(String otp) {
        otpView.setOTP(otp);
    }

    /**
     * Selects the stored state by spinner position and fills the email. A non-empty email is
     * locked, and an empty one opens the account picker straight away.
     */
    @Override
    public void onUpdateUserDetails(int state, String email) {
        spState.setSelection(state);
        etEmail.setText(email);
        if (!TextUtils.isEmpty(etEmail.getText().toString())) {
            disableEdittext(etEmail);
        }
        if (TextUtils.isEmpty(email)) {
            startPickerEmail();
        }
    }

    /**
     * The isSuccess argument is ignored. It always finishes and reports success.
     */
    @Override
    public void onMobileAuthCompleted(Boolean isSuccess) {
        finish();
        onUpdateListener(true, "success");
    }

    /**
     * The message is wrapped in an Exception even when isCompleted is true. A failure while
     * notifying LoginSdk is only logged.
     */
    @Override
    public void onUpdateListener(boolean isCompleted, String message) {
        try {
            if (LoginSdk.getInstance() != null) {
                LoginSdk.getInstance()
                        .updateOnLoginCallbackArrayList(isCompleted, new Exception(message));
            }
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    /**
     * In step 0 with the splash open, a failure closes the screen and is reported as success. In
     * step 2 the OTP boxes are cleared and marked unless the message exactly equals "No Internet
     * Connection". Every other case only shows the message.
     */
    @Override
    public void onMobileAuthFailure(String message) {
        if (mLoginState == 0) {
            if (mProperty.isSplashOpen()) {
                finish();
                onUpdateListener(true, "success");
            } else {
                showErrorMessage(message);
            }
        } else if (mLoginState == 1) {
            showErrorMessage(message);

        } else if (mLoginState == 2) {
            if (!message.equals("No Internet Connection")) {
                otpView.setOTP("");
                otpView.showError();
            }
            showErrorMessage(message);

        } else {
            showErrorMessage(message);
        }

    }

    /**
     * The helper's countdown text is written to the label, which is visible only while resending
     * is disabled.
     */
    @Override
    public void onResendButtonText(String text) {
        tvCountDown.setText(text);
    }

    /**
     * Ignored outside step 2. Inside it, exactly one of the resend button and the countdown label
     * is visible.
     */
    @Override
    public void onResendButtonEnable(boolean isEnable) {
        if (this.mLoginState == 2) {
            if (isEnable) {
                btnResend.setVisibility(View.VISIBLE);
                tvCountDown.setVisibility(View.GONE);
            } else {
                btnResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAutofillMobile(String mMobileNumber) {
        etMobile.setText(mMobileNumber);
    }

    /**
     * Handles the resend, skip and email views. Resend hides its button while the request runs.
     * Success restarts the timer, and failure brings the button back. Skip in step 1 finishes and
     * reports not completed. In step 5 it goes to exam choice or finishes, depending on whether
     * the helper has a user exam. In step 6 it finishes. Skip does nothing in any other step.
     */
    @Override
    public void onClick(View view) {
        String mobile = etMobile.getText().toString();
        if (view.getId() == R.id.btn_resend) {
            btnResend.setVisibility(View.GONE);
            mobileAuth.resendVerificationCode(mobile, new Response.Callback<String>() {

                @Override
                public void onProgressUpdate(Boolean isLoading) {
                    pbProgressResend.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onSuccess(String response) {
                    LoginToast.success(LoginMobileActivity.this, response);
                    mobileAuth.resetAndStartTimer();
                }

                @Override
                public void onFailure(Exception message) {
                    btnResend.setVisibility(View.VISIBLE);
                    LoginToast.failure(LoginMobileActivity.this, message.getMessage());
                }
            });
        } else if (view.getId() == R.id.btn_skip) {
            if (mLoginState == 1) {
                finish();
                onUpdateListener(false, "User Action : Skipped");
            } else if (mLoginState == 5) {
                if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                    onUiUpdate(6);
                } else {
                    onMobileAuthCompleted(true);
                }
            } else if (mLoginState == 6) {
                onMobileAuthCompleted(true);
            }
        } else if (view.getId() == R.id.et_email) {
            startPickerEmail();
        }
    }





    /**
     * The state is stored before the switch, so handlers triggered while the views change already
     * see the new step. A value without a case, such as 4, only records the state.
     */
    @Override
    public void onUiUpdate(int requestInitState) {
        this.mLoginState = requestInitState;
        switch (requestInitState) {
            case 0:
                llMain.setVisibility(View.INVISIBLE);
                // The main layout stays hidden until the helper loads the login status. Its
                // callbacks then set skip visibility and the resend time.
                mobileAuth.getLoginRequestStatus();
                break;
            case 1:
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                otpView.setVisibility(View.GONE);
                // Before the login status has arrived (a start at this step), the property decides.
                updateSkipVisibility(isEnableSkip != null ? isEnableSkip : mProperty.isSkipEnable());
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.let_s_verify_your_number));
                tvSubTitle.setText(getString(R.string.please_enter_your_mobile));
                btnAction.setText(getString(R.string.get_the_code));
                ivGraphic.setImageResource(R.drawable.ic_login_lets_verify_your_number);
                if (!isDebugMode()) {
                    startPickerMobile();
                }
                break;

            case 2:
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                etName.setVisibility(View.GONE);
                otpView.setVisibility(View.VISIBLE);
                otpView.setOTP("");
                btnSkip.setVisibility(View.GONE);
                btnResend.setVisibility(View.VISIBLE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.enter_verification_code));
                tvSubTitle.setText(getString(R.string.please_enter_verification_code, etMobile.getText().toString()));
                btnAction.setText(getString(R.string.verify_the_code));
                ivGraphic.setImageResource(R.drawable.ic_login_enter_verification_code);
                // Entering step 2 clears old OTP input, restarts the resend timer and starts SMS
                // consent listening. This runs every time, including on a return from step 1 after
                // back.
                mobileAuth.resetAndStartTimer();
                mobileAuth.startSmsUserConsent();
                break;

            case 3:
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                etName.setText(LoginSharedPrefUtil.getUserProfile().getUserName());
                otpView.setVisibility(View.GONE);
                btnSkip.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.enter_your_name));
                tvSubTitle.setText(getString(R.string.please_enter_full_name));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));

                ivGraphic.setImageResource(R.drawable.ic_login_please_enter_your_name);

                break;

            case 5:
                onProgressUpdate(false);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.VISIBLE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                updateSkipVisibility(mProperty.isSkipEnable());
                tvTitle.setText(getString(R.string.enter_your_detail));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                // Stored details are only looked up when the property asks for the detail page.
                // Otherwise the fields start empty.
                if (mProperty.isOpenUpdateDetailPage()) {
                    updateUserDetails();
                }
                break;
            case 8:
                onProgressUpdate(false);

                layoutExam.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvSubTitleExam.setVisibility(View.GONE);
                llResultSelection.setVisibility(View.VISIBLE);
                llResultSelection2.setVisibility(View.VISIBLE);
                etName2.setText(LoginSharedPrefUtil.getUserProfile().getUserName());

                // A stored name is locked. An empty one stays editable and must pass the name
                // check in onClicked.
                if (!TextUtils.isEmpty(etName2.getText().toString())) {
                    disableEdittext(etName2);
                }
                if (mProperty.isEnableRollNumber()) {
                    llResultRollNo.setVisibility(View.VISIBLE);
                }
                if (mProperty.isEnableRollCode()) {
                    llResultRollCode.setVisibility(View.VISIBLE);
                }
                updateSkipVisibility(false);
                tvTitle.setText(getString(R.string.one_last_step));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));

                // Step 8 shows the exams in a two-column grid. A fresh adapter is bound to the
                // shared list before the helper is asked for the result-exam list.
                rvExams.setLayoutManager(new GridLayoutManager(LoginMobileActivity.this, 2));
                adapter = new UserPreferenceAdapter(mLoginState, mExamsList, this);
                rvExams.setAdapter(adapter);
                mobileAuth.getResultExamPreferenceList();
                break;
            case 6:
                // Shows progress and then asks the helper for the exam list. The list fills
                // mExamsList through onExamSelectionListUpdate.
                onProgressUpdate(true);

                layoutExam.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvSubTitleExam.setVisibility(View.VISIBLE);
                llResultSelection.setVisibility(View.GONE);
                llResultSelection2.setVisibility(View.GONE);
                updateSkipVisibility(mProperty.isSkipEnable());
                tvTitle.setText(getString(R.string.login_welcome, LoginSharedPrefUtil.getUserProfile().getUserName()));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));

                //-----Flex box layout -------//
                FlexboxLayoutManager manager = new FlexboxLayoutManager(LoginMobileActivity.this);
                manager.setFlexDirection(FlexDirection.ROW);
                manager.setJustifyContent(JustifyContent.CENTER);
                rvExams.setLayoutManager(manager);

                adapter = new UserPreferenceAdapter(mLoginState, mExamsList, this);
                rvExams.setAdapter(adapter);
                mobileAuth.getExamsList();
                break;

            case 7:
                onMobileAuthCompleted(true);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the shared list contents in place. For example, three items with none selected
     * leave the button dimmed at alpha 100. A null or empty list shows the no-data view and leaves
     * the button's alpha unchanged.
     */
    @Override
    public void onExamSelectionListUpdate(List<UserPreferenceModel> data) {
        mExamsList.clear();
        if (data != null && data.size() > 0) {
            mExamsList.addAll(data);
            setEnableButton(isValidSelection());
        }
        if (data == null || data.size() <= 0) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Skip is allowed only when loginSkip equals 1, and any other value hides it. The resend delay
     * is passed to the helper for its timer.
     */
    @Override
    public void onLoginRequestPropertyUpdate(LoginRequestStatus status) {
        this.isEnableSkip = status.getLoginSkip() == 1;
        mobileAuth.setTimeLeftInSec(status.getSmsResendTime());
        updateSkipVisibility(isEnableSkip);
    }


    /**
     * The button alpha is recomputed first, then the clicked model's sub-exam list is expanded or
     * collapsed.
     */
    @Override
    public void onItemClicked(View view, UserPreferenceModel model) {
        setEnableButton(isValidSelection());
        addingSubExams(model);
    }

    /**
     * Forwards results delivered the old way to the helper. Like onStart, it checks that the
     * helper exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mobileAuth != null) {
            mobileAuth.onActivityResult(requestCode, resultCode, data);
        }
    }
}
