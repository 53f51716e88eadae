package com.login.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks of the mobile login wizard fields; a failed check marks the field with an error.
 */
public class FieldValidation {

    /**
     * True when the field holds a 10-digit number.
     */
    public static boolean isMobileNumber(Context context, EditText editText, boolean isShowError) {
        String mobile = editText.getText().toString().trim();
        if (mobile.matches("\\d{10}")) {
            return true;
        }
        if (isShowError) {
            editText.setError("Please enter a valid mobile number");
            editText.requestFocus();
        }
        return false;
    }

    /**
     * True when the field is empty (the error message is then shown on it).
     */
    public static boolean isEmpty(Context context, EditText editText, String errorMessage) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(errorMessage);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * True when the field holds a name (letters, dots and spaces, at least 2 letters).
     */
    public static boolean isName(Context context, EditText editText, boolean isShowError) {
        String name = editText.getText().toString().trim();
        if (name.length() >= 2 && name.matches("[\\p{L} .]+")) {
            return true;
        }
        if (isShowError) {
            editText.setError("Invalid Name");
            editText.requestFocus();
        }
        return false;
    }
}
