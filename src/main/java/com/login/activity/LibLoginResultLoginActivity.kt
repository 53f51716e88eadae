/*
 * Collects extra profile data after login, driven by layout metadata from the server, and reports
 * the outcome to LoginSdk through finishPage. On creation it closes at once if LibLoginUtil says
 * the user data is already set; otherwise it keeps the content hidden and requests metadata. If no
 * stored user exists yet, it first signs up the current Firebase user and then builds the UI. Taps
 * on the email and mobile fields start Google and phone sign-in, which store results in
 * LoginSharedPrefUtil under "userEmail" and "userPhoneVerified". Save reads those values and the
 * custom fields into a JSON payload keyed by each field's server_key and sends it encoded through
 * addUserData.
 */
package com.login.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.config.util.ConfigUtil
import com.config.util.EncryptData
import com.google.firebase.auth.FirebaseUser
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginMetadataResultLogin
import com.login.model.LIBLoginMetadataResultLoginUI
import com.login.model.LIBLoginMetadataResultLoginUIInputField
import com.login.model.LibLoginSignUpResponseFastResult
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The activity is its own click and touch listener, so every clickable view in the layout routes
 * through onClick by view id.
 */
class LibLoginResultLoginActivity : AppCompatActivity(), View.OnClickListener, View.OnTouchListener {
    private lateinit var tvPolicy: TextView
    private lateinit var tvGuide: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvMobile: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvInput1: TextView
    private lateinit var tvInput2: TextView
    private lateinit var tvInput3: TextView
    private lateinit var llInput2: LinearLayout
    private lateinit var llInput3: LinearLayout
    /**
     * Bound in initViews; the sign-up callbacks check isInitialized because they can run before
     * the views are bound.
     */
    private lateinit var vProgressContainer: View
    private lateinit var vDataContainer: View
    /**
     * Assigned in fetchMetadata rather than initViews, and initViews relies on it being set
     * already.
     */
    private lateinit var vContainer: View
    private lateinit var ivBoardImage: ImageView

    private lateinit var etEmail: EditText
    private lateinit var etMobile: EditText
    private lateinit var etInput1: EditText
    private lateinit var etInput2: EditText
    private lateinit var etInput3: EditText

    private lateinit var activity: Activity
    private lateinit var loginAuthUtil: LoginAuthUtil
    /**
     * Null until fetchMetadata succeeds with usable ui_data, so the metadata-driven methods return
     * early on null.
     */
    private var metadata: LIBLoginMetadataResultLoginUI? = null

