/*
 * Gson target for a server reply whose single string field is "isinsert".
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of "send-error": {"isinsert":"Success"}.
 */
public class MCQSuccessBean {

    @SerializedName("isinsert")
    private String isinsert;

    public String getIsinsert() {
        return isinsert;
    }
}
