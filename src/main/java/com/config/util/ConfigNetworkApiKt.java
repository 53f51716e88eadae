/*
 * Fetches the IP location service by plain HTTP GET on one single-thread executor, so calls run
 * one at a time off the main thread. The body is parsed with the library's Gson into
 * ConfigIPLocationModel. On success the model is stored for the login profile before the callback
 * runs, and either outcome is delivered through a main-thread handler. The second overload adapts
 * Response.Callback to the same path.
 */
package com.config.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.config.ConfigIPLocationModel;
import com.config.config.ConfigManager;
import com.helper.callback.Response;
import com.login.util.LoginSharedPrefUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Direct calls to outside services by full URL. callIPLocationAPI reads the device's location
 * from the IP location service, keeps it for the login profile and answers on the main thread.
 */
public class ConfigNetworkApiKt {

    private static ConfigNetworkApiKt instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ConfigNetworkApiKt getInstance() {
        if (instance == null) {
            instance = new ConfigNetworkApiKt();
        }
        return instance;
    }

    public void callIPLocationAPI(Context context, String url, ConfigNetworkCallback<ConfigIPLocationModel> callback) {
        executor.execute(() -> {
            ConfigIPLocationModel model = null;
            Exception error = null;
            try {
                model = ConfigManager.getGson().fromJson(get(url), ConfigIPLocationModel.class);
                // Gson returns null for an empty body; that is turned into an error so onError
                // still gets a reason.
                if (model == null) {
                    error = new Exception("No data");
                }
            } catch (Exception e) {
                error = e;
            }
            final ConfigIPLocationModel result = model;
            final Exception finalError = error;
            handler.post(() -> {
                if (result != null) {
                    LoginSharedPrefUtil.setDataProfileMetadataIP(result);
                    callback.onSuccess(result);
                } else {
                    callback.onError(finalError);
                }
            });
        });
    }

    /**
     * Maps onSuccess to onSuccess and onError to onFailure; the progress and retry hooks of
     * Response.Callback are never called here.
     */
    public void callIPLocationAPI(Context context, String url, Response.Callback<ConfigIPLocationModel> callback) {
        callIPLocationAPI(context, url, new ConfigNetworkCallback<ConfigIPLocationModel>() {
            @Override
            public void onSuccess(ConfigIPLocationModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }
        });
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Thirty seconds each for connecting and for reading; a timeout throws and reaches onError
        // through the catch in callIPLocationAPI.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, such as 404 or 500, is thrown as an error instead of
            // parsing its body.
            if (code < 200 || code >= 300) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The bytes are collected whole before decoding, so a multi-byte UTF-8 character
                // split across two reads stays intact.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
