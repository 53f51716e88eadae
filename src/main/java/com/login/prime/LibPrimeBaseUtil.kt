/*
 * Decides whether prime-only or login-gated features, MCQ solutions and prime UI apply to the
 * current user, and runs the dialogs that collect the user's class and notification consent. Each
 * check combines login and prime state from LoginSdk with the class model saved under
 * "lib_login_metadata_data_class" and the profile metadata in LoginSharedPrefUtil.
 * manageClassSelectionPopup fetches class and exam data, keeps the top-level classes and passes
 * them to openSelectionPopup. That popup saves the chosen class and, when the class has child
 * streams, saves a second pick under the stream key. ConfigManager flags are set when a popup is
 * shown, so later calls skip it while the flag stays set.
 */
package com.login.prime

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.config.R
import com.config.config.ConfigManager
import com.config.util.BaseExtension
import com.config.util.ConfigUtil
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.adapter.LoginUserDataSelectAdapter
import com.login.model.LIBLoginFeatureMetadata
import com.login.model.LIBLoginFeatureMetadata.TypeDownload
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LibLoginMetadataSelectionPopup
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil
import com.payment.util.UserDataSelectCallback

/**
 * Process-wide singleton reached through getInstance. The private constructor stops callers from
 * creating their own instances. No instance state is kept, so each result comes from shared
 * preferences and the SDK singletons.
 */
class LibPrimeBaseUtil private constructor() {
    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the lock-free fast path.
         */
        @Volatile
        private var instance: LibPrimeBaseUtil? = null

