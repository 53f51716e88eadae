/*
 * Gson model of one flag: whether the server reports the user as deleted.
 */
package com.login.model;

import com.google.gson.annotations.SerializedName;

public class LIBLoginUserDelete {
    @SerializedName("is_user_deleted")
    private boolean userDeleted;

    public boolean isUserDeleted() {
        return userDeleted;
    }
}
