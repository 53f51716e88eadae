/*
 * Gson-mapped subscription plan with its title, HTML description, prices and validity. Instances
 * are Serializable, so a chosen plan can travel inside an Intent.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subscription plan. Passed to the payment screen as the "data" extra.
 */
public class PMTSubscribePlanModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * price and priceTotal are strings shown after a rupee sign. When price is non-empty and
     * differs from priceTotal, the adapter shows it struck through. For example, price "499" and
     * priceTotal "299" show a struck-through ₹499 beside ₹299.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("price_total")
    @Expose
    private String priceTotal;

    /**
     * 0 when the key is missing.
     */
    @SerializedName("validity_days")
    @Expose
    private int validityDays;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public int getValidityDays() {
        return validityDays;
    }
}
