/*
 * RecyclerView adapter for the user's transaction history. Each row shows plan title, amount,
 * formatted date, optional expiry line, optional payment id and a coloured status. It reads
 * formatted times from the transient fields of PMTUserTransactionsModel, so those must be filled
 * before the list is shown. Status text and colour come from PMTUtil through the raw transaction
 * status.
 */
package com.payment.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.payment.model.PMTUserTransactionsModel;

import java.util.ArrayList;

/**
 * The user's transactions: plan, amount, date, expiry, payment id and status.
 */
public class PMTMySubscriptionAdapter extends RecyclerView.Adapter<PMTMySubscriptionAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, so changes to it show only after a notify call.
     */
    private final ArrayList<PMTUserTransactionsModel> list;

    public PMTMySubscriptionAdapter(Context context, ArrayList<PMTUserTransactionsModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pmt_item_my_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PMTUserTransactionsModel item = list.get(position);
        holder.tvTitle.setText(item.getPlanTitle());
        holder.tvAmount.setText("₹" + item.getAmount());
        // Prints the transient formatted time, which reads "null" if it was never set.
        holder.tvDate.setText("Date : " + item.getCreationTimeFormatted());
        // Rows without a formatted end time hide the expiry line. Setting visibility in both
        // branches stops recycled rows from showing stale text.
        if (!TextUtils.isEmpty(item.getEndTimeFormatted())) {
            // isExpired picks the wording, for example "Expired on : " plus the formatted end time
            // once the server marks the transaction expired.
            holder.tvExpire.setText((item.isExpired() ? "Expired on : " : "Expire on : ") + item.getEndTimeFormatted());
            holder.tvExpire.setVisibility(View.VISIBLE);
        } else {
            holder.tvExpire.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getPaymentId())) {
            holder.tvPaymentId.setText("Transaction ID : " + item.getPaymentId());
            holder.tvPaymentId.setVisibility(View.VISIBLE);
        } else {
            holder.tvPaymentId.setVisibility(View.GONE);
        }
        // The status is mapped once for the colour. The text is looked up from the same raw value.
        int status = PMTUtil.getTransactionStatus(item.getTransactionStatus());
        holder.tvStatus.setText(PMTUtil.getTransactionStatusText(item.getTransactionStatus()));
        // Completed maps to the success colour and pending to the pending colour. Every other
        // mapped status falls back to the fail colour.
        int colorRes = status == PMTUtil.STATUS_COMPLETED ? R.color.pmt_status_success
                : status == PMTUtil.STATUS_PENDING ? R.color.pmt_status_pending : R.color.pmt_status_fail;
        holder.tvStatus.setTextColor(PMTUtil.getColorFromResource(context, colorRes));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle, tvAmount, tvDate, tvExpire, tvPaymentId, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.pmt_tv_plan_title);
            tvAmount = itemView.findViewById(R.id.pmt_tv_plan_amount);
            tvDate = itemView.findViewById(R.id.pmt_tv_plan_date);
            tvExpire = itemView.findViewById(R.id.pmt_tv_plan_expire);
            tvPaymentId = itemView.findViewById(R.id.pmt_tv_plan_payment_id);
            tvStatus = itemView.findViewById(R.id.pmt_tv_plan_status);
        }
    }
}
