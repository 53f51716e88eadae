/*
 * Collects a user's class choice, a stream when the class-12 id is chosen, and a mobile number
 * with optional OTP verification, then reports a status to LoginSdk and closes. Views are bound
 * only after two chained network calls succeed: the login status request, then the selection-data
 * fetch. Any failure in either call ends the screen with status 3. Choices are kept in the fields
 * below and mirrored into LoginSharedPrefUtil. A preference-change flag decides whether a
 * network-constrained UpdateProfileWorker is enqueued, and updateUIData recomputes every section
 * after each change.
 */
package com.login.activity

import android.app.Activity
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.config.R
import com.config.util.BaseExtension.Companion.toIntList
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.prime.LibPrimeBaseUtil
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.payment.util.LibLoginCallback
import com.payment.util.UserDataSelectCallback

/**
 * This activity implements SP fetching APIs.
 * It will ask for the user details and store that in local and server.
 */
class LibLoginResultStateLoginUserDetails : AppCompatActivity(), OnSharedPreferenceChangeListener,
                                                View.OnClickListener {
   /**
    * Passed to every network call and to the OTP bottom sheet, so all requests from this screen
    * use the same host key.
    */
   private val apiHost = "host_login_state"

   /**
    * Assigned only in the status callback; reading it before that callback succeeds throws
    * UninitializedPropertyAccessException.
    */
   private lateinit var loginMetadata: LoginRequestStatus

   private var selectedClass: LoginUserDataSelectModel? = null
   private var selectedStream: LoginUserDataSelectModel? = null
   private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null
   private var mobileNumber: String? = null
   /**
    * Assigned in callbackUserSelection before initViews runs, so click handlers that read
    * class_exams only run after it is set.
    */
   private lateinit var userDataSelectModelServer: LoginUserDataSelectModelServer

   private lateinit var tvClass12: TextView
   private lateinit var tvClass10: TextView
   private lateinit var tvSave: TextView
   private lateinit var etStream: EditText
   private lateinit var etMobileNo: EditText
   private lateinit var nsvMainContainer: NestedScrollView
   private lateinit var llSelectStream: View
   private lateinit var llMobileNumber: View
   private lateinit var llProgress: View
   private lateinit var cvVerifyPhoneNumber: CardView

   lateinit var libLoginUIUtil: LibLoginUIUtil
      private set

   lateinit var loginAuthUtil: LoginAuthUtil
      private set

   /**
    * Holds this activity and serves as the context for preference, network and WorkManager calls.
    */
   private lateinit var activity: Activity

   /**
    * Set by any preference change seen by the listener and cleared only after a worker is
    * enqueued, so repeated saves with no new changes upload nothing.
    */
   private var isSharedPreferenceChanged: Boolean = false

   /**
    * Background tint for an unselected class option and for the save button when its checks fail.
    */
   val colorGrayBG = "#ECEFF3"
   val colorGrayText = "#969A9E"

   /**
    * Both ids are compared against the ids of class_exams entries; any selected class whose id is
    * not class12Id is treated as the non-12 case throughout.
    */
   private val class12Id = 14
   private val class10Id = 12
   private var isMobileNumberVerified: Boolean = false

   private var IS_USER_PROFILE_SYNC_COMPLETE:Boolean =false

   /**
    * Initializes the activity state, registers UI and auth utilities,
    * sets up back press handling, and loads the mobile verification status.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_lib_login_result_state_user_details)
      activity = this
      // Starts the asynchronous load chain; views are bound later from callbackUserSelection, not
      // here.
      initMetadata()

      libLoginUIUtil = LibLoginUIUtil.getInstance(this)
      libLoginUIUtil.registerReciever()
      loginAuthUtil = LoginAuthUtil(this)
      loginAuthUtil.register()
      LoginSharedPrefUtil.registerOnSharedPreferenceChangeListener(this)
      // Routes the system back action through handleCancel, so back behaves like the close icon:
      // it may upload and always finishes with status 3.
      onBackPressedDispatcher.addCallback(this){
         handleCancel()
      }
      // The cached verification state hides the mobile section and lets isSaveButtonEnable return
      // true early for class 12 with a stream.
      isMobileNumberVerified = LoginSdk.getInstance().isMobileVerify()
   }

   override fun onDestroy() {
      super.onDestroy()
      // Pairs with the registration in onCreate, so this activity stops receiving preference
      // changes once destroyed.
      LoginSharedPrefUtil.unregisterOnSharedPreferenceChangeListener(this)
   }

   /**
    * Fetches login request status and user selection data from the server.
    */
   private fun initMetadata() {
      IS_USER_PROFILE_SYNC_COMPLETE = LoginSharedPrefUtil.getBoolean("lib_login_metadata_user_profile_sync_complete")

      val callback: Response.Callback<LoginRequestStatus> = object : Response.Callback<LoginRequestStatus> {
         override fun onFailure(ex: Exception) {
            finishPage(3, ex)
         }

         override fun onSuccess(status: LoginRequestStatus?) {
            if (status != null) {
               loginMetadata = status
               libLoginProfileMetadata = loginMetadata.libLoginProfileMetadata
               // The second request is issued only after a non-null status, so
               // libLoginProfileMetadata is already set when callbackUserSelection runs.
               LoginNetworkHelper.getInstance().fetchUserSelectionData(callbackUserSelection, apiHost)
            } else {
               finishPage(3, Exception())
            }
         }
      }

      LoginNetworkManager.getLoginRequestStatus(activity, apiHost, callback)
   }

   private val callbackUserSelection = object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
      override fun onSuccess(result: LoginUserDataSelectModelServer) {
         userDataSelectModelServer = result
         // Sorts the server list in place, so later lookups and the stream popup see entries in
         // ranking order; with 0 or 1 items no sort is needed.
         val sortedList: MutableList<LoginUserDataSelectModel> = userDataSelectModelServer.class_exams
         if (sortedList.size > 1) {
            sortedList.sortBy { it.ranking }
         }
         // Views must be bound before initData, because updateUIData touches tvSave, etStream and
         // the other view fields.
         initViews()
         initData()
      }

      // Handled like a failed status request.
      override fun onError(error: Exception) {
         finishPage(3, error)
      }
   }

   /**
    * Loads selected class, stream, and phone number from shared preferences and updates the UI.
    */
   private fun initData() {
      selectedClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
                                                                      "lib_login_metadata_data_class")
      selectedStream = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
                                                                       "lib_login_metadata_data_stream")
      // Reads the same key that handleMobileOptionClick writes, so a previously picked number is
      // restored.
      mobileNumber = LoginSharedPrefUtil.getString("userPhoneVerified")

      updateUIData()
   }

   /**
    * Initializes the toolbar, sets policy text, and binds click listeners to views.
    */
   private fun initViews() {
      setupToolBar()
      initPrivacyPolicy()
      llProgress = findViewById(R.id.progress_layout)
      nsvMainContainer = findViewById(R.id.lib_login_nsv_content)
      llSelectStream = findViewById(R.id.login_ll_select_stream)
      llMobileNumber = findViewById(R.id.login_ll_select_mobile)
      etStream = findViewById(R.id.login_et_select_stream)
      etMobileNo = findViewById(R.id.login_et_second)
      tvClass12 = findViewById(R.id.lib_login_state_tv_class_12)
      tvClass10 = findViewById(R.id.lib_login_state_tv_class_10)
      tvSave = findViewById(R.id.lib_login_tv_profile_save)
      tvClass12.setOnClickListener(this)
      tvClass10.setOnClickListener(this)
      tvSave.setOnClickListener(this)
      // Tapping the mobile field opens the phone-number picker instead of accepting typed input.
      findViewById<View>(R.id.login_v_select_second).setOnClickListener(this)
      findViewById<View>(R.id.login_v_select_stream).setOnClickListener(this)
      findViewById<View>(R.id.lib_login_iv_close).setOnClickListener(this)
      cvVerifyPhoneNumber = findViewById(R.id.lib_login_cv_profile_verify_number)
      cvVerifyPhoneNumber.setOnClickListener(this)
   }

   private fun initPrivacyPolicy() {
      val tvPrivacyPolicy = findViewById<TextView>(R.id.lib_login_tv_login_result_policy)
      val termPolicyTitle = getString(R.string.lib_accept_term_policy_result_login)
         .replace("Save", "Submit")
      val text = getString(R.string.lib_login_result_state_privacy_policy)
      LibLoginUtil.setTermPolicyMessageResult(tvPrivacyPolicy, this, termPolicyTitle, text,
                                              R.color.pmt_bg_blue, false)
   }


   /**
    * Marks that shared preferences changed, so the profile is synced on the next send.
    */
   override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
      // The key is ignored, so any write through LoginSharedPrefUtil, including this screen's own
      // writes, counts as a change.
      isSharedPreferenceChanged = true
   }

   /**
    * Handles click events for buttons and views on the screen.
    */
   override fun onClick(v: View?) {
      when (v?.id) {
         R.id.lib_login_state_tv_class_12 -> handleClassSelect12()
         R.id.lib_login_state_tv_class_10 -> handleClassSelect10()
         R.id.login_v_select_stream -> handleSelectionStream()
         R.id.lib_login_tv_profile_save -> handleSaveButtonClick()
         R.id.lib_login_cv_profile_verify_number -> handleVerifyPhoneNumber()
         R.id.login_v_select_second -> handleMobileOptionClick()
         R.id.lib_login_iv_close -> handleCancel()
      }
   }

   /**
    * Sends user profile data to the server and completes the login result flow with CANCELLED status.
    */
   private fun handleCancel() {
      // Uploads any pending preference changes before the result is reported.
      sendDataToServer()
      finishPage(3, Exception())
   }

   /**
    * Initiates phone number verification using an OTP bottom sheet.
    */
   private fun handleVerifyPhoneNumber() {
      val callback = object : LibLoginVerifyOTPCallback {
         override fun onComplete(isVerified: Boolean) {
            // A failed or dismissed verification leaves the card visible and the state unchanged.
            if (isVerified) {
               isMobileNumberVerified = true
               cvVerifyPhoneNumber.setVisibility(View.GONE)
               updateUIData()
               // Verification can make the form saveable, so this call may set the sync-complete
               // flag and upload.
               sendDataToServer()
            }

         }
      }
      libLoginUIUtil.handleBottomSheetVerifyOtp(callback,apiHost)
   }

   /**
    * Opens a selection popup with subcategories based on the selected class.
    */
   private fun handleSelectionStream() {
      val callback: UserDataSelectCallback = object : UserDataSelectCallback {
         override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
            model?.let {
               selectedStream = model
               updateUIData()
            }
         }
      }



      // With no class selected, no popup opens.
      selectedClass?.let {

         val id = it.id
         var classExams = userDataSelectModelServer.class_exams;
         // The streams offered are the entries whose parent_id equals the selected class id; for
         // example, class 14 with children 30, 31 and 32 yields all three.
         var filteredList = classExams.filter { it.parent_id == id }

         libLoginProfileMetadata?.let {
            it.pre_select_metadata?.let {
               // A non-empty selection_class_ids narrows that list further; if toIntList yields
               // [30, 32], only 30 and 32 remain. An empty or null value keeps every child, and
               // the popup opens even when the result is empty.
               if (!TextUtils.isEmpty(it.selection_class_ids)) {
                  var classes = it.selection_class_ids?.toIntList()
                  filteredList = filteredList.filter { classes?.contains(it.id) == true }

               }
            }
         }

         openSelectionPopup(filteredList, "lib_login_metadata_data_stream", callback)
      }

   }



    /**
    * Saves the selected mobile number and updates the UI.
    */

      private fun handleMobileOptionClick() {
         val cb = object : LibLoginCallback<String> {
            override fun onFailureCallback(ex: Exception) {

            }

            override fun onSuccessCallback(data: String) {
               mobileNumber = data
               // Persisting the number makes initData restore it on the next launch.
               LoginSharedPrefUtil.setString("userPhoneVerified", mobileNumber)
               updateUIData()
            }
         }
         loginAuthUtil.openDropInUIPhoneNumber(cb)
      }

    /**
    * Sets the selected class to class 10 and automatically clears chosen stream data.
    */
      private fun handleClassSelect10() {

         // Returns early when any non-12 class is already selected, so tapping the class-10 option
         // again does nothing.
         if (isClassSelect() && !isClassSelect12()) {
            return
         }

         // If no entry has this id, selectedClass becomes null and that null is saved.
         selectedClass = (userDataSelectModelServer.class_exams.firstOrNull { it?.id == class10Id })
         selectedStream = null
         // The stream is cleared only here; switching to class 12 keeps any stream already chosen.
         LoginSharedPrefUtil.setString("lib_login_metadata_data_stream", null)
         saveClassData()
      }

      private fun handleClassSelect12() {

         // Returns early when class 12 is already selected.
         if (isClassSelect() && isClassSelect12()) {
            return
         }

         selectedClass = (userDataSelectModelServer.class_exams.firstOrNull { it?.id == class12Id })
         saveClassData()
      }

    /**
    * Handles the final save action, persists data locally, and closes the flow with SAVED status.
    */
      private fun handleSaveButtonClick() {

         // The save button is never disabled, only tinted gray, so this check is what blocks an
         // incomplete submit.
         if (!isSaveButtonEnable()) {
            return
         }

         sendDataToServer()
         // The success path still passes a new Exception, because finishPage always requires one.
         finishPage(1, Exception())
      }

    /**
    * Notifies the initiator of the result, and close the page
    */
      private fun finishPage(requestStatus: Int, ex: Exception) {
         // finish() runs right after the result is reported, so every exit path closes the screen
         // once the status is sent.
         LoginSdk.getInstance().notifyResultLoginCallback(requestStatus, ex)
         finish()
      }

      private fun saveClassData() {
         LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class",
                                                         selectedClass)
         // Refreshes every section, since the class choice changes stream visibility, class tints
         // and the save state.
         updateUIData()
      }

      private fun updateUIData() {
         updateStreamUIData()
         updateClassUIData()
         updateMobileNumberUIData()
         // The save state is computed last, because isSaveButtonEnable reads cvVerifyPhoneNumber
         // visibility, which updateMobileNumberUIData may change first.
         updateSaveButtonUI()

      }

      private fun updateSaveButtonUI() {
         // Only the tint changes; clickability does not.
         var saveBgColor =
            if (isSaveButtonEnable()) ContextCompat.getColor(this, R.color.pmt_bg_blue) else Color.parseColor(colorGrayBG)
         tvSave.backgroundTintList = ColorStateList.valueOf(saveBgColor)
         tvSave.backgroundTintMode = PorterDuff.Mode.SRC_IN

      }

      private fun isSaveButtonEnable(): Boolean {
         if (!isClassSelect()) {
            return false
         }

         // Cases traced in order: no class gives false; a non-12 class with no number gives false;
         // class 12 with no stream gives false; class 12 with a stream and a verified number gives
         // true; class 12 with a stream and the verify card visible gives false; every other case
         // gives true.
         if (!isClassSelect12() && TextUtils.isEmpty(mobileNumber)) {
            return false
         }

         if (isClassSelect12() && selectedStream == null) {
            return false
         }
         if (isClassSelect12() && selectedStream != null && isMobileNumberVerified) { 
            return true
         }

         if (isClassSelect12() && selectedStream != null) {
            // Reads view state, so this is valid only after initViews; before that the method
            // returns at the first check, because no class is set.
            if (cvVerifyPhoneNumber.visibility == View.VISIBLE) {
               return false

            }
         }

         return true
      }

      /**
      * Updates the stream section UI based on the selected class.
      */
      private fun updateStreamUIData() {
         // A chosen stream is shown even if the current class is not 12.
         selectedStream?.let {
            llSelectStream.visibility = View.VISIBLE
            etStream.setText(it?.title)
            etStream.setBackgroundResource(R.drawable.pmt_bg_dlg_edittext_white_green)

         } ?: kotlin.run {
            // Class 12 with no stream shows an empty field with the gray background, prompting a
            // choice.
            if (selectedClass != null && isClassSelect12()) {
               llSelectStream.visibility = View.VISIBLE
               etStream.setText("")
               etStream.setHint("Stream")
               etStream.setBackgroundResource(R.drawable.pmt_bg_dlg_edittext_white_gray)
            } else {
               llSelectStream.visibility = View.GONE
            }
         }

      }
      private fun updateMobileNumberUIData() {
         // A verified number hides the whole mobile section; the number itself is not shown.
         if (isMobileNumberVerified) {
            llMobileNumber.visibility = View.GONE
            return
         }
         // With an empty number, the field and the verify card keep their current state.
         if (!TextUtils.isEmpty(mobileNumber)) {
            etMobileNo.setText(mobileNumber)
            updateVerifyPhoneButtonVisibility()
            etMobileNo.setBackgroundResource(R.drawable.pmt_bg_dlg_edittext_white_green)
         }

      }

      private fun updateClassUIData() {
         // With no class selected, both options keep their layout styling.
         selectedClass?.let {
            updateClassTVUI(tvClass12, isClassSelect12())
            // Exactly one option is highlighted; any non-12 class highlights the class-10 view.
            updateClassTVUI(tvClass10, !isClassSelect12())
         }
      }

      private fun updateClassTVUI(tv: TextView, isSelected: Boolean) {
         var bgColor =
            if (isSelected) ContextCompat.getColor(this, R.color.lib_login_profile_status_green) else Color.parseColor(
               colorGrayBG)
         var textColor = if (isSelected) Color.WHITE else Color.parseColor(colorGrayText)
         tv.backgroundTintList = ColorStateList.valueOf(bgColor)
         tv.backgroundTintMode = PorterDuff.Mode.SRC_IN
         tv.setTextColor(textColor)
      }

      private fun sendDataToServer() {

         // The sync-complete flag is set from current completeness, even when nothing is uploaded
         // afterwards.
         if (isSaveButtonEnable()) {
            LoginSharedPrefUtil.setBoolean("lib_login_metadata_user_profile_sync_complete",true)
         }

         if (!isSharedPreferenceChanged) {
            return
         }


         val workConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
         // The work waits for a connected network, so it may run after this activity has finished.
         val oneTimeWorkRequest = OneTimeWorkRequest.Builder(UpdateProfileWorker::class.java).setConstraints(workConstraints).build()
         WorkManager.getInstance(activity).enqueue(oneTimeWorkRequest)

         // Cleared after enqueueing, so the next upload waits for a fresh preference change.
         isSharedPreferenceChanged = false

      }

      private fun isClassSelect(): Boolean {
         return selectedClass != null
      }

      private fun isClassSelect12(): Boolean {
         // Implies isClassSelect, so a true result always means selectedClass is non-null.
         return isClassSelect() && selectedClass?.id == class12Id
      }

      private fun setupToolBar() {
         val actionBar = supportActionBar
         actionBar?.setTitle(R.string.lib_login_result_state_sign_in_title_tool_bar)
      }

      private fun openSelectionPopup(list: List<LoginUserDataSelectModel>, prefKey: String, callback: UserDataSelectCallback) {
         // Forwards the popup selection to the given callback
         val selectionCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
               callback.onUserDataSelect(model)
            }
         }
         // The null argument and the prefKey are passed through unchanged; the selection reaches
         // the caller only through the callback.
         LibPrimeBaseUtil.getInstance()
            .openSelectionPopup(activity, list, prefKey, null,selectionCallback)
      }

      private fun updateVerifyPhoneButtonVisibility() {

         // With no number or no profile metadata, the verify card keeps its current visibility.
         if (!TextUtils.isEmpty(mobileNumber)) {
            libLoginProfileMetadata?.let {
               // LibLoginUtil decides the card's visibility from the profile metadata together
               // with the current class and stream.
               LibLoginUtil.updateVerifyPhoneButtonVisibility(activity, it, selectedClass, selectedStream, cvVerifyPhoneNumber)
            }
         }

      }
   }
