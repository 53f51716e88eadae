package com.login.fragment

import android.net.Uri
import com.config.R
import com.login.util.LoginUtil

/**
 * Copies the picked image to the given path and shows it as the profile picture.
 */
internal fun LoginUserDataFragment.copyUserImage(uriFilePath: String?, uri: Uri) {
    // The copy runs on the calling thread and throws if either path is null.
    copyFile(uriFilePath!!, uri.path!!)
    // With no activity, the file is still copied but the picture is not updated.
    activity?.runOnUiThread {
        LoginUtil.loadUserImage(uri.toString() ,ivProfilePic, R.drawable.lib_login_ic_profile_thumbnail, false)
    }

}
