/*
 * Gson-mapped plan list response. It carries whether the user is subscribed, two upsell text
 * lines, user image names with their path, the plans, renewal state and feature settings.
 * PMTGetPremiumAdapter takes this object and shows its plans.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Plan list response: the user's subscription state, the upsell texts and the plans.
 */
public class PMTSubscribePlanDataModel implements Serializable {

    /**
     * False when the key is missing.
     */
    @SerializedName("user_subscribed")
    @Expose
    private boolean userSubscribed;

    @SerializedName("line1")
    @Expose
    private String line1;

    @SerializedName("line2")
    @Expose
    private String line2;

    /**
     * May be null when absent; this getter passes it through without substituting an empty list.
     */
    @SerializedName("user_images")
    @Expose
    private List<String> userImages;

    @SerializedName("user_image_path")
    @Expose
    private String userImagePath;

    /**
     * May be null. PMTGetPremiumAdapter uses an empty list in that case, so a missing key shows no
     * plans.
     */
    @SerializedName("subscribe_plans")
    @Expose
    private List<PMTSubscribePlanModel> subscribePlanModels;

    @SerializedName("subscription_renewal")
    @Expose
    private PMTSubscriptionRenewalModel subscriptionRenewalModel;

    /**
     * Null when the response has no meta_data, so feature flags must be read through a null check.
     */
    @SerializedName("meta_data")
    @Expose
    private PMTMetaDataModel metaData;

    public boolean isUserSubscribed() {
        return userSubscribed;
    }

    /**
     * The text getters return "" in place of null, so views can set them directly. Lists and
     * nested objects are returned as they are and may be null.
     */
    public String getLine1() {
        return line1 != null ? line1 : "";
    }

    public String getLine2() {
        return line2 != null ? line2 : "";
    }

    public List<String> getUserImages() {
        return userImages;
    }

    public String getUserImagePath() {
        return userImagePath != null ? userImagePath : "";
    }

    public List<PMTSubscribePlanModel> getSubscribePlanModels() {
        return subscribePlanModels;
    }

    public PMTSubscriptionRenewalModel getSubscriptionRenewalModel() {
        return subscriptionRenewalModel;
    }

    public PMTMetaDataModel getMetaData() {
        return metaData;
    }
}
