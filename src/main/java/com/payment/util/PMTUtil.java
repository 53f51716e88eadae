/*
 * Static helpers for the payment screens. They open the plan list, show an error toast that tells
 * offline apart from other failures, and format dates. They also map raw transaction codes to
 * three screen states and their labels, look up colours and validate phone numbers. No state is
 * kept between calls.
 */
package com.payment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.helper.util.BaseUtil;
import com.payment.activity.PMTPremiumListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PMTUtil {

    /**
     * Screen-level states returned by getTransactionStatus; their numbers overlap raw codes 2 and
     * 3 but belong to a separate scale.
     */
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    public static void openPremiumListActivity(Activity activity, String source) {
        Intent intent = new Intent(activity, PMTPremiumListActivity.class);
        // The caller's source string travels to the plan list under the "source" key.
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static void showErrorToast(Context context) {
        if (context != null) {
            // Connectivity is checked only to pick the text; a null context shows nothing.
            BaseUtil.showToast(context, BaseUtil.isConnected(context) ? "Error, please try later." : "No internet connection");
        }
    }

    /**
     * For example 2025-01-05 gives "05 Jan 2025".
     */
    public static String formatCreationTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Maps the server's raw transaction status to the screen's status: 3 stays completed,
     * 0 (created), 1 (initiated) and 2 (pending) are pending, everything else is failed.
     */
    public static int getTransactionStatus(int transactionStatus) {
        switch (transactionStatus) {
            case 3:
                return STATUS_COMPLETED;
            case 0:
            case 1:
            case 2:
                return STATUS_PENDING;
            default:
                return STATUS_FAILED;
        }
    }

    public static String getTransactionStatusText(int transactionStatus) {
        // Switches on the mapped state so the label always agrees with the mapping: raw 1 gives
        // STATUS_PENDING and "Pending", raw 7 gives "Failed".
        switch (getTransactionStatus(transactionStatus)) {
            case STATUS_COMPLETED:
                return "Completed";
            case STATUS_PENDING:
                return "Pending";
            default:
                return "Failed";
        }
    }

    public static int getColorFromResource(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * A 10-digit Indian mobile number, optionally written with +91 or a leading 0.
     */
    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Spaces and dashes are removed first, so "+91 91234-56789" becomes "+919123456789" and
        // then "9123456789".
        String number = phone.trim().replace(" ", "").replace("-", "");
        if (number.startsWith("+91")) {
            number = number.substring(3);
        } else if (number.length() == 11 && number.startsWith("0")) {
            number = number.substring(1);
        }
        // Exactly ten digits, the first from 6 to 9; any other character left over, such as
        // brackets, makes the match fail.
        return number.matches("[6-9][0-9]{9}");
    }
}
