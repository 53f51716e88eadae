/*
 * Static connectivity helpers: isNetworkAvailable passes the check to BaseUtil.isConnected, and
 * showToastInternet shows a fixed short toast. ContentActivity calls the check first and the toast
 * only when it fails.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.widget.Toast;

import com.helper.util.BaseUtil;

/**
 * Connectivity check and the matching "no internet" message.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return BaseUtil.isConnected(context);
    }

    public static void showToastInternet(Context context) {
        Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT).show();
    }
}
