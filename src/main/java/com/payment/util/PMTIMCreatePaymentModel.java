/*
 * Gson-mapped payment request returned by the payment server. Its id, amount and status are
 * strings and may be null when absent.
 */
package com.payment.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payment request created on the payment server ("create-payment").
 */
public class PMTIMCreatePaymentModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Kept as the server's string and not parsed.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
