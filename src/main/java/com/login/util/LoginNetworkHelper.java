/*
 * Wraps five login-server endpoints behind a lazily created singleton. Each method builds base
 * parameters through LoginNetworkManager, calls callServer, and turns the returned data string
 * into a model with one shared Gson before handing it to the caller's callback. Selection data and
 * prime users are also written to LoginSharedPrefUtil before the callback runs, so stored values
 * are ready when onSuccess fires. Failures pass straight through: to onError for
 * LoginNetworkCallback callers, and to onFailure for the Response.Callback caller.
 */
package com.login.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.model.LIBLoginMetadataResultLogin;
import com.login.model.LIBLoginUserDelete;
import com.login.model.LibLoginSignUpResponseFastResult;
import com.login.model.LoginUserDataSelectModelServer;

import java.util.Map;

/**
 * Further login server calls (profile selection lists, result login, delete, prime members).
 */
public class LoginNetworkHelper {

    /**
     * These are the same request-type codes that LoginNetworkManager defines and passes to
     * ConfigManager.getData: 0 for GET and 1 for POST.
     */
    private static final int GET = 0;
    private static final int POST = 1;
    private static LoginNetworkHelper instance;
    private final Gson gson = new Gson();

    private LoginNetworkHelper() {
    }

    public static LoginNetworkHelper getInstance() {
        // Created on the first call. Later calls return the same object, with its single Gson.
        if (instance == null) {
            instance = new LoginNetworkHelper();
        }
        return instance;
    }

    public void fetchUserSelectionData(LoginNetworkCallback<LoginUserDataSelectModelServer> callback) {
        // Uses HOST_PROFILE as the default host.
        fetchUserSelectionData(callback, LoginNetworkManager.HOST_PROFILE);
    }

    /**
     * States, cities, boards and classes/streams of the profile form; stored for
     * LoginSharedPrefUtil.getDataProfileMetadataSelectModels.
     */
    public void fetchUserSelectionData(final LoginNetworkCallback<LoginUserDataSelectModelServer> callback, String host) {
        LoginNetworkManager.callServer(GET, host, "get-user-selection-data", LoginNetworkManager.getBaseParams(null), new LoginNetworkManager.OnServerData() {
            @Override
            public void onData(String data) {
                // Parsing happens before storing. If Gson throws, callServer's catch reports
                // onFailure and nothing is stored.
                LoginUserDataSelectModelServer model = gson.fromJson(data, LoginUserDataSelectModelServer.class);
                LoginSharedPrefUtil.setDataProfileMetadataSelectModels(data);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }

    public void getMetadataLoginResult(Activity activity, final Response.Callback<LIBLoginMetadataResultLogin> callback) {
        // Unlike the profile calls, this one uses HOST_LOGIN and builds its base parameters from
        // the given activity.
        LoginNetworkManager.callServer(GET, LoginNetworkManager.HOST_LOGIN, "get-metadata-result-login", LoginNetworkManager.getBaseParams(activity), new LoginNetworkManager.OnServerData() {
            @Override
            public void onData(String data) {
                callback.onSuccess(gson.fromJson(data, LIBLoginMetadataResultLogin.class));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Sends the result-login form; data is the encoded JSON of the form values.
     */
    public void addUserData(String userUuid, String data, final LoginNetworkCallback<LibLoginSignUpResponseFastResult> callback) {
        Map<String, String> params = LoginNetworkManager.getBaseParams(null);
        // Null ids become empty strings, so the map holds no null values. This user_uuid replaces
        // the one getBaseParams derived from the Firebase id.
        params.put("user_uuid", userUuid == null ? "" : userUuid);
        params.put("data", data == null ? "" : data);
        LoginNetworkManager.callServer(POST, LoginNetworkManager.HOST_LOGIN, "add-user-data", params, new LoginNetworkManager.OnServerData() {
            @Override
            public void onData(String result) {
                callback.onSuccess(gson.fromJson(result, LibLoginSignUpResponseFastResult.class));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }

    public void deleteUser(Activity activity, String host, String apiName, final LoginNetworkCallback<LIBLoginUserDelete> callback) {
        // The host and apiName come from the caller rather than being fixed as in the other
        // methods.
        Map<String, String> params = LoginNetworkManager.getBaseParams(activity);
        // auto_id is the LoginSdk user id. It is sent as an empty string when the SDK instance or
        // its id is missing.
        params.put("auto_id", LoginSdk.getInstance() == null || LoginSdk.getInstance().getUserId() == null ? "" : LoginSdk.getInstance().getUserId());
        LoginNetworkManager.callServer(POST, host, apiName, params, new LoginNetworkManager.OnServerData() {
            @Override
            public void onData(String data) {
                callback.onSuccess(gson.fromJson(data, LIBLoginUserDelete.class));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Latest prime members; stored for LoginSharedPrefUtil.getLibPrimeActivatedUsers.
     */
    public void fetchPrimeUsers(Activity activity, final LoginNetworkCallback<Boolean> callback) {
        LoginNetworkManager.callServer(GET, LoginNetworkManager.HOST_PROFILE, "get-prime-users", LoginNetworkManager.getBaseParams(activity), new LoginNetworkManager.OnServerData() {
            @Override
            public void onData(String data) {
                // Only the raw data string is stored. The callback receives just true, so callers
                // read the list from LoginSharedPrefUtil afterwards.
                LoginSharedPrefUtil.setLibPrimeActivatedUsers(data);
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }
}
