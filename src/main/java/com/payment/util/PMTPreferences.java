/*
 * Keeps payment state in one private SharedPreferences file: the subscribed flag, the raw
 * plan-response JSON, the meta data as Gson JSON, buyer name, email and phone, and day markers for
 * popups. The getters decode on every call and return null or a default when a value is missing or
 * unparsable, so callers never see an exception. Every write uses apply(). The popup markers
 * compare a stored yyyy-MM-dd string with today's, taken from the device clock.
 */
package com.payment.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.payment.model.PMTMetaDataModel;
import com.payment.model.PMTPaymentStatusDialogMetaData;
import com.payment.model.PMTSubscribePlanDataModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Subscription state, the last plan response, payment feature settings and the buyer details,
 * kept in the payment library's SharedPreferences.
 */
public class PMTPreferences {

    /**
     * A single file name shared by every method, so the keys below must stay distinct within it.
     */
    private static final String PREF_NAME = "pmt_preferences";

    private static final String KEY_USER_SUBSCRIBE = "pmt_user_subscribe";
    private static final String KEY_PLAN_DATA = "pmt_subscribe_plan_data";
    private static final String KEY_META_DATA = "pmt_meta_data";
    private static final String KEY_USER_NAME = "pmt_user_name";
    private static final String KEY_EMAIL_ID = "pmt_email_id";
    private static final String KEY_PHONE_NUMBER = "pmt_phone_number";
    private static final String KEY_EXPIRY_POP_SHOWN = "pmt_expiry_pop_shown_date";
    /**
     * Prefix only: the popup source is appended, so source "home" uses the key
     * "pmt_daily_pop_shown_date_home"; a null source appends the text "null".
     */
    private static final String KEY_DAILY_POP_SHOWN = "pmt_daily_pop_shown_date_";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getToday() {
        // Today in the device's default time zone; Locale.ENGLISH keeps the digits ASCII, so
        // stored and fresh strings compare equal on the same calendar day and differ from the next
        // day on.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    public static boolean isUserSubscribe(Context context) {
        // False until a plan fetch has stored the server's flag.
        return getPref(context).getBoolean(KEY_USER_SUBSCRIBE, false);
    }

    public static void setUserSubscribe(Context context, boolean isSubscribe) {
        getPref(context).edit().putBoolean(KEY_USER_SUBSCRIBE, isSubscribe).apply();
    }

    /**
     * Set by the server through the plan response's meta data; enabled until told otherwise.
     */
    public static boolean isPMTFeatureDisable(Context context) {
        PMTMetaDataModel metaDataModel = getPMTMetaDataModel(context);
        // Missing, cleared or unparsable meta data reads as null and so counts as enabled.
        return metaDataModel != null && metaDataModel.isFeatureDisable();
    }

    public static PMTMetaDataModel getPMTMetaDataModel(Context context) {
        // "" is both the missing-value default and what setPMTMetaDataModel writes for null, so
        // either case reads back as null.
        String json = getPref(context).getString(KEY_META_DATA, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ConfigManager.getGson().fromJson(json, PMTMetaDataModel.class);
        } catch (Exception e) {
            // A corrupted value is treated like no value and stays stored until the next write.
            e.printStackTrace();
            return null;
        }
    }

    public static void setPMTMetaDataModel(Context context, PMTMetaDataModel metaDataModel) {
        // Passing null clears the value by storing "".
        getPref(context).edit().putString(KEY_META_DATA, metaDataModel == null ? ""
                : ConfigManager.getGson().toJson(metaDataModel)).apply();
    }

    public static PMTSubscribePlanDataModel getPmtSubscribePlanDataModel(Context context) {
        String json = getPref(context).getString(KEY_PLAN_DATA, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Decodes the raw body stored by the plan fetch; null before the first successful
            // fetch.
            return ConfigManager.getGson().fromJson(json, PMTSubscribePlanDataModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setPmtSubscribePlanDataModel(Context context, String json) {
        getPref(context).edit().putString(KEY_PLAN_DATA, json).apply();
    }

    /**
     * Seconds between status checks of a pending payment; 0 turns polling off.
     */
    public static int getPMTPendingRetryTime(Context context) {
        PMTMetaDataModel metaDataModel = getPMTMetaDataModel(context);
        // With no meta data the result is 0, which leaves polling off.
        return metaDataModel != null ? metaDataModel.getPendingRetryTime() : 0;
    }

    /**
     * Never null: the server's texts when stored, otherwise the library's own.
     */
    public static PMTPaymentStatusDialogMetaData getPMTPaymentStatusDialogMetaData(Context context) {
        PMTMetaDataModel metaDataModel = getPMTMetaDataModel(context);
        PMTPaymentStatusDialogMetaData data = metaDataModel != null ? metaDataModel.getPaymentStatusDialog() : null;
        // All three status messages must be present; a partial set from the server is replaced
        // whole by the defaults rather than mixed with them.
        if (data != null && data.getSuccess() != null && data.getFail() != null && data.getPending() != null) {
            return data;
        }
        return new PMTPaymentStatusDialogMetaData(
                new PMTPaymentStatusDialogMetaData.StatusMessage("Payment Successful", "Your subscription is now active."),
                new PMTPaymentStatusDialogMetaData.StatusMessage("Payment Failed", "Your payment could not be completed. Any amount deducted will be refunded."),
                new PMTPaymentStatusDialogMetaData.StatusMessage("Payment Pending", "We are waiting for the confirmation of your payment."));
    }

    public static String getUserName(Context context) {
        // Returns "" when never set, and that is what the payment calls send as buyer_name.
        return getPref(context).getString(KEY_USER_NAME, "");
    }

    public static void setUserName(Context context, String value) {
        getPref(context).edit().putString(KEY_USER_NAME, value).apply();
    }

    public static String getEmailId(Context context) {
        return getPref(context).getString(KEY_EMAIL_ID, "");
    }

    public static void setEmailId(Context context, String value) {
        getPref(context).edit().putString(KEY_EMAIL_ID, value).apply();
    }

    public static String getUserPhoneNumber(Context context) {
        return getPref(context).getString(KEY_PHONE_NUMBER, "");
    }

    public static void setUserPhoneNumber(Context context, String value) {
        getPref(context).edit().putString(KEY_PHONE_NUMBER, value).apply();
    }

    /**
     * The renewal popup is shown at most once a day.
     */
    public static boolean isExpiryPopShown(Context context) {
        // True only when the stored string equals today's; the unset default "" never matches.
        return getToday().equals(getPref(context).getString(KEY_EXPIRY_POP_SHOWN, ""));
    }

    public static void setExpiryPopShown(Context context) {
        // Marks today as shown; nothing resets it, because on the next day the comparison simply
        // fails.
        getPref(context).edit().putString(KEY_EXPIRY_POP_SHOWN, getToday()).apply();
    }

    /**
     * The daily popup is shown at most once a day for each source.
     */
    public static boolean isDailyPopShown(Context context, String source) {
        return getToday().equals(getPref(context).getString(KEY_DAILY_POP_SHOWN + source, ""));
    }

    public static void setDailyPopShown(Context context, String source) {
        getPref(context).edit().putString(KEY_DAILY_POP_SHOWN + source, getToday()).apply();
    }
}
