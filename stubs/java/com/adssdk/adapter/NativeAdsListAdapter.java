/* Stand-in for the ads SDK's list adapter that mixes native ads into a list (see
 * com.adssdk.AdsSDK): no ads are mixed in, so every row is a data row at its own position.
 */
package com.adssdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.util.AdsCallBack;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<?> list;

    public NativeAdsListAdapter(Activity activity, List<?> list, int adLayoutRes, AdsCallBack adsCallBack) {
        this.list = list;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onAbstractBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
