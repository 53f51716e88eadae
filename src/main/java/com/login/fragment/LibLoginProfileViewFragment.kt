/*
 * Shows the signed-in user's profile: name, picture, completion percentage, class, stream, state,
 * city, board, email and phone number with their verified state. onViewCreated looks up every view
 * and sets the click handlers once. All data binding runs in onResume, so each return to the
 * fragment (for example after the edit screen) re-reads the values. Values come from the LoginSdk
 * singleton and from selections stored in LoginSharedPrefUtil under metadata keys. A verify-number
 * click asks the hosting LibLoginUserDataActivity for an OTP bottom sheet, and a successful result
 * re-binds only the email and number views.
 */
package com.login.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.config.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.login.LoginSdk
import com.login.activity.LibLoginUserDataActivity
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.util.LibLoginUtil
import com.login.util.LoginClassUtil
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil

class LibLoginProfileViewFragment : Fragment(), View.OnClickListener {
    /**
     * The inflated root returned by onCreateView; inside onViewCreated the parameter of the same
     * name shadows it.
     */
    private lateinit var view: View
    private lateinit var tvTitle: TextView
    private lateinit var ivProfilePic: ImageView
    private lateinit var cpiProfileProgress: CircularProgressIndicator
    private lateinit var tvProfileProgress: TextView
    private lateinit var tvClass: TextView
    private lateinit var tvStream: TextView
    private lateinit var tvStreamHeader: TextView
    private lateinit var tvState: TextView
    private lateinit var tvCity: TextView
    private lateinit var tvBoard: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvNumber: TextView
    private lateinit var ivEmailVerifyTick: ImageView
    private lateinit var ivMobileNumberVerifyTick: ImageView
    private lateinit var llClassStreamContainer: LinearLayout
    private lateinit var cvVerifyNumber : CardView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.lib_fragment_login_profile_view, container, false)
        return view
    }

    /**
     * Binding here depends on onViewCreated having assigned every lateinit view, which the
     * fragment lifecycle ensures by running it before onResume.
     */
    override fun onResume() {
        super.onResume()
        bindDataUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both click targets share this fragment as listener, and onClick tells them apart by view
        // id.
        cvVerifyNumber = view.findViewById(R.id.lib_login_cv_profile_verify_number)
        cvVerifyNumber.setOnClickListener(this)
        ivMobileNumberVerifyTick = view.findViewById(R.id.lib_login_iv_tick_number_verify)
        ivEmailVerifyTick = view.findViewById(R.id.lib_login_iv_tick_email_verify)
        tvTitle = view.findViewById(R.id.lib_login_tv_title_select)
        ivProfilePic = view.findViewById(R.id.lib_login_iv_profile)
        cpiProfileProgress = view.findViewById(R.id.lib_login_cpi_profile)
        tvProfileProgress = view.findViewById(R.id.lib_login_tv_profile_complete_status)
        tvClass = view.findViewById(R.id.lib_login_tv_profile_class)
        tvStream = view.findViewById(R.id.lib_login_tv_profile_stream)
        tvStreamHeader = view.findViewById(R.id.lib_login_tv_profile_stream_header)
        tvState = view.findViewById(R.id.lib_login_tv_profile_state)
        tvCity = view.findViewById(R.id.lib_login_tv_profile_city)
        tvBoard = view.findViewById(R.id.lib_login_tv_profile_board)
        tvEmail = view.findViewById(R.id.lib_login_tv_email)
        tvNumber = view.findViewById(R.id.lib_login_tv_number)
        llClassStreamContainer = view.findViewById(R.id.lib_login_ll_profile_class_stream_container)
        view.findViewById<LinearLayout>(R.id.lib_login_ll_profile_edit).setOnClickListener(this)

    }

    private fun bindDataUI() {
        bindPrefDataWithUI()
        bindUserNumberEmailVerifyView()
        bindUserClassState()
    }

    private fun bindPrefDataWithUI() {
        // TextUtils.isEmpty treats null as empty, so a missing name or image leaves the layout's
        // default in place.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userName)) {
            tvTitle.text = LoginSdk.getInstance().userName
        }
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userImage) ) {
            LoginUtil.loadUserImage(LoginSdk.getInstance().userImage,ivProfilePic, R.drawable.lib_login_ic_profile_thumbnail, false)
        }
        // A detached fragment has no activity, so the progress ring, its label and the
        // class/stream container are then left untouched.
        activity?.let {
            val progress = LibLoginUtil.getProfileProgress(it)
            cpiProfileProgress.progress = progress.toInt()
            // If the progress value has a fraction, toInt drops it, so 66.7 shows as "66%" and the
            // ring is set to 66.
            tvProfileProgress.text = progress.toInt().toString()+"%"


            // The container is only ever hidden here, never made visible again, so it stays gone
            // for the life of this view.
            if(!LibLoginUtil.isClassStreamEnable(it)){
                llClassStreamContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the stored selection title for key, or the placeholder "  --" when it is null or
     * empty. afterBind then receives the raw title, possibly null, so a caller can overwrite the
     * text.
     */
    private fun bindDataSharedPrefModel(tvValue: TextView, key :String, afterBind:((msg :String?)-> Unit)? =null){
        // The cast needs an attached fragment, since activity is null otherwise.
        var title = LoginSharedPrefUtil.getLoginUserDataSelectModelTitle(activity as Context, key)
        if (!TextUtils.isEmpty(title) ) {
            tvValue.text = title
        }
        else{
            tvValue.text =  "  --"
        }
        afterBind?.invoke(title)
    }

    private fun bindUserClassState() {
        bindDataSharedPrefModel(tvClass,"lib_login_metadata_data_class")
        // Runs after the placeholder is set. With no stream title and a class that takes no
        // stream, both the value and its header are blanked; otherwise the header reads "Stream"
        // above the title.
        bindDataSharedPrefModel(tvStream,"lib_login_metadata_data_stream") {
            // With no stored class the lambda returns early, keeping the "  --" placeholder and
            // the current header text.
            var selectedClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity as Context, "lib_login_metadata_data_class") ?: return@bindDataSharedPrefModel
            if(TextUtils.isEmpty(it) && !LibLoginUtil.isStreamValidForClass(selectedClass.id)){
                tvStream.text =  ""
                tvStreamHeader.text = ""
            }
            else{
                tvStreamHeader.text = "Stream"
                tvStream.text =  it
            }
        }
        bindDataSharedPrefModel(tvState,"lib_login_metadata_data_state")
        bindDataSharedPrefModel(tvCity,"lib_login_metadata_data_city")
        bindDataSharedPrefModel(tvBoard,"lib_login_metadata_data_board")


    }

    /**
     * A null tint lets the tick drawable show its own colours. An empty email or number leaves its
     * views unchanged. A verified number hides the verify card, and an unverified one leaves the
     * card to LibLoginUtil.
     */
    private fun bindUserNumberEmailVerifyView(){
        var email = LoginSdk.getInstance().emailId
        if (!TextUtils.isEmpty(email) ) {
            tvEmail.text = email
            ivEmailVerifyTick.imageTintList = null
        }
        var number = LoginSdk.getUserPhoneNumber(context)
        if (!TextUtils.isEmpty(number) ) {
            tvNumber.text = number
            if (LoginSdk.getInstance().isMobileVerify) {
                cvVerifyNumber.visibility = View.GONE
                ivMobileNumberVerifyTick.imageTintList = null
            } else {
                updateVerifyPhoneButtonVisibility()
            }

        }

    }

    private fun updateVerifyPhoneButtonVisibility() {
        // Does nothing while detached.
        var activity = activity?: return
        // LibLoginUtil decides the card's visibility from the stored profile metadata and the
        // selected class model.
        LibLoginUtil.updateVerifyPhoneButtonVisibility(activity, LoginSharedPrefUtil.getLibLoginProfileMetadata(activity), LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
            "lib_login_metadata_data_class"),cvVerifyNumber)

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.lib_login_ll_profile_edit ->
                LoginClassUtil.openUserProfileEdit(activity)
            R.id.lib_login_cv_profile_verify_number ->{
                // Re-binding on success hides the verify card and untints the tick; a false result
                // leaves the views as they were.
                val callback = object :LibLoginVerifyOTPCallback{
                    override fun onComplete(isVerified: Boolean) {
                        if(isVerified){
                            bindUserNumberEmailVerifyView()
                        }
                    }
                }
                (activity as? LibLoginUserDataActivity)?.libLoginUIUtil?.handleBottomSheetVerifyOtp(callback)
            }
        }
    }
}
