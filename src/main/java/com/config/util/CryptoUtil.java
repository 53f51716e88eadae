package com.config.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;

import java.util.UUID;

/**
 * The install's random id (a UUID made once and kept in the config preferences), sent with the
 * requests as the encrypted security code.
 */
public class CryptoUtil {

    private static final String KEY_UUID = "crypto_uuid";

    /**
     * Makes the id if there is none yet, then runs callback on the main thread.
     */
    public static void initRemoteConfig(Context context, Runnable callback) {
        if (TextUtils.isEmpty(getUuidEncrypt(context))) {
            ConfigPreferences.getSharedPreferences(context).edit().putString(KEY_UUID, UUID.randomUUID().toString()).commit();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    public static String getUuidEncrypt(Context context) {
        return ConfigPreferences.getSharedPreferences(context).getString(KEY_UUID, "");
    }
}
