package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the result-login form is on, and how it looks.
 */
public class LIBLoginMetadataResultLogin {
    @SerializedName("is_result_login")
    public boolean isResultLogin;
    public LIBLoginMetadataResultLoginUI ui_data;
}
