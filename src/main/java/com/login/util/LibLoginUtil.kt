/*
 * Stateless helpers for the login profile screens, working from the stored profile metadata and
 * user selections read through LoginSharedPrefUtil. They decide whether the verify-phone card is
 * shown, whether mobile verification is required, and how complete the profile is. They also build
 * clickable terms-and-policy text on a TextView or CheckBox, and links open through BaseUtil. The
 * stream-aware visibility method falls back to the class-based one when no stream IDs are
 * configured. getProfileProgress uses isMobileVerificationNeeded to decide whether the mobile
 * field's weight is taken off the filled-field total.
 */
package com.login.util

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.config.R
import com.config.util.BaseExtension.Companion.toIntList
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LoginUserDataSelectModel
import java.util.Locale

class LibLoginUtil {
    companion object {
        /**
         * The stream rule wins when mobile_verify_stream_ids parses to a non-empty list. The card
         * is then shown only if the selected stream's id is in that list, and the class selection
         * is ignored. Example: list [3, 7] with stream id 7 gives VISIBLE, while stream id 5 or a
         * null stream gives GONE. A null or empty list delegates to the class-based overload.
         */
        fun updateVerifyPhoneButtonVisibility(
            activity: Activity,
            libLoginProfileMetadata: LIBLoginProfileMetadata, loginUserDataSelectModel: LoginUserDataSelectModel?,
            loginStreamUserDataSelectModel: LoginUserDataSelectModel?,
            cvVerifyPhoneNumber: View
        ) {
            val mobileVerifyStreamIds = libLoginProfileMetadata.mobile_verify_stream_ids?.toIntList() ?: listOf()
            if (mobileVerifyStreamIds.isNotEmpty()) {
                if (loginStreamUserDataSelectModel != null && mobileVerifyStreamIds.contains(
                        loginStreamUserDataSelectModel.id
                    )
                ) {
                    cvVerifyPhoneNumber.visibility = View.VISIBLE
                } else {
                    cvVerifyPhoneNumber.visibility = View.GONE
                }
            } else {
                updateVerifyPhoneButtonVisibility(activity, libLoginProfileMetadata, loginUserDataSelectModel, cvVerifyPhoneNumber)
            }
        }

        /**
         * Shows the card when the metadata stored in shared preferences has is_mobile_verify set.
         * Otherwise it is shown only when the passed metadata's class id list contains the
         * selected class id, for example list [2, 5] with class 5. Every other case, including a
         * null selection, hides it.
         */
        fun updateVerifyPhoneButtonVisibility(
            activity: Activity,
            libLoginProfileMetadata: LIBLoginProfileMetadata, loginUserDataSelectModel: LoginUserDataSelectModel?,
            cvVerifyPhoneNumber: View
        ) {
            val mobileVerifyClassIds = libLoginProfileMetadata.mobile_verify_class_ids?.toIntList() ?: listOf()
            if (LoginSharedPrefUtil.getLibLoginProfileMetadata(activity).is_mobile_verify) {
                cvVerifyPhoneNumber.visibility = View.VISIBLE
            } else if (mobileVerifyClassIds.isNotEmpty() && loginUserDataSelectModel != null && mobileVerifyClassIds.contains(
                    loginUserDataSelectModel.id
                )
            ) {
                cvVerifyPhoneNumber.visibility = View.VISIBLE
            } else {
                cvVerifyPhoneNumber.visibility = View.GONE
            }
        }

        /**
         * Returns true only when a cached login result exists and its app user has a non-empty
         * student roll number. With no cached result it returns false.
         */
        fun checkIfUserDataPreSet(): Boolean {
            val loginUserFastResult = LoginSharedPrefUtil.getRawModelLoginUserFastResult() ?: return false
            val studentRollNumber = loginUserFastResult.appUser.studentRollNumber
            return !TextUtils.isEmpty(studentRollNumber)
        }

        /**
         * Reports only whether a cached login result is stored, without checking any of its
         * fields.
         */
        fun checkIfUserDataExist(): Boolean {
            val result = LoginSharedPrefUtil.getRawModelLoginUserFastResult()
            return result != null
        }

        /**
         * With no stored select models, the stream is treated as valid. An empty class_exams list
         * returns false. Otherwise the method returns true as soon as any entry's parent_id equals
         * classId. For example, entries with parent_id 4 and 9 give true for 9 and false for 5.
         */
        fun isStreamValidForClass(classId: Int): Boolean {
            val dataProfileMetadataSelectModels = LoginSharedPrefUtil.getDataProfileMetadataSelectModels() ?: return true
            val classExams = dataProfileMetadataSelectModels.class_exams
            if (null != classExams && classExams.isEmpty()) {
                return false
            } else {
                for (loginUserDataSelectModel in classExams) {
                    if (loginUserDataSelectModel.parent_id == classId) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Mutates the stream entry in metadata.user_fields in place. When the stream field is
         * unfilled and a class is stored, the field is marked filled if no stream belongs to that
         * class, so it counts as complete for that class. A filled or missing stream field, or no
         * stored class, leaves it unchanged.
         */
        fun handleStreamCaseForValidClass(metadata: LIBLoginProfileMetadata, context: Context) {
            val classFill = metadata.user_fields.firstOrNull { it.key == "lib_login_metadata_data_class" }
            if (classFill?.isFilled == true) {
                // Class Field already Filled
            }
            val streamField = metadata.user_fields.firstOrNull { it.key == "lib_login_metadata_data_stream" }
            if (streamField?.isFilled == false) {
                val classModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(context, "lib_login_metadata_data_class")
                if (classModel != null) {
                    streamField.isFilled = !isStreamValidForClass(classModel.id)
                }
            }
        }

        fun isMobileVerificationNeeded(context: Context, metadata: LIBLoginProfileMetadata): Boolean {
            // A profile with is_mobile_verify set needs verification whatever the class. Otherwise
            // the stored class ID must be non-zero and appear in mobile_verify_class_ids.
            return if (metadata.is_mobile_verify) {
                true
            } else if (!TextUtils.isEmpty(metadata.mobile_verify_class_ids) && LoginSharedPrefUtil.getLoginUserDataSelectModelId(
                    context,
                    "lib_login_metadata_data_class"
                ) != 0
            ) {
                // The stored class ID is read again for the membership test. Example: ids [2, 5]
                // and stored class 5 gives true, while stored class 3 gives false.
                val classIds = metadata.mobile_verify_class_ids?.toIntList()
                classIds != null && classIds.contains(LoginSharedPrefUtil.getLoginUserDataSelectModelId(context, "lib_login_metadata_data_class"))
            } else false
        }

        /**
         * The board is enabled unless the stored metadata sets is_board_disable, and missing
         * metadata counts as enabled.
         */
        fun isBoardEnable(context: Context): Boolean {
            return !(LoginSharedPrefUtil.getLibLoginProfileMetadata(context)?.is_board_disable ?: false)
        }

        /**
         * Same rule as isBoardEnable, applied to is_class_stream_disable.
         */
        fun isClassStreamEnable(context: Context): Boolean {
            return !(LoginSharedPrefUtil.getLibLoginProfileMetadata(context)?.is_class_stream_disable ?: false)
        }

        /**
         * Opens webUrl through BaseUtil's browser helper.
         */
        fun openLink(context: Context, title: String, webUrl: String) {
            BaseUtil.openLinkInBrowserChrome(context, webUrl)
        }

        /**
         * Uses the lib_accept_term_policy_result_login string as the title and forwards to the
         * overload that builds the link span.
         */
        fun setTermPolicyMessageResult(
            tvPolicy: TextView,
            activity: Activity,
            policyUrl: String,
            color: Int = R.color.login_text_color,
            underline: Boolean = true
        ) {
            val message = activity.getString(R.string.lib_accept_term_policy_result_login)
            setTermPolicyMessageResult(tvPolicy, activity, message, policyUrl, color, underline)
        }

        /**
         * Builds a span that opens policyUrl on tap and draws it in the given color resource,
         * underlined if requested. Setting LinkMovementMethod is what lets the TextView route taps
         * to the span.
         */
        fun setTermPolicyMessageResult(
            tvPolicy: TextView,
            activity: Activity,
            policyTitle: String,
            policyUrl: String,
            color: Int = R.color.login_text_color,
            underline: Boolean = true,
        ) {
            val spannableString = SpannableString(policyTitle)
            val policyTermSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    openLink(activity, "Terms", policyUrl)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = ContextCompat.getColor(activity, color)
                    textPaint.isUnderlineText = underline
                }
            }
            // The link starts at "terms", or at a fixed offset when the title has no such word
            val policyIndex = policyTitle.lowercase(Locale.ROOT).indexOf("terms")
            spannableString.setSpan(policyTermSpan, if (policyIndex == -1) 36 else policyIndex, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.text = spannableString
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Applies the default color and underline. A call with exactly three arguments resolves
         * here rather than to the defaulted overload.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity, policyUrl: String) {
            setTermPolicyMessageResult(tvPolicy, activity, activity.getString(R.string.lib_accept_term_policy_result_login), policyUrl)
        }

        /**
         * Makes the CheckBox label clickable from index 13 to the end of the text. A tap checks
         * the box and opens the lib_login_accept_term_policy_data_gather string as the link.
         */
        fun setTermPolicyMessage(cbAccept: CheckBox, activity: Activity) {
            val message = activity.getString(R.string.lib_accept_term_policy)
            val spannableString = SpannableString(message)
            val termPolicyTag = activity.getString(R.string.lib_login_accept_term_policy_data_gather)
            val policyTermSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Posted to the CheckBox's message queue, so the check is applied after the
                    // current touch event has been handled.
                    cbAccept.post { cbAccept.isChecked = true }
                    openLink(activity, "Terms", termPolicyTag)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = ContextCompat.getColor(activity, R.color.login_text_color)
                    textPaint.isUnderlineText = true
                    textPaint.isFakeBoldText = true // Set to false if you don't want the text bolded
                }
            }
            spannableString.setSpan(policyTermSpan, 13, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            cbAccept.text = spannableString
            cbAccept.movementMethod = LinkMovementMethod.getInstance()
        }

        fun showErrorMessage(message: String, activity: Activity) {
            LoginToast.failure(activity, message)
        }

        /**
         * Prefers the uid from the cached login result. It falls back to LoginSdk's Firebase id
         * when the cache or its uid is null.
         */
        fun getUserUuid(context: Context): String {
            val loginUserFastResult = LoginSharedPrefUtil.getRawModelLoginUserFastResult()
            return loginUserFastResult?.appUser?.uid ?: LoginSdk.getUserFirebaseId(context)
        }

        /**
         * Returns 0.0 until login is complete, and also when no metadata is stored. Otherwise it
         * sums the weights of filled user fields, then subtracts the mobile field's weight when
         * verification is needed but the phone is not verified. Example: filled weights 20 and 30
         * with an unverified mobile weight of 10 gives 40.
         */
        fun getProfileProgress(context: Context): Double {
            if (LoginSdk.getInstance().isUserLoginComplete().not()) return 0.0
            LoginSharedPrefUtil.getLibLoginProfileMetadata(context)?.let { libLoginProfileMetadata ->
                var currentProgress = 0.0
                val mobileVerificationNeeded = isMobileVerificationNeeded(context, libLoginProfileMetadata)
                val userFields = libLoginProfileMetadata.user_fields.filter { it.isFilled }
                userFields.forEach { field ->
                    currentProgress += field.weight
                }
                if (mobileVerificationNeeded && !LoginSdk.getInstance().isMobileVerify()) {
                    val fieldDefMobileWeight = libLoginProfileMetadata.user_field_def_mobile?.weight ?: 0.0
                    currentProgress -= fieldDefMobileWeight
                }
                return currentProgress
            }
            return 0.0
        }
    }
}
