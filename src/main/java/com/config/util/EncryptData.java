/*
 * Encodes text as UTF-8 bytes in Base64 without line breaks; null passes through as null.
 */
package com.config.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 payload encoding of the config library.
 */
public class EncryptData {

    public static String encodeNoWrap(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
