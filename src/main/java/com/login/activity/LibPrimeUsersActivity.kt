/*
 * Shows the list of activated prime users, loaded from the network when online and from the copy
 * kept in shared preferences otherwise. onCreate sets up the action bar and calls fetchData, which
 * picks one of three paths: fetch and then initUI, initUI straight from the stored copy, or a
 * toast and finish. initUI reads the users back from shared preferences each time it runs.
 * modifyUserList then rewrites photo URLs and dates in place before setupUserList hands the list
 * to PrimeUsersAdapter.
 */
package com.login.activity

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adssdk.PageAdsAppCompactActivity
import com.config.R
import com.helper.util.BaseUtil
import com.login.model.LibPrimeActivatedUser
import com.login.model.LibPrimeActivatedUsers
import com.login.prime.LibPrimeUsersCardUIUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginSharedPrefUtil
import unnamed.PrimeUsersAdapter

class LibPrimeUsersActivity: PageAdsAppCompactActivity() {
    
    /**
     * Given the outer test, the inner test is true only when online, so going online always
     * refetches even when data is stored. Offline with stored data shows it directly. Offline with
     * nothing stored shows a toast and closes the screen.
     */
    private fun fetchData() {
        if (BaseUtil.isConnected(this) || LoginSharedPrefUtil.getLibPrimeActivatedUsers(this) != null) {
            if (BaseUtil.isConnected(this) || LoginSharedPrefUtil.getLibPrimeActivatedUsers(this) == null) {
                fetchActivatedPrimeUsers()
            } else {
                initUI()
            }
        } else {
            BaseUtil.showToastCentre(this, "Error, please try later")
            finish()
        }
    }

    fun fetchActivatedPrimeUsers() {
        // Both outcomes end in initUI, which reads shared preferences rather than the callback
        // value, so a failed request still shows any stored list or else the no-data view.
        val callback: LoginNetworkCallback<Boolean> = object : LoginNetworkCallback<Boolean> {
            override fun onSuccess(success: Boolean) {
                initUI()
            }

            override fun onError(error: Exception) {
                super.onError(error)
                initUI()
            }
        }
        LoginNetworkHelper.getInstance().fetchPrimeUsers(this, callback)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_prime_users)
        if (supportActionBar != null) {
            supportActionBar!!.title = "Prime Members"
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        fetchData()
    }

    /**
     * Passes this activity and false to LibPrimeUsersCardUIUtil; the instance is not kept.
     */
    fun handleCardUI() {
        LibPrimeUsersCardUIUtil(this, false)
    }

    fun initUI() {
        val users = LoginSharedPrefUtil.getLibPrimeActivatedUsers(this)
        if (users != null) {
            findViewById<View>(R.id.lib_login_nsv_content).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_no_data).visibility = View.GONE
            val titleHtml = "<i><b>Our Latest <font color='#2D81F7'>Prime</font></b> students</i></b>"
            val userPrimeListTV = findViewById<TextView>(R.id.lib_prime_tv_user_prime_list)
            userPrimeListTV.text = Html.fromHtml(titleHtml, Html.FROM_HTML_MODE_LEGACY)
            handleCardUI()
            // Runs after the title and card setup, and edits the user objects in place before they
            // reach the adapter.
            modifyUserList(users)
        } else {
            BaseUtil.showNoData(findViewById<View>(R.id.ll_no_data), 0)
        }
    }

    private fun modifyUserList(users: LibPrimeActivatedUsers) {
        // Example: with user_image_path p and photo_url a.jpg, photo_url becomes p + a.jpg, while
        // a value starting with http, including https, is kept as it is. Each created_at is
        // replaced by its "MMM dd, yyyy" form.
        for (user in users.member_list) {
            if (!isPhotoUrlValid(user)) {
                user.photo_url = users.user_image_path + user.photo_url
            }
            val dateStr = BaseUtil.getTimeInReadableFormat(user.created_at, "MMM dd, yyyy")
            user.created_at = dateStr
        }
        setupUserList(users)
    }

    private fun setupUserList(users: LibPrimeActivatedUsers) {
        val rvUsers = findViewById<RecyclerView>(R.id.recyclerView)
        rvUsers.layoutManager = LinearLayoutManager(this)
        rvUsers.adapter = PrimeUsersAdapter(users.member_list)
    }

    /**
     * A null photo_url counts as valid, so it stays null instead of being prefixed.
     */
    private fun isPhotoUrlValid(user: LibPrimeActivatedUser): Boolean {
        var result = true
        val photoUrl = user.photo_url
        if (photoUrl != null) {
            result = photoUrl.startsWith("http")
        }
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action bar's up arrow arrives as android.R.id.home and is handled like a back press
        // through OnBackPressedCustom.
        if (id == android.R.id.home) {
            OnBackPressedCustom()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
