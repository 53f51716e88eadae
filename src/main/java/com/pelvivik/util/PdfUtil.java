package com.pelvivik.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pelvivik.PDFViewer;

import java.io.File;

/**
 * Uri helpers of the PDF viewer.
 */
public class PdfUtil {

    /**
     * A content uri through the FileProvider given to PDFViewer.setFileProvider, or a file uri
     * when none was given.
     */
    public static Uri getUriForFile(Context context, File file) {
        String authority = PDFViewer.getInstance().getFileProvider();
        if (authority == null) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, authority, file);
    }
}
