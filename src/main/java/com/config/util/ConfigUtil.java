/*
 * Reads connection state through the helper library and the device's ANDROID_ID setting.
 */
package com.config.util;

import android.content.Context;
import android.provider.Settings;

import com.helper.util.BaseUtil;

/**
 * Device helpers of the config library.
 */
public class ConfigUtil {

    public static boolean isConnected(Context context) {
        return BaseUtil.isConnected(context);
    }

    public static String getDeviceId(Context context) {
        // Returns null when the setting is not present.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
