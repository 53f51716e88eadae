package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;

/**
 * Opens a PDF shared through a link ("action_type=pdf"): its extras hold the shared PDFModel as
 * JSON. The PDF is downloaded again when it is not on this device.
 */
public class PDFDynamicShare {

    public static void open(Activity activity, Uri deepLink, String extrasJson) {
        if (TextUtils.isEmpty(extrasJson)) {
            return;
        }
        PDFModel model = new Gson().fromJson(extrasJson, PDFModel.class);
        if (model == null || TextUtils.isEmpty(model.getPdf()) || TextUtils.isEmpty(model.getPdfUrl())) {
            return;
        }
        PDFViewer.openPdfDownloadActivity(activity, model.getId(), model.getTitle(), model.getPdf(), model.getPdfUrl(),
                model.getTitle(), model.getTags(), true, true, model.getOpenPagePosition(), null);
    }
}
