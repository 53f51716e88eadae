/* Stand-in for the ads SDK's page activity (see com.adssdk.AdsSDK): a plain activity with the
 * maker's custom back handling, no interstitial or page ads.
 */
package com.adssdk;

public class PageAdsAppCompactActivity extends AdsAppCompactActivity {
}
