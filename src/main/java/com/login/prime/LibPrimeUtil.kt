/*
 * Gates PDF and MCQ downloads behind a login dialog or a prime dialog, and runs the prime dialog's
 * email or mobile OTP verification. A download request goes through handleDownload. A user without
 * a finished login gets the login dialog. A logged-in user is either sent to mobile login or shown
 * the prime dialog, and the outcome comes back through the onContinue callback. The dialog, the
 * ProgressButton and the OTP view are fields shared across steps, so the OTP step relies on
 * handleMobileAuth having attached progressButton first.
 */
package com.login.prime

import progressbutton.ProgressButton

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.config.R
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.authutil.MobileSmsUtil
import com.login.listeners.LibLoginCallback
import com.login.model.LIBLoginFeatureMetadata
import com.login.model.LibLoginModelLoginUser
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.login.util.OnLoginCallback
import com.otpview.OTPTextView

import java.util.Locale

import otplistener.OTPListener

/**
 * The constructor casts the given Activity to AppCompatActivity, so passing an Activity that is
 * not one throws ClassCastException when the object is built.
 */
class LibPrimeUtil(context: Activity) {

    private val activity: AppCompatActivity = context as AppCompatActivity
    private val libLoginUIUtil = LibLoginUIUtil.getInstance(activity)
    /**
     * Receives an OTP that MobileSmsUtil reads from an incoming SMS and types it into otpView; the
     * safe call does nothing if handleOTPProcess has not yet set otpView.
     */
    private var smsOTPCallback: LibLoginCallback<String> = object : LibLoginCallback<String> {

        override fun onComplete(success: Boolean, data: String?) {

            if (data != null) {
                otpView?.setOTP(data)
            }
        }
    }
    /**
     * Declared after smsOTPCallback so that callback is already initialized when it is passed in;
     * its loginAuthUtil also serves the Google and phone-number pickers below.
     */
    private var mobileSmsUtil: MobileSmsUtil? = MobileSmsUtil(activity, smsOTPCallback)
    private var otpView: OTPTextView? = null
    /**
     * Holds whichever dialog, login or prime, was created last; every callback dismisses through
     * this field, so opening a newer dialog redirects those dismissals to it.
     */
    var dialog: Dialog? = null
    /**
     * Set by handleMobileAuth on the mobile-number row and later reused by handleOTPProcess, which
     * only replaces its click listener.
     */
    var progressButton: ProgressButton? = null

    /**
     * Wires one verification block of the prime dialog from the stored login provider, then sets
     * the title; for example provider "Mobile_OTP" gives "Verify your email to become", while an
     * empty or other provider gives "mobile number".
     */
    private fun handleAuth(
        view: View,
        onContinue: (Boolean) -> Unit
    ) {
        val provider = LoginSharedPrefUtil.getString("login_provider")
        // A user who signed in by mobile OTP is asked to verify the email instead
        val libLoginProviderMobileOtp = if (!TextUtils.isEmpty(provider)) {
            // Both sides are lowercased with Locale.ROOT, so the match ignores case and does not
            // depend on the device locale.
            provider!!.lowercase(Locale.ROOT) == "mobile_otp".lowercase(
                    Locale.ROOT
            )
        } else {
            false
        }

        val titleAuth = if (libLoginProviderMobileOtp) {
            "email"
        } else {
            "mobile number"
        }

        if (libLoginProviderMobileOtp) {
            handleEmailAuth(view, onContinue)
        } else {
            handleMobileAuth(view, onContinue)
        }

        val tvAuthTitle: TextView = view.findViewById(R.id.lib_prime_tv_auth_title)
        tvAuthTitle.text = "Verify your $titleAuth to become"
    }

