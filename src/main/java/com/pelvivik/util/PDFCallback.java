package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;

import com.helper.callback.Response;
import com.pelvivik.model.PDFModel;

/**
 * Listeners the app gives the PDF viewer.
 */
public interface PDFCallback {

    /**
     * Called after a PDF view was counted.
     */
    interface StatsListener {
        void onStatsUpdated();
    }

    /**
     * Shares the open PDF at pageNo; shareUri is the PDF file's content uri. The listener stops
     * progressUpdate when the share is ready.
     */
    interface DynamicShare {
        void onSharePDF(Activity activity, PDFModel pdfModel, int pageNo, Uri shareUri, Response.Progress progressUpdate);
    }
}
