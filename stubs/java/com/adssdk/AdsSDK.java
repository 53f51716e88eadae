/* Stand-in for the maker's ads SDK (com.adssdk, ad network): no ads are loaded; banner calls
 * leave the container empty and hidden.
 */
package com.adssdk;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.adssdk.util.AdsCallBack;

import java.util.HashMap;
import java.util.Map;

public class AdsSDK {

    private static AdsSDK instance;
    private final Map<String, AdsCallBack> adsCallBacks = new HashMap<>();

    public static AdsSDK getInstance() {
        if (instance == null) {
            instance = new AdsSDK();
        }
        return instance;
    }

    public void setAdoptiveBannerAdsOnView(RelativeLayout view, Activity activity, String pageName) {
        if (view != null) {
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }
    }

    public void removeAdsCallBack(String key) {
        adsCallBacks.remove(key);
    }
}
