/*
 * Hosts one login fragment: the editable user data form by default, or the profile view when the
 * isOpenEditProfile extra is false. The edit form is attached at once with a status code from the
 * intent, falling back to 2. When the device is connected, the profile view waits for a
 * LoginRequestStatus request to host_login_otp and is attached on either outcome. The close icon
 * hands off to the edit form's cancel handling or to the normal back path.
 */
package com.login.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.config.R
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.fragment.LibLoginProfileViewFragment
import com.login.fragment.LoginUserDataFragment
import com.login.model.LoginRequestStatus
import com.login.util.LibLoginUIUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkManager

class LibLoginUserDataActivity : AppCompatActivity() {
    /**
     * Readable from outside but set only in onCreate, where it is created and registered before
     * any fragment is attached.
     */
    var loginAuthUtil: LoginAuthUtil? = null
        private set
    /**
     * Initialized only in the connected profile view branch, which is also the only path that
     * reaches the network callbacks using it.
     */
    private lateinit var llLoading: LinearLayout
    var libLoginUIUtil: LibLoginUIUtil? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_user_data)
        libLoginUIUtil = LibLoginUIUtil.getInstance(this)
        if (libLoginUIUtil != null) {
            libLoginUIUtil!!.registerReciever()
        }

        loginAuthUtil = LoginAuthUtil(this)
        loginAuthUtil!!.register()


        val isOpenEditProfile = intent.getBooleanExtra("isOpenEditProfile", true)
        val fragment =
            if (isOpenEditProfile) LoginUserDataFragment.newInstance(
                intent.getIntExtra(
                    "status_code_profile_edit_user_data",
                    2
                )
            ) else LibLoginProfileViewFragment()

        if (isOpenEditProfile) {
            attachFragment(fragment)
        } else {
            if (BaseUtil.isConnected(this)) {
                llLoading = findViewById(R.id.progress_layout)
                llLoading.visibility = View.VISIBLE
                fetchMetaDataServer(fragment)
            } else {
                attachFragment(fragment)
            }
        }
        findViewById<ImageView>(R.id.lib_login_iv_close).setOnClickListener {
            // The type check lets the edit form run its own cancel; every other case goes to the
            // back dispatcher.
            if (isOpenEditProfile && fragment is LoginUserDataFragment) {
                fragment.handleCancel()
            } else {
                handleOnBackPress()
            }
        }
    }


    private fun attachFragment(fragment: Fragment) {
        try {
            // A finishing activity gets no transaction, which covers a network reply arriving
            // after the screen closed.
            if (isFinishing) return
            if (supportFragmentManager != null) {
                supportFragmentManager.beginTransaction()
                    ?.replace(R.id.fragment_container, fragment)?.commit()
            }
        } catch (e: Exception) {
            // Any exception from the transaction, such as committing after the state is saved, is
            // printed and dropped, leaving the container empty.
            e.printStackTrace()
        }
    }


    private fun fetchMetaDataServer(fragment: Fragment) {
        val apiHost = "host_login_otp"
        val networkCallback: Response.Callback<LoginRequestStatus> =
            object : Response.Callback<LoginRequestStatus> {
                // The response content is not read; success and failure both hide the loader and
                // attach the same fragment.
                override fun onSuccess(result: LoginRequestStatus) {
                    llLoading.visibility = View.GONE
                    attachFragment(fragment)
                }

                override fun onFailure(error: Exception?) {
                    llLoading.visibility = View.GONE
                    attachFragment(fragment)
                }
            }
        LoginNetworkManager.getLoginRequestStatus(this, apiHost, networkCallback)
    }

    private fun handleOnBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }
}
