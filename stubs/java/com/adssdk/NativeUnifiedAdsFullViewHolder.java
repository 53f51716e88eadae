/* Stand-in for the ads SDK's full-size native ad holder (see com.adssdk.AdsSDK).
 */
package com.adssdk;

import android.view.View;

public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View itemView) {
        super(itemView);
    }
}