    /**
     * Shared by all date fields, so each picker opens at the last date chosen on any field, or
     * today on first use.
     */
    private val myCalendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_result_login)
        activity = this
        // finishPage only schedules finish(), so an early close returns here before fetchMetadata
        // and the LoginAuthUtil registration.
        checkIfUserDataPreSet()
        if (isFinishing) return
        fetchMetadata()
        // Only the email and mobile click handlers use this instance.
        loginAuthUtil = LoginAuthUtil(this)
        loginAuthUtil.register()
    }

    /**
     * Only ACTION_UP is forwarded to onClick and consumed; other actions return false so the view
     * still gets them.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (v != null) {
                onClick(v)
            }
            return true
        }
        return false
    }

    /**
     * Closes with code 1 when stored user data is already complete; it also runs after a
     * successful sign-up in saveUserToSharedPrefAndServer.
     */
    private fun checkIfUserDataPreSet() {
        if (LibLoginUtil.checkIfUserDataPreSet()) {
            finishPage(1, null)
        }
    }

    /**
     * Finishes with code 2 on a network failure and code 3 when the response is missing, is not a
     * result login, or has no ui_data.
     */
    private fun fetchMetadata() {
        val callback = object : Response.Callback<LIBLoginMetadataResultLogin?> {
            override fun onFailure(e: Exception?) {
                finishPage(2, e)
            }

            override fun onSuccess(resultLogin: LIBLoginMetadataResultLogin?) {
                if (resultLogin != null && resultLogin.isResultLogin && resultLogin.ui_data != null) {
                    metadata = resultLogin.ui_data
                    // Without stored user data, UI building is deferred until the sign-up in
                    // fetchUser succeeds.
                    if (!LibLoginUtil.checkIfUserDataExist()) {
                        fetchUser()
                        return
                    }
                    createUI()
                } else {
                    finishPage(3, null)
                }
            }
        }
        // The content stays hidden until initViews makes it visible, so nothing shows while
        // metadata or sign-up is pending.
        vContainer = findViewById(R.id.lib_login_nsv_content)
        vContainer.visibility = View.GONE
        LoginNetworkHelper.getInstance().getMetadataLoginResult(this, callback)
    }

    /**
     * Signs up the current Firebase user with the SDK's email; createUI runs on any success
     * callback, including a null result.
     */
    private fun fetchUser() {
        val firebaseUser: FirebaseUser? =
            LoginSdk.getInstance().firebaseAuth.currentUser
        if (firebaseUser != null) {
            val callback =
                object : Response.Callback<LibLoginSignUpResponseFastResult?> {
                    override fun onFailure(e: Exception?) {
                        finishPage(2, e)
                    }

                    override fun onSuccess(lookUpResult: LibLoginSignUpResponseFastResult?) {
                        createUI()
                    }
                }
            saveUserToSharedPrefAndServer(firebaseUser, LoginSdk.getInstance().getEmailId(), callback)
        }
    }

    /**
     * The callback is notified before finish(), and finish() only schedules closing, so code after
     * a finishPage call still runs.
     */
    private fun finishPage(code: Int, e: Exception?) {
        LoginSdk.getInstance().notifyResultLoginCallback(code, e)
        finish()
    }

    /**
     * Each branch compares the view id; the custom fields reach handleClickInputField only after
     * handleUserInputFieldUI registered them as date fields.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            val vId = v.id
            if (vId == R.id.lib_login_et_email) {
                handleClickEmailLogin()
            } else if (vId == R.id.lib_login_et_mobile) {
                handleClickMobileLogin()
            } else if (vId == R.id.lib_login_et_input_1) {
                handleClickInputField(etInput1)
            } else if (vId == R.id.lib_login_et_input_2) {
                handleClickInputField(etInput2)
            } else if (vId == R.id.lib_login_et_input_3) {
                handleClickInputField(etInput3)
            } else if (vId == R.id.lib_login_et_input_3) {
                handleClickInputField(etInput3)
            } else if (vId == R.id.lib_login_tv_profile_save) {
                handleClickSave()
            } else if (vId == R.id.lib_login_skip) {
                // Skipping reports code 3, the same code used when the metadata does not apply.
                finishPage(3, null)
            }
        }
    }

    /**
     * Views must be bound before processMetadataUI reads them.
     */
    private fun createUI() {
        initViews()
        processMetadataUI()
    }

    private fun initViews() {
        tvPolicy = findViewById(R.id.lib_login_tv_login_result_policy)
        tvGuide = findViewById(R.id.lib_login_tv_login_result_title_guideline)
        tvTitle = findViewById(R.id.lib_login_tv_login_result_title)
        ivBoardImage = findViewById(R.id.lib_login_iv_board_image)

        etEmail = findViewById(R.id.lib_login_et_email)
        etMobile = findViewById(R.id.lib_login_et_mobile)
        etInput1 = findViewById(R.id.lib_login_et_input_1)
        etInput2 = findViewById(R.id.lib_login_et_input_2)
        etInput3 = findViewById(R.id.lib_login_et_input_3)
        tvMobile = findViewById(R.id.lib_login_tv_mobile)
        tvEmail = findViewById(R.id.lib_login_tv_email)
        tvInput1 = findViewById(R.id.lib_login_tv_input_1)
        tvInput2 = findViewById(R.id.lib_login_tv_input_2)
        tvInput3 = findViewById(R.id.lib_login_tv_input_3)
        llInput2 = findViewById(R.id.lib_login_ll_input_2)
        llInput3 = findViewById(R.id.lib_login_ll_input_3)
        vDataContainer = findViewById(R.id.lib_login_ll_data_container)
        vProgressContainer = findViewById(R.id.lib_login_ll_progress_container)

        // Reverses the GONE set in fetchMetadata.
        vContainer.visibility = View.VISIBLE
        etEmail.setOnClickListener(this)
        etMobile.setOnClickListener(this)

        findViewById<TextView>(R.id.lib_login_tv_profile_save).setOnClickListener(this)
        findViewById<ImageView>(R.id.lib_login_skip).setOnClickListener(this)
    }

    /**
     * Fills the static texts first, then chooses which section to show, then applies titles, hints
     * and input types from metadata.
     */
    private fun processMetadataUI() {
        if (metadata == null) {
            return
        }
        LibLoginUtil.setTermPolicyMessageResult(tvPolicy, this, metadata!!.policy_url)
        if (!TextUtils.isEmpty(metadata!!.image)) {
            LoginSdk.getInstance().getPicasso()
                .load(metadata!!.image).into(ivBoardImage)
        }
        if (!TextUtils.isEmpty(metadata!!.guideline)) {
            tvGuide.text = Html.fromHtml(metadata!!.guideline, Html.FROM_HTML_MODE_LEGACY)
        }
        if (!TextUtils.isEmpty(metadata!!.title)) {
            tvTitle.setText(metadata!!.title)
        }
        // With an email stored, the data section is prefilled and shown; otherwise it stays hidden
        // until Google sign-in and the server sign-up succeed.
        if (isEmailLoginComplete()) {
            handleMobileAndStudentData()
        } else {
            handleEmailLogin()
        }
        // Mobile and email fields get only title and hint, keeping the click listeners set in
        // initViews.
        val smsData = metadata!!.input_mobile
        if (smsData != null) {
            handleUserInputFieldUI(tvMobile, etMobile, smsData, true)
        }
        val emailData = metadata!!.input_email
        if (emailData != null) {
            handleUserInputFieldUI(tvEmail, etEmail, emailData, true)
        }
        val inputList = metadata!!.input_fields
        if (inputList != null) {
            if (inputList.isEmpty()) {
                return
            }
            // Positions 0, 1 and 2 map to the three field views, and later entries are ignored;
            // for a two-entry list, fields 1 and 2 are set and row 2 is made visible.
            var i = 0
            for (data in inputList) {
                when (i++) {
                    0 -> handleUserInputFieldUI(tvInput1, etInput1, data)
                    1 -> handleUserInputFieldUI(tvInput2, etInput2, data, false, llInput2)
                    2 -> handleUserInputFieldUI(tvInput3, etInput3, data, false, llInput3)
                }
            }
        }
    }

    /**
     * data_type 1 gives a text keyboard, 2 a number keyboard and 3 a date picker; any other value
     * leaves the input type as it is. The row layout is shown even when etView is null.
     */
    private fun handleUserInputFieldUI(
        tvView: TextView,
        etView: EditText?,
        data: LIBLoginMetadataResultLoginUIInputField,
        onlyUIUpdate: Boolean = false,
        layout: LinearLayout? = null
    ) {
        if (etView != null) {
            tvView.text = data.title
            etView.hint = data.hint
            if (onlyUIUpdate) {
                return
            }
            when (data.data_type) {
                1 -> etView.inputType = InputType.TYPE_CLASS_TEXT
                2 -> etView.inputType = InputType.TYPE_CLASS_NUMBER
                3 -> {
                    // Date field: no keyboard, opens a date picker on click
                    etView.inputType = InputType.TYPE_NULL
                    etView.isClickable = true
                    etView.isFocusable = false
                    etView.inputType = InputType.TYPE_NULL
                    etView.setOnClickListener(this)
                }
            }
        }
        layout?.visibility = View.VISIBLE
    }

    /**
     * Hides the data section until the email step is complete.
     */
    private fun handleEmailLogin() {
        vDataContainer.visibility = View.GONE
    }

    /**
     * Prefills from stored values; the mobile field is left untouched when no verified phone is
     * stored.
     */
    private fun handleMobileAndStudentData() {
        etEmail.setText(LoginSharedPrefUtil.getString("userEmail"))
        if (!TextUtils.isEmpty(LoginSharedPrefUtil.getString("userPhoneVerified"))) {
            etMobile.setText(LoginSharedPrefUtil.getString("userPhoneVerified"))
        }
        vDataContainer.visibility = View.VISIBLE
    }

    /**
     * Does nothing once a verified phone is stored; on success the number is shown and stored, and
     * failures are ignored.
     */
    private fun handleClickMobileLogin() {
        if (!TextUtils.isEmpty(LoginSharedPrefUtil.getString("userPhoneVerified"))) {
            return
        }
        val callback = object : LibLoginCallback<String> {
            override fun onFailureCallback(error: Exception) {}
            override fun onSuccessCallback(phoneNum: String) {
                etMobile.setText(phoneNum)
                LoginSharedPrefUtil.setString("userPhoneVerified", phoneNum)
            }
        }
        loginAuthUtil.openDropInUIPhoneNumber(callback)
    }

    /**
     * Email login counts as complete when a non-empty "userEmail" is stored.
     */
    private fun isEmailLoginComplete(): Boolean {
        return !TextUtils.isEmpty(
            LoginSharedPrefUtil.getString(
                "userEmail"
            )
        )
    }

    /**
     * The progress view shown here is hidden when the Google step fails, or by the server
     * callbacks in saveUserToSharedPrefAndServer.
     */
    private fun handleClickEmailLogin() {
        if (isEmailLoginComplete()) {
            return
        }
        val callback = object : LibLoginCallback<String> {
            override fun onFailureCallback(error: Exception) {
                vProgressContainer.visibility = View.GONE
            }
            // The email is stored before the server sign-up, so a later tap returns early through
            // isEmailLoginComplete even if sign-up fails.
            override fun onSuccessCallback(result: String) {
                etEmail.setText(result)
                LoginSharedPrefUtil.setString("userEmail", result)
                val firebaseUser: FirebaseUser? =
                    LoginSdk.getInstance().firebaseAuth.currentUser
                if (firebaseUser != null) {
                    saveUserToSharedPrefAndServer(firebaseUser, result)
                }
            }
        }
        vProgressContainer.visibility = View.VISIBLE
        loginAuthUtil.openDropInUiGoogle(callback)
    }

    /**
     * The picker's monthOfYear is zero-based like Calendar.MONTH, so month 0 is written as "01" by
     * the dd-MM-yyyy pattern.
     */
    private fun handleClickInputField(etView: EditText) {
        val date = DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            val myFormat = "dd-MM-yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
            etView.setText(sdf.format(myCalendar.time))
        }
        DatePickerDialog(
            activity,
            date,
            myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * Requires a stored email when the metadata has an email field and a non-empty first custom
     * field; the mobile number and the second and third fields are not checked.
     */
    private fun handleClickSave() {
        if (metadata == null) {
            return
        }
        val emailData = metadata!!.input_email
        if (emailData != null) {
            if (!isEmailLoginComplete()) {
                BaseUtil.showToastCentre(activity, "Please add ${emailData.title}")
                return
            }
        }
        val inputList = metadata!!.input_fields
        if (inputList != null) {
            if (inputList.isEmpty()) {
                return
            }
            if (TextUtils.isEmpty(etInput1.text)) {
                BaseUtil.showToastCentre(activity, "Please add ${inputList[0].title}")
                return
            }
        }
        proceedToSave(metadata!!)
    }

    /**
     * Email and mobile values come from shared preferences, not from the EditTexts, and the custom
     * fields use the same index mapping as processMetadataUI.
     */
    private fun proceedToSave(metaData: LIBLoginMetadataResultLoginUI) {
        val map = JSONObject()
        val emailData = metaData.input_email
        if (emailData != null) {
            map.put(emailData.server_key, LoginSharedPrefUtil.getString("userEmail"))
        }
        val smsData = metaData.input_mobile
        if (smsData != null) {
            map.put(smsData.server_key, LoginSharedPrefUtil.getString("userPhoneVerified"))
        }
        val inputList = metaData.input_fields
        if (inputList != null) {
            if (inputList.isEmpty()) {
                return
            }
            var i = 0
            for (data in inputList) {
                when (i++) {
                    0 -> map.put(data.server_key, etInput1.text)
                    1 -> map.put(data.server_key, etInput2.text)
                    2 -> map.put(data.server_key, etInput3.text)
                }
            }
        }
        // Errors show the message and finish with code 2; a null result also finishes with code 2,
        // while a result is stored before finishing with code 1.
        val callback = object : LoginNetworkCallback<LibLoginSignUpResponseFastResult?> {
            override fun onError(error: Exception) {
                super.onError(error)
                BaseUtil.showToastCentre(activity, error.message)
                finishPage(2, error)
            }

            override fun onSuccess(result: LibLoginSignUpResponseFastResult?) {
                if (result != null) {
                    LoginSharedPrefUtil.saveRawModelLoginUserFastResult(result)
                    LoginToast.success(activity, "Success")
                    finishPage(1, null)
                } else {
                    finishPage(2, Exception("API Failed"))
                }
            }
        }
        // The JSON is encoded with EncryptData.encodeNoWrap and sent together with the user's
        // UUID.
        LoginNetworkHelper.getInstance().addUserData(LibLoginUtil.getUserUuid(activity), EncryptData.encodeNoWrap(map.toString()), callback)
    }

    /**
     * Used both by fetchUser, which passes callbackUser, and by the email step, which does not.
     */
    private fun saveUserToSharedPrefAndServer(
        firebaseUser: FirebaseUser,
        email: String?,
        callbackUser: Response.Callback<LibLoginSignUpResponseFastResult?>? = null
    ) {
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().reInitFirebaseUser()
            LoginSharedPrefUtil.setString("userUid", firebaseUser.uid)
        }

        // Collect user info from the Firebase user
        val userEmail = if (TextUtils.isEmpty(email)) firebaseUser.email else email
        val userName = firebaseUser.displayName
        val userProvider = firebaseUser.providerId
        val userUid = firebaseUser.uid
        var userPhotoUrl = ""
        if (firebaseUser.photoUrl != null) {
            userPhotoUrl = firebaseUser.photoUrl.toString()
        }
        // Phone and device token are sent as the constant "1", not as values gathered on this
        // screen.
        val userPhone = "1"
        val deviceToken = "1"
        val loginProvider = "google"

        // The provider is stored before the network call, so it stays set even when the sign-up
        // fails.
        LoginSharedPrefUtil.setString("login_provider", loginProvider)
        val callback = object : Response.Callback<LibLoginSignUpResponseFastResult?> {
            override fun onFailure(e: Exception?) {
                if (e != null) {
                    LoginToast.failure(activity, e.message)
                }
                // The sign-up that fetchUser starts runs before createUI has bound the views.
                if (::vProgressContainer.isInitialized) vProgressContainer.visibility = View.GONE
                finishPage(2, e)
            }

            override fun onSuccess(result: LibLoginSignUpResponseFastResult?) {
                if (result != null) {
                    // The server's uid replaces the Firebase uid stored at the start of this
                    // method.
                    LoginSharedPrefUtil.setString("userUid", result.appUser.uid)
                    LoginSharedPrefUtil.saveRawModelLoginUserFastResult(result)
                    // This may close the page with code 1, and callbackUser still runs afterwards.
                    checkIfUserDataPreSet()
                    if (null != callbackUser) {
                        callbackUser.onSuccess(result)
                    }
                }
                // When the views are bound, this reveals the data section that handleEmailLogin
                // hid.
                if (::vProgressContainer.isInitialized) {
                    vProgressContainer.visibility = View.GONE
                    vDataContainer.visibility = View.VISIBLE
                }
            }
        }
        // The user is saved locally through LoginUtil before the sign-up request is sent.
        LoginUtil.saveData(firebaseUser, userEmail, loginProvider)
        LoginNetworkManager.loginSignUpResult(
            loginProvider, ConfigUtil.getDeviceId(this),
            userEmail, userName, userProvider, userUid, userPhotoUrl, userPhone, deviceToken, null, callback
        )
    }
}
