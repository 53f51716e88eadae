/*
 * Gathers prime-subscription UI helpers behind one lazily created shared instance. isPrimeUIValid
 * gates on completed login, non-prime status, stored login metadata and the library's feature
 * flag, and handlePrimeEmbedLayout shows its container only when that check passes.
 * handlePrimeLayout uses a different gate: the bottom-nav activity's prime util plus
 * target-audience status, hiding the view otherwise. On Android 13 and above, a library dialog
 * runs before OneSignal's permission request.
 */
package letest.ncertbooks.utils

import android.app.Activity
import android.os.Build
import android.view.View
import com.login.LoginSdk
import com.login.model.LIBLoginFeatureMetadata
import com.login.prime.LibPrimeBaseUtil
import com.login.prime.LibPrimeUsersCardUIUtil
import com.login.util.LoginSharedPrefUtil
import com.landelio.R
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import letest.ncertbooks.BottomNavActivity

class AppBaseUtil {

    companion object {

        /**
         * Volatile, so a thread reading outside the lock sees a fully published instance.
         */
        @Volatile private var instance: AppBaseUtil? = null

        @JvmStatic
        fun getInstance(): AppBaseUtil =
            instance ?: synchronized(this) {
                // Rechecked inside the lock so two racing threads cannot each create one.
                instance ?: AppBaseUtil().also {
                    instance = it
                }
            }
    }

    // region Prime
    fun handlePrimeEmbedLayout(activity: Activity, view: View) {
        // An early return leaves the container's visibility as it already was.
        if(!isPrimeUIValid(activity)){
            return
        }
        view.findViewById<View>(R.id.lib_prime_ll_view_container).visibility = View.VISIBLE
        view.findViewById<View>(R.id.lib_prime_tv_prime_active).setOnClickListener {
        }
    }

    fun handlePrimeLayout(activity: Activity, view: View) {
        // All three must hold; if BottomNavActivity has no instance or no prime util, the view is
        // set to GONE.
        if (BottomNavActivity.getInstance() != null && BottomNavActivity.getInstance()!!.getPrimeUtil() != null && LibPrimeBaseUtil.getInstance().isPrimeUserTargetAudience(activity)) {

            val viewPrimeContainerDemo = view

            val primeUtil = BottomNavActivity.getInstance()!!.getPrimeUtil()!!
            viewPrimeContainerDemo.visibility = View.VISIBLE

            primeUtil.handlePrimeEmbedLayout(viewPrimeContainerDemo)
            val libPrimeUsersCardUtil = LibPrimeUsersCardUIUtil(
                activity,
                false,
                primeUtil,
                viewPrimeContainerDemo
            )
        } else {
            // hide the prime layout when it does not apply
            view.visibility = View.GONE
        }
    }



    /**
     * A null eType is passed through unchanged to isFeatureEnable.
     */
    fun isPrimeUIValid(activity: Activity, eType: LIBLoginFeatureMetadata.TypeDownload? = null): Boolean {
        // if user login is not complete
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        // if user is already prime
        if (LoginSdk.getInstance().isUserPrime(activity)) {
            return false
        }
        // if data for organization or other login detail is not present
        if (LoginSharedPrefUtil.getLoginUserDataSelectModel(
                activity,
                "lib_login_metadata_data_class"
            ) == null
        ) {
            return false
        }

        // check if feature is enable or not
        return LibPrimeBaseUtil.getInstance().isFeatureEnable(activity,eType,true)
    }

    fun requestNotificationPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return  // Android 13+ only

        LibPrimeBaseUtil.getInstance().handleNotificationDialog(activity){
            // Only a true answer from the dialog goes on to the OneSignal request.
            data-> if (data) {
                CoroutineScope(Dispatchers.Main).launch {
                    OneSignal.Notifications.requestPermission(false)
                }
            }
        }
    }
}