        @JvmStatic
        fun getInstance(): LibPrimeBaseUtil {
            // Double-checked locking: the field is checked again inside the lock, so two threads
            // racing on the first call still create only one instance.
            return instance ?: synchronized(this) {
                instance ?: LibPrimeBaseUtil().also { instance = it }
            }
        }
    }


    /**
     * True only when the device is online, the class popup has not been flagged as shown, login is
     * complete and no class is saved yet. When a class is already saved, the method also starts a
     * profile sync, which returns early if the profile parameters have not changed.
     */
    private fun isClassSelectionPopupValid(context: Context): Boolean {
        if (!ConfigUtil.isConnected(context)) {
            return false
        }
        if (ConfigManager.getInstance().isClassConfirmationPopup) {
            return false
        }
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            context,
            "lib_login_metadata_data_class"
        )
        if (loginUserDataSelectModel != null) {
            updateUserProfileServer(context)
        }
        return loginUserDataSelectModel == null
    }

    /**
     * The flag is set before the dialog appears, so handleClass12ConfirmationPopup will not stack
     * a second copy. Yes saves the fixed class-12 model. No only closes the dialog and leaves no
     * class saved. The dialog cannot be cancelled, so one of the two buttons must be pressed.
     */
    private fun showClass12ConfirmationPopup(context: Context) {
        ConfigManager.getInstance().isClass12ConfirmationPopup = true
        val builder = AlertDialog.Builder(context, R.style.DialogTheme)
        builder.setTitle("Confirmation")
        builder.setMessage("Are you in class 12?")
        builder.setPositiveButton("Yes") { dialog: DialogInterface, _: Int ->
            updateUserClass12()
            dialog.dismiss()
        }
        builder.setNegativeButton("No") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Asks only logged-in users with no saved class, and only once per flag. The key is matched
     * case-insensitively by prefix, so "12th" and "xii-science" show the popup but "11th" does
     * not.
     */
    fun handleClass12ConfirmationPopup(context: Context, key: String) {
        if (ConfigManager.getInstance().isClass12ConfirmationPopup) {
            return
        }
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return
        }
        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            context,
            "lib_login_metadata_data_class"
        )
        if (loginUserDataSelectModel != null) {
            return
        }
        if (!key.startsWith("12", ignoreCase = true) && !key.startsWith("XII", ignoreCase = true)) {
            return
        }
        showClass12ConfirmationPopup(context)
    }


    /**
     * Once the user has accepted, later calls invoke onContinue(true) at once without any dialog.
     * A decline is not saved, so the dialog appears again on the next call.
     */
    fun handleNotificationDialog(
        activity: Activity,
        onContinue: (Boolean) -> Unit
    ) {
        Log.e("handleNotificationDialog", "value : " + LoginSharedPrefUtil.getBoolean("lib_showNotificationDialog"))
        if (LoginSharedPrefUtil.getBoolean("lib_showNotificationDialog")) {
            onContinue(true)
            return
        }

        showNotificationDialog(activity, onContinue = {
            Log.e("handleNotificationDialog", "Click value : $it")
            // Once accepted, the dialog is not shown again
            if (it) {
                LoginSharedPrefUtil.setBoolean("lib_showNotificationDialog", true)
                Log.e("handleNotificationDialog", "value : " + LoginSharedPrefUtil.getBoolean("lib_showNotificationDialog"))
            }
            onContinue(it)
        })
    }

    /**
     * Returns true when the stored counter for the key of the requested type has reached that
     * type's limit. For example, with count_mcq 5, a stored MCQ count of 5 gives true and 4 gives
     * false. Status 0 gives false for either type.
     */
    fun isFeatureContinue(
        type_download: TypeDownload,
        mcqKey: String,
        pdfKey: String,
        featureData: LIBLoginFeatureMetadata
    ): Boolean {
        if (featureData.status == 0) {
            return false
        }
        when (type_download) {
            TypeDownload.MCQ -> {
                if (LoginSharedPrefUtil.getFeatureDownloadCount(mcqKey) >= featureData.count_mcq) {
                    return true
                }
            }

            TypeDownload.PDF -> {
                if (LoginSharedPrefUtil.getFeatureDownloadCount(pdfKey) >= featureData.count_pdf) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The prime path needs feature_prime, a saved class and, if classIds is set, that class's id
     * in the list. The login path uses feature_login and does not check the class. In both paths,
     * a non-null download defers to isFeatureContinue with that path's counter keys; otherwise the
     * result is true.
     */
    fun isFeatureEnable(
        activity: Activity,
        download: TypeDownload? = null,
        isPrime: Boolean
    ): Boolean {
        val libLoginProfileMetadata: LIBLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity) ?: return false
        if (isPrime) {
            val feature_prime: LIBLoginFeatureMetadata? = libLoginProfileMetadata.feature_prime
            if (feature_prime == null) {
                return false
            }
            val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
                activity,
                "lib_login_metadata_data_class"
            )
                ?: return false

            // A null classIds list places no class restriction on prime features here.
            if (feature_prime.classIds != null && !feature_prime.classIds!!.contains(
                    loginUserDataSelectModel.id
                )
            ) {
                return false
            }

            return if (download != null) {
                isFeatureContinue(
                    download,
                    "lib_login_metadata_mcq_download_prime",
                    "lib_login_metadata_pdf_download_prime",
                    feature_prime
                )
            } else {
                true
            }
        }

        val feature_login: LIBLoginFeatureMetadata = libLoginProfileMetadata.feature_login ?: return false
        if (download != null) {
            return isFeatureContinue(
                download,
                "lib_login_metadata_mcq_download_login",
                "lib_login_metadata_pdf_download_login",
                feature_login
            )
        }
        return true
    }


    /**
     * Prime users always get solutions. For other users the result is false only when the saved
     * class is listed in the prime classIds. A missing class, missing metadata, missing
     * feature_prime or null classIds all give true.
     */
    fun isMCQSolutionValid(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (LoginSdk.getInstance().isUserPrime(activity)) {
            return true
        }
        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
        if (loginUserDataSelectModel == null) return true

        val libLoginProfileMetadata: LIBLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity) ?: return true
        val feature_prime: LIBLoginFeatureMetadata = libLoginProfileMetadata.feature_prime ?: return true

        return if (feature_prime.classIds != null) {
            !feature_prime.classIds!!.contains(loginUserDataSelectModel.id)
        } else {
            true
        }
    }


    /**
     * A prime user with a verified mobile number gets false, and a logged-in non-prime user gets
     * true. A prime user without mobile verification needs a saved class and then the prime path
     * of isFeatureEnable.
     */
    fun isPrimeUIValid(activity: Activity, download: TypeDownload? = null): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (LoginSdk.getInstance().isUserPrime(activity) && LoginSdk.getInstance().isMobileVerify) {
            return false
        }
        if (!LoginSdk.getInstance().isUserPrime(activity)) {
            return true
        }

        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
            ?: return false

        return getInstance().isFeatureEnable(activity, download, true)
    }


    /**
     * Unlike isFeatureEnable, a null classIds list gives false here. The user counts as prime only
     * when the saved class id is explicitly listed.
     */
    fun isPrimeUser(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (!LoginSdk.getInstance().isUserPrime(activity)) {
            return false
        }

        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
            ?: return false

        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity) ?: return false
        val feature_prime = libLoginProfileMetadata.feature_prime ?: return false

        return if (feature_prime.classIds != null) {
            feature_prime.classIds!!.contains(loginUserDataSelectModel.id)
        } else {
            false
        }
    }


    /**
     * Uses the same class test as isPrimeUser but skips the isUserPrime check. It therefore shows
     * whether the user's class is targeted by prime, whatever the user's subscription.
     */
    fun isPrimeUserTargetAudience(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }

        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
            ?: return false

        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity) ?: return false
        val feature_prime = libLoginProfileMetadata.feature_prime ?: return false

        return if (feature_prime.classIds != null) {
            feature_prime.classIds!!.contains(loginUserDataSelectModel.id)
        } else {
            false
        }
    }


    /**
     * The callback receives null when the activity is null, when the popup preconditions fail or
     * when the fetch errors. Otherwise it receives whatever openSelectionPopup reports.
     */
    fun manageClassSelectionPopup(
        activity: Activity?,
        callback: UserDataSelectCallback? = null
    ) {
        if (activity == null) {
            callback?.onUserDataSelect(null)
            return
        }

        if (!isClassSelectionPopupValid(activity)) {
            callback?.onUserDataSelect(null)
            return
        }
        val userSelection = object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
            override fun onSuccess(result: LoginUserDataSelectModelServer) {
                if (activity == null) {
                    return
                }

                // Entries with parent_id 1 are the top-level classes. The remaining entries are
                // streams whose parent_id is a class id, and they reach the popup through
                // itemsStreams.
                var items: MutableList<LoginUserDataSelectModel> =
                    result.class_exams.filter { it.parent_id == 1 }.toMutableList()
                val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
                if (libLoginProfileMetadata != null) {
                    val pre_select_metadata = libLoginProfileMetadata.pre_select_metadata
                    if (pre_select_metadata != null) {
                        val selection_class_ids = pre_select_metadata.selection_class_ids
                        // A non-empty selection_class_ids string narrows the classes to the ids it
                        // lists. A null or empty value keeps every top-level class.
                        if (selection_class_ids != null && !TextUtils.isEmpty(selection_class_ids)) {
                            val selectionClassIds = BaseExtension.toIntList(selection_class_ids)
                            items = items.filter { selectionClassIds
                                    .contains(it.id) }.toMutableList()
                        }
                    }
                }
                // Set before the popup opens, so isClassSelectionPopupValid returns false on later
                // calls and the popup is not offered again.
                ConfigManager.getInstance().isClassConfirmationPopup = true

                // The picked model (persisted inside openSelectionPopup) or null is forwarded to the
                // caller.
                val callbackPopup = object : UserDataSelectCallback {
                    override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
                        if (model == null) {
                            callback?.onUserDataSelect(null)
                            return
                        }
                        callback?.onUserDataSelect(model)
                    }

                }

                // Enables the title and supplies the full class_exams list as the stream source,
                // with the key under which a picked stream is saved.
                val popup = LibLoginMetadataSelectionPopup(
                    true,
                    result.class_exams.toMutableList(),
                    1,
                    "lib_login_metadata_data_stream"
                )
                openSelectionPopup(
                    activity,
                    items.toMutableList(),
                    "lib_login_metadata_data_class",
                    popup,
                    callbackPopup
                )
            }

            override fun onError(error: Exception) {
                callback?.onUserDataSelect(null)
            }
        }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(userSelection)
    }

    /**
     * Shows a full-screen searchable list. A pick is saved under selectTitle, or under the stream
     * key during the stream step, before the callback is told. A null activity returns without
     * invoking the callback.
     */
    fun openSelectionPopup(
        activity: Activity?,
        items: List<LoginUserDataSelectModel>,
        selectTitle: String,
        popup: LibLoginMetadataSelectionPopup? = null,
        callback: UserDataSelectCallback? = null
    ) {
        if (activity == null) {
            return
        }

        try {
            val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            val layoutId = R.layout.layout_login_dlg_user_data_select
            dialog.setContentView(layoutId)

            val view = dialog.findViewById<View>(R.id.login_dlg_ll_user_select);

            if (popup != null) {
                if (popup.isTitleEnable) {
                    val login_dlg_tv_title = view.findViewById<TextView>(R.id.login_dlg_tv_title);
                    login_dlg_tv_title.visibility = View.VISIBLE;
                }
            }

            val svUserSelect = view.findViewById<SearchView>(R.id.login_dlg_sv_user_select)
            // Not iconified means the search field is shown expanded, ready for typing.
            svUserSelect.isIconified = false

            val llClassSelect = view.findViewById<View>(R.id.login_rl_class_select)
            val etSelectClass = view.findViewById<EditText>(R.id.login_et_select_class)
            // The header showing the picked class stays hidden until a class with streams has been
            // chosen.
            llClassSelect.visibility = View.GONE

            var adapter: LoginUserDataSelectAdapter? = null

            val rvUserSelect = view.findViewById<RecyclerView>(R.id.login_dlg_rv_user_select)
            rvUserSelect.layoutManager = LinearLayoutManager(activity)

            // False during the class step. It becomes true once the list switches to streams,
            // which redirects the next pick to the stream key.
            var isItemClickStream = false

            val callbackAdapter = object : UserDataSelectCallback {
                override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
                    if (model == null) {
                        callback?.onUserDataSelect(null)
                        return
                    }

                    // After a class with streams was picked, the next pick is stored as the stream
                    val selectTitle = if (isItemClickStream && popup != null) popup.keySelectionStream else selectTitle

                    // The class is saved before the streams are checked, so it stays stored even
                    // if the user abandons the stream step.
                    LoginSharedPrefUtil.setLoginUserDataSelectModel(selectTitle, model)

                    if (popup != null && !isItemClickStream) {
                        // Choosing a new class clears any earlier stream pick, so a stream saved
                        // under a different class does not remain.
                        LoginSharedPrefUtil.setString(popup.keySelectionStream, null)
                        val itemsStreams = popup.itemsStreams
                        val supportedList: MutableList<LoginUserDataSelectModel> = ArrayList()
                        // Streams are matched by parent id. For example, picking class id 14 keeps
                        // only the stream entries whose parent_id is 14.
                        for (item in itemsStreams!!) {
                            if (item.parent_id == model.id) {
                                supportedList.add(item)
                            }
                        }
                        if (supportedList.isNotEmpty()) {
                            // The same dialog stays open. The adapter swaps in the streams, and
                            // the next tap is handled as a stream pick.
                            adapter?.refreshList(supportedList)

                            etSelectClass.setText(model.title)
                            llClassSelect.visibility = View.VISIBLE

                            isItemClickStream = true
                        } else {
                            // Dialog.cancel() goes through dismiss, so the dismiss listener set
                            // below is removed first: the callback gets the model only.
                            callback?.onUserDataSelect(model)
                            try {
                                if (dialog != null && dialog.isShowing) {
                                    dialog.setOnDismissListener(null)
                                    dialog.cancel()
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            return
                        }
                    } else {
                        // Reached for a stream pick or when no popup config was given. Both report
                        // the model and close the dialog.
                        callback?.onUserDataSelect(model)
                        try {
                            if (dialog != null && dialog.isShowing) {
                                dialog.setOnDismissListener(null)
                                dialog.cancel()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                }
            }
            adapter = LoginUserDataSelectAdapter(activity, items.toMutableList(), callbackAdapter)
            // A model saved earlier under the same key is marked as selected in the list.
            val selectModelAlreadyExists = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, selectTitle)
            if (selectModelAlreadyExists != null) {
                adapter!!.selectedModel = selectModelAlreadyExists
            }
            rvUserSelect.adapter = adapter

            val queryTextListener = object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // The adapter's filter reruns on each keystroke. Returning true marks the
                    // change as handled.
                    adapter?.filter?.filter(newText)
                    return true
                }
            }
            svUserSelect.setOnQueryTextListener(queryTextListener)
            // Runs when the dialog is closed without a pick.
            dialog.setOnDismissListener { callback?.onUserDataSelect(null) }
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            callback?.onUserDataSelect(null)
        }
    }


    /**
     * The close icon and "maybe later" report false, and the main button reports true; each then
     * dismisses. Dialogs are cancelable by default, so a back press closes this one without
     * calling onContinue. An exception while building it is only printed, and onContinue is not
     * called.
     */
    fun showNotificationDialog(
        activity: Activity,
        onContinue: (Boolean) -> Unit
    ) {
        try {
            val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            val layoutId = R.layout.layout_lib_dialog_notification_permission
            dialog.setContentView(layoutId)
            // Html.fromHtml renders the <b> tags as bold in the text views.
            dialog.findViewById<TextView>(R.id.lib_dialog_tv_one).text = Html.fromHtml("\uD83D\uDCDA <b>Latest Study Materials:</b> Immediate access to new educational content.", Html.FROM_HTML_MODE_LEGACY)
            dialog.findViewById<TextView>(R.id.lib_dialog_tv_two).text = Html.fromHtml("\uD83D\uDCDA <b>Important Updates:</b> Stay informed about important announcements and changes.", Html.FROM_HTML_MODE_LEGACY)
            dialog.findViewById<View>(R.id.iv_dialog_close).setOnClickListener {
                onContinue(false)
                dialog?.let {
                    it.dismiss()
                }
            }
            dialog.findViewById<View>(R.id.btn_maybe_later).setOnClickListener {
                onContinue(false)
                dialog?.let {
                    it.dismiss()
                }
            }
            dialog.findViewById<View>(R.id.lib_btn_click).setOnClickListener {
                onContinue(true)
                dialog?.let {
                    it.dismiss()
                }
            }

            dialog.show()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Saves a fixed model titled "12th" as the user's class. Its id is what the classIds checks
     * compare against.
     */
    fun updateUserClass12() {
        LoginSharedPrefUtil.setLoginUserDataSelectModel(
            "lib_login_metadata_data_class",
            LoginUserDataSelectModel(14, "12th", 1, 1)
        )
    }

    /**
     * A null context reports failure to callback. Unchanged profile parameters return without
     * calling callback at all, unless forceUpdate asks for the update anyway.
     */
    fun updateUserProfileServer(
        context: Context?,
        callback: Response.Callback<LibLoginModelLoginUser>? = null,
        forceUpdate: Boolean = false
    ) {
        if (context == null) {
            callback?.onFailure(Exception("Context is null"))
            return
        }

        // Skips the request when the stored profile parameters have not changed, unless
        // forceUpdate is set; in that case the callback is never invoked.
        if (!forceUpdate && LoginNetworkManager.isProfileUpdateMapParamsNotChanged(context)) {
            return
        }

        val userDetail = LoginUtil.getUserDetail()
        // The application context is passed, so the request does not hold on to a short-lived
        // activity.
        LoginNetworkManager.requestUpdateProfile(
            context.applicationContext,
            userDetail,
            null,
            false,
            callback
        )
    }
}
