package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Login request status sent by the server for a host: skip/splash switches, the OTP resend delay
 * and the profile metadata of the login library.
 */
public class LoginRequestStatus {

    @SerializedName("login_skip")
    private int loginSkip;

    @SerializedName("login_splash")
    private int loginSplash;

    @SerializedName("sms_resend_time")
    private long smsResendTime;

    @SerializedName("lib_login_profile_metadata")
    private LIBLoginProfileMetadata libLoginProfileMetadata;

    public int getLoginSkip() {
        return loginSkip;
    }

    public int getLoginSplash() {
        return loginSplash;
    }

    public long getSmsResendTime() {
        return smsResendTime;
    }

    public boolean isSkipEnable() {
        return loginSkip == 1;
    }

    public LIBLoginProfileMetadata getLibLoginProfileMetadata() {
        return libLoginProfileMetadata;
    }
}
