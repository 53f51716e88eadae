/*
 * Options object for the mobile login screens. Each setter returns this, so calls can be chained.
 * Being Serializable lets it travel as an Intent extra.
 */
package com.login.model;

import java.io.Serializable;

/**
 * What the mobile login screens are opened with ("extra_property").
 */
public class LoginProperty implements Serializable {

    /**
     * Plain int with no range check here; whatever the caller sets is passed on unchanged.
     */
    private int loginType;
    /**
     * All boolean options start false, so an option that is never set means disabled.
     */
    private boolean skipEnable;
    private boolean splashOpen;
    private boolean openUpdateDetailPage;
    private boolean enableRollNumber;
    private boolean enableRollCode;

    public int getLoginType() {
        return loginType;
    }

    /**
     * Returns this, e.g. new LoginProperty().setLoginType(t).setSkipEnable(true) builds the whole
     * object in one expression.
     */
    public LoginProperty setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public boolean isSkipEnable() {
        return skipEnable;
    }

    public LoginProperty setSkipEnable(boolean skipEnable) {
        this.skipEnable = skipEnable;
        return this;
    }

    public boolean isSplashOpen() {
        return splashOpen;
    }

    public LoginProperty setSplashOpen(boolean splashOpen) {
        this.splashOpen = splashOpen;
        return this;
    }

    public boolean isOpenUpdateDetailPage() {
        return openUpdateDetailPage;
    }

    public LoginProperty setOpenUpdateDetailPage(boolean openUpdateDetailPage) {
        this.openUpdateDetailPage = openUpdateDetailPage;
        return this;
    }

    public boolean isEnableRollNumber() {
        return enableRollNumber;
    }

    public LoginProperty setEnableRollNumber(boolean enableRollNumber) {
        this.enableRollNumber = enableRollNumber;
        return this;
    }

    public boolean isEnableRollCode() {
        return enableRollCode;
    }

    /**
     * Last of the chained setters; like the others, it only stores the value and performs no
     * cross-checks between options.
     */
    public LoginProperty setEnableRollCode(boolean enableRollCode) {
        this.enableRollCode = enableRollCode;
        return this;
    }
}
