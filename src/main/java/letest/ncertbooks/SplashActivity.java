/*
 * Launch screen that applies the day/night mode before the parent onCreate, initialises the
 * application, clears the saved last stats and records the launch, then moves on to HomeDashboard.
 * When the new mobile login process is enabled and the app was opened without a data link or
 * notification payload, it goes through the login SDK first; otherwise it waits 500 ms. The
 * incoming intent is reused for HomeDashboard, so its data and extras are passed through.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.statistics.LastStats;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;

import letest.ncertbooks.utils.AppStyle;

public class SplashActivity extends MCQActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        McqApplication.getApp().applyDayNightMode(this);
        super.onCreate(savedInstanceState);

        McqApplication.getApp().init();
        LastStats.clear(this);
        AppConfig.getInstance().onAppLaunch();

        if (AppStyle.isApplyNewLoginMobileProcess(this) && isFreshLaunch()) {
            startLoginFlow();
            return;
        }
        scheduleHomeNavigation();

    }


    private void scheduleHomeNavigation() {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                startHomeDashboard();
            }

        }, 500);
    }

    private boolean isFreshLaunch() {
        // A launch counts as fresh only when the intent has no data URI and no non-empty
        // "notification_data" extra; with no intent, getPreviousIntent supplies an empty one,
        // which counts as fresh.
        return getPreviousIntent().getData() == null && (getPreviousIntent().getExtras() == null || TextUtils.isEmpty(getPreviousIntent().getExtras().getString("notification_data", "")));
    }

    private void startLoginFlow() {
        // The login screen is skipped only when login is complete, the login metadata is at
        // version 2 and the mobile number is verified.
        if (LoginSdk.getInstance().isUserLoginComplete() && LoginSharedPrefUtil.isLibLoginMetadataVersion2() && LoginSdk.getInstance().isMobileVerify()) {
            // User already logged in
            startHomeDashboard();
        } else {
            LoginSdk.getInstance().setLoginCallback(new OnLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    startHomeDashboard();
                }

                @Override
                public void onLoginSkipped() {
                    startHomeDashboard();
                }

                @Override
                public void onLoginFailure(Exception e) {
                    BaseUtil.showToast(SplashActivity.this, e.getMessage());
                    // finishAffinity closes this activity and those below it in the task, so a
                    // failed login ends at the toast.
                    finishAffinity();
                }
            }).openLogin(this, true, false);
        }
    }

    private Intent getPreviousIntent() {
        return getIntent() == null ? new Intent() : getIntent();
    }

    private void startHomeDashboard() {
        try {
            Intent mainIntent = getPreviousIntent();
            Logger.e("intent.getData()", mainIntent.getData() + " ");
            Logger.e("intent.getExtras()", mainIntent.getExtras() + " ");
            mainIntent.setClass(this, HomeDashboard.class);
            // setFlags replaces any flags the launching intent carried with FLAG_ACTIVITY_NEW_TASK
            // alone.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(mainIntent);
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
