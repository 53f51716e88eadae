/*
 * A lazily created singleton ties three parts together. loadConfig fetches the config off the main
 * thread and applyConfig fills hostMap and metadata. getData queues requests in pendingCalls until
 * a load attempt ends, and callServer runs request on the cached thread pool and posts the outcome
 * through the main-looper Handler. isConfigLoading and pendingCalls are shared between these
 * threads and changed under the instance lock, while isConfigLoaded is volatile for unlocked
 * reads. Preferences hold the popup flags, the statistics switch and the ads metadata.
 */
package com.config.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.R;
import com.config.network.NetworkMonitor;
import com.config.util.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.helper.callback.NetworkListener;
import com.payment.util.PMTInstamojoPaymentCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The apps' network client. The config (GET from the string resource config_url) maps each host
 * key to a base URL: {"hosts": {"host_key": "http://.../", ...}, "metadata": {...}}. getData
 * resolves the host key, calls base URL + endpoint in the background (callType 0 = GET with the
 * params as query, 1 = POST form-encoded) and answers on the main thread with the raw body. Calls
 * made before the config is loaded wait for it. The last config received is kept for offline
 * starts.
 */
public class ConfigManager {

    /**
     * Values for callType. request treats any value other than POST as a GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    /**
     * Applied to both the connect and the read timeout, 30 seconds each.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * Created by the first getInstance(context, securityCode); the no-argument getters return null
     * before that call.
     */
    private static ConfigManager instance;
    private static Gson gson;

    private final Context context;
    private String securityCode;
    private String securityCodeEnc;
    /**
     * Public, and kept in step by setSecurityCodeEnc: true only when the encoded code is
     * non-empty.
     */
    public boolean isSecurityCodeEnc = false;

