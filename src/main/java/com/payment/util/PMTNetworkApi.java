/*
 * Wraps the payment server's five endpoints. Each method builds a string-keyed parameter map and
 * passes it to ConfigManager.getData, whose lambda returns a status flag and the raw response
 * body. The purchase calls depend on each other in order. callTokenAPI stores the access token in
 * this singleton, and callCreatePaymentAPI and callCreateOrderAPI send it. The id returned by
 * create-payment then feeds create-order and save-payment. Each call reports failure through the
 * callback's onError: a false status, an empty or unparsable body, or a missing key field.
 */
package com.payment.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.payment.model.PMTIMCreateOrderModel;
import com.payment.model.PMTSavePaymentModel;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.model.PMTTokenModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the payment server (host key "host_pmt_subscribe"). The plan response is stored in
 * PMTPreferences: plan data, meta data (feature switch, popups, status texts) and the server's
 * subscription state of the user.
 */
public class PMTNetworkApi {

    private static final String TAG = "PMTNetworkApi";
    /**
     * Host key handed to ConfigManager.getData by every call here; it is public, so code outside
     * the class can address the same server.
     */
    public static final String HOST_PMT_SUBSCRIBE = "host_pmt_subscribe";

    /**
     * Endpoint names, passed as the third argument of getData, one for each call method below.
     */
    private static final String GET_SUBSCRIPTION_PLANS = "get-subscription-plans";
    private static final String GET_PAYMENT_TOKEN = "get-payment-token";
    private static final String CREATE_PAYMENT = "create-payment";
    private static final String CREATE_ORDER = "create-order";
    private static final String SAVE_PAYMENT = "save-payment";

    /**
     * Fallback onError message when the body has no usable "message"; the plan fetch always uses
     * it, since it never reads the body's message.
     */
    private static final String ERROR_SERVER = "Error from the server, please try later.";

    /**
     * Created lazily by getInstance; it holds accessToken between the token call and the later
     * payment calls, so all of them must go through this same instance.
     */
    private static PMTNetworkApi instance;
    /**
     * Empty until callTokenAPI succeeds; create-payment and create-order send whatever value is
     * here at the moment they are called.
     */
    private String accessToken = "";

    private PMTNetworkApi() {
    }

    public static PMTNetworkApi getInstance() {
        if (instance == null) {
            instance = new PMTNetworkApi();
        }
        return instance;
    }

    /**
     * Firebase user id from the login library, or "" when it returns null, so the user_uuid
     * parameter is never null.
     */
    private static String getUserId(Context context) {
        String userId = LoginSdk.getUserFirebaseId(context);
        return userId != null ? userId : "";
    }

    /**
     * The callback always arrives later on the main thread (never from a cache), as the plan
     * screens expect.
     */
    public void fetchDataForSubscriptionPlan(Context context, PMTNetworkCallback<PMTSubscribePlanDataModel> callback) {
        // The application context is kept for the lambda, which runs after the request finishes
        // and may outlive the calling screen.
        final Context appContext = context.getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", getUserId(context));
        params.put("app_id", context.getPackageName());
        // The body is decoded here with its own try/catch rather than through parse(), because the
        // raw JSON string is stored as well as the model.
        ConfigManager.getInstance().getData(0, HOST_PMT_SUBSCRIBE, GET_SUBSCRIPTION_PLANS, params, (status, data) -> {
            if (!status || TextUtils.isEmpty(data)) {
                callback.onError(new Exception(ERROR_SERVER));
                return;
            }
            PMTSubscribePlanDataModel model;
            try {
                model = ConfigManager.getGson().fromJson(data, PMTSubscribePlanDataModel.class);
            } catch (Exception e) {
                Log.e(TAG, "fetchDataForSubscriptionPlan : " + e.getMessage());
                model = null;
            }
            if (model == null) {
                callback.onError(new Exception(ERROR_SERVER));
                return;
            }
            // The body is stored exactly as received, so getPmtSubscribePlanDataModel later
            // decodes what the server sent; meta data is overwritten only when present, so a
            // response without it keeps the previous meta data.
            PMTPreferences.setPmtSubscribePlanDataModel(appContext, data);
            if (model.getMetaData() != null) {
                PMTPreferences.setPMTMetaDataModel(appContext, model.getMetaData());
            }
            // The server reports the subscription from the user's completed, unexpired payments,
            // so an expired plan turns the local flag off again.
            PMTPreferences.setUserSubscribe(appContext, model.isUserSubscribed());
            // Success is reported only after the preferences are written, so a listener reading
            // PMTPreferences sees the new values.
            callback.onSuccess(model);
        });
    }

