/*
 * Shows a Google sign-in screen and reports how it ended to the login SDK through numbered result
 * codes. On creation it reads an optional LoginProperty from the intent. It closes at once when
 * the SDK already has a completed login; otherwise it asks the server for a LoginRequestStatus
 * before any view is wired. That status decides whether the screen appears at all when opened from
 * the splash, and whether a skip link is shown. A tap on the sign-up button runs the Google step,
 * stores the email and posts the signed-in user to the server, after which the user details page
 * opens.
 */
package com.login.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.google.firebase.auth.FirebaseUser
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginProperty
import com.login.model.LoginRequestStatus
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginClassUtil
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback

class LibLoginResultStateLogin : AppCompatActivity() {

    /**
     * Set only once the server status arrives; initViews reads it, so the views must not be set up
     * before handleLoginMetadata runs.
     */
    private lateinit var loginMetadata: LoginRequestStatus
    private lateinit var activity: Activity
    private lateinit var vProgressContainer: View
    private lateinit var vUIContainer: View
    private lateinit var loginAuthUtil : LoginAuthUtil
    private val apiHost = "host_login_state"
    /**
     * Holds the intent extra; stays null when the extra is missing or is not a LoginProperty.
     */
    private var mProperty: LoginProperty? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_result_state_sign_in)
        activity = this
        initFromArgs()
    }

    private fun initFromArgs() {
        // From API 33 the typed getSerializableExtra overload is used; older versions use the
        // untyped call with a safe cast, so a value of the wrong type gives null rather than an
        // exception.
        val property = (intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("extra_property", LoginProperty::class.java)
            } else {
                @Suppress("DEPRECATION") it.getSerializableExtra("extra_property") as? LoginProperty
            }
        })?.also {
            mProperty = it
        }

        // A missing property counts as not opened from the splash.
        verifyLoginStatus(property?.isSplashOpen?: false)
        // verifyLoginStatus may already have called finish; returning here avoids registering auth
        // and making a network call for a closing screen.
        if (isFinishing) return
        loginAuthUtil = LoginAuthUtil(this)
        loginAuthUtil.register()
        initMetadata(property?.isSplashOpen)
    }

    private fun initMetadata(isOpenFromSplashScreen: Boolean?) {
        val networkCallback: Response.Callback<LoginRequestStatus> =
            object : Response.Callback<LoginRequestStatus> {
                override fun onFailure(error: Exception?) {
                    finishPage(3, error)
                }

                override fun onSuccess(result: LoginRequestStatus?) {
                    result?.also {
                        handleLoginMetadata(it, isOpenFromSplashScreen?: false)
                    } ?: let {
                        // A successful call with no body is treated like a failure and closes with
                        // code 3.
                        finishPage(3, Exception())
                    }
                }
            }
        LoginNetworkManager.getLoginRequestStatus(activity, apiHost, networkCallback)
    }

    private fun handleLoginMetadata(loginMetadata: LoginRequestStatus, splashOpen: Boolean) {
        this.loginMetadata = loginMetadata
        // Example: opened from the splash with loginSplash 0 gives code 3 and no UI; with
        // loginSplash 1, or when not opened from the splash, the views are set up.
        if (splashOpen && (loginMetadata.loginSplash == 0)) {
            finishPage(3, Exception())
            return
        }

        initViews()

    }

    /**
     * Can run again after a failed Google step; each run re-sets the listeners and policy text and
     * switches from the progress view back to the form.
     */
    private fun initViews() {
        initPrivacyPolicy()
        findViewById<RelativeLayout>(R.id.bSignUpGPlus).setOnClickListener {
            handleClickEmailLogin()
        }

        vProgressContainer = findViewById(R.id.lib_login_ll_progress_container)
        vUIContainer = findViewById(R.id.lib_login_ll_ui_container)
        vProgressContainer.visibility = View.GONE
        vUIContainer.visibility = View.VISIBLE


        // The skip link is shown only for loginSkip 1 and closes with code 3, the same code as the
        // other exits without a login.
        if (loginMetadata.loginSkip == 1) {
            findViewById<View>(R.id.tv_skip).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_skip).setOnClickListener {
                finishPage(3, Exception())
            }
        }

    }

    private fun handleClickEmailLogin() {
        // A stored email means the Google step already ran, so further taps do nothing. A step
        // that ends without a signed-up user drops the email again.
        if (isEmailLoginComplete()) {
            return
        }
        val dropInUiCallback: LibLoginCallback<String> = object : LibLoginCallback<String> {
            override fun onSuccessCallback(email: String) {
                LoginSharedPrefUtil.setString(
                    "userEmail",
                    email
                )
                // save data to backend
                LoginSdk.getInstance().firebaseAuth.currentUser?.let { firebaseUser ->
                    saveUserToSharedPrefAndServer(firebaseUser, email, null)
                } ?: onFailureCallback(Exception("No signed-in user"))

            }

            override fun onFailureCallback(error: Exception) {
                LoginSharedPrefUtil.setString("userEmail", null)
                initViews()
            }
        }

        // The form is hidden while the Google step runs; the failure path brings it back through
        // initViews.
        vProgressContainer.visibility = View.VISIBLE
        vUIContainer.visibility = View.GONE
        loginAuthUtil.openDropInUiGoogle(dropInUiCallback)
    }

    /**
     * Null and empty strings both count as no stored email.
     */
    private fun isEmailLoginComplete(): Boolean {
        val mailId = LoginSharedPrefUtil.getString("userEmail")
        return !TextUtils.isEmpty(mailId)
    }

    private fun openUserDetailsPage() {
        val resultLoginCallback = LoginSdk.getInstance().resultLoginCallback
        LoginClassUtil.openLoginResultStateUserDetails(activity, resultLoginCallback)
    }

    private fun initPrivacyPolicy() {
        val tvPrivacyPolicy = findViewById<TextView>(R.id.lib_login_tv_login_result_policy)
        val mainMessage = getString(R.string.lib_accept_term_policy_result_login)
            .replace("Save", "Log in")
        val policyText = getString(R.string.lib_login_result_state_privacy_policy)
        LibLoginUtil.setTermPolicyMessageResult(
            tvPrivacyPolicy, this,
            mainMessage, policyText, R.color.pmt_bg_blue, false
        )
    }

    /**
     * Passes the code and error to the SDK before the activity closes; codes used here are 1 for
     * an existing login, 2 for a failed server save and 3 for the other exits.
     */
    private fun finishPage(resultCode: Int, error: Exception?) {
        LoginSdk.getInstance().notifyResultLoginCallback(resultCode, error)
        finish()
    }

    private fun verifyLoginStatus(splashOpen: Boolean) {
        // When the SDK already holds a completed login the screen finishes with code 1; the
        // details page opens first only when not launched from the splash.
        if (LoginSdk.getInstance().isUserLoginComplete) {
            if (!splashOpen) {
                openUserDetailsPage()
            }
            finishPage(1, Exception())
        }
    }

    private fun saveUserToSharedPrefAndServer(
        user: FirebaseUser,
        email: String?,
        callBackUser: Response.Callback<LibLoginModelLoginUser>?,
    ) {
        val mLoginSdk = LoginSdk.getInstance()
        mLoginSdk?.reInitFirebaseUser()
        // A null or empty email falls back to the email on the Firebase user.
        val emailId = if (TextUtils.isEmpty(email)) user.email else email
        LoginSharedPrefUtil.setString("login_provider", "google")
        val networkCallbackLoginUser: Response.Callback<LibLoginModelLoginUser?> =
            object : Response.Callback<LibLoginModelLoginUser?> {
                override fun onSuccess(loginUser: LibLoginModelLoginUser?) {
                    loginUser?.let {
                        callBackUser?.onSuccess(it)
                    }
                    // The callback is given only a non-null user; the activity then closes with a
                    // plain finish, so this path reports no result code through finishPage.
                    openUserDetailsPage()
                    finish()
                }

                override fun onFailure(error: java.lang.Exception?) {
                    error?.also {
                        LoginToast.failure(activity, it.message)
                    }
                    // On failure the stored email is dropped and the progress view hidden, a toast
                    // appears only if there is an error, and code 2 is reported.
                    LoginSharedPrefUtil.setString("userEmail", null)
                    vProgressContainer.visibility = View.GONE
                    finishPage(2, error)
                }
            }
        // Local data is saved before the request, and the failure path here does not undo it; only
        // the stored email is cleared.
        LoginUtil.saveData(user, emailId, "google")
        LoginNetworkManager.requestLoginSignup(this, apiHost, networkCallbackLoginUser)
    }

}
