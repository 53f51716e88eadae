/*
 * Client for the login server. callServer sends a request through ConfigManager, unwraps the
 * status/message/data envelope, and hands either the data part or an exception to an OnServerData
 * listener. The request methods here, LoginNetworkHelper and LoginOTPVerification all go through
 * it. getBaseParams supplies the application id and user uuid for requests. Sign-up and profile
 * answers pass through saveLoginUser, which copies the user into LoginSharedPrefUtil and LoginUtil
 * and marks the login complete. requestUpdateProfile remembers the sent parameters so that
 * isProfileUpdateMapParamsNotChanged can compare against them later.
 */
package com.login.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LibLoginSignUpResponseFastResult;
import com.login.model.LoginRequestStatus;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Login server calls made through ConfigManager. Every answer has the form
 * {"status":"success"|"failure","message":"..","data":..}.
 */
public class LoginNetworkManager {

    /**
     * Passed as the host argument of ConfigManager.getData. HOST_PROFILE has the same value as
     * LoginOTPVerification.HOST.
     */
    public static final String HOST_LOGIN = "login_host";
    public static final String HOST_PROFILE = "host_login_otp";

    private static final int GET = 0;
    private static final int POST = 1;
    /**
     * Preference key that holds the key-sorted JSON of the profile map from the last successful
     * update.
     */
    private static final String KEY_PROFILE_PARAMS = "lib_login_profile_update_params";
    private static final Gson gson = new Gson();

    /**
     * The data part of a successful answer, or the failure as an exception.
     */
    interface OnServerData {
        /**
         * onData may throw. callServer catches the exception and passes it to onFailure, so a
         * parse error inside onData becomes an ordinary failure.
         */
        void onData(String data) throws Exception;

        void onFailure(Exception e);
    }

