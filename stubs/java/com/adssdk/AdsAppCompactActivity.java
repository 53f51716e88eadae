/* Stand-in for the ads SDK's base activity (see com.adssdk.AdsSDK): a plain activity with the
 * maker's custom back handling, no ads.
 */
package com.adssdk;

import com.util.ParentAppCompatActivity;

public class AdsAppCompactActivity extends ParentAppCompatActivity {
}
