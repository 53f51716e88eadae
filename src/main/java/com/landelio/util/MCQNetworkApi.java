package com.landelio.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.adssdk.AdsSDK;
import com.landelio.MCQSdk;
import com.login.LoginSdk;

public class MCQNetworkApi {

    /**
     * Banner in view through the ads SDK given to MCQSdk; without one the container stays empty.
     */
    public static void setSmartBannerAdsOnView(RelativeLayout view, Activity activity, String pageName) {
        AdsSDK adsSDK = MCQSdk.getInstance().getAdsSDK();
        if (view != null && adsSDK != null) {
            adsSDK.setAdoptiveBannerAdsOnView(view, activity, pageName);
        }
    }

    /**
     * Banner in a screen hosting fragments (same banner, own page name).
     */
    public static void setSmartBannerAdsOnViewForChild(RelativeLayout view, Activity activity, String pageName) {
        setSmartBannerAdsOnView(view, activity, pageName);
    }

    /**
     * A user is signed in through the login SDK.
     */
    public static boolean isValidLoginDetails() {
        return LoginSdk.getInstance() != null && !TextUtils.isEmpty(LoginSdk.getInstance().getUserId());
    }
}
