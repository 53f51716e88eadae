/*
 * Gson maps the server's snake_case JSON keys onto private fields through @SerializedName. Most
 * fields are read-only after parsing, with setters only for the name and the email. The two 0/1
 * integer flags are exposed as booleans by their getters.
 */
package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the login server returns it (sign-up, profile update), also used for the stored
 * profile.
 */
public class LibLoginModelLoginUser {

    @SerializedName("auto_id")
    private String autoId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("name")
    private String userName;
    @SerializedName("email")
    private String emailId;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("phone")
    private String phone;
    @SerializedName("login_provider")
    private String loginProvider;
    /**
     * Kept as an int because the server sends a number; isMobileVerify() turns it into a boolean.
     */
    @SerializedName("is_mobile_verify")
    private int isMobileVerify;
    @SerializedName("is_prime")
    private int isPrime;
    /**
     * The ids stay 0 when their key is missing from the JSON, so 0 also means "not set".
     */
    @SerializedName("class_id")
    private int classId;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("board_id")
    private int boardId;
    @SerializedName("dob")
    private String dob;
    @SerializedName("gender")
    private int gender;
    @SerializedName("exam")
    private String exam;

    public String getAutoId() {
        return autoId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Name and email are the only fields that can be changed after parsing.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getLoginProvider() {
        return loginProvider;
    }

    /**
     * True only for the value 1; 0, a missing key or any other number reads as not verified.
     */
    public boolean isMobileVerify() {
        return isMobileVerify == 1;
    }

    /**
     * Same rule as mobile verification: only 1 means prime.
     */
    public boolean isPrime() {
        return isPrime == 1;
    }

    public int getClassId() {
        return classId;
    }

    public int getStateId() {
        return stateId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getBoardId() {
        return boardId;
    }

    public String getDob() {
        return dob;
    }

    public int getGender() {
        return gender;
    }

    public String getExam() {
        return exam;
    }
}