    private final Map<String, String> hostMap = new HashMap<>();
    private JSONObject metadata;
    /**
     * Volatile because getData and callServer read it without the lock, on whatever thread calls
     * them.
     */
    private volatile boolean isConfigLoaded = false;
    /**
     * Set while a fetch is in flight, so a second loadConfig only queues its callback instead of
     * starting another request.
     */
    private boolean isConfigLoading = false;
    private boolean isAdsMetadataRegistered = false;
    /**
     * Callbacks waiting for a config attempt to end. runPendingCalls drains them by copying and
     * clearing the list under the lock.
     */
    private final List<Runnable> pendingCalls = new ArrayList<>();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetworkMonitor networkMonitor;
    private PMTInstamojoPaymentCallback pmtInstamojoPaymentCallback;

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);

        default void onRetry(NetworkListener.Retry retry, Throwable throwable) {
        }
    }

    private ConfigManager(Context context, String securityCode) {
        // Keeps the application context when there is one, so the long-lived singleton doesn't
        // hold an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.securityCode = securityCode;
    }

    /**
     * Later calls keep the first instance and replace its security code only when a non-empty one
     * is given. An empty code leaves the old one in place.
     */
    public static ConfigManager getInstance(Context context, String securityCode) {
        if (instance == null) {
            instance = new ConfigManager(context, securityCode);
        } else if (!TextUtils.isEmpty(securityCode)) {
            instance.securityCode = securityCode;
        }
        return instance;
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public static ConfigManager getConfigManager() {
        return instance;
    }

    /**
     * Builds one default Gson on first use and shares it from then on.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    public void setSecurityCodeEnc(String securityCodeEnc) {
        this.securityCodeEnc = securityCodeEnc;
        this.isSecurityCodeEnc = !TextUtils.isEmpty(securityCodeEnc);
    }

    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    public void loadConfig() {
        loadConfig(null);
    }

    /**
     * Fetches the config once at a time; when the server can't be reached the last saved config is
     * used. afterLoad runs on the main thread when the attempt ends.
     */
    private synchronized void loadConfig(Runnable afterLoad) {
        if (afterLoad != null) {
            pendingCalls.add(afterLoad);
        }
        // When the config is already loaded, the queued callbacks run right away on the calling
        // thread.
        if (isConfigLoaded) {
            runPendingCalls();
            return;
        }
        // A fetch already running drains pendingCalls when it ends, including the callback just
        // added.
        if (isConfigLoading) {
            return;
        }
        isConfigLoading = true;
        final String configUrl = context.getString(R.string.config_url);
        executor.execute(() -> {
            String body = null;
            try {
                HttpResult result = request(GET, configUrl, new HashMap<>());
                // Only a 2xx body is used. Any other status, or an IOException, leaves body null,
                // so the saved config is applied instead.
                if (result.code >= 200 && result.code < 300) {
                    body = result.body;
                }
            } catch (IOException e) {
                Logger.e("ConfigManager", "loadConfig : " + e);
            }
            final String configJson = body;
            handler.post(() -> {
                // Applies the config under the instance lock that loadConfig holds, so a
                // loadConfig call can't test isConfigLoading in the middle of the update.
                synchronized (ConfigManager.this) {
                    boolean loaded = applyConfig(configJson);
                    if (loaded) {
                        // Only a config that applied is saved, so a download that fails to apply
                        // doesn't replace the last saved copy.
                        ConfigPreferences.setConfigData(context, configJson);
                    } else {
                        applyConfig(ConfigPreferences.getConfigData(context));
                    }
                    isConfigLoading = false;
                }
                // When neither the download nor the saved copy applies, isConfigLoaded stays false
                // and no broadcast is sent. The queued calls still run, and callServer answers
                // them with "Config not loaded" and a retry.
                if (isConfigLoaded) {
                    onConfigLoaded();
                }
                runPendingCalls();
            });
        });
    }

    private boolean applyConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            JSONObject hosts = jsonObject.optJSONObject("hosts");
            // Without a hosts object the config is rejected before hostMap is touched, so an
            // earlier map survives.
            if (hosts == null) {
                return false;
            }
            // Cleared only after the hosts object is found, so keys absent from the new config
            // disappear.
            hostMap.clear();
            Iterator<String> keys = hosts.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hostMap.put(key, hosts.optString(key));
            }
            metadata = jsonObject.optJSONObject("metadata");
            if (metadata == null) {
                metadata = new JSONObject();
            }
            // The statistics switch is stored as soon as a config applies, and defaults to false
            // when metadata lacks it.
            ConfigPreferences.setEnableStatistics(context, metadata.optBoolean("enable_statistics", false));
            isConfigLoaded = true;
            return true;
        } catch (Exception e) {
            Logger.e("ConfigManager", "applyConfig : " + e);
            return false;
        }
    }

    private void onConfigLoaded() {
        if (isAdsMetadataRegistered) {
            saveAdsMetadata();
        }
        // The broadcast action is the package name plus "_config_loaded", and setPackage limits
        // delivery to this app's own package.
        context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded").setPackage(context.getPackageName()));
    }

    /**
     * Copies and clears the queue under the lock, then runs the callbacks outside it. A callback
     * that calls getData and queues again therefore doesn't change the list being iterated.
     */
    private void runPendingCalls() {
        List<Runnable> calls;
        synchronized (this) {
            calls = new ArrayList<>(pendingCalls);
            pendingCalls.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    /**
     * Saves the "ads" part of the config metadata for the ads SDK, now or once the config is
     * loaded.
     */
    public void registerAdsMetadata() {
        // The flag makes onConfigLoaded save the ads metadata again after a later load.
        isAdsMetadataRegistered = true;
        if (isConfigLoaded) {
            saveAdsMetadata();
        }
    }

    private void saveAdsMetadata() {
        if (metadata != null) {
            ConfigPreferences.setAdsMetadata(context, metadata.optString("ads"));
        }
    }

    /**
     * The "metadata" part of the loaded config (empty until the config is loaded).
     */
    public JSONObject getMetadata() {
        // Before loading, each call returns a fresh empty object, so changes made to it are not
        // kept.
        return metadata == null ? new JSONObject() : metadata;
    }

    public boolean isEnableStatistics() {
        return ConfigPreferences.isEnableStatistics(context);
    }

    public NetworkMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(context);
        }
        return networkMonitor;
    }

    public void sendEvent(String event) {
        Logger.d("event : " + event);
    }

    public void sendTabEvent(String tab) {
        Logger.d("tab event : " + tab);
    }

    public boolean isClassConfirmationPopup() {
        return ConfigPreferences.getBoolean(context, ConfigPreferences.CLASS_CONFIRMATION_POPUP);
    }

    public void setClassConfirmationPopup(boolean value) {
        ConfigPreferences.setBoolean(context, ConfigPreferences.CLASS_CONFIRMATION_POPUP, value);
    }

    public boolean isClass12ConfirmationPopup() {
        return ConfigPreferences.getBoolean(context, ConfigPreferences.CLASS_12_CONFIRMATION_POPUP);
    }

    public void setClass12ConfirmationPopup(boolean value) {
        ConfigPreferences.setBoolean(context, ConfigPreferences.CLASS_12_CONFIRMATION_POPUP, value);
    }

    /**
     * The user's account was deleted: the per-user popup flags start over.
     */
    public void userDeleted() {
        setClassConfirmationPopup(false);
        setClass12ConfirmationPopup(false);
    }

    public PMTInstamojoPaymentCallback getPmtInstamojoPaymentCallback() {
        return pmtInstamojoPaymentCallback;
    }

    public void setPmtInstamojoPaymentCallback(PMTInstamojoPaymentCallback pmtInstamojoPaymentCallback) {
        this.pmtInstamojoPaymentCallback = pmtInstamojoPaymentCallback;
    }

    public void getData(int callType, String hostKey, String endPoint, Map<String, String> params, OnNetworkCall callback) {
        getData(callType, hostKey, endPoint, params, false, callback);
    }

    /**
     * isDebug logs the request and the response.
     */
    public void getData(final int callType, final String hostKey, final String endPoint, final Map<String, String> params,
                        final boolean isDebug, final OnNetworkCall callback) {
        // Before the config is loaded, the call waits in pendingCalls and runs once the load
        // attempt ends, whether or not that attempt succeeded.
        if (!isConfigLoaded) {
            loadConfig(() -> callServer(callType, hostKey, endPoint, params, isDebug, callback));
        } else {
            callServer(callType, hostKey, endPoint, params, isDebug, callback);
        }
    }

    private void callServer(final int callType, final String hostKey, final String endPoint, final Map<String, String> params,
                            final boolean isDebug, final OnNetworkCall callback) {
        // The retry repeats the whole getData, so it waits for the config again if the config
        // still isn't loaded.
        final NetworkListener.Retry retry = () -> getData(callType, hostKey, endPoint, params, isDebug, callback);
        String baseUrl = hostMap.get(hostKey);
        if (TextUtils.isEmpty(baseUrl)) {
            // There are two failure cases. With a config loaded, an unknown key fails at once with
            // no retry; without one, onComplete(false) is followed by onRetry.
            IOException error = new IOException(isConfigLoaded ? "Unknown host key : " + hostKey : "Config not loaded");
            if (callback != null) {
                callback.onComplete(false, error.getMessage());
                if (!isConfigLoaded) {
                    callback.onRetry(retry, error);
                }
            }
            return;
        }
        final String url = baseUrl + endPoint;
        final Map<Object, Object> requestParams = new HashMap<>();
        if (params != null) {
            requestParams.putAll(params);
        }
        // Caller values win; these two keys are added only when the caller's params lack them.
        if (!requestParams.containsKey("application_id")) {
            requestParams.put("application_id", context.getPackageName());
        }
        if (!requestParams.containsKey("app_version")) {
            requestParams.put("app_version", getAppVersion());
        }
        if (isDebug) {
            Logger.d("request : " + url + " " + requestParams);
        }
        executor.execute(() -> {
            HttpResult result = null;
            IOException error = null;
            try {
                result = request(callType, url, requestParams);
            } catch (IOException e) {
                error = e;
            }
            final HttpResult finalResult = result;
            final IOException finalError = error;
            handler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (finalResult != null) {
                    if (isDebug) {
                        Logger.d("response : " + url + " " + finalResult.code + " " + finalResult.body);
                    }
                    // Any HTTP response counts as completed. The status is true only for 2xx, and
                    // the body (the error body for 4xx and 5xx) is passed either way, with no
                    // retry.
                    callback.onComplete(finalResult.code >= 200 && finalResult.code < 300, finalResult.body);
                } else {
                    Logger.e("ConfigManager", url + " : " + finalError);
                    callback.onComplete(false, finalError.getMessage());
                    callback.onRetry(retry, finalError);
                }
            });
        });
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static class HttpResult {
        final int code;
        final String body;

        HttpResult(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Throws IOException when connecting or I/O fails. HTTP error codes are returned as results,
     * not thrown.
     */
    private HttpResult request(int callType, String url, Map<?, ?> params) throws IOException {
        String query = encodeParams(params);
        HttpURLConnection connection;
        if (callType == POST) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        } else {
            String fullUrl = TextUtils.isEmpty(query) ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setRequestMethod("GET");
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // Both codes are sent as headers whenever they are set, including on the config download.
        if (!TextUtils.isEmpty(securityCode)) {
            connection.setRequestProperty("X-Security-Code", securityCode);
        }
        if (!TextUtils.isEmpty(securityCodeEnc)) {
            connection.setRequestProperty("X-Security-Code-Enc", securityCodeEnc);
        }
        try {
            if (callType == POST) {
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From status 400 up, the body is read from the error stream, which may be null;
            // readAll turns null into an empty body.
            InputStream is = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResult(code, readAll(is));
        } finally {
            // Disconnects after the body has been read, and also when writing or reading throws.
            connection.disconnect();
        }
    }

    private static String encodeParams(Map<?, ?> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys and values go through Uri.encode, and a null value becomes empty: for example,
            // {a=null} gives "a=".
            builder.append(Uri.encode(String.valueOf(entry.getKey()))).append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    private static String readAll(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
