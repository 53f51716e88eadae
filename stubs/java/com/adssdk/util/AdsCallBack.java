/* Stand-in for the ads SDK's callback (see com.adssdk.AdsSDK): native ads cached.
 */
package com.adssdk.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
