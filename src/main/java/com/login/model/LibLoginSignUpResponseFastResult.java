/*
 * Holds the app_user part of the result-login sign-up answer.
 */
package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up answer of the result-login flow.
 */
public class LibLoginSignUpResponseFastResult {
    /**
     * Created up front, so a missing app_user key leaves an empty object rather than null.
     */
    @SerializedName("app_user")
    public AppUser appUser = new AppUser();

    public static class AppUser {
        public String uid;
        @SerializedName("student_roll_number")
        public String studentRollNumber;
    }
}
