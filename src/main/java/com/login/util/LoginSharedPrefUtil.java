/*
 * Keeps the login library's state in one private SharedPreferences file: plain strings, booleans
 * and ints go through small wrappers, and model objects are stored as Gson JSON under fixed keys
 * and read back through getModel. Every access goes through the application context saved by init,
 * so init has to run before any getter or setter. LoginUtil also borrows that context for its own
 * store. Logging out clears this file but carries the metadata version across, and it also clears
 * LoginUtil's store.
 */
package com.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.ConfigIPLocationModel;
import com.google.gson.Gson;
import com.login.model.LIBLoginProfileMetadata;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LibLoginSignUpResponseFastResult;
import com.login.model.LibPrimeActivatedUsers;
import com.login.model.LoginRequestStatus;
import com.login.model.LoginUserDataSelectModel;
import com.login.model.LoginUserDataSelectModelServer;

/**
 * Preferences of the login library. The context comes from LoginSdk.getInstance(Context, ..).
 */
public class LoginSharedPrefUtil {

    /**
     * Public so other code can open or listen to the same file; changing it would leave data
     * already saved under the old name unread.
     */
    public static final String PREF_NAME = "lib_login_shared_pref";

    static final String KEY_REQUEST_STATUS = "lib_login_request_status";
    static final String KEY_SELECTION_DATA = "lib_login_metadata_selection_data";
    static final String KEY_METADATA_IP = "lib_login_metadata_ip";
    static final String KEY_LOCATION_BY_IP = "lib_login_location_by_ip";
    static final String KEY_FAST_RESULT = "lib_login_user_fast_result";
    static final String KEY_USER_RAW = "lib_login_user_raw";
    static final String KEY_PRIME_USERS = "lib_login_prime_activated_users";
    static final String KEY_METADATA_VERSION = "lib_login_metadata_version";
    /**
     * Same key that LoginUtil.getUserDetail reads for the phone parameter.
     */
    static final String KEY_PHONE_VERIFIED = "userPhoneVerified";