    /**
     * Maps the flag to a download type and two counter keys, one for the login gate and one for
     * the prime gate, then routes by login state; a counter is increased only when the popup
     * reports true, and onContinue always receives the popup's value.
     */
    private fun handleDownload(
        isPdf: Boolean,
        onContinue: (Boolean) -> Unit
    ) {
        val type_download = if (isPdf) {
            LIBLoginFeatureMetadata.TypeDownload.PDF
        } else {
            LIBLoginFeatureMetadata.TypeDownload.MCQ
        }
        val featureName = if (isPdf) {
            "lib_login_metadata_pdf_download_login"
        } else {
            "lib_login_metadata_mcq_download_login"
        }
        val featureNamePrime = if (isPdf) {
            "lib_login_metadata_pdf_download_prime"
        } else {
            "lib_login_metadata_mcq_download_prime"
        }

        if (LoginSdk.getInstance().isUserLoginComplete) {
            // With version 2 metadata, a logged-in user whose mobile is not verified is sent to
            // mobile login, and onContinue is not called on this path.
            if (LoginSharedPrefUtil.isLibLoginMetadataVersion2() && !LoginSdk.getInstance().isMobileVerify) {
                LoginSdk.openMobileLoginV2(activity)
            } else {
                handlePrimePopup(type_download) {
                    if (it) {
                        LoginSharedPrefUtil.increaseFeatureDownloadCount(featureNamePrime)
                    }
                    onContinue.invoke(it)
                }
            }
        } else {
            // handleLoginPopup returns early only when login is complete, which cannot be the case
            // in this branch, so the callback is reached.
            handleLoginPopup(
                    activity,
                    type_download
            ) {
                if (it) {
                    LoginSharedPrefUtil.increaseFeatureDownloadCount(featureName)
                }
                onContinue.invoke(it)
            }
        }
    }

    /**
     * Hides the mobile block and shows the Google button; an email picked there is stored under
     * "userEmail" and then pushed to the server, whose callback closes the dialog and continues.
     */
    private fun handleEmailAuth(
        view: View,
        onContinue: (Boolean) -> Unit
    ) {
        val lineTopSign: View = view.findViewById(R.id.lib_prime_ll_mobile_auth_container)
        lineTopSign.visibility = View.GONE

        val bSignUpGPlus = view.findViewById<View>(R.id.bSignUpGPlus)
        bSignUpGPlus.visibility = View.VISIBLE

        val callbackGoogle = object : com.payment.util.LibLoginCallback<String> {
            override fun onSuccessCallback(output: String) {

                LoginSharedPrefUtil.setString(
                        "userEmail",
                        output
                )
                // Passing true makes syncEmailToServer show progress, toast the result and dismiss
                // the dialog before calling onContinue.
                syncEmailToServer(true, onContinue)
            }

            override fun onFailureCallback(e: Exception) {

            }
        }

        bSignUpGPlus.setOnClickListener {
            mobileSmsUtil?.loginAuthUtil?.openDropInUiGoogle(callbackGoogle)
        }
    }

    /**
     * Wires the number-entry stage: the phone picker fills the field and stores the number, and
     * the "Get OTP" button requests a code for the stored number. A successful request moves the
     * same layout to OTP entry; a failed one shows the error, calls onContinue(true) and closes
     * the dialog.
     */
    private fun handleMobileAuth(
        view: View,
        onContinue: (Boolean) -> Unit
    ) {
        val btpBtnAction: Button? = view.findViewById(R.id.btp_btn_action_disable)
        val llBtnAction = view.findViewById<LinearLayout>(R.id.ll_btn_action)

        val generateOtpCallback = object : Response.Callback<String> {
            override fun onSuccess(response: String) {
                progressButton?.reset()
                handleMobileNumberClick(view, onContinue)
            }

            override fun onFailure(exception: Exception?) {
                if (exception != null) {
                    exception.printStackTrace()
                    exception.message?.let {
                        LibLoginUtil.showErrorMessage(it, activity)
                    }
                }

                onContinue.invoke(true)
                dialog?.dismiss()
            }
        }

        val clickListener = object : ProgressButton.ClickListener {
            override fun onClicked(view: View?) {
                // The number is read from LoginSharedPrefUtil.getUserPhoneNumber at click time,
                // not from the EditText, so an empty stored number leads to the toast.
                if (!TextUtils.isEmpty(
                                LoginSharedPrefUtil.getUserPhoneNumber(activity)
                        )
                ) {
                    progressButton?.showProgress()
                    LoginNetworkManager.sendVerificationCode(
                            activity, LoginSharedPrefUtil.getUserPhoneNumber(activity),
                            "host_login_otp", generateOtpCallback
                    )
                } else {
                    progressButton?.reset()
                    BaseUtil.showToastCentre(activity, "Please update the mobile number")
                }
            }
        }

        // attach turns the lib_prime_ll_mobile_number layout into a progress button; keeping it in
        // the field lets handleMobileNumberClick and the OTP step relabel and rewire it.
        progressButton = ProgressButton.attach(
                activity,
                view.findViewById(R.id.lib_prime_ll_mobile_number)
        ).setButtonText("Get OTP")
                .setClickListener(clickListener)

        // The picked number fills the field and is stored under "userPhoneVerified", and the
        // action row replaces the disabled button.
        val callback: com.payment.util.LibLoginCallback<String> = object : com.payment.util.LibLoginCallback<String> {
            override fun onSuccessCallback(output: String) {
                view.findViewById<EditText>(R.id.login_et_mobile_number).setText(output)
                LoginSharedPrefUtil.setString(
                        "userPhoneVerified", output
                )
                llBtnAction?.visibility = View.VISIBLE
                btpBtnAction?.visibility = View.GONE
            }

            override fun onFailureCallback(e: Exception) {

            }
        }

        val onClickListener = View.OnClickListener {
            mobileSmsUtil?.loginAuthUtil?.openDropInUIPhoneNumber(callback)
        }
        view.findViewById<View>(R.id.login_v_select_mobile_number).setOnClickListener(
                onClickListener
        )

        // When a number is already stored, the field is prefilled and the action row is shown at
        // once; otherwise the disabled button stays until a number is picked.
        if (!TextUtils.isEmpty(
                        LoginSharedPrefUtil.getUserPhoneNumber(activity)
                )
        ) {
            view.findViewById<EditText>(R.id.login_et_mobile_number).setText(
                    LoginSharedPrefUtil.getUserPhoneNumber(activity)
            )
            llBtnAction?.visibility = View.VISIBLE
            btpBtnAction?.visibility = View.GONE
        }
    }

