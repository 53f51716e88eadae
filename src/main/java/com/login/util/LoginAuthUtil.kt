/*
 * Wraps two pickers for an AppCompatActivity: FirebaseUI Google sign-in, which yields the user's
 * email, and the Play services phone number hint, which yields a phone number. register() must run
 * first to create both result launchers, and the Activity Result API requires that before the
 * activity is started. If register() has not run, the open methods fail with the cancel exception.
 * Each open call stores its callback in activeCallback, which the launcher results answer later,
 * so only the most recent caller is notified.
 */
package com.login.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.payment.util.LibLoginCallback

class LoginAuthUtil(private val activity: AppCompatActivity) {
    /**
     * Cancel status, reused both for user cancels and for open calls made before register().
     */
    private val apiException = ApiException(Status(CommonStatusCodes.CANCELED, "Cancelled by user."));
    /**
     * Reported when the phone hint result yields no number.
     */
    private val apiFailException = ApiException(Status(404, "API failed to get response"));
    private var activeCallback: LibLoginCallback<String>? = null
    private var googleActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var phoneNumberActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Returns true for any status other than CANCELED, so a user dismissing the picker is not
     * treated as an API fault.
     */
    fun isPhoneAPINotWorking(exception: ApiException): Boolean {
        return exception.statusCode != CommonStatusCodes.CANCELED
    }

    /**
     * First requests a hint PendingIntent, then launches it through the registered launcher, and
     * the result arrives in the handler set up in register(). Failures while fetching or launching
     * the intent go straight to the passed callback.
     */
    fun openDropInUIPhoneNumber(callback: LibLoginCallback<String>) {
        if (phoneNumberActivityResultLauncher == null)
            return callback.onFailureCallback(apiException)
        activeCallback = callback
        val hintRequest = GetPhoneNumberHintIntentRequest.builder().build()
        Identity.getSignInClient(activity).getPhoneNumberHintIntent(hintRequest)
            .addOnSuccessListener {
                try {
                    val intentSenderRequest = IntentSenderRequest.Builder(it!!).build()
                    phoneNumberActivityResultLauncher?.launch(intentSenderRequest)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onFailureCallback(e)
                }
            }.addOnFailureListener {
                it.printStackTrace()
                callback.onFailureCallback(it)
            }
    }

    /**
     * Launches FirebaseUI with Google as the only provider and the FirebaseUI theme. The outcome
     * is delivered by the launcher created in register().
     */
    fun openDropInUiGoogle(callback: LibLoginCallback<String>) {
        if (googleActivityResultLauncher == null)
            return callback.onFailureCallback(apiException)
        activeCallback = callback
        val providers = listOf(AuthUI.IdpConfig.GoogleBuilder().build())
        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
            .setAvailableProviders(providers).setTheme(R.style.FirebaseUI).build()
        googleActivityResultLauncher?.launch(signInIntent)
    }

    /**
     * Call this once before either open method.
     */
    fun register() {
        googleActivityResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == AppCompatActivity.RESULT_OK && result.data != null) {
                // Success needs RESULT_OK, non-null data and a non-null email on the current
                // Firebase user. Anything else reports a cancel.
                FirebaseAuth.getInstance().currentUser?.email?.let { email ->
                    activeCallback?.onSuccessCallback(email)
                } ?: run { activeCallback?.onFailureCallback(apiException) }
            } else activeCallback?.onFailureCallback(apiException)
        }
        phoneNumberActivityResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            try {
                var phoneNumber = result.data?.let { Identity.getSignInClient(activity).getPhoneNumberFromIntent(it) }
                if (phoneNumber != null) {
                    // Keep only the last 10 digits, dropping the country code
                    if (phoneNumber.length > 10) {
                        // Example: "+11234567890" becomes "1234567890". Numbers of 10 characters
                        // or fewer pass through unchanged.
                        phoneNumber = phoneNumber.takeLast(10)
                    }
                    activeCallback?.onSuccessCallback(phoneNumber)
                } else {
                    // Both missing result data and a failed number extraction end here, with the
                    // 404-status exception.
                    activeCallback?.onFailureCallback(apiFailException)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                activeCallback?.onFailureCallback(e)
            }
        }
    }
}
