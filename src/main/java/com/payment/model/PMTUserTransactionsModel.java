/*
 * Gson-mapped transaction row with its plan, amount, payment id, raw status, creation and end
 * dates and expiry flag. Transient fields hold parsed dates and display strings, which the caller
 * sets before PMTMySubscriptionAdapter binds the row. The adapter reads the formatted creation
 * time, the formatted end time, isExpired, the payment id and the status.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of "get-user-transactions".
 */
public class PMTUserTransactionsModel implements Serializable {

    @SerializedName("plan_title")
    @Expose
    private String planTitle;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("payment_id")
    @Expose
    private String paymentId;

    /**
     * Raw code that the adapter passes to PMTUtil to pick a status text and colour.
     */
    @SerializedName("transaction_status")
    @Expose
    private int transactionStatus;

    /**
     * Server date strings, kept unparsed. Code that turns them into Date and display text stores
     * the results in the transient fields below.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * Chooses between "Expired on : " and "Expire on : " in the adapter.
     */
    @SerializedName("is_expired")
    @Expose
    private boolean isExpired;

    /**
     * Transient, so they are skipped by Gson and lost through Java serialization. They stay null
     * until set.
     */
    private transient Date creationDate;
    private transient String creationTimeFormatted;
    private transient Date endDateInstance;
    private transient String endTimeFormatted;

    public String getPlanTitle() {
        return planTitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * The adapter appends this after "Date : " without a check, so it must be set before binding.
     */
    public String getCreationTimeFormatted() {
        return creationTimeFormatted;
    }

    public void setCreationTimeFormatted(String creationTimeFormatted) {
        this.creationTimeFormatted = creationTimeFormatted;
    }

    public Date getEndDateInstance() {
        return endDateInstance;
    }

    public void setEndDateInstance(Date endDateInstance) {
        this.endDateInstance = endDateInstance;
    }

    /**
     * When empty or null, the adapter hides the expiry line for this row.
     */
    public String getEndTimeFormatted() {
        return endTimeFormatted;
    }

    public void setEndTimeFormatted(String endTimeFormatted) {
        this.endTimeFormatted = endTimeFormatted;
    }
}
