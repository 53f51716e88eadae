/*
 * Gson-mapped settings block that switches parts of the payment feature on or off and carries the
 * texts for the payment status dialog. Fields are private with getters only, so values come solely
 * from parsing.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payment feature settings sent by the server with the plan list.
 */
public class PMTMetaDataModel implements Serializable {

    @SerializedName("daily_popup_enable")
    @Expose
    private boolean dailyPopupEnable;

    @SerializedName("feature_disable")
    @Expose
    private boolean featureDisable;

    /**
     * Stays 0 when the JSON has no pending_retry_time.
     */
    @SerializedName("pending_retry_time")
    @Expose
    private int pendingRetryTime;

    /**
     * Null when the server leaves the block out, so callers must check it before reading any
     * status text.
     */
    @SerializedName("payment_status_dialog")
    @Expose
    private PMTPaymentStatusDialogMetaData paymentStatusDialog;

    public boolean isDailyPopupEnable() {
        return dailyPopupEnable;
    }

    public boolean isFeatureDisable() {
        return featureDisable;
    }

    public int getPendingRetryTime() {
        return pendingRetryTime;
    }

    public PMTPaymentStatusDialogMetaData getPaymentStatusDialog() {
        return paymentStatusDialog;
    }
}
