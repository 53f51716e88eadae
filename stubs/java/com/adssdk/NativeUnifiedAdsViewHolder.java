/* Stand-in for the ads SDK's native ad holder (see com.adssdk.AdsSDK): holds the container, shows
 * no ad.
 */
package com.adssdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    public NativeUnifiedAdsViewHolder(View itemView) {
        super(itemView);
    }
}