    /**
     * Null until init receives a non-null context, and every preference call dereferences it.
     */
    private static Context context;
    private static final Gson gson = new Gson();

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is kept when available, so a passed-in activity is not held
            // by this static field.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    static Context context() {
        return context;
    }

    static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Missing keys read as null here, as false in getBoolean and as 0 in getInt.
        return getPreferences().getString(key, null);
    }

    public static void setString(String key, String value) {
        // apply writes asynchronously. A null value removes the key, and setModel relies on that
        // to clear a model.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static int getIntDef(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean containKeyWithNotNullValue(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences.contains(key) && preferences.getAll().get(key) != null;
    }

    /**
     * Logs the user out of the login library: both this store and LoginUtil's store are cleared.
     * The metadata version set by the app is kept.
     */
    public static void deleteAllLoginSharedPreferences() {
        // Read before the clear. If no version was ever set this is 0, and 0 is written back, so
        // isLibLoginMetadataVersion2 stays false.
        int version = getInt(KEY_METADATA_VERSION);
        // clear and putInt share one editor, and Android applies clear first, so the version
        // survives the clear.
        getPreferences().edit().clear().putInt(KEY_METADATA_VERSION, version).apply();
        LoginUtil.clearPref();
    }

    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Deserializes the JSON stored under key into classOfT. A missing or empty string, or JSON
     * that Gson can't parse into that type, yields null, so callers must handle null.
     */
    static <T> T getModel(String key, Class<T> classOfT) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static void setModel(String key, Object model) {
        // A null model removes the key instead of storing the text null.
        setString(key, model == null ? null : gson.toJson(model));
    }

    public static LoginUserDataSelectModel getLoginUserDataSelectModel(Context ctx, String key) {
        return getModel(key, LoginUserDataSelectModel.class);
    }

    public static void setLoginUserDataSelectModel(String key, LoginUserDataSelectModel model) {
        setModel(key, model);
    }

    public static String getLoginUserDataSelectModelTitle(Context ctx, String key) {
        LoginUserDataSelectModel model = getLoginUserDataSelectModel(ctx, key);
        return model == null ? null : model.title;
    }

    public static int getLoginUserDataSelectModelId(Context ctx, String key) {
        LoginUserDataSelectModel model = getLoginUserDataSelectModel(ctx, key);
        // 0 stands for no selection stored; LoginUtil.getUserDetail sends it as the id, for
        // example class_id 0.
        return model == null ? 0 : model.id;
    }

    /**
     * The metadata of the last stored login request status; an empty one when none is stored.
     */
    public static LIBLoginProfileMetadata getLibLoginProfileMetadata(Context ctx) {
        LoginRequestStatus status = getModel(KEY_REQUEST_STATUS, LoginRequestStatus.class);
        if (status == null || status.getLibLoginProfileMetadata() == null) {
            // A fresh object rather than null, so callers can read its fields without a null
            // check.
            return new LIBLoginProfileMetadata();
        }
        return status.getLibLoginProfileMetadata();
    }

    public static LoginRequestStatus getLoginRequestStatusJsonModel(Context ctx) {
        LoginRequestStatus status = getModel(KEY_REQUEST_STATUS, LoginRequestStatus.class);
        return status == null ? new LoginRequestStatus() : status;
    }

    /**
     * Stored as given without parsing; a malformed string only shows up later, when getModel
     * returns null.
     */
    static void setLoginRequestStatusJson(String json) {
        setString(KEY_REQUEST_STATUS, json);
    }

    public static ConfigIPLocationModel getDataProfileMetadataIP() {
        return getModel(KEY_METADATA_IP, ConfigIPLocationModel.class);
    }

    public static void setDataProfileMetadataIP(ConfigIPLocationModel model) {
        setModel(KEY_METADATA_IP, model);
    }

    public static LoginUserDataSelectModelServer getDataProfileMetadataSelectModels() {
        return getModel(KEY_SELECTION_DATA, LoginUserDataSelectModelServer.class);
    }

    /**
     * The JSON is stored as given and parsed only when getDataProfileMetadataSelectModels reads
     * it.
     */
    static void setDataProfileMetadataSelectModels(String json) {
        setString(KEY_SELECTION_DATA, json);
    }

    public static boolean isLocationByIP() {
        return getBoolean(KEY_LOCATION_BY_IP);
    }

    public static void setLocationByIP(boolean value) {
        setBoolean(KEY_LOCATION_BY_IP, value);
    }

    public static LibLoginSignUpResponseFastResult getRawModelLoginUserFastResult() {
        return getModel(KEY_FAST_RESULT, LibLoginSignUpResponseFastResult.class);
    }

    public static void saveRawModelLoginUserFastResult(LibLoginSignUpResponseFastResult model) {
        setModel(KEY_FAST_RESULT, model);
    }

    /**
     * The user as the server last returned it.
     */
    public static LibLoginModelLoginUser getLoginUserRaw(Context ctx) {
        return getModel(KEY_USER_RAW, LibLoginModelLoginUser.class);
    }

    static void setLoginUserRaw(String json) {
        setString(KEY_USER_RAW, json);
    }

    /**
     * Name and email as stored on this device.
     */
    public static LibLoginModelLoginUser getUserProfile() {
        LibLoginModelLoginUser user = new LibLoginModelLoginUser();
        // These keys are written by LoginUtil.saveData; a field stays null when that value was
        // never saved.
        user.setUserName(getString("userName"));
        user.setEmailId(getString("userEmail"));
        return user;
    }

    public static LibPrimeActivatedUsers getLibPrimeActivatedUsers(Context ctx) {
        return getModel(KEY_PRIME_USERS, LibPrimeActivatedUsers.class);
    }

    static void setLibPrimeActivatedUsers(String json) {
        setString(KEY_PRIME_USERS, json);
    }

    public static int getFeatureDownloadCount(String key) {
        return getInt(key);
    }

    public static void increaseFeatureDownloadCount(String key) {
        // A missing key counts as 0, so the first call stores 1.
        setInt(key, getInt(key) + 1);
    }

    public static String getUserPhoneNumber(Activity activity) {
        return getString(KEY_PHONE_VERIFIED);
    }

    public static boolean isLibLoginMetadataVersion2() {
        // Only an exact 2 counts; 0 (the default when unset) and any other version return false.
        return getInt(KEY_METADATA_VERSION) == 2;
    }

    public static void setLibLoginMetadataVersion(int version) {
        setInt(KEY_METADATA_VERSION, version);
    }
}
