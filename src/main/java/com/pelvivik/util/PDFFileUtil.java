package com.pelvivik.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * File helpers of the PDF viewer.
 */
public class PDFFileUtil {

    /**
     * True when shared storage still needs the write permission: only below Android 10, where
     * scoped storage does not apply.
     */
    public static boolean shouldAskPermissions(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
