/*
 * Gson-mapped renewal state: whether to show the renewal prompt and when the subscription ends,
 * kept as the raw string.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Renewal state of the current subscription, sent with the plan list.
 */
public class PMTSubscriptionRenewalModel implements Serializable {

    @SerializedName("is_show_renewal_pop_up")
    @Expose
    private boolean isShowRenewalPopUp;

    @SerializedName("subscription_end_date")
    @Expose
    private String subscriptionEndDate;

    /**
     * False when the key is absent. The end date is returned unparsed and may be null.
     */
    public boolean getIsShowRenewalPopUp() {
        return isShowRenewalPopUp;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }
}
