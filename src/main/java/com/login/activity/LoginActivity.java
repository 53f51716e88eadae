/*
 * Supplies BaseLoginActivity's hooks for the plain login page. The hooks set a fixed layout and
 * switch the title between login and account creation. They also control a send-mail button, which
 * the email-verification hook shows and every login/register switch hides.
 */
package com.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.config.R;
import com.login.util.LoginUtil;

/**
 * Email/password and Google login page (LoginSdk.openLoginPage). Extra "isOpenEditProfile" opens
 * the profile form after the login.
 */
public class LoginActivity extends BaseLoginActivity {

    private TextView tvTitle;

    @Override
    protected int getLayoutFile() {
        return R.layout.lib_activity_login;
    }

    @Override
    protected void onGetDataFromArguments(Bundle args) {
    }

    @Override
    protected void onInitView() {
        // May stay null if the layout lacks this id, which is why onUpdateLoginSelectionUI checks
        // it.
        tvTitle = findViewById(R.id.tv_login_title);
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected boolean isShowViewLogin() {
        return true;
    }

    @Override
    protected boolean isNotShowDefaultAlertEmailVerify() {
        // Returning false keeps the base class's default email-verify alert.
        return false;
    }

    @Override
    protected void onOpenDialogEmailVerification(Activity activity, String email) {
        // btnSendMail is inherited from BaseLoginActivity; only its visibility is changed here.
        btnSendMail.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    protected void onUpdateLoginSelectionTabLayout(boolean isLogin) {
    }

    @Override
    protected void onUpdateLoginSelectionUI(boolean isLogin) {
        if (tvTitle != null) {
            tvTitle.setText(LoginUtil.fromHtml(isLogin ? "<b>Login</b>" : "<b>Create Account</b>"));
        }
        // Hidden on every login/register switch, so it shows again only when verification is
        // requested again.
        btnSendMail.setVisibility(android.view.View.GONE);
    }
}
