/*
 * Runs a two-step mobile number check: the screen sends a one-time code to a ten-digit number,
 * then checks the code the user enters. At start it loads a login status and cached profile
 * metadata, and may look up the location by IP. It then loads selectable states and cities, maps
 * the IP region onto them, and only after that shows the form in place of a loading view. The
 * isVerifyOtp flag decides whether the main button sends or verifies. A successful check may open
 * a class-selection popup, then notifies LoginSdk listeners, sets RESULT_OK and finishes.
 */
package com.login.activity

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import clickutil.ClickUtil
import com.config.ConfigIPLocationModel
import com.config.R
import com.config.config.ConfigManager
import com.config.util.ConfigNetworkApiKt
import com.config.util.ConfigNetworkCallback
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.authutil.MobileSmsUtil
import com.login.listeners.LibLoginCallback
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.prime.LibPrimeBaseUtil
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.otpview.OTPTextView
import com.payment.util.UserDataSelectCallback
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import otplistener.OTPListener

class LibLoginMobileVerifyActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Host key sent with both the send-code and verify-code requests; fetchMetaDataServer passes
     * the same value as a literal.
     */
    private val host: String = "host_login_otp"

    private val TAG: String = "LibLoginMobileVerifyActivity"
    private val TAG_SUCCESS: String = "OTP Process Successful"

    private lateinit var llMobileOTP: LinearLayout
    private lateinit var llMobileEditable: LinearLayout
    private lateinit var llMobileProgress: LinearLayout
    private lateinit var llLoading: LinearLayout

    private lateinit var ivMainIcon: ImageView

    private lateinit var btnAction: Button
    private lateinit var nsvMainContainer: NestedScrollView

    private lateinit var etMobile: AutoCompleteTextView
    private lateinit var tvNumberPre: TextView
    private lateinit var tvChangeMobileNumber: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvProgressUpdate: TextView
    private lateinit var pbProgressUpdate: ProgressBar
    private lateinit var cbAccept: CheckBox
    private lateinit var otpView: OTPTextView

    /**
     * False while the number is being entered, true once a code was sent; onClick reads it to pick
     * handleSendOtp or handleVerifyOtp.
     */
    private var isVerifyOtp: Boolean = false

    private lateinit var llResendOtp: LinearLayout

    private lateinit var btnResendOtp: TextView
    private lateinit var tvResendOtp: TextView

    /**
     * 60 * 3000 * 1 = 180000 ms, a three-minute wait that updateCountDownText shows as 03:00.
     */
    private val RESEND_WAITING_TIME_IN_MILLIS = (60 * 3000 * 1).toLong()
    /**
     * Overwritten on every tick and set back to the full wait by resetTimerAndStartTimer, so each
     * countdown starts from 180000 ms.
     */
    private var mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS
    private var countDownTimer: CountDownTimer? = null

    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null

    private lateinit var libLoginUIUtil: LibLoginUIUtil
    private lateinit var activity: Activity
    private lateinit var loginAuthUtil: LoginAuthUtil

    /**
     * Lowered by one when each countdown ends, and resending stays offered while it is >= 0: 2 ->
     * 1 and 1 -> 0 both enable "Resend OTP", while 0 -> -1 hides the resend row for good.
     */
    private var RESEND_OTP_COUNT: Int = 2

    private var mobileSmsUtil: MobileSmsUtil? = null
    private lateinit var smsOTPCallback : LibLoginCallback<String>
    /**
     * Assigned only in fetchBasicProfileData's success callback, just before initLocationByIP
     * reads its states and cities.
     */
    private lateinit var userDataSelectModelServer: LoginUserDataSelectModelServer

    /**
     * Filled by initLocationByIP from the IP lookup; a city already set there makes later calls
     * return early.
     */
    private var selectedCity: LoginUserDataSelectModel? = null
    private var selectedState: LoginUserDataSelectModel? = null

    /**
     * Startup and Basic Setups
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // activity must be set before initViews, because setTermPolicyMessage receives it there,
        // and initViews must run before initSetups, whose SMS callback writes into otpView.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_mobile_verify)
        activity = this
        initViews()
        initSetups()

        fetchMetaDataServer()

    }

    /**
     * Registers the helpers whose lifetimes follow this screen and overrides back navigation so it
     * asks before leaving.
     */
    private fun initSetups() {
        loginAuthUtil = LoginAuthUtil(this)
        loginAuthUtil.register()


        libLoginUIUtil = LibLoginUIUtil.getInstance(this)
        libLoginUIUtil.registerReciever()

        smsOTPCallback = object : LibLoginCallback<String> {
            // A code read from the SMS is typed into the code boxes whenever the message is
            // non-null, whatever isSuccess says; the user still taps Verify.
            override fun onComplete(isSuccess: Boolean, message: String?) {
                if (message != null) {
                    otpView.setOTP(message)
                }
            }
        }

        mobileSmsUtil = MobileSmsUtil(activity as AppCompatActivity, smsOTPCallback)

        // Registered with this activity as owner, so back presses open the exit dialog instead of
        // closing only this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmationDialog()
            }
        })
    }

    /**
     * Runs once the data has loaded: it fills the number field and keeps the code boxes hidden
     * until a code is sent.
     */
    private fun initSetupsUI() {
        getUserNumber()
        llMobileOTP.visibility = View.GONE
    }

    /**
     * Binds the views and starts with the content hidden behind the loading layout; initMainView
     * swaps them after both network loads succeed.
     */
    private fun initViews() {

        cbAccept = findViewById(R.id.lib_login_cb_accept)
        LibLoginUtil.setTermPolicyMessage(cbAccept, activity)

        llMobileProgress = findViewById(R.id.lib_login_ll_fetch_number_progress)
        llMobileEditable = findViewById(R.id.lib_login_ll_mobile_number_container)
        llMobileOTP = findViewById(R.id.lib_login_ll_otp_container)
        tvNumberPre = findViewById(R.id.lib_login_tv_number_pre)

        tvTitle = findViewById(R.id.tv_mobile_verification_title)
        tvSubTitle = findViewById(R.id.tv_mobile_verification_subtitle)
        tvProgressUpdate = findViewById(R.id.tv_fetch_number_status)
        pbProgressUpdate = findViewById(R.id.pb_fetch_number)
        ivMainIcon = findViewById(R.id.iv_mobile_verification_icon)

        btnAction = findViewById(R.id.lib_login_btn_action)
        btnAction.setOnClickListener(this)
        tvChangeMobileNumber = findViewById(R.id.tv_change_mobile_number)
        tvChangeMobileNumber.setOnClickListener(this)

        etMobile = findViewById(R.id.lib_login_et_mobile)

        otpView = findViewById(R.id.otp_view)

        llResendOtp = findViewById(R.id.lib_login_ll_resend_otp)
        btnResendOtp = findViewById(R.id.lib_login_tv_resend_otp)
        tvResendOtp = findViewById(R.id.lib_login_tv_resend_otp_label)
        btnResendOtp.setOnClickListener(this)



        object : ClickUtil.OnClickedListener {
            override fun onClicked(view: View?) {
                if (isVerifyOtp) {
                    handleVerifyOtp()
                } else {
                    handleSendOtp()
                }

            }
        }

        nsvMainContainer = findViewById(R.id.lib_login_nsv_content)
        nsvMainContainer.visibility = View.GONE

        llLoading = findViewById(R.id.progress_layout)
        llLoading.visibility = View.VISIBLE
    }

    /**
     * From onCreate
     * Check MetaData and fill necessary fields
     */
    private fun fetchMetaDataServer() {
        // Any failure closes the screen with a toast. The result object goes unused; success only
        // triggers the cached metadata read and the following loads.
        LoginNetworkManager.getLoginRequestStatus(activity, "host_login_otp", object : Response.Callback<LoginRequestStatus> {
            override fun onFailure(error: Exception?) {
                BaseUtil.showToastCentre(activity, "Error, Please try again")
                activity.finish()
            }

            override fun onSuccess(result: LoginRequestStatus) {
                libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
                // The IP lookup runs first only when isLocationByIP allows it, and either way
                // fetchBasicProfileData runs exactly once, from the lookup's callback or directly.
                if (isLocationByIP()) {
                    fetchLocationByIP {
                        fetchBasicProfileData()
                    }
                } else {
                    fetchBasicProfileData()
                }

            }

        })
    }

    private fun fetchBasicProfileData() {
        val networkCallback = object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
            override fun onSuccess(result: LoginUserDataSelectModelServer) {
                userDataSelectModelServer = result
                // Must follow the assignment above, since initLocationByIP reads
                // userDataSelectModelServer.
                initLocationByIP()
                initMainView()
            }

            override fun onError(error: Exception) {
                BaseUtil.showToastCentre(activity, "Error, Please try again")
                activity.finish()
            }
        }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(networkCallback)
    }

    /**
     * Shown only after both loads succeed; on either failure the activity finishes while still
     * showing the loading view.
     */
    private fun initMainView() {
        nsvMainContainer.visibility = View.VISIBLE
        llLoading.visibility = View.GONE

        initSetupsUI()
    }


    /**
     * init logic for btn handling
     */
    private fun handleSendOtp() {
        // Trimmed before checking, so surrounding spaces are accepted. The number is checked
        // first, then the terms box, and the first failure stops the send.
        val mobile = etMobile.text.toString().trim()
        if (!isMobileNumberValid(mobile, true)) {
            return
        }

        if (!isTermsAndConditionChecked(true)) {
            return
        }

        saveNumberAndSendOtp(mobile)
    }

    /**
     * Sends the typed code for the stored number and, on success, moves to proceedAfterOTPVerify.
     * A code shorter than four characters never reaches the network.
     */
    private fun handleVerifyOtp() {

        val mobileNumber = getMobileNumber()

        // Finishing the code only hides the keyboard; the check still waits for the Verify button.
        otpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
            }

            override fun onOTPComplete(otp: String) {
                libLoginUIUtil.hideKeyboard(otpView)
            }

        })

        val callback = object : Response.Callback<String> {
            // Hides the progress row and re-enables the button so the user can correct the code;
            // the server message is shown only if the error carries one.
            override fun onFailure(error: Exception?) {
                llMobileProgress.visibility = View.GONE
                enableButton()
                if (error != null) {
                    error.message?.let { LibLoginUtil.showErrorMessage(it, activity) }
                }
            }

            override fun onSuccess(result: String?) {
                enableButton()

                proceedAfterOTPVerify()
            }


        }

        val otpViewText = otpView.otp
        // An empty code, or one shorter than 4 characters, is rejected here without a request.
        if (TextUtils.isEmpty(otpViewText) || otpViewText!!.length < 4) {
            otpView.showError()
            return
        }

        // The button stays greyed and disabled until a callback re-enables it, which stops a
        // second request while one is pending.
        disableButton()
        llMobileProgress.visibility = View.VISIBLE
        tvProgressUpdate.visibility = View.GONE

        // The number comes from shared preferences, written by saveNumberAndSendOtp, not from the
        // text field.
        LoginNetworkManager.verifyOtpCodeOnly(activity, mobileNumber, otpView.otp, host, callback)
    }

    /**
     * Switches the form into code-entry mode and restarts the resend countdown; it runs only after
     * the server accepted the send request.
     */
    private fun showProgressAndUpdateViewForOTPVerify() {
        llMobileProgress.visibility = View.GONE

        ivMainIcon.setImageResource(R.drawable.ic_login_verify_number_2)

        llMobileEditable.visibility = View.GONE
        llMobileOTP.visibility = View.VISIBLE

        tvTitle.text = "OTP Verification!"
        // Joins the fixed +91 prefix with the stored number, for example "Confirm the OTP sent to
        // +91 " followed by the ten digits and a space.
        tvSubTitle.text = "Confirm the OTP sent to " + "+91" + " " + getMobileNumber() + " "

        tvChangeMobileNumber.visibility = View.VISIBLE
        llResendOtp.visibility = View.VISIBLE
        btnAction.text = "Verify"

        resetTimerAndStartTimer()
    }

    /**
     * Undoes showProgressAndUpdateViewForOTPVerify, returning to number entry; the countdown is
     * not cancelled here.
     */
    private fun initViewMobileNumber() {
        llMobileProgress.visibility = View.GONE
        tvProgressUpdate.visibility = View.GONE
        ivMainIcon.setImageResource(R.drawable.ic_login_verify_number_1)
        llMobileEditable.visibility = View.VISIBLE
        llMobileOTP.visibility = View.GONE
        tvTitle.text = "Mobile Verification!"
        tvSubTitle.text = "Confirm your mobile number for an enhanced your experience"
        tvChangeMobileNumber.visibility = View.GONE
        llResendOtp.visibility = View.GONE
    }

    /**
     * The main button's action depends on isVerifyOtp. "Change number" goes back to entry mode,
     * and resend reuses handleSendOtp, which checks the number and terms box again.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.lib_login_btn_action) {
            if (isVerifyOtp) {
                handleVerifyOtp()
            } else {
                handleSendOtp()
            }

        } else if (id == R.id.tv_change_mobile_number) {
            isVerifyOtp = false
            initViewMobileNumber()

        } else if (id == R.id.lib_login_tv_resend_otp) {
            // Shows the label again next to the new countdown; onFinish hid it when resending was
            // enabled.
            tvResendOtp.visibility = View.VISIBLE
            handleSendOtp()
        }
    }



    /**
     * Basic Functions
     */

    private fun disableButton() {
        // The grey tint gives a visible disabled state; enableButton restores the active colour.
        btnAction.isEnabled = false
        btnAction.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#CACACA"))

    }

    private fun enableButton() {
        btnAction.isEnabled = true
        btnAction.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4862ED"))
    }
    /**
     * Makes the number field editable with the active style, whether or not a number was
     * prefilled.
     */
    private fun enableManualPhoneNumber() {
        etMobile.isEnabled = true
        tvNumberPre.setTextColor(Color.parseColor("#7E7F7F"))
        etMobile.setBackgroundResource(R.drawable.lib_login_rounded_corner_primary_white_sharp_active)
    }


    /**
     * When no resends remain it hides the resend row and starts no timer; otherwise it resets to
     * the full wait, shows that time and locks the resend button until the countdown ends.
     */
    fun resetTimerAndStartTimer() {

        if (!isResendOtpValid()) {
            llResendOtp.visibility = View.GONE
            return
        }
        mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS
        updateCountDownText()
        onResendButtonEnable(false)
        startTimer()
    }

    private fun isResendOtpValid(): Boolean {
        // Zero still counts as valid, so the check fails only after the count drops below zero.
        return RESEND_OTP_COUNT >= 0
    }

    fun onResendButtonVisibility(visibility: Int) {
        btnResendOtp.visibility = visibility
    }

    private fun onResendButtonText(btnResendOtpText: String) {
        btnResendOtp.text = btnResendOtpText
    }

    private fun onResendButtonEnable(isButtonEnabled: Boolean) {
        btnResendOtp.isEnabled = isButtonEnabled
    }

    /**
     * Ticks once per second and writes the remaining time onto the resend button itself, so the
     * button shows the countdown until it becomes "Resend OTP".
     */
    private fun startTimer() {
        onResendButtonVisibility(View.VISIBLE)
        val timerUpSecond = 1000.toLong()
        // A countdown still running (the code sent again for a changed number) is replaced.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(mTimeLeftInMillis, timerUpSecond) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeLeftInMillis = millisUntilFinished
                updateCountDownText()
            }

            override fun onFinish() {
                // Each countdown that runs out uses up one resend before deciding whether to offer
                // another.
                RESEND_OTP_COUNT--

                val isValid = isResendOtpValid()
                if (isValid) {
                    tvResendOtp.visibility = View.GONE
                    onResendButtonText("Resend OTP")
                    onResendButtonEnable(true)
                } else {
                    llResendOtp.visibility = View.GONE
                }
            }

        }.start()
    }

    private fun updateCountDownText() {
        // Milliseconds are cut to whole seconds and split: 125400 ms gives 125 s, so 2 minutes and
        // 5 seconds, shown as "02:05".
        val minutes: Int = ((mTimeLeftInMillis / 1000).toInt()) / 60
        val seconds: Int = ((mTimeLeftInMillis / 1000).toInt()) % 60
        val timerLeftFormatted: String =
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        onResendButtonText(timerLeftFormatted)
    }

    private fun getMobileNumber(): String? {
        // Holds the last number a code was sent to, written before the send request, so it may not
        // have passed verification yet.
        val phoneNumberVerified = LoginSharedPrefUtil.getString("userPhoneVerified")
        return phoneNumberVerified
    }

    /**
     * Does nothing in code mode. Otherwise it prefills the last used number, or opens the
     * phone-number picker when none is stored; after a pick or a failure the field stays editable
     * for manual entry.
     */
    private fun getUserNumber() {

        if (isVerifyOtp) {
            return
        }

        val mobileNumber = getMobileNumber()

        if (!TextUtils.isEmpty(mobileNumber)) {
            etMobile.setText(mobileNumber)
            enableManualPhoneNumber()
            llMobileProgress.visibility = View.GONE
            return
        }

        loginAuthUtil.openDropInUIPhoneNumber(object :
            com.payment.util.LibLoginCallback<String> {
            override fun onSuccessCallback(result: String) {
                llMobileProgress.visibility = View.GONE
                etMobile.setText(result)
                enableManualPhoneNumber()
            }

            override fun onFailureCallback(error: Exception) {
                llMobileProgress.visibility = View.GONE
                enableManualPhoneNumber()
            }

        })


    }

    /**
     * Toast then finish; callers set the result first so it is delivered with the finish.
     */
    private fun finishWithHideProgress() {
        LoginToast.success(activity, "Account Creation Successful.")
        finish()
    }


    /**
     * Check Validations
     */
    private fun isMobileNumberValid(mobileNumber: String, isDisplayErrorMessage: Boolean): Boolean {
        // An empty entry gets its own message; any other entry must be exactly ten digits.
        if (mobileNumber.isEmpty()) {
            if (isDisplayErrorMessage) {
                etMobile.error = "Please enter your mobile number"
                etMobile.requestFocus()
            }
            return false
        }
        // "9876543210" passes, but "98765 43210" (space) and "+919876543210" (plus sign, 13
        // characters) both fail.
        if (!mobileNumber.matches("\\d+".toRegex()) || (mobileNumber.length != 10)) {
            if (isDisplayErrorMessage) {
                etMobile.error = "Please enter a valid mobile number"
                etMobile.requestFocus()
            }
            return false
        }
        return true
    }

    private fun isTermsAndConditionChecked(isDisplayErrorMessage: Boolean): Boolean {
        // An unchecked box fails only when isDisplayErrorMessage is true; with false this returns
        // true either way.
        if (!cbAccept.isChecked && isDisplayErrorMessage) {
            BaseUtil.showToastCentre(activity, "Please accept the terms and conditions")
            return false
        }
        return true
    }

    private fun isLocationByIP(): Boolean {

        // True only when the metadata holds a non-empty IP-location URL and no IP result is stored
        // yet, so a stored result stops the lookup from running again.
        libLoginProfileMetadata?.let { metaData ->
            metaData.url_location_ip_base?.let { url ->
                if (!TextUtils.isEmpty(url)) {
                    val metadataIP = LoginSharedPrefUtil.getDataProfileMetadataIP()
                    if (metadataIP == null) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The action runs once in every case: from the callback after a success or an error, or right
     * away when there is no metadata or URL.
     */
    private fun fetchLocationByIP(additionalAction: (() -> Unit)? = null) {
        val locationCallback = object : ConfigNetworkCallback<ConfigIPLocationModel> {
            override fun onSuccess(result: ConfigIPLocationModel) {
                Log.e("Location : ", result.regionName)
                additionalAction?.invoke()
            }

            override fun onError(error: Exception) {
                super.onError(error)
                additionalAction?.invoke()
            }
        }

        libLoginProfileMetadata?.let { metaData ->
            metaData.url_location_ip_base?.let { url ->
                GlobalScope.launch(Dispatchers.IO) {
                    ConfigNetworkApiKt.getInstance()
                        .callIPLocationAPI(activity, url, locationCallback)
                }
                // The callback runs the additional action once the request completes
                return
            }
        }

        additionalAction?.invoke()
    }

    /**
     * Maps the stored IP region and city onto the server's state and city lists and saves any
     * match. It is skipped once marked done or when a city is already chosen.
     */
    private fun initLocationByIP() {
        if (LoginSharedPrefUtil.isLocationByIP()) {
            return
        }

        if (selectedCity != null) {
            return
        }

        val metadataIP = LoginSharedPrefUtil.getDataProfileMetadataIP()
        if (metadataIP != null) {

            val cityRegion = metadataIP.regionName
            // The IP service's name for Delhi is turned into "Delhi" so it can match a state
            // title; other regions are searched as given.
            var search: String? = if (cityRegion.equals("National Capital Territory of Delhi", true)) "Delhi" else metadataIP.regionName

            if (selectedState == null)
            {
                val states = userDataSelectModelServer.states
                // Case-insensitive title match; no match leaves the state null, and the profile
                // update still runs below.
                selectedState = states.firstOrNull { it.title.equals(search, true) }
                selectedState?.let {
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state", it)
                }
            }

            if (selectedState != null) {

                var stateID = selectedState!!.id
                selectedState?.let {

                    // A state whose title differs from the search returns early, skipping the
                    // profile update and the done flag, so the mapping is tried again next time.
                    if (!it.title.equals(search, true)) {
                        return
                    }

                    val cities = userDataSelectModelServer.cities
                    // Cities are narrowed to those whose parent_id is the matched state's id
                    // before the IP city name is compared case-insensitively.
                    val cityFilter = cities.filter { it.parent_id == stateID }
                    search = metadataIP.city
                    selectedCity = cityFilter.firstOrNull { it.title.equals(search, true) }


                    selectedCity?.let {
                        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_city", it)
                    }
                }
            }

            LibPrimeBaseUtil.getInstance().updateUserProfileServer(activity)

            // Set only after an IP result was handled; with no stored result the flag stays off.
            LoginSharedPrefUtil.setLocationByIP(true)
        }
    }

    /**
     * Proceed After Verify the OTP
     */
    private fun proceedAfterOTPVerify() {

        // Read again from preferences instead of the field set during startup.
        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)

        // is_class and is_stream each open the class-selection popup, class first, and finish only
        // when the popup reports a choice. Metadata that is absent or has both at zero finishes
        // right away.
        libLoginProfileMetadata?.let { metaData ->

            if (metaData.is_class > 0) {
                ConfigManager.getInstance().setClass12ConfirmationPopup(true)
                LibPrimeBaseUtil.getInstance()
                    .manageClassSelectionPopup(this, object : UserDataSelectCallback {
                        override fun onUserDataSelect(userDataSelectModel: LoginUserDataSelectModel?) {
                            updateListener(true, TAG_SUCCESS)
                            setResult(RESULT_OK)
                            finishWithHideProgress()
                        }
                    })
                return
            }

            if (metaData.is_stream > 0) {
                ConfigManager.getInstance().setClass12ConfirmationPopup(true)
                LibPrimeBaseUtil.getInstance()
                    .manageClassSelectionPopup(this, object : UserDataSelectCallback {
                        override fun onUserDataSelect(userDataSelectModel: LoginUserDataSelectModel?) {
                            updateListener(true, TAG_SUCCESS)
                            setResult(RESULT_OK)
                            finishWithHideProgress()
                        }
                    })
                return
            }

            updateListener(true, TAG_SUCCESS)
            setResult(RESULT_OK)
            finishWithHideProgress()
            return

        }

        updateListener(true, TAG_SUCCESS)
        setResult(RESULT_OK)
        finishWithHideProgress()
    }




    /**
     * OTP - Network API SIde
     */
    private fun saveNumberAndSendOtp(mobile: String) {

        // Stored before the request, so getMobileNumber and the verify step use this number even
        // if sending fails.
        LoginSharedPrefUtil.setString("userPhoneVerified", mobile)

        val callback = object : Response.Callback<String> {
            override fun onFailure(error: Exception?) {
                llMobileProgress.visibility = View.GONE
                enableButton()
                if (error != null) {
                    error.printStackTrace()
                    error.message?.let { LibLoginUtil.showErrorMessage(it, activity) }
                }
            }

            override fun onSuccess(result: String?) {
                // The switch to code mode, the SMS consent listener and the countdown start only
                // after the server confirms the send.
                isVerifyOtp = true
                enableButton()
                mobileSmsUtil?.startSmsUserConsent()
                showProgressAndUpdateViewForOTPVerify()
            }

        }

        llMobileProgress.visibility = View.VISIBLE
        tvProgressUpdate.visibility = View.GONE
        disableButton()

        // While waiting, the progress row is visible and the button disabled; both callbacks undo
        // this.
        LoginNetworkManager.sendVerificationCode(activity, mobile, host, callback)
    }


    /**
     * UI Util
     */
    private fun showExitConfirmationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Exit App")
        builder.setMessage("Are you sure you want to exit?")
        // finishAffinity closes every activity of this task below this one, not only this screen.
        builder.setPositiveButton("Exit") { dialog, which ->
            finishAffinity() // Close the app
        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            dialog.dismiss() // Dismiss the dialog
        }
        builder.setCancelable(true) // Allow dismissing the dialog by tapping outside
        builder.show()
    }

    /**
     * Util Function
     */
    private fun updateListener(isSuccessful: Boolean, tag: String) {
        // The success text is wrapped in an Exception, the only way updateOnLoginCallbackArrayList
        // carries a message; any exception thrown here is logged.
        try {
            if (LoginSdk.getInstance() != null) LoginSdk.getInstance().updateOnLoginCallbackArrayList(
                isSuccessful,
                Exception(tag)
            )
        } catch (e: NullPointerException) {
            Log.e(TAG, e.toString())
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // This releases the receiver used by SMS consent, and the resend countdown.
        mobileSmsUtil?.unregisterSmsReceiver()
        countDownTimer?.cancel()
    }
}
