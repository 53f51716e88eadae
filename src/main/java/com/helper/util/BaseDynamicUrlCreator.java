/*
 * Subclasses implement the two abstract hooks, while the base class only assembles the link and
 * stores state. register sets resultCallBack before onDeepLinkIntentFilter runs, so the hook can
 * report through it. The context given to the constructor supplies resources and the version code,
 * and it is used for intent reading only when it is an Activity.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.config.R;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the apps' share-link creators. generate() builds the deep link (the app's share address
 * with the given parameters and the "extras" payload) and hands it to onBuildDeepLink, which makes
 * the dynamic link; register() reads an incoming link through onDeepLinkIntentFilter.
 */
public abstract class BaseDynamicUrlCreator {

    protected final Context context;
    protected DynamicUrlResult resultCallBack;

    public interface DynamicUrlCallback {
        void onDynamicUrlGenerate(String url);

        void onError(Exception e);
    }

    public interface DynamicUrlResult {
        void onDynamicUrlResult(Uri deepLink, String extras);

        void onError(Exception e);
    }

    public BaseDynamicUrlCreator(Context context) {
        this.context = context;
    }

    protected abstract void onBuildDeepLink(Uri link, int minVersion, Context context, DynamicUrlCallback callback);

    protected abstract void onDeepLinkIntentFilter(Activity activity);

    /**
     * Domain prefix of the dynamic links (string resource dynamic_url).
     */
    protected String getDynamicUrl() {
        return context.getString(R.string.dynamic_url);
    }

    protected <T> String toJson(Object object, TypeToken<T> typeToken) {
        return GsonParser.toJson(object, typeToken);
    }

    public void generate(HashMap<String, String> param, DynamicUrlCallback callback) {
        generate(param, null, callback);
    }

    public void generate(HashMap<String, String> param, String extras, DynamicUrlCallback callback) {
        Uri.Builder builder = Uri.parse(context.getString(R.string.share_url)).buildUpon();
        // param must be non-null. Entries are appended in HashMap iteration order, which is
        // unspecified, and the builder percent-encodes keys and values.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (extras != null) {
            // extras travel Base64-encoded under the key "extras", and EncryptData.decode with the
            // same flags restores the text.
            builder.appendQueryParameter("extras", EncryptData.encode(extras));
        }
        // The app's own version code is passed as minVersion.
        onBuildDeepLink(builder.build(), getVersionCode(), context, callback);
    }

    public void register(DynamicUrlResult result) {
        this.resultCallBack = result;
        // With a non-Activity context the callback is stored but no intent is read.
        if (context instanceof Activity) {
            onDeepLinkIntentFilter((Activity) context);
        }
    }

    /**
     * True only when the activity was launched with a data URI.
     */
    public static boolean isValidIntent(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getData() != null;
    }

    private int getVersionCode() {
        try {
            // The long version code is narrowed to int, and any exception while reading it yields
            // 1.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * URL-safe Base64 of the "extras" payload carried in share links.
     */
    public static class EncryptData {

        public static String encode(String data) {
            if (data == null) {
                return null;
            }
            // URL_SAFE swaps + and / for - and _, and NO_WRAP stops line breaks, so the value fits
            // in a query parameter; padding is kept.
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        }

        public static String decode(String data) {
            if (data == null) {
                return null;
            }
            try {
                return new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // Malformed Base64 gives null, the same as null input.
                return null;
            }
        }
    }
}
