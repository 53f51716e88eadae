/*
 * Shows how complete the user's profile is, as a percentage bar plus a list of profile fields. On
 * each resume it either reuses the server selection data it already holds or fetches it: first the
 * login request status, then the selection data. Once that data is held, init reads the saved
 * profile metadata, adjusts the filled state of the stream and mobile fields, and binds the list
 * and the progress. Views are looked up in onViewCreated, which runs before onResume starts any
 * request. On a failure it shows a toast and the error text, and the loading layout stays visible.
 */
package com.login.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.adapter.LibLoginUserProfileCompleteAdapter
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LIBLoginProfileMetadataUserField
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil

class LibLoginProfileCompleteStatusFragment : Fragment() {
    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null
    /**
     * Percentage from LibLoginUtil.getProfileProgress; for example 66.7 is shown as "66.7%" and
     * sets the bar to 66, since toInt truncates.
     */
    private var progress = 0.0
    /**
     * Kept after the first successful fetch, so later resumes skip both network calls and rebuild
     * straight from it.
     */
    private var userDataSelectModelServer: LoginUserDataSelectModelServer? = null
    private lateinit var contentView: View
    private lateinit var rvProfileCompleteStatus: RecyclerView
    private lateinit var tvProfileCompleteStatus: TextView
    private lateinit var lpiProfileCompleteStatus: LinearProgressIndicator
    private lateinit var llContainer: LinearLayout
    private lateinit var llLoading: LinearLayout
    private lateinit var tvError: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        contentView = inflater.inflate(
            R.layout.lib_fragment_login_profile_complete_status,
            container,
            false
        )
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvProfileCompleteStatus = view.findViewById(R.id.lib_login_rv_profile_complete_status)
        tvProfileCompleteStatus = view.findViewById(R.id.lib_login_tv_profile_complete_status)
        lpiProfileCompleteStatus = view.findViewById(R.id.lib_lpi_profile_complete_status)
        llContainer = view.findViewById(R.id.ll_lib_login_parent)
        // Content stays hidden and the loading layout shown until init swaps them.
        llContainer.visibility = View.GONE
        llLoading = view.findViewById(R.id.progress_layout)
        llLoading.visibility = View.VISIBLE
        tvError = view.findViewById(R.id.lib_login_tv_error)

    }

    override fun onResume() {
        super.onResume()
        // init runs again on every resume and re-reads the metadata and progress from shared
        // preferences, so changes saved elsewhere appear when the user returns.
        if (userDataSelectModelServer != null) {
            init()
        } else {
            fetchMetaDataServer()
        }
    }

    private fun fetchMetaDataServer() {
        // The returned status is not read; only its success lets the selection-data fetch go
        // ahead.
        LoginNetworkManager.getLoginRequestStatus(
            activity,
            "host_login_otp",
            object : Response.Callback<LoginRequestStatus> {
                override fun onFailure(exception: Exception) {
                    // A reply that arrives after the fragment left its activity is dropped,
                    // because requireActivity would throw.
                    if (activity != null) {
                        BaseUtil.showToastCentre(requireActivity(), "Error, Please try again")
                        tvError.visibility = View.VISIBLE
                    }
                }

                override fun onSuccess(result: LoginRequestStatus) {
                    fetchUserDataSelectModel()
                }
            })
    }

    private fun fetchUserDataSelectModel() {
        LoginNetworkHelper.getInstance()
            .fetchUserSelectionData(object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
                override fun onSuccess(result: LoginUserDataSelectModelServer) {
                    userDataSelectModelServer = result
                    // As in onFailure above, a reply after the fragment left its activity is not
                    // shown (requireActivity would throw).
                    if (activity != null) init()
                }

                override fun onError(error: Exception) {
                    if (activity != null) {
                        BaseUtil.showToastCentre(requireActivity(), "Error, Please try again")
                        tvError.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * initData must come before processData, because both processing steps return early while the
     * metadata is null; the UI is bound last so it reflects the adjusted fields.
     */
    private fun init() {
        llLoading.visibility = View.GONE
        llContainer.visibility = View.VISIBLE
        initData()
        processData()
        updateDataUI()
    }

    private fun processData() {
        processDataUserStream()
        processDataUserMobileNumber()
    }

    private fun processDataUserMobileNumber() {
        val metadata = libLoginProfileMetadata ?: return
        // The mobile field is a candidate when the metadata flags mobile verification or lists
        // class ids for it; addUserFieldMobile still requires
        // LibLoginUtil.isMobileVerificationNeeded to agree.
        val mobileVerifyNeeded =
            (metadata.is_mobile_verify
                    || !TextUtils.isEmpty(metadata.mobile_verify_class_ids))
        val isMobileVerified = LoginSdk.getInstance().isMobileVerify
        if (mobileVerifyNeeded) {

            addUserFieldMobile(isMobileVerified)

        }
    }

    /**
     * An existing mobile field gets the verification state as its filled flag; otherwise the
     * definition field is inserted at index 0 so it heads the list.
     */
    private fun addUserFieldMobile(mobileVerified: Boolean) {
        val metadata = libLoginProfileMetadata ?: return
        // A missing activity or a false answer both skip the mobile field.
        if(activity?.let { LibLoginUtil.isMobileVerificationNeeded(it,metadata) } != true) return
        val mobileField = metadata.user_field_def_mobile ?: return
        val existingUserField = findUserFieldByKey(mobileField.key)
        if (existingUserField != null) {
            markUserFieldAsFilled(existingUserField, mobileVerified)
        } else {
            mobileField.isFilled = mobileVerified
            libLoginProfileMetadata?.user_fields?.add(0,mobileField)
        }
    }

    private fun initData() {
        // With no saved metadata the previously loaded metadata and progress are kept unchanged.
        val metadata = fetchUserProfileMetadata() ?: return
        libLoginProfileMetadata = metadata
        updateProfileProgress()
    }

    private fun updateProfileProgress() {
        activity?.let {
            progress = LibLoginUtil.getProfileProgress(it)
        }
    }

    private fun processDataUserStream() {
        val dataStreamKey = buildDataStreamKey()
        val userField = findUserFieldByKey(dataStreamKey) ?: return
        if (!userField.isFilled) {
            processUserFieldStream(userField)
        }
    }


    /**
     * The stream field counts as filled only when the selected class has no exam whose parent_id
     * matches it. For example, with class 5 and parent ids [3, 5] it returns and the field stays
     * unfilled; with [3, 4], an empty list or a null list, the field is marked filled. With no
     * selected class nothing changes.
     */
    private fun processUserFieldStream(userField: LIBLoginProfileMetadataUserField) {
        val selectedClassId = getSelectedClassId() ?: return
        userDataSelectModelServer?.class_exams?.let { exams ->
            if (exams.isEmpty()) return@let
            for (exam in exams) {
                if (exam.parent_id == selectedClassId) {
                    return
                }
            }
        }
        markUserFieldAsFilled(userField, true)
    }

    private fun getSelectedClassId(): Int? {
        // The chosen class is read from shared preferences under this key; its id is matched
        // against exam parent ids.
        val model: LoginUserDataSelectModel? = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
        model?.let { return it.id }
        return null
    }

    private fun markUserFieldAsFilled(userField: LIBLoginProfileMetadataUserField, isFilled: Boolean) {
        // indexOf matches by equals; the fields passed in come from this same list, so they are
        // found and updated in place.
        libLoginProfileMetadata?.user_fields?.indexOf(userField)?.let { index ->
            if (index > -1) {
                libLoginProfileMetadata?.user_fields?.get(index)?.isFilled = isFilled
            }
        }
    }

    private fun findUserFieldByKey(key: String): LIBLoginProfileMetadataUserField? {
        // Returns the first field whose key matches, or null when the metadata or its field list
        // is missing.
        libLoginProfileMetadata?.user_fields?.let { fields ->
            return fields.firstOrNull { it.key == key }
        }
        return null
    }

    private fun buildDataStreamKey(): String {
        return "lib_login_metadata_data_stream"
    }


    private fun updateDataUI() {
        libLoginProfileMetadata?.let { metadata ->
            rvProfileCompleteStatus.layoutManager = LinearLayoutManager(activity)
            rvProfileCompleteStatus.adapter =
                LibLoginUserProfileCompleteAdapter(
                    requireActivity(),
                    metadata.user_fields
                )
        }
        // The Double is printed as is, so a whole value shows as, for example, "50.0%".
        tvProfileCompleteStatus.text = "Profile Completed: $progress%"
        lpiProfileCompleteStatus.progress = progress.toInt()
    }


    private fun fetchUserProfileMetadata(): LIBLoginProfileMetadata? {
        return LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
    }


}
