package com.payment.util;

import com.login.model.LoginUserDataSelectModel;

/**
 * Item picked in a user-data selection list (class, state, ...).
 */
public interface UserDataSelectCallback {

    void onUserDataSelect(LoginUserDataSelectModel model);
}
