/*
 * Gson-mapped result of a payment status check, with fields that the display code fills in after
 * parsing. Parsed values come only through getters. The transient date and formatted-time fields
 * are set through setters.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * "get-payment-status" response. transaction_status is the server's raw status (3 = completed).
 */
public class PMTPaymentStatusModel implements Serializable {

    /**
     * Raw server code, 0 when absent. Mapping it to a displayed state is done by the code that
     * reads it.
     */
    @SerializedName("transaction_status")
    @Expose
    private int transactionStatus;

    @SerializedName("payment_id")
    @Expose
    private String paymentId;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * Transient, so Gson never fills these and Java serialization drops them. After the object
     * passes through a Serializable extra, they are null again and must be derived afresh from
     * endDate.
     */
    private transient Date endDateInstance;
    private transient String endTimeFormatted;

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Null until setEndDateInstance is called.
     */
    public Date getEndDateInstance() {
        return endDateInstance;
    }

    public void setEndDateInstance(Date endDateInstance) {
        this.endDateInstance = endDateInstance;
    }

    public String getEndTimeFormatted() {
        return endTimeFormatted;
    }

    public void setEndTimeFormatted(String endTimeFormatted) {
        this.endTimeFormatted = endTimeFormatted;
    }
}