    static void callServer(int type, String host, String endpoint, Map<String, String> params, final OnServerData listener) {
        ConfigManager.getInstance().getData(type, host, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // Covers a transport failure and a successful call with an empty body. The
                // server's message is used when the body is JSON that has one.
                if (!status || TextUtils.isEmpty(data)) {
                    listener.onFailure(new Exception(getErrorMessage(data)));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(data);
                    // The status is compared case-insensitively. A missing status reads as "" and
                    // counts as failure. For example, {"status":"failure","message":""} yields
                    // "Error, please try again".
                    if (!"success".equalsIgnoreCase(object.optString("status"))) {
                        String message = object.optString("message");
                        listener.onFailure(new Exception(TextUtils.isEmpty(message) ? "Error, please try again" : message));
                        return;
                    }
                    Object result = object.opt("data");
                    // A JSON null data value counts as absent. An object or array becomes its JSON
                    // text, and a string stays as it is.
                    String dataJson = result == null || result == JSONObject.NULL ? null : result.toString();
                    // With no data, the message is handed over as the data. sendVerificationCode
                    // relies on this to deliver the server's text. If both are absent, onData
                    // receives null.
                    if (dataJson == null && object.has("message")) {
                        dataJson = object.optString("message");
                    }
                    // Any exception thrown inside onData, including one from the caller's own
                    // callback, is caught below. It is then reported to the same listener as
                    // onFailure.
                    listener.onData(dataJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e);
                }
            }
        });
    }

    /**
     * The server's message of a failed answer; a failure without one is a network failure.
     */
    private static String getErrorMessage(String data) {
        try {
            // Null, empty or non-JSON data throws here and falls through to the default message.
            String message = new JSONObject(data).optString("message");
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        } catch (Exception ignored) {
        }
        return "No Internet Connection";
    }

    static Map<String, String> getBaseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // A null context falls back to LoginSharedPrefUtil.context(). Callers that pass null, such
        // as addUserData and loginSignUpResult, depend on that context being available.
        Context ctx = context != null ? context : LoginSharedPrefUtil.context();
        params.put("application_id", ctx.getPackageName());
        // A missing Firebase id is sent as an empty string.
        params.put("user_uuid", nonNull(LoginSdk.getUserFirebaseId(ctx)));
        return params;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Fetches the login switches and profile metadata for host and stores them, so that
     * LoginSharedPrefUtil.getLibLoginProfileMetadata reads them right after success.
     */
    public static void getLoginRequestStatus(Context context, String host, final Response.Callback<LoginRequestStatus> callback) {
        callServer(GET, host, "get-login-request-status", getBaseParams(context), new OnServerData() {
            @Override
            public void onData(String data) {
                // Parsing happens before storing. If parsing throws, nothing is stored and the
                // caller gets onFailure.
                LoginRequestStatus status = gson.fromJson(data, LoginRequestStatus.class);
                LoginSharedPrefUtil.setLoginRequestStatusJson(data);
                callback.onSuccess(status);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    public static void requestLoginSignup(Activity activity, boolean isShowProgress, Response.Callback<LibLoginModelLoginUser> callback) {
        // Overload that always uses HOST_LOGIN.
        requestLoginSignup(activity, HOST_LOGIN, callback);
    }

    /**
     * Registers the signed-in user (stored by LoginUtil.saveData) with the server. On success the
     * user is logged in on this device.
     */
    public static void requestLoginSignup(Activity activity, String host, final Response.Callback<LibLoginModelLoginUser> callback) {
        Map<String, String> params = getBaseParams(activity);
        // Every user field is read from preferences, so it must be saved before this call. Missing
        // values are sent as "". In the OTP flow, login_provider and userPhoneVerified are written
        // just before this call.
        params.put("uid", nonNull(LoginSharedPrefUtil.getString("userUid")));
        params.put("email", nonNull(LoginSharedPrefUtil.getString("userEmail")));
        params.put("name", nonNull(LoginSharedPrefUtil.getString("userName")));
        params.put("photo_url", nonNull(LoginSharedPrefUtil.getString("photoUrl")));
        params.put("phone", nonNull(LoginSharedPrefUtil.getString("userPhoneVerified")));
        params.put("login_provider", nonNull(LoginSharedPrefUtil.getString("login_provider")));
        params.put("device_id", nonNull(ConfigUtil.getDeviceId(activity)));
        callServer(POST, host, "login-signup", params, new OnServerData() {
            @Override
            public void onData(String data) {
                // A null data string gives a null user, and the callback receives null.
                LibLoginModelLoginUser user = saveLoginUser(data);
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Stores the server user and marks the login complete.
     */
    static LibLoginModelLoginUser saveLoginUser(String data) {
        // A null or JSON-null string makes Gson return null, so the method leaves without touching
        // preferences.
        LibLoginModelLoginUser user = gson.fromJson(data, LibLoginModelLoginUser.class);
        if (user == null) {
            return null;
        }
        // Each field below overwrites its key only when the server value is non-empty. An empty
        // server value keeps the locally stored one.
        LoginSharedPrefUtil.setLoginUserRaw(data);
        if (!TextUtils.isEmpty(user.getAutoId())) {
            LoginSharedPrefUtil.setString("auto_id", user.getAutoId());
        }
        if (!TextUtils.isEmpty(user.getUid())) {
            LoginSharedPrefUtil.setString("userUid", user.getUid());
        }
        if (!TextUtils.isEmpty(user.getUserName())) {
            LoginSharedPrefUtil.setString("userName", user.getUserName());
        }
        if (!TextUtils.isEmpty(user.getEmailId())) {
            LoginSharedPrefUtil.setString("userEmail", user.getEmailId());
        }
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            LoginSharedPrefUtil.setString("photoUrl", user.getPhotoUrl());
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            LoginSharedPrefUtil.setString("userPhoneVerified", user.getPhone());
        }
        // The mobile-verified flag is only ever set to true here, never cleared. The prime flag is
        // always overwritten.
        if (user.isMobileVerify()) {
            LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_MOBILE_VERIFY, true);
        }
        LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_USER_PRIME, user.isPrime());
        // Values are re-read from preferences before being mirrored, so a field the server left
        // empty mirrors the older local value.
        LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
        LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
        LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
        LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
        LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
        // The completion flags come last, after every field has been stored. The preference flag
        // is set even when there is no SDK instance.
        LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_USER_LOGIN_COMPLETE, true);
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().setLoginComplete(true);
            LoginSdk.getInstance().setRegComplete(true);
        }
        return user;
    }

    /**
     * Asks the server to send an OTP by SMS. The callback gets the server's message.
     */
    public static void sendVerificationCode(Activity activity, String mobile, String host, final Response.Callback<String> callback) {
        Map<String, String> params = getBaseParams(activity);
        // A null mobile is sent as "". The server's reply message reaches the callback through
        // callServer's message fallback.
        params.put("mobile", nonNull(mobile));
        callServer(POST, host, "send-otp", params, new OnServerData() {
            @Override
            public void onData(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Checks the OTP with the server. On success the number is stored as verified.
     */
    public static void verifyOtpCodeOnly(Activity activity, final String mobile, String otp, String host, final Response.Callback<String> callback) {
        Map<String, String> params = getBaseParams(activity);
        params.put("mobile", nonNull(mobile));
        params.put("otp", nonNull(otp));
        callServer(POST, host, "verify-otp", params, new OnServerData() {
            @Override
            public void onData(String data) {
                // Stores the number as the caller passed it, and only after the server accepted
                // the OTP.
                LoginSharedPrefUtil.setString("userPhoneVerified", mobile);
                LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_MOBILE_VERIFY, true);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Sign-up of the result-login flow; extraParams (may be null) are sent along.
     */
    public static void loginSignUpResult(String loginProvider, String deviceId, String email, String name, String providerId,
                                         String uid, String photoUrl, String phone, String deviceToken, Map<String, String> extraParams,
                                         final Response.Callback<LibLoginSignUpResponseFastResult> callback) {
        // A null context makes getBaseParams use LoginSharedPrefUtil.context().
        Map<String, String> params = getBaseParams(null);
        params.put("login_provider", nonNull(loginProvider));
        params.put("device_id", nonNull(deviceId));
        params.put("email", nonNull(email));
        params.put("name", nonNull(name));
        params.put("provider_id", nonNull(providerId));
        params.put("uid", nonNull(uid));
        params.put("photo_url", nonNull(photoUrl));
        params.put("phone", nonNull(phone));
        params.put("device_token", nonNull(deviceToken));
        if (extraParams != null) {
            // Extras are added last, so an extra key such as "email" or "user_uuid" replaces the
            // argument or base value with the same name.
            params.putAll(extraParams);
        }
        callServer(POST, HOST_LOGIN, "login-signup-result", params, new OnServerData() {
            @Override
            public void onData(String data) {
                callback.onSuccess(gson.fromJson(data, LibLoginSignUpResponseFastResult.class));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    public static void requestUpdateProfile(Context context, Map<String, String> userDetail, String photoUri, boolean isShowLoading,
                                            Response.Callback<LibLoginModelLoginUser> callback) {
        // Uses HOST_PROFILE as the default host.
        requestUpdateProfile(context, userDetail, photoUri, HOST_PROFILE, isShowLoading, callback);
    }

    /**
     * Sends the profile (and the picked photo, base64, when photoUri is set). The sent parameters
     * are remembered for isProfileUpdateMapParamsNotChanged.
     */
    public static void requestUpdateProfile(Context context, final Map<String, String> userDetail, String photoUri, String host,
                                            boolean isShowLoading, final Response.Callback<LibLoginModelLoginUser> callback) {
        Map<String, String> params = getBaseParams(context);
        if (userDetail != null) {
            // Entries in userDetail replace base keys with the same name, such as user_uuid.
            params.putAll(userDetail);
        }
        // Returns null when photoUri is empty, the file is missing or reading fails. In those
        // cases no image parameter is sent.
        String image = readImageBase64(photoUri);
        if (image != null) {
            params.put("image", image);
        }
        callServer(POST, host, "update-profile", params, new OnServerData() {
            @Override
            public void onData(String data) {
                if (userDetail != null) {
                    // A TreeMap sorts the keys, so the JSON is the same whatever order the map
                    // iterates in. For example, {b=2, a=1} is stored as {"a":"1","b":"2"}. Only
                    // userDetail is stored, without the base params or image, and only on success.
                    LoginSharedPrefUtil.setString(KEY_PROFILE_PARAMS, gson.toJson(new TreeMap<>(userDetail)));
                }
                // Data that does not start with "{", such as a message string taken from
                // callServer's fallback, saves nothing. The callback still gets onSuccess, with
                // null.
                LibLoginModelLoginUser user = data == null || !data.trim().startsWith("{") ? null : saveLoginUser(data);
                // Unlike the other request methods here, this one accepts a null callback.
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private static String readImageBase64(String photoUri) {
        if (TextUtils.isEmpty(photoUri)) {
            return null;
        }
        try {
            String path = Uri.parse(photoUri).getPath();
            if (path == null || !new File(path).exists()) {
                return null;
            }
            try (InputStream in = new FileInputStream(path)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Copies the file in 4 KB chunks until read returns -1.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // NO_WRAP produces one line with no line breaks, so the whole image fits in a
                // single form value.
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the profile parameters equal those of the last successful update.
     */
    public static boolean isProfileUpdateMapParamsNotChanged(Context context) {
        String last = LoginSharedPrefUtil.getString(KEY_PROFILE_PARAMS);
        // Returns false when no update has succeeded yet. Otherwise both sides are key-sorted
        // JSON, so only differences in keys or values count.
        return last != null && last.equals(gson.toJson(new TreeMap<>(LoginUtil.getUserDetail())));
    }
}
