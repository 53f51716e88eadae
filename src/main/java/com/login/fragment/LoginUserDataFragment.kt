/*
 * Collects a user's profile details (class and stream, board, state and city, date of birth,
 * gender, photo, name, and an email or phone number) and uploads them through
 * LoginNetworkManager.requestUpdateProfile. After onViewCreated binds the views, it calls
 * fetchMetaDataServer. That may run an IP location lookup and then calls fetchBasicProfileData,
 * whose success path fills the form from the stored login user, saved preferences, preset metadata
 * and the IP location, in that order. Choices are kept both in the selected* fields and in
 * LoginSharedPrefUtil under lib_login_metadata_data_* keys. A reported preference change or a new
 * photo marks the profile as changed, and only then do save and cancel upload before the activity
 * closes.
 */
package com.login.fragment

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.config.ConfigIPLocationModel
import com.config.R
import com.config.util.BaseExtension
import com.config.util.ConfigNetworkApiKt
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.activity.LibLoginUserDataActivity
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LibLoginMetadataPreSelect
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.prime.LibPrimeBaseUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback
import com.payment.util.UserDataSelectCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the click listener for every tappable row and button, and as a preference listener
 * whose only job is to set isSharedPreferenceChanged.
 */
class LoginUserDataFragment :
    Fragment(),
    View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Form level read from the arguments in onCreateView, 1 by default. In
     * handleProfileEditUserDataLevel, 1 shows only the title and the class row, 2 shows every
     * section, and any other value leaves the layout as inflated. Level 1 also keeps the other
     * sections hidden while no class is chosen.
     */
    private var STATUS_CODE_PROFILE_EDIT = 1

    /**
     * These fields only display the chosen titles, written by updateUIData. etSecond holds the
     * email or phone, and etName the name.
     */
    private lateinit var etClass: EditText
    private lateinit var etStream: EditText
    private lateinit var etBoard: EditText
    private lateinit var etState: EditText
    private lateinit var etCity: EditText
    private lateinit var etDob: EditText
    private lateinit var etSecond: EditText
    private lateinit var etName: EditText

    private lateinit var view: View
    private lateinit var maleButton: ToggleButton
    private lateinit var femaleButton: ToggleButton
    private lateinit var rlStream: RelativeLayout
    private lateinit var rlClass: RelativeLayout
    private lateinit var rlBoard: RelativeLayout
    private lateinit var rlState: RelativeLayout
    private lateinit var llSelectOtherStreamDataView: LinearLayout
    private lateinit var llSelectPhotoView: LinearLayout
    private lateinit var llSelectDOBGenderView: LinearLayout
    private lateinit var llSelectSaveView: LinearLayout
    private lateinit var rlSecond: RelativeLayout
    private lateinit var cvVerifyPhoneNumber: CardView
    private lateinit var tvTitle: TextView
    private lateinit var cvCancel: CardView
    private lateinit var llLoading: LinearLayout
    private lateinit var nsvMainContainer: NestedScrollView
    private lateinit var cbAccept: CheckBox

    /**
     * Rebuilt on every date pick and used only to format the date string.
     */
    private var builder: StringBuilder? = null
    /**
     * File URI of the last cropped photo copied into app storage. syncDataServer sends it as a
     * string, or an empty string when it is null.
     */
    private var uriImage: Uri? = null
    /**
     * Read from preferences only after the login status call succeeds. While null, isLocationByIP
     * returns false, presets are skipped and the verify-button update does nothing.
     */
    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null

    /**
     * The current picks. initData reloads them from preferences, the selection handlers replace
     * them, and the pre-fill steps test them for null to decide whether to act.
     */
    private var selectedDate: String? = null
    private var selectedClass: LoginUserDataSelectModel? = null
    private var selectedStream: LoginUserDataSelectModel? = null
    private var selectedBoard: LoginUserDataSelectModel? = null
    private var selectedState: LoginUserDataSelectModel? = null
    private var selectedCity: LoginUserDataSelectModel? = null
    lateinit var ivProfilePic: ImageView

    /**
     * Set by any reported preference change or a successful crop. While it is false, save and
     * cancel close the activity without uploading.
     */
    private var isSharedPreferenceChanged: Boolean = false
    /**
     * True when the login provider is mobile OTP, so the second field asks for an email instead of
     * a phone. It is set by updatePhoneOrEmailView and read by handleSecondOptionClick.
     */
    private var isUserLoginMobileOtp: Boolean = false

    /**
     * Assigned only in fetchBasicProfileData's success callback. Every selection handler and
     * pre-fill step reads it, and the scroll container is made visible only at that point.
     */
    private lateinit var userDataSelectModelServer: LoginUserDataSelectModelServer
    /**
     * Created in register. openImagePicker does nothing while it is null.
     */
    private var cropImage: ActivityResultLauncher<CropImageContractOptions>? = null

    /**
     * Loads the selectable lists and, on success, runs the fill steps in a fixed order. First the
     * stored login user goes into preferences, then preferences go into the selected* fields, then
     * presets apply only where nothing is saved, then the IP location applies only where no city
     * is set, and finally the text fields are written. Swapping the steps would let a later one
     * overwrite or miss the result of an earlier one.
     */
    private fun fetchBasicProfileData() {
        val selectionDataCallback =
            object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
                override fun onSuccess(result: LoginUserDataSelectModelServer) {
                    llLoading.visibility = View.GONE
                    nsvMainContainer.visibility = View.VISIBLE
                    userDataSelectModelServer = result
                    // Version 2 metadata drops the email or phone row.
                    if (LoginSharedPrefUtil.isLibLoginMetadataVersion2()) {
                        rlSecond.visibility = View.GONE
                    }
                    // Sorted in place, so the popups and firstOrNull lookups see this order:
                    // states, boards and cities alphabetically by title, and class_exams by id.
                    userDataSelectModelServer.let {
                        val states = it.states
                        if (states.size > 1) {
                            states.sortBy { item -> item.title }
                        }
                        val classExams = it.class_exams
                        if (classExams.size > 1) {
                            classExams.sortBy { item -> item.id }
                        }
                        val boards = it.boards
                        if (boards.size > 1) {
                            boards.sortBy { item -> item.title }
                        }
                        val cities = it.cities
                        if (cities.size > 1) {
                            cities.sortBy { item -> item.title }
                        }
                    }

                    syncDataWithPref()
                    initData()
                    syncDataPreSelect()
                    initLocationByIP()
                    updateUIData()
                }

                // As without the status: nothing to show, so the host activity closes.
                override fun onError(error: Exception) {
                    activity?.let {
                        com.helper.util.BaseUtil.showToastCentre(it, "Error, Please try again")
                        it.finish()
                    }
                }
            }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(selectionDataCallback)
    }

    /**
     * Calls the IP location API when the metadata has url_location_ip_base. Both callbacks run
     * onComplete, so the caller continues whether or not the lookup works. The response is not
     * read here; initLocationByIP later reads the location from
     * LoginSharedPrefUtil.getDataProfileMetadataIP. Without metadata or a URL, onComplete runs at
     * once.
     */
    private fun fetchLocationByIP(onComplete: (() -> Unit)? = null) {
        val callLocationIP =
            object : Response.Callback<ConfigIPLocationModel> {
                override fun onSuccess(response: ConfigIPLocationModel?) {
                    onComplete?.invoke()
                }

                override fun onFailure(e: Exception?) {
                    onComplete?.invoke()
                }
            }
        libLoginProfileMetadata?.let {
            val urlIP = it.url_location_ip_base
            if (urlIP != null) {
                // Launched on the main thread. If the fragment has no activity by then, no call is
                // made and onComplete does not run.
                GlobalScope.launch(Dispatchers.Main) {
                    activity?.let { activityA ->
                        ConfigNetworkApiKt.getInstance().callIPLocationAPI(activityA, urlIP, callLocationIP)
                    }
                }
                // Returns early so onComplete is not also invoked by the fallback below.
                return
            }
        }
        onComplete?.invoke()
    }

    /**
     * First network step, started from onViewCreated. Only after the login request status for
     * host_login_otp succeeds does it read the profile metadata and the class/stream and board
     * switches from preferences. It then fetches the lists, with an IP lookup first when
     * isLocationByIP is true. A failure shows a toast and closes the activity.
     */
    private fun fetchMetaDataServer() {
        val callback =
            object : Response.Callback<LoginRequestStatus> {
                override fun onFailure(ex: Exception?) {
                    activity?.let {
                        com.helper.util.BaseUtil.showToastCentre(it, "Error, Please try again")
                        it.finish()
                    }
                }

                override fun onSuccess(result: LoginRequestStatus) {
                    activity?.let {
                        libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(it)
                        isClassStreamEnable = LibLoginUtil.isClassStreamEnable(it)
                        isBoardEnable = LibLoginUtil.isBoardEnable(it)
                    }
                    if (isLocationByIP()) {
                        fetchLocationByIP {
                            fetchBasicProfileData()
                        }
                    } else {
                        fetchBasicProfileData()
                    }
                }
            }
        LoginNetworkManager.getLoginRequestStatus(activity, "host_login_otp", callback)
    }

    /**
     * Hides the board row when boards are off; nothing here shows it again.
     */
    private fun handleBoardUIEnable() {
        if (!isBoardEnable) {
            rlBoard.visibility = View.GONE
        }
    }

    /**
     * Decides what follows the class row. With no class at level 1, the other sections stay
     * hidden. With a class, the stream row shows only if some class_exams item has that class as
     * its parent: class id 5 plus an item with parent_id 5 shows it. The second field is then
     * refreshed.
     */
    private fun handleClassSelection() {
        if (selectedClass == null) {
            if (STATUS_CODE_PROFILE_EDIT == 1) {
                llSelectOtherStreamDataView.visibility = View.GONE
            }
        } else {
            if (isClassStreamEnable()) {
                val streams =
                    userDataSelectModelServer.class_exams.filter {
                        // The let yields null when no class is chosen, so the comparison with true
                        // filters everything out in that case.
                        selectedClass?.let { d -> it.parent_id == d.id } == true
                    }
                rlStream.visibility = if (streams.isNotEmpty()) View.VISIBLE else View.GONE
            }
            llSelectOtherStreamDataView.visibility = View.VISIBLE
        }
        updatePhoneOrEmailView()
    }

    /**
     * With class and stream off, no class pick will ever reveal the rest of the form, so it is
     * shown here directly.
     */
    private fun handleClassStreamUIEnable() {
        if (!isClassStreamEnable()) {
            llSelectOtherStreamDataView.visibility = View.VISIBLE
            rlClass.visibility = View.GONE
            rlStream.visibility = View.GONE
        }
    }

    private fun handleProfileEditUserDataLevel() {
        when (STATUS_CODE_PROFILE_EDIT) {
            1 -> {
                tvTitle.visibility = View.VISIBLE
                // hide the rest part
                llSelectOtherStreamDataView.visibility = View.GONE
                llSelectPhotoView.visibility = View.GONE
                llSelectDOBGenderView.visibility = View.GONE
                llSelectSaveView.visibility = View.GONE
                cvCancel.visibility = View.GONE
            }

            2 -> {
                tvTitle.visibility = View.GONE
                llSelectOtherStreamDataView.visibility = View.VISIBLE
                llSelectPhotoView.visibility = View.VISIBLE
                llSelectDOBGenderView.visibility = View.VISIBLE
                llSelectSaveView.visibility = View.VISIBLE
                // The stream row starts hidden at level 2. handleClassSelection shows it once a
                // class with child items is picked.
                rlStream.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the drop-in sign-in matching the missing contact: the Google UI for an email when the
     * user logged in by mobile OTP, otherwise the phone-number UI. The result is shown in etSecond
     * and saved under userEmail or userPhoneVerified. Nothing opens unless the host is
     * LibLoginUserDataActivity, and a failure is ignored.
     */
    private fun handleSecondOptionClick() {
        val dropInCallback =
            object : LibLoginCallback<String> {
                override fun onFailureCallback(ex: java.lang.Exception) {
                    // Nothing to do
                }

                override fun onSuccessCallback(data: String) {
                    etSecond.setText(data)
                    LoginSharedPrefUtil.setString(
                        if (isUserLoginMobileOtp) "userEmail" else "userPhoneVerified",
                        data,
                    )
                    updateVerifyPhoneButtonVisibility()
                }
            }

        if (activity is LibLoginUserDataActivity) {
            if (!isUserLoginMobileOtp) {
                (activity as LibLoginUserDataActivity).loginAuthUtil?.openDropInUIPhoneNumber(dropInCallback)
            } else {
                (activity as LibLoginUserDataActivity).loginAuthUtil?.openDropInUiGoogle(dropInCallback)
            }
        }
    }

    /**
     * Any result, including null, replaces selectedBoard. openSelectionPopup refreshes the fields
     * afterwards.
     */
    private fun handleSelectionBoard() {
        val callback =
            object : UserDataSelectCallback {
                override fun onUserDataSelect(itemDataModel: LoginUserDataSelectModel?) {
                    selectedBoard = itemDataModel
                }
            }
        openSelectionPopup(userDataSelectModelServer.boards, "lib_login_metadata_data_board", callback)
    }

    /**
     * Cities are offered only under a chosen state, limited to those whose parent_id equals that
     * state's id.
     */
    private fun handleSelectionCity() {
        if (selectedState == null) {
            com.helper.util.BaseUtil.showToastCentre(activity, "Please select the state first")
            return
        }
        val callback =
            object : UserDataSelectCallback {
                override fun onUserDataSelect(itemDataModel: LoginUserDataSelectModel?) {
                    selectedCity = itemDataModel
                }
            }
        selectedState?.let {
            val parentId = it.id
            val items =
                userDataSelectModelServer.cities.filter {
                    it.parent_id == parentId
                }
            openSelectionPopup(items, "lib_login_metadata_data_city", callback)
        }
    }

    /**
     * Opens the class list: class_exams items with parent_id 1, narrowed to the ids in
     * selection_class_ids when that string is not empty. For example, ids parsed as [3, 4] against
     * items 3, 4 and 7 leave 3 and 4.
     */
    private fun handleSelectionClass() {
        val callback =
            object : UserDataSelectCallback {
                override fun onUserDataSelect(itemDataModel: LoginUserDataSelectModel?) {
                    // A dismissed popup keeps the current class.
                    if (itemDataModel == null) {
                        return
                    }
                    // A different class makes the old stream invalid, so the stream is cleared in
                    // the field, the variable and preferences. Picking the same class again keeps
                    // it.
                    if (selectedClass !== null) {
                        if (selectedClass!!.id != itemDataModel.id) {
                            selectedStream = null
                            etStream.setText("")
                            LoginSharedPrefUtil.setString("lib_login_metadata_data_stream", null)
                        }
                    }

                    selectedClass = itemDataModel
                    llSelectSaveView.visibility = View.VISIBLE
                    handleClassSelection()
                }
            }
        var mClassSelectedList =
            userDataSelectModelServer.class_exams.filter {
                it.parent_id == 1
            }
        // The same id list also limits the stream list in handleSelectionStream.
        libLoginProfileMetadata?.pre_select_metadata?.selection_class_ids?.let {
            if (!TextUtils.isEmpty(it)) {
                val ids = BaseExtension.toIntList(it)
                mClassSelectedList = mClassSelectedList.filter { ids.contains(it.id) == true }
            }
        }
        openSelectionPopup(mClassSelectedList, "lib_login_metadata_data_class", callback)
    }

    /**
     * Follows the class pattern: null is ignored, and a change of state clears the city in the
     * field, the variable and preferences.
     */
    private fun handleSelectionState() {
        val callback =
            object : UserDataSelectCallback {
                override fun onUserDataSelect(itemDataModel: LoginUserDataSelectModel?) {
                    if (itemDataModel == null) {
                        return
                    }

                    if (selectedState !== null) {
                        if (selectedState!!.id != itemDataModel.id) {
                            selectedCity = null
                            etCity.setText("")
                            LoginSharedPrefUtil.setString("lib_login_metadata_data_city", null)
                        }
                    }
                    selectedState = itemDataModel
                }
            }
        openSelectionPopup(userDataSelectModelServer.states, "lib_login_metadata_data_state", callback)
    }

    /**
     * Streams are the class_exams children of the chosen class. The same selection_class_ids
     * filter applies, so a stream is offered only if its own id is listed too. With no class
     * chosen, nothing opens.
     */
    private fun handleSelectionStream() {
        val callback =
            object : UserDataSelectCallback {
                override fun onUserDataSelect(itemDataModel: LoginUserDataSelectModel?) {
                    selectedStream = itemDataModel
                }
            }
        selectedClass?.let {
            val parentId = it.id
            var items =
                userDataSelectModelServer.class_exams.filter {
                    it.parent_id == parentId
                }
            libLoginProfileMetadata?.pre_select_metadata?.selection_class_ids?.let {
                if (!TextUtils.isEmpty(it)) {
                    val ids = BaseExtension.toIntList(it)
                    items = items.filter { ids.contains(it.id) == true }
                }
            }
            openSelectionPopup(items, "lib_login_metadata_data_stream", callback)
        }
    }

    /**
     * Opens the host activity's OTP bottom sheet. A verified number hides both the verify button
     * and the phone field. It works only when the host is LibLoginUserDataActivity.
     */
    private fun handleVerifyPhoneNumber() {
        val callbackOTP =
            object : LibLoginVerifyOTPCallback {
                override fun onComplete(isSuccess: Boolean) {
                    if (isSuccess) {
                        cvVerifyPhoneNumber.visibility = View.GONE
                        etSecond.visibility = View.GONE
                    }
                }
            }
        if (activity is LibLoginUserDataActivity) {
            (activity as LibLoginUserDataActivity).libLoginUIUtil?.handleBottomSheetVerifyOtp(callbackOTP)
        }
    }

    /**
     * Reloads all five picks from the keys that syncDataWithPref may have just written. It must
     * run after that step and before the preset and IP steps, which test these fields for null.
     */
    private fun initData() {
        selectedClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
        selectedStream = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_stream")
        selectedState = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_state")
        selectedCity = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_city")
        selectedBoard = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_board")
    }

    /**
     * Fills state and city from the stored IP location, once. It runs only while the done flag is
     * unset and no city is chosen, and it sets the flag only when a stored location exists.
     */
    private fun initLocationByIP() {
        if (!LoginSharedPrefUtil.isLocationByIP() && selectedCity == null) {
            LoginSharedPrefUtil.getDataProfileMetadataIP()?.let { ipModel ->
                var stateIP = ipModel.regionName
                // Maps this region name to the state title used in the list.
                if (stateIP.equals("National Capital Territory of Delhi", true)) {
                    stateIP = "Delhi"
                }
                // A saved state wins over the IP region.
                if (selectedState == null) {
                    userDataSelectModelServer.states.firstOrNull {
                        it.title.equals(stateIP, true)
                    }?.let {
                        selectedState = it
                        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state", it)
                    }
                }
                // A city is matched only if the current state is the IP region. Otherwise the
                // return leaves initLocationByIP itself and skips setLocationByIP, so this step
                // runs again the next time the lists load.
                selectedState?.let { state ->
                    if (!state.title.equals(stateIP, true)) {
                        return
                    }
                    val parentId = state.id
                    val cityIP = ipModel.city
                    // Cities are matched by title, case-insensitively, among the state's children
                    // only. No match leaves the city empty, but the flag below is still set.
                    userDataSelectModelServer.cities.filter {
                        it.parent_id == parentId
                    }.firstOrNull {
                        it.title.equals(cityIP, true)
                    }?.let {
                        selectedCity = it
                        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_city", it)
                    }
                }
                // dont show the location again
                LoginSharedPrefUtil.setLocationByIP(true)
            }
        }
    }

    /**
     * Fills name, photo, date of birth and gender from the SDK and preferences. The name field is
     * hidden when a name is already known, so saveData stores a name only when one was missing.
     */
    private fun initPrefDataWithUI() {
        val isUserNameEmpty = TextUtils.isEmpty(LoginSdk.getInstance().userName)
        if (isUserNameEmpty.not()) {
            etName.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userImage)) {
            LoginUtil.loadUserImage(
                LoginSdk.getInstance().userImage,
                ivProfilePic,
                R.drawable.lib_login_ic_profile_thumbnail,
                false,
            )
        }
        val dob = LoginSharedPrefUtil.getString("user_date_of_birth")
        etDob.setText(dob)
        // by default man
        val gender = LoginSharedPrefUtil.getIntDef("user_gender", 1)
        if (gender == 1) {
            maleButton.isChecked = true
            femaleButton.isChecked = false
        } else {
            maleButton.isChecked = false
            femaleButton.isChecked = true
        }
    }

    /**
     * Both stay true until fetchMetaDataServer reads them from preferences.
     */
    private var isBoardEnable = true
    private var isClassStreamEnable = true

    private fun isClassStreamEnable() = isClassStreamEnable

    /**
     * True only when an IP location URL is configured and no IP location is stored yet, so the
     * lookup runs only while nothing is stored. This is a different check from
     * LoginSharedPrefUtil.isLocationByIP, which marks that the IP fill was applied.
     */
    private fun isLocationByIP(): Boolean {
        libLoginProfileMetadata?.let {
            it.url_location_ip_base?.let {
                if (!TextUtils.isEmpty(it) && LoginSharedPrefUtil.getDataProfileMetadataIP() == null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Opens a date picker that starts at today. DatePickerDialog months are 0-based, hence the +1:
     * year Y, month index 2 and day 5 give the string Y-03-05, which is shown in etDob and saved
     * under user_date_of_birth. Locale.ENGLISH keeps ASCII digits whatever the device locale.
     */
    private fun openDateDialog() {
        // Handle the Date picker
        val cal = Calendar.getInstance()
        val yy = cal.get(Calendar.YEAR)
        val mm = cal.get(Calendar.MONTH)
        val dd = cal.get(Calendar.DAY_OF_MONTH)

        activity?.let {
            val pickerDialog =
                DatePickerDialog(
                    it,
                    { _, yearA, monthOfYear, dayOfMonth ->
                        builder = StringBuilder()
                        builder?.let { d ->
                            d.append(yearA).append(String.format(Locale.ENGLISH, "-%02d-", monthOfYear + 1))
                                .append(String.format(Locale.ENGLISH, "%02d", dayOfMonth))
                            selectedDate = builder.toString()
                            etDob.setText(selectedDate)
                            LoginSharedPrefUtil.setString("user_date_of_birth", selectedDate)
                        }
                    },
                    yy,
                    mm,
                    dd,
                )
            pickerDialog.show()
        }
    }

    /**
     * Starts the cropper with no source image, so the user picks from the gallery or camera. The
     * crop is fixed to a square with 5% initial padding, and the result arrives in the callback
     * set up by register.
     */
    private fun openImagePicker() {
        cropImage?.launch(
            CropImageContractOptions(
                null,
                CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = true,
                    initialCropWindowPaddingRatio = 0.05f,
                    fixAspectRatio = true,
                    aspectRatioX = 1,
                    aspectRatioY = 1,
                ),
            ),
        )
    }

    /**
     * Wraps the caller's callback so updateUIData runs after every pick. This keeps the text
     * fields and the class-dependent rows in step with the selected* fields.
     */
    private fun openSelectionPopup(
        itemDataList: List<LoginUserDataSelectModel>,
        tag: String,
        callback: UserDataSelectCallback,
    ) {
        val selectionCallback =
            object : UserDataSelectCallback {
                override fun onUserDataSelect(itemDataModel: LoginUserDataSelectModel?) {
                    callback.onUserDataSelect(itemDataModel)
                    updateUIData()
                }
            }
        LibPrimeBaseUtil.getInstance().openSelectionPopup(activity, itemDataList, tag, null, selectionCallback)
    }

    /**
     * Must run in onCreateView, before the fragment is started, because registerForActivityResult
     * cannot be called later. On a successful crop, it creates an empty .jpg named by the current
     * time in milliseconds in the app's external files directory. It then copies the cropped file
     * into it and shows it.
     */
    private fun register() {
        cropImage =
            registerForActivityResult(
                CropImageContract(),
            ) { result ->
                val activityA = activity
                if (activityA != null) {
                    if (result.isSuccessful) {
                        // use the returned uri
                        val uriContent = result.getUriFilePath(activityA)
                        activityA.let {
                            val dir = it.getExternalFilesDir("")
                            if (dir != null && !dir.exists()) {
                                dir.mkdir()
                            }
                            val file = File(dir, System.currentTimeMillis().toString() + ".jpg")
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            uriImage = Uri.fromFile(file)
                        }
                        uriImage?.let {
                            // A new photo alone counts as a change for syncDataServer.
                            isSharedPreferenceChanged = true
                            GlobalScope.launch(Dispatchers.Main) {
                                // copy the cropped image into the app's own file and show it
                                if (uriContent != null) {
                                    copyFile(uriContent, it.path.toString())
                                }
                                LoginUtil.loadUserImage(
                                    it.toString(),
                                    ivProfilePic,
                                    R.drawable.lib_login_ic_profile_thumbnail,
                                    false,
                                )
                            }
                        }
                    } else {
                        // an error occurred
                        result.error
                    }
                }
            }
    }

    /**
     * Requires the terms checkbox; without it an error is shown and nothing is saved. A non-empty
     * typed name is stored under userName before syncDataServer runs.
     */
    private fun saveData() {
        if (cbAccept.isChecked.not()) {
            activity?.let {
                LibLoginUtil.showErrorMessage(getString(R.string.login_please_accept_the_terms_and_privacy_policy), it)
            }
            return
        }

        // Save name
        if (!TextUtils.isEmpty(etName.text)) {
            LoginSharedPrefUtil.setString("userName", etName.text.toString())
        }
        syncDataServer(true)
    }

    /**
     * An id <= 0 means no preset. On a match the item is saved under key before onSelected runs;
     * no match does nothing.
     */
    private fun <T> selectItemById(
        id: Int,
        data: List<T>,
        key: String,
        onSelected: (T) -> (Unit),
    ) where T : LoginUserDataSelectModel {
        if (id <= 0) {
            return
        }
        val element = data.firstOrNull { it.id == id }
        if (element != null) {
            LoginSharedPrefUtil.setLoginUserDataSelectModel(key, element)
            onSelected.invoke(element)
        }
    }

    /**
     * Applies server presets to class, board and state only; stream and city have none. A preset
     * class also runs handleClassSelection so its stream row can appear. Each let passes the
     * nullable field through unchanged, and selectPreSetDataSelect tests it for null.
     */
    private fun selectPreSetData(select: LibLoginMetadataPreSelect) {
        selectedClass.let { item ->
            selectPreSetDataSelect(
                item,
                select.class_id,
                userDataSelectModelServer.class_exams,
                "lib_login_metadata_data_class",
                rlClass,
                select.type_selection,
            ) {
                selectedClass = it
                handleClassSelection()
            }
        }
        selectedBoard.let { board ->
            selectPreSetDataSelect(
                board,
                select.board_id,
                userDataSelectModelServer.boards,
                "lib_login_metadata_data_board",
                rlBoard,
                select.type_selection,
            ) {
                selectedBoard = it
            }
        }
        selectedState.let { state ->
            selectPreSetDataSelect(
                state,
                select.state_id,
                userDataSelectModelServer.states,
                "lib_login_metadata_data_state",
                rlState,
                select.type_selection,
            ) {
                selectedState = it
            }
        }
    }

    /**
     * Applies a preset id only when no value is saved, then reports through onSelected. With
     * typeSelection 2, a preDataId > 0 and a value present (saved or just preset), the row is
     * hidden, which locks the choice. This happens even when the saved value differs from preDataId.
     */
    private fun <T> selectPreSetDataSelect(
        itemData: T?,
        preDataId: Int,
        openSelectionList: List<T>,
        key: String,
        view: View,
        typeSelection: Int,
        onSelected: (T) -> (Unit),
    ) where T : LoginUserDataSelectModel {
        // pre load the saved value
        var element = itemData
        if (itemData == null) {
            selectItemById(preDataId, openSelectionList, key) { item ->
                element = item
                onSelected.invoke(item)
            }
        }
        if (preDataId > 0 && element != null && typeSelection == 2) {
            view.visibility = View.GONE
        }
    }

    /**
     * Runs after initData. When preset metadata exists, the save bar is shown. If the allowed
     * class list parses to exactly one id and a class_id is preset, the class row's click listener
     * is removed so the class cannot be changed. The class/stream and board switches run
     * afterwards either way, so they can hide rows the presets touched.
     */
    private fun syncDataPreSelect() {
        libLoginProfileMetadata?.let {
            val preSelect = it.pre_select_metadata
            preSelect?.let {
                val ids =
                    if (it.selection_class_ids == null) {
                        listOf<Int>()
                    } else {
                        BaseExtension.toIntList(it.selection_class_ids!!)
                    }
                llSelectSaveView.visibility = View.VISIBLE
                if (ids.size == 1 && it.class_id > 0) {
                    view.findViewById<View>(R.id.login_v_select_class).setOnClickListener(null)
                }
                selectPreSetData(it)
            }
        }
        handleClassStreamUIEnable()
        handleBoardUIEnable()
    }

    /**
     * Uploads only when a change was seen; otherwise the activity simply closes. The user detail
     * from LoginUtil and the photo URI string, empty without a new photo, go to
     * requestUpdateProfile. Success closes the activity, while failure hides the loader and leaves
     * the form open for another try.
     */
    private fun syncDataServer(isLoadingShow: Boolean) {
        if (isSharedPreferenceChanged.not()) {
            activity?.finish()
        } else {
            if (isLoadingShow) {
                llLoading.visibility = View.VISIBLE
            }
            // get user detail
            val userDetail = LoginUtil.getUserDetail()
            val callback =
                object : Response.Callback<LibLoginModelLoginUser> {
                    override fun onSuccess(response: LibLoginModelLoginUser?) {
                        if (isLoadingShow) {
                            llLoading.visibility = View.GONE
                        }
                        activity?.finish()
                    }

                    override fun onFailure(e: Exception?) {
                        if (isLoadingShow) {
                            llLoading.visibility = View.GONE
                        }
                    }
                }
            val uri = if (uriImage == null) "" else uriImage.toString()
            activity?.let {
                LoginNetworkManager.requestUpdateProfile(
                    it.applicationContext,
                    userDetail,
                    uri,
                    isLoadingShow,
                    callback,
                )
            }
        }
    }

    /**
     * Copies ids from the stored login user into the selection keys. It does so only when the user
     * has a class id above 0 and no class is saved yet, so local picks are not overwritten. State,
     * city and board ids are matched only inside that same branch.
     */
    private fun syncDataWithPref() {
        LoginSharedPrefUtil.getLoginUserRaw(activity).let { loginUser ->
            //  save data with updated info
            if (loginUser != null) {
                // save data with updated info
                if (loginUser.classId > 0) {
                    if (LoginSharedPrefUtil.containKeyWithNotNullValue("lib_login_metadata_data_class").not()) {
                        // save the data as top class
                        llSelectSaveView.visibility = View.VISIBLE
                        val data = userDataSelectModelServer
                        val classExamData = data.class_exams.filter { it.id == loginUser.classId }
                        // An item whose parent is also in class_exams is a stream. With classId 20
                        // whose parent_id 5 exists, 20 is saved as the stream and 5 as the class;
                        // otherwise the item itself is saved as the class.
                        if (classExamData.isNotEmpty()) {
                            val parentId = classExamData[0].parent_id
                            val parentOfChild = data.class_exams.filter { it.id == parentId }
                            if (parentOfChild.isEmpty()) {
                                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", classExamData[0])
                            } else {
                                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_stream", classExamData[0])
                                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", parentOfChild[0])
                            }
                        }
                        val stateData = data.states.filter { it.id == loginUser.stateId }
                        if (stateData.isNotEmpty()) {
                            LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state", stateData[0])
                        }
                        val cityData = data.cities.filter { it.id == loginUser.cityId }
                        if (cityData.isNotEmpty()) {
                            LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_city", cityData[0])
                        }
                        val boardData = data.boards.filter { it.id == loginUser.boardId }
                        if (boardData.isNotEmpty()) {
                            LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_board", boardData[0])
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses what the second field asks for, from login_provider compared case-insensitively with
     * mobile_otp. Mobile OTP users are asked for an email unless the SDK has one; others are asked
     * for a phone unless it is verified. A known but unverified number is pre-filled and the
     * verify button's visibility is recomputed; without a number, the verify button is hidden.
     */
    private fun updatePhoneOrEmailView() {
        val loginProvider = LoginSharedPrefUtil.getString("login_provider")
        isUserLoginMobileOtp =
            if (!TextUtils.isEmpty(loginProvider)) {
                loginProvider!!.lowercase(
                    Locale.ROOT,
                ) == "mobile_otp".lowercase(Locale.ROOT)
            } else {
                false
            }
        // Show only if not present
        if (isUserLoginMobileOtp) {
            if (!TextUtils.isEmpty(LoginSdk.getInstance().emailId)) {
                etSecond.visibility = View.GONE
            } else {
                etSecond.visibility = View.VISIBLE
                etSecond.hint = "Email id*"
            }
        } else {
            if (LoginSdk.getInstance().isMobileVerify) {
                etSecond.visibility = View.GONE
            } else {
                etSecond.visibility = View.VISIBLE
                if (!LoginSdk.getUserPhoneNumber(activity).isNullOrEmpty()) {
                    etSecond.setText(LoginSdk.getUserPhoneNumber(activity))
                    updateVerifyPhoneButtonVisibility()
                } else {
                    etSecond.hint = "Mobile No*"
                    cvVerifyPhoneNumber.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stores 1 for male and 2 for female, the values initPrefDataWithUI reads.
     */
    private fun updatePrefForGender(gender: Int) {
        LoginSharedPrefUtil.setInt("user_gender", gender)
    }

    /**
     * Shows the title of each non-null pick; a null pick leaves the old text, so clearing also has
     * to set the text, as the class and state handlers do. It then re-runs handleClassSelection.
     */
    internal fun updateUIData() {
        selectedClass?.let {
            etClass.setText(it.title)
        }
        selectedStream?.let {
            etStream.setText(it.title)
        }
        selectedBoard?.let {
            etBoard.setText(it.title)
        }
        selectedState?.let {
            etState.setText(it.title)
        }
        selectedCity?.let {
            etCity.setText(it.title)
        }
        handleClassSelection()
    }

    /**
     * Delegates to LibLoginUtil with the chosen class, and is skipped when the activity or the
     * metadata is missing.
     */
    private fun updateVerifyPhoneButtonVisibility() {
        activity?.let { activityA ->
            libLoginProfileMetadata?.let { md ->
                LibLoginUtil.updateVerifyPhoneButtonVisibility(
                    activityA,
                    md,
                    selectedClass,
                    cvVerifyPhoneNumber,
                )
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; both streams are closed either way. On an
     * IOException the destination is deleted, so no empty photo is shown or uploaded.
     */
    fun copyFile(sourcePath: String, destinationUriPath: String) {
        try {
            val source = File(sourcePath)
            val dest = File(destinationUriPath)
            FileInputStream(source).use { input ->
                FileOutputStream(dest).use { output ->
                    val buf = ByteArray(1024)
                    var bytesRead: Int
                    while ((input.read(buf).also { bytesRead = it }) > 0) {
                        output.write(buf, 0, bytesRead)
                    }
                }
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
            File(destinationUriPath).delete()
        }
    }

    /**
     * Uploads any pending changes without the loader and closes at once, without waiting for the
     * reply.
     */
    fun handleCancel() {
        syncDataServer(false)
        activity?.finish()
    }

    /**
     * Routes each clicked row to its handler. The class row may have lost this listener in
     * syncDataPreSelect, and the verify button gets it separately in onViewCreated.
     */
    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.login_v_select_class -> {
                    handleSelectionClass()
                }

                R.id.login_v_select_stream -> {
                    handleSelectionStream()
                }

                R.id.login_v_select_board -> {
                    handleSelectionBoard()
                }

                R.id.login_v_select_state -> {
                    handleSelectionState()
                }

                R.id.login_v_select_city -> {
                    handleSelectionCity()
                }

                R.id.login_v_select_second -> {
                    handleSecondOptionClick()
                }

                R.id.login_v_select_dob -> {
                    openDateDialog()
                }

                R.id.lib_login_cv_upload_image -> {
                    openImagePicker()
                }

                R.id.lib_login_tv_profile_cancel -> {
                    handleCancel()
                }

                R.id.lib_login_tv_profile_save -> {
                    saveData()
                }

                R.id.lib_login_cv_profile_verify_number -> {
                    handleVerifyPhoneNumber()
                }
            }
        }
    }

    /**
     * Reads the form level, registers the crop launcher and starts listening to preference
     * changes; onDestroy removes the listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_login_user_data, container, false)
        arguments?.let {
            STATUS_CODE_PROFILE_EDIT = it.getInt(STATUS_CODE_PROFILE_EDIT_USER_DATA, 1)
        }
        register()
        LoginSharedPrefUtil.registerOnSharedPreferenceChangeListener(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginSharedPrefUtil.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Any key counts, including keys this fragment writes itself, such as gender, date of birth
     * and the selection keys. Writes made while filling the form therefore also count as changes.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        isSharedPreferenceChanged = true
    }

    /**
     * Binds views and listeners, shows the loader, and applies the form level and local data. Only
     * then does it start the network chain with fetchMetaDataServer, because the chain's callbacks
     * touch these views.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        etClass = view.findViewById(R.id.login_et_select_class)
        etStream = view.findViewById(R.id.login_et_select_stream)
        etBoard = view.findViewById(R.id.login_et_select_board)
        etState = view.findViewById(R.id.login_et_select_state)
        etCity = view.findViewById(R.id.login_et_select_city)
        etDob = view.findViewById(R.id.login_et_select_dob)
        etSecond = view.findViewById(R.id.login_et_second)
        etName = view.findViewById(R.id.login_et_name)

        rlStream = view.findViewById(R.id.login_rl_select_stream)
        rlClass = view.findViewById(R.id.login_rl_class_select)
        rlBoard = view.findViewById(R.id.login_rl_select_board)
        rlState = view.findViewById(R.id.login_rl_select_state)

        llSelectOtherStreamDataView = view.findViewById(R.id.login_ll_select_stream_other)
        llSelectPhotoView = view.findViewById(R.id.login_ll_select_photo)
        llSelectDOBGenderView = view.findViewById(R.id.login_ll_select_gender_dob)
        llSelectSaveView = view.findViewById(R.id.login_ll_save)

        cvVerifyPhoneNumber = view.findViewById(R.id.lib_login_cv_profile_verify_number)
        cvVerifyPhoneNumber.setOnClickListener(this)
        cvCancel = view.findViewById(R.id.lib_login_cv_profile_cancel)
        tvTitle = view.findViewById(R.id.lib_login_tv_title_select)
        ivProfilePic = view.findViewById(R.id.lib_login_iv_profile)
        nsvMainContainer = view.findViewById(R.id.lib_login_nsv_content)
        rlSecond = view.findViewById(R.id.lib_login_rl_second)

        llLoading = view.findViewById(R.id.progress_layout)
        // Stays visible until the selection lists arrive or a save request finishes.
        llLoading.visibility = View.VISIBLE

        view.findViewById<View>(R.id.login_v_select_class).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_stream).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_board).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_state).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_city).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_second).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_dob).setOnClickListener(this)
        view.findViewById<View>(R.id.lib_login_cv_upload_image).setOnClickListener(this)
        view.findViewById<View>(R.id.lib_login_tv_profile_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.lib_login_tv_profile_save).setOnClickListener(this)

        maleButton = view.findViewById(R.id.login_tb_male)
        femaleButton = view.findViewById(R.id.login_tb_female)

        // The two toggles mirror each other. The recursion stops because setting isChecked to its
        // current value does not fire the listener again. Each change restyles the text and stores
        // 1 for male or 2 for female.
        maleButton.setOnCheckedChangeListener { _, isChecked ->
            femaleButton.isChecked = !isChecked
            maleButton.setTextColor(
                if (isChecked) {
                    Color.WHITE
                } else {
                    ContextCompat.getColor(activity as AppCompatActivity, R.color.pmt_black_title_2)
                },
            )
            updatePrefForGender(if (maleButton.isChecked) 1 else 2)
        }

        femaleButton.setOnCheckedChangeListener { _, isChecked ->
            maleButton.isChecked = !isChecked
            femaleButton.setTextColor(
                if (isChecked) {
                    Color.WHITE
                } else {
                    ContextCompat.getColor(activity as AppCompatActivity, R.color.pmt_black_title_2)
                },
            )
            updatePrefForGender(if (femaleButton.isChecked) 2 else 1)
        }

        // The terms text is set through the activity; saveData checks this box.
        cbAccept = view.findViewById(R.id.lib_login_cb_accept)
        activity?.let {
            LibLoginUtil.setTermPolicyMessage(cbAccept, it)
        }

        handleProfileEditUserDataLevel()
        initPrefDataWithUI()
        updatePhoneOrEmailView()
        fetchMetaDataServer()
    }

    /**
     * newInstance puts the form level in the arguments under the key that onCreateView reads.
     * Without arguments, the level stays 1.
     */
    companion object {
        private const val STATUS_CODE_PROFILE_EDIT_USER_DATA = "status_code_profile_edit_user_data"

        fun newInstance(statusCodeProfileEditUserData: Int): LoginUserDataFragment {
            val fragment = LoginUserDataFragment()
            val args = Bundle()
            args.putInt(STATUS_CODE_PROFILE_EDIT_USER_DATA, statusCodeProfileEditUserData)
            fragment.arguments = args
            return fragment
        }
    }
}
