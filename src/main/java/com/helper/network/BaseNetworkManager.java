package com.helper.network;

import android.text.TextUtils;

import com.helper.util.GsonParser;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of the apps' network classes: parses response bodies into models and prefixes stored
 * image/pdf names with the base paths the server sends.
 */
public class BaseNetworkManager {

    /**
     * Response keys holding the base paths of images and pdf files.
     */
    public static String keyImagePath = "image_path";
    public static String keyPdfPath = "pdf_path";

    public interface ParserConfigDataSimple<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    public interface ParserConfigData<T> {
        void onSuccess(T response, String categoryHeaderName, String categoryHeaderId);

        void onFailure(Exception e);
    }

    /**
     * The whole body is parsed into T.
     */
    public static <T> void parseConfigData(String data, Type type, ParserConfigDataSimple<T> callback) {
        try {
            T result = GsonParser.getGson().fromJson(data, type);
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(new Exception("No data"));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * T is parsed from the body's field named key; the body's "category_name" and "category_id"
     * are passed along.
     */
    public static <T> void parseConfigData(String data, String key, Type type, ParserConfigData<T> callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String value = jsonObject.optString(key);
            T result = TextUtils.isEmpty(value) ? null : GsonParser.getGson().<T>fromJson(value, type);
            if (result != null) {
                callback.onSuccess(result, jsonObject.optString("category_name"), jsonObject.optString("category_id"));
            } else {
                callback.onFailure(new Exception("No data"));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Puts imagePath before each item's image and pdfPath before its pdf (items with
     * getImage/setImage and getPdf/setPdf); values that are already full URLs are kept.
     */
    public static void addBaseUrlOnList(List<?> list, String imagePath, String pdfPath) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            addBaseUrl(item, "Image", imagePath);
            addBaseUrl(item, "Pdf", pdfPath);
        }
    }

    private static void addBaseUrl(Object item, String property, String basePath) {
        if (item == null || TextUtils.isEmpty(basePath)) {
            return;
        }
        try {
            Method getter = item.getClass().getMethod("get" + property);
            Method setter = item.getClass().getMethod("set" + property, String.class);
            Object value = getter.invoke(item);
            if (value instanceof String && !TextUtils.isEmpty((String) value) && !((String) value).startsWith("http")) {
                setter.invoke(item, basePath + value);
            }
        } catch (NoSuchMethodException ignored) {
            // The item has no such field.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
