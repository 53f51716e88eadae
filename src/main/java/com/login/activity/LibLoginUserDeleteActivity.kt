/*
 * Lets the user delete their account after a confirmation dialog. The host name comes from the
 * intent and picks which endpoint name is sent to LoginNetworkHelper. When the reply says the user
 * was deleted, it clears the stored login preferences, deletes the Firebase user, re-initializes
 * the SDK user and tells ConfigManager. Any reply closes the screen, while a network error keeps
 * it open.
 */
package com.login.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.config.config.ConfigManager
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginUserDelete
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginSharedPrefUtil

class LibLoginUserDeleteActivity : AppCompatActivity() {
    private lateinit var btnShowPopup: Button
    private lateinit var progressBar: ProgressBar
    /**
     * Both fields start with defaults and are replaced in onCreate before any request can run.
     */
    private var apiHost: String = "login_host"
    private var apiName = "delete-user"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_user_delete)
        apiHost = intent.getStringExtra("login_host")
            ?: "login_host"
        // Example: a host of host_login_state gives delete-user-v2; a missing extra leaves
        // login_host and delete-user.
        apiName = if (apiHost == "host_login_state") "delete-user-v2" else "delete-user"
        initUI()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_user_delete)

    }

    private fun initUI() {
        btnShowPopup = findViewById(R.id.btnShowPopup)
        btnShowPopup.setOnClickListener { showAlertEmailVerify() }
    }


    private fun showAlertEmailVerify() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        builder.setTitle(getString(R.string.title_user_delete))
            .setMessage("Are you sure you want to delete your account?")
            .setPositiveButton("Delete") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Deletion starts only from the positive button; Cancel just dismisses the dialog.
                deleteUser()
            }
            .setNegativeButton("Cancel") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        builder.create().show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar up arrow closes the screen without deleting anything.
        if (item.itemId ==  android.R.id.home){
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun deleteUser() {
        // Looked up only here, so the error callback that uses it can only run after this
        // assignment.
        progressBar = findViewById(R.id.lib_login_pb)
        btnShowPopup.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        val callback: LoginNetworkCallback<LIBLoginUserDelete> =
            object : LoginNetworkCallback<LIBLoginUserDelete> {
                override fun onSuccess(response: LIBLoginUserDelete) {
                    // A reply with isUserDeleted false shows a toast and still closes the screen,
                    // unlike a network error.
                    if (response.isUserDeleted) {
                        BaseUtil.showToastCentre(
                            this@LibLoginUserDeleteActivity,
                            "User Account is Deleted"
                        )
                        // Local login data is cleared before the Firebase user is deleted.
                        LoginSharedPrefUtil.deleteAllLoginSharedPreferences()
                        val firebaseAuth = LoginSdk.getInstance().firebaseAuth
                        // delete returns a Firebase task that is not waited on, so the next steps
                        // run without waiting for it to finish; a null auth or user skips the
                        // call.
                        firebaseAuth?.currentUser?.delete()
                        LoginSdk.getInstance().reInitFirebaseUser()
                        ConfigManager.getInstance().userDeleted()

                    } else {
                        BaseUtil.showToastCentre(
                            this@LibLoginUserDeleteActivity,
                            "Unable to delete user account. Please try later"
                        )
                    }
                    finish()
                }

                // On a network error a toast is shown, and the screen stays open with the button
                // back for another try.
                override fun onError(error: Exception) {
                    super.onError(error)
                    progressBar.visibility = View.GONE
                    btnShowPopup.visibility = View.VISIBLE
                    BaseUtil.showToastCentre(
                        this@LibLoginUserDeleteActivity,
                        "Unable to delete user account. Please try later"
                    )
                }
            }
        LoginNetworkHelper.getInstance().deleteUser(
            this, apiHost,apiName,
            callback
        )
    }

}