    public void callTokenAPI(Activity activity, PMTNetworkCallback<PMTTokenModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", getUserId(activity));
        params.put("app_id", activity.getPackageName());
        ConfigManager.getInstance().getData(1, HOST_PMT_SUBSCRIBE, GET_PAYMENT_TOKEN, params, (status, data) -> {
            PMTTokenModel model = parse(status, data, PMTTokenModel.class);
            // A decoded model without an access token counts as failure even when the call itself
            // succeeded.
            if (model == null || TextUtils.isEmpty(model.getAccessToken())) {
                callback.onError(new Exception(getErrorMessage(data)));
                return;
            }
            // Replaced on every successful token call; the next create-payment and create-order
            // calls use this value.
            accessToken = model.getAccessToken();
            callback.onSuccess(model);
        });
    }

    /**
     * A rejected phone number comes back as a message of the form "phone...@@text for the user".
     */
    public void callCreatePaymentAPI(Activity activity, PMTSubscribePlanModel planModel, PMTNetworkCallback<PMTIMCreatePaymentModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", getUserId(activity));
        params.put("app_id", activity.getPackageName());
        params.put("access_token", accessToken);
        // A null price or title is sent as an empty string rather than left out.
        params.put("plan_id", String.valueOf(planModel.getId()));
        params.put("amount", planModel.getPriceTotal() != null ? planModel.getPriceTotal() : "");
        params.put("purpose", planModel.getTitle() != null ? planModel.getTitle() : "");
        // The buyer details come from PMTPreferences and are "" when never set.
        params.put("buyer_name", PMTPreferences.getUserName(activity));
        params.put("email", PMTPreferences.getEmailId(activity));
        params.put("phone", PMTPreferences.getUserPhoneNumber(activity));
        ConfigManager.getInstance().getData(1, HOST_PMT_SUBSCRIBE, CREATE_PAYMENT, params, (status, data) -> {
            PMTIMCreatePaymentModel model = parse(status, data, PMTIMCreatePaymentModel.class);
            // A body without an id goes to onError carrying the server's message, for example the
            // "phone...@@..." text, returned whole with its prefix.
            if (model == null || TextUtils.isEmpty(model.getId())) {
                callback.onError(new Exception(getErrorMessage(data)));
                return;
            }
            callback.onSuccess(model);
        });
    }

    public void callCreateOrderAPI(Activity activity, PMTIMCreatePaymentModel paymentModel, PMTNetworkCallback<PMTIMCreateOrderModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", getUserId(activity));
        params.put("app_id", activity.getPackageName());
        params.put("access_token", accessToken);
        // Takes the id from a successful callCreatePaymentAPI result, so this call follows
        // create-payment.
        params.put("payment_req_id", paymentModel.getId());
        ConfigManager.getInstance().getData(1, HOST_PMT_SUBSCRIBE, CREATE_ORDER, params, (status, data) -> {
            PMTIMCreateOrderModel model = parse(status, data, PMTIMCreateOrderModel.class);
            // Success requires a non-empty order id.
            if (model == null || TextUtils.isEmpty(model.getOrderId())) {
                callback.onError(new Exception(getErrorMessage(data)));
                return;
            }
            callback.onSuccess(model);
        });
    }

    public void callSavePaymentAPI(PMTIMCreatePaymentModel paymentModel, Activity activity, PMTSubscribePlanModel planModel,
                                   String source, String medium, PMTNetworkCallback<PMTSavePaymentModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", getUserId(activity));
        params.put("app_id", activity.getPackageName());
        params.put("payment_req_id", paymentModel.getId());
        params.put("plan_id", String.valueOf(planModel.getId()));
        params.put("amount", planModel.getPriceTotal() != null ? planModel.getPriceTotal() : "");
        params.put("source", source);
        params.put("medium", medium);
        params.put("buyer_name", PMTPreferences.getUserName(activity));
        params.put("email", PMTPreferences.getEmailId(activity));
        params.put("phone", PMTPreferences.getUserPhoneNumber(activity));
        ConfigManager.getInstance().getData(1, HOST_PMT_SUBSCRIBE, SAVE_PAYMENT, params, (status, data) -> {
            PMTSavePaymentModel model = parse(status, data, PMTSavePaymentModel.class);
            // Any body that decodes to a model counts as success; no field is checked.
            if (model == null) {
                callback.onError(new Exception(getErrorMessage(data)));
                return;
            }
            callback.onSuccess(model);
        });
    }

    /**
     * Shared decoder: returns null for a failed call, an empty body or a body Gson cannot map, so
     * each caller tests a single null.
     */
    private static <T> T parse(boolean status, String data, Class<T> classOfT) {
        if (!status || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return ConfigManager.getGson().fromJson(data, classOfT);
        } catch (Exception e) {
            Log.e(TAG, "parse : " + e.getMessage());
            return null;
        }
    }

    /**
     * The server's "message" when the body carries one, otherwise a general error. Never null.
     */
    private static String getErrorMessage(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                // optString gives "" when the key is missing. A body that is not a JSON object
                // throws, is logged, and falls through to ERROR_SERVER, as does a missing or empty
                // message.
                String message = new JSONObject(data).optString("message");
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getErrorMessage : " + e.getMessage());
        }
        return ERROR_SERVER;
    }
}
