/*
 * Callback for an IP location lookup that runs the optional follow-up action after either outcome.
 * Success first logs the region name, and errors first go through the interface's default onError.
 */
package com.login.fragment

import android.util.Log
import com.config.ConfigIPLocationModel
import com.config.util.ConfigNetworkCallback

class LoginUserDataFragmentFetchLocationByIpCallback(private val additionalAction: (() -> Unit)?):ConfigNetworkCallback<ConfigIPLocationModel> {
    override fun onError(error: Exception) {
        super.onError(error)
        additionalAction?.invoke()
    }

    override fun onSuccess(result: ConfigIPLocationModel) {
        Log.e("Location : ", result.regionName)
        additionalAction?.invoke()
    }
}