    /**
     * Starts SMS user consent so smsOTPCallback can autofill the code, and gives the shared
     * progress button a listener that verifies the entered code against the stored number. Both
     * verification outcomes call onContinue(true) and dismiss the dialog.
     */
    private fun handleOTPProcess(
        view: View?,
        onContinue: (Boolean) -> Unit
    ) {
        otpView = view?.findViewById(R.id.otp_view)
        mobileSmsUtil?.startSmsUserConsent()
        otpView?.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {

            }

            override fun onOTPComplete(otp: String) {
                libLoginUIUtil.hideKeyboard(otpView)
            }
        })

        val verifyOtpCallback = object : Response.Callback<String> {
            override fun onSuccess(response: String) {
                LoginToast.success(
                        activity,
                        "Congratulations! Your mobile number is now verified."
                )
                onContinue.invoke(true)
                dialog?.dismiss()
            }

            override fun onFailure(exception: Exception?) {
                if (exception != null) {
                    exception.message?.let {
                        LibLoginUtil.showErrorMessage(it, activity)
                    }
                }

                onContinue.invoke(true)
                dialog?.dismiss()
            }
        }

        val clickListener = object : ProgressButton.ClickListener {
            override fun onClicked(view: View?) {
                if (otpView!=null) {



                    // Codes shorter than four characters are cleared and not sent: "123" empties
                    // the boxes, while "1234" goes to verifyOtpCodeOnly.
                    if (TextUtils.isEmpty(
                                    otpView!!.otp) || otpView!!.otp!!.length < 4
                    ) {
                        otpView!!.clearOtp()
                        return
                    }
                    progressButton?.showProgress()

                    LoginNetworkManager.verifyOtpCodeOnly(
                            activity, LoginSharedPrefUtil.getUserPhoneNumber(activity),
                            otpView!!.otp, "host_login_otp", verifyOtpCallback
                    )
                }


            }
        }

        // If progressButton is still null, the safe call leaves no verify action wired.
        progressButton?.setClickListener(clickListener)
    }

    /**
     * Renders the consent sentence as HTML with bold, coloured link words; a tap anywhere on the
     * TextView opens the policy page whose address comes from a string resource.
     */
    private fun setDataUIPolicy(
        textResultPolicy: TextView,
        activity: Activity
    ) {
        textResultPolicy.text = Html.fromHtml(
                "By continueing, you agree to our <b><font color='#2D81F7'>terms</font> and <font color='#2D81F7'>privacy policy</font></b>.",
                Html.FROM_HTML_MODE_LEGACY
        )

        textResultPolicy.setOnClickListener {
            // open terms & condition
            LibLoginUtil.openLink(
                    activity,
                    "Privacy policy",
                    activity.getString(R.string.lib_login_accept_term_policy_data_gather)
            )
        }
    }

    /**
     * Fills the intro row from fixed HTML and loads the members image into ivUserImage1, first
     * through LoginUtil with a placeholder and then through the SDK's Picasso instance.
     */
    private fun setDataUIPrimeUserRow(
        texUsersIntro: TextView,
        ivUserImage1: ImageView
    ) {
        texUsersIntro.text = Html.fromHtml(
                "<font color='#7A8B94'>Benefit yourself with </font><b><font color='#2D81F7'>Prime</font></b> <b><i><font color='#374957'>like Alex Morgan &amp; 136 more students did.</font></i></b>",
                Html.FROM_HTML_MODE_LEGACY
        )
        LoginUtil.loadUserImage(
                "https://www.learning-site.example/viewncert/design-april-2022/images/prime-members.png",
                ivUserImage1,
                R.drawable.ic_pmt_user_place_holder_image,
                false
        )
        LoginSdk.getInstance().picasso.load("https://www.learning-site.example/viewncert/design-april-2022/images/prime-members.png")
                .into(ivUserImage1)
    }

    /**
     * The stored phone number is concatenated into the HTML as-is and shown in bold.
     */
    private fun setHTMLMobileOtp(view: TextView) {
        view.text = Html.fromHtml(
                "Please enter OTP sent to <b>" + LoginSharedPrefUtil.getUserPhoneNumber(activity) + "</b>",
                Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Sends LoginUtil.getUserDetail to requestUpdateProfile; showProgress controls both the
     * progress flag passed to the network call and whether toasts and dismissal happen here, and
     * onContinue receives true after both success and failure.
     */
    private fun syncEmailToServer(showProgress: Boolean, onContinue: (Boolean) -> Unit) {

        val userParams = LoginUtil.getUserDetail()

        val responseCallback: Response.Callback<LibLoginModelLoginUser> = object :
                Response.Callback<LibLoginModelLoginUser> {
            override fun onSuccess(user: LibLoginModelLoginUser?) {
                if (showProgress) {
                    LoginToast.success(activity, "Success")
                    dialog?.dismiss()
                }

                onContinue(true)
            }

            override fun onFailure(exception: Exception?) {
                if (showProgress) {
                    exception?.let {
                        LoginToast.failure(activity, exception.message)
                    }
                    dialog?.dismiss()
                }

                onContinue(true)
            }
        }

        LoginNetworkManager.requestUpdateProfile(
                activity.applicationContext, userParams, null, showProgress, responseCallback
        )
    }

    /**
     * Returns without calling onContinue when login is already complete; otherwise it shows the
     * login dialog if the feature is enabled for this type, or continues at once with true.
     */
    fun handleLoginPopup(
        activity: Activity,
        type_download: LIBLoginFeatureMetadata.TypeDownload,
        onContinue: (Boolean) -> Unit
    ) {
        if (LoginSdk.getInstance().isUserLoginComplete) {
            return
        }

        if (LibPrimeBaseUtil.getInstance().isFeatureEnable(activity, type_download, false)) {

            // handle popup
            showLoginPopup(activity, onContinue)
        } else {
            onContinue.invoke(true)
        }
    }

    /**
     * Entry point for MCQ downloads.
     */
    fun handleMCQDownload(onContinue: (Boolean) -> Unit) {
        handleDownload(false, onContinue)
    }

    /**
     * Switches the dialog from number entry to OTP entry by hiding the number header and row and
     * showing the OTP header and input. It then relabels the shared progress button and wires the
     * OTP step, so progressButton must already be attached.
     */
    fun handleMobileNumberClick(view: View, onContinue: (Boolean) -> Unit) {
        view.findViewById<View>(R.id.lib_prime_ll_mobile_header).visibility = View.GONE
        view.findViewById<View>(R.id.lib_prime_rl_mobile_number).visibility = View.GONE
        progressButton?.setButtonText("Verify OTP")
        view.findViewById<View>(R.id.lib_prime_ll_otp_header).visibility = View.VISIBLE
        view.findViewById<View>(R.id.otp_view_holder).visibility = View.VISIBLE

        val tvOtpText: TextView = view.findViewById(R.id.lib_prime_tv_otp_text)
        setHTMLMobileOtp(tvOtpText)
        handleOTPProcess(view, onContinue)
    }

    /**
     * Entry point for PDF downloads.
     */
    fun handlePDFDownload(onContinue: (Boolean) -> Unit) {
        handleDownload(true, onContinue)
    }

    /**
     * Creates a full-screen dialog, stores it in the dialog field, fills it and shows it. Any
     * exception during setup, including a missing container view, is only printed; the dialog is
     * not shown and onContinue is not called.
     */
    fun handlePrimeDialog(onContinue: (Boolean) -> Unit) {
        try {
            dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog?.setContentView(R.layout.layout_lib_prime_active_dialog)

            val view: View = dialog!!.findViewById<View>(R.id.lib_prime_ll_dialog_container)!!
            setDataInPrimeView(view, onContinue)

            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the embedded prime container only when the prime UI is valid with no download type. A
     * tap opens the prime dialog, and when that flow continues the container's visibility is
     * recomputed so it hides once the prime UI is no longer valid.
     */
    fun handlePrimeEmbedLayout(view: View) {
        if (LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity, null)) {
            val primeView = view.findViewById<View>(R.id.lib_prime_ll_view_container)

            if (primeView != null) {
                primeView.visibility = View.VISIBLE

                view.findViewById<View>(R.id.lib_prime_tv_prime_active).setOnClickListener {

                    handlePrimeDialog {
                        primeView.visibility = if(LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity)) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Opens the prime dialog only when the prime UI is valid for this download type; otherwise it
     * continues immediately with true.
     */
    fun handlePrimePopup(type_download: LIBLoginFeatureMetadata.TypeDownload, onContinue: (Boolean) -> Unit) {
        if (LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity, type_download)) {

            handlePrimeDialog(onContinue)
        } else {
            onContinue.invoke(true)
        }
    }

    /**
     * Fills a prime layout whether it sits in the dialog or elsewhere. The close icon cancels the
     * dialog without calling onContinue, and handleAuth then wires the verification block for this
     * user.
     */
    fun setDataInPrimeView(
        view: View,
        onContinue: (Boolean) -> Unit
    ) {
        val textResultPolicy: TextView = view.findViewById(R.id.lib_prime_tv_result_policy)
        setDataUIPolicy(textResultPolicy, activity)
        view.findViewById<View>(R.id.iv_dialog_close).setOnClickListener {
            dialog?.cancel()
        }

        val texUsersIntro: TextView = view.findViewById(R.id.lib_prime_tv_users_intro)
        val ivUserImage1: ImageView = view.findViewById(R.id.lib_prime_iv_user_image_1)
        setDataUIPrimeUserRow(texUsersIntro, ivUserImage1)

        handleAuth(view, onContinue)
    }

    /**
     * Builds the login dialog, where Login and Sign Up both open the same SDK login screen with
     * one shared callback. A skipped login reports false, while failure and success report true,
     * and only success dismisses the dialog. Closing with the icon dismisses without calling
     * onContinue.
     */
    fun showLoginPopup(activity: Activity, onContinue: (Boolean) -> Unit) {
        val loginCallback = object : OnLoginCallback {
            override fun onLoginSkipped() {
                // Calls the interface's default onLoginSkipped before reporting false to the
                // caller.
                super.onLoginSkipped()
                onContinue.invoke(false)
            }

            override fun onLoginFailure(exception: java.lang.Exception?) {
                onContinue.invoke(true)
            }

            override fun onLoginSuccess() {
                onContinue.invoke(true)
                dialog?.dismiss()
            }
        }

        try {

            // Replacing the field means callbacks from an earlier dialog now dismiss this one.
            dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog?.setContentView(R.layout.layout_lib_login_active_dialog)
            val textSignup: TextView = dialog!!.findViewById(R.id.lib_prime_tv_sign_up)
            textSignup.text = Html.fromHtml(
                    "New ? <b><font color='#2D81F7'>Sign Up</font></b>",
                    Html.FROM_HTML_MODE_LEGACY
            )
            val textResultPolicy: TextView = dialog!!.findViewById(R.id.lib_prime_tv_result_policy)
            setDataUIPolicy(textResultPolicy, activity)
            dialog?.findViewById<View>(R.id.iv_dialog_close)?.setOnClickListener {
                dialog?.dismiss()
            }

            dialog?.findViewById<View>(R.id.lib_prime_tv_login)?.setOnClickListener {
                LoginSdk.getInstance().setLoginCallback(loginCallback).openLogin(activity, false, false)
            }
            dialog?.findViewById<View>(R.id.lib_prime_tv_sign_up)?.setOnClickListener {
                LoginSdk.getInstance().setLoginCallback(loginCallback).openLogin(activity, false, false)
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
