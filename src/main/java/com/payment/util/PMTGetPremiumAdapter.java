/*
 * RecyclerView adapter that lists subscription plans and keeps exactly one chosen when any exist.
 * The constructor takes the plans from the plan list response and selects position 0, or -1 when
 * there are none. A tap on a row or its radio button moves the selection, and only the old and new
 * rows are redrawn. The hosting screen reads getItemSelectedPosition to find the chosen plan.
 */
package com.payment.util;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Plan list with a single selection. The first plan starts selected.
 */
public class PMTGetPremiumAdapter extends RecyclerView.Adapter<PMTGetPremiumAdapter.ViewHolder> {

    private final Activity activity;
    private final List<PMTSubscribePlanModel> list;
    /**
     * Index into list of the chosen plan, or -1 when the list is empty.
     */
    private int itemSelectedPosition;

    public PMTGetPremiumAdapter(Activity activity, PMTSubscribePlanDataModel dataModel) {
        this.activity = activity;
        // A missing plan list becomes an empty list, so getItemCount and binding never see null.
        this.list = dataModel.getSubscribePlanModels() != null ? dataModel.getSubscribePlanModels() : new ArrayList<>();
        // With plans, the first starts selected. With none, -1 tells callers nothing can be
        // chosen.
        this.itemSelectedPosition = list.size() > 0 ? 0 : -1;
    }

    public int getItemSelectedPosition() {
        return itemSelectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.pmt_item_subscribe_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PMTSubscribePlanModel item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The description is HTML. An empty or null description hides the view, so a recycled
        // holder does not keep the previous plan's text.
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.tvDescription.setText(Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            holder.tvDescription.setVisibility(View.VISIBLE);
        } else {
            holder.tvDescription.setVisibility(View.GONE);
        }
        // The total is always shown, even when null, in which case the text reads "₹null".
        holder.tvPriceTotal.setText("₹" + item.getPriceTotal());
        // The original price is shown only when it exists and differs from the total. For example,
        // "999" against "599" shows both, while "599" against "599" hides the original.
        if (!TextUtils.isEmpty(item.getPrice()) && !item.getPrice().equals(item.getPriceTotal())) {
            holder.tvPrice.setText("₹" + item.getPrice());
            // ORs in the strike-through flag so the view's other paint flags are kept.
            holder.tvPrice.setPaintFlags(holder.tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        // Checked and selected state are set on every bind, because holders are reused for other
        // positions.
        holder.rbPlan.setChecked(position == itemSelectedPosition);
        holder.itemView.setSelected(position == itemSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Moves the selection and redraws only the two affected rows, so the radio buttons stay
     * mutually exclusive without a full refresh.
     */
    private void onItemSelected(int position) {
        // NO_POSITION arrives when a tap lands while the row is being removed or laid out. A tap
        // on the current row changes nothing.
        if (position == RecyclerView.NO_POSITION || position == itemSelectedPosition) {
            return;
        }
        int oldPosition = itemSelectedPosition;
        itemSelectedPosition = position;
        // -1 means no earlier row was selected, so there is nothing to clear.
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTitle, tvDescription, tvPrice, tvPriceTotal;
        private final RadioButton rbPlan;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.pmt_tv_plan_title);
            tvDescription = itemView.findViewById(R.id.pmt_tv_plan_description);
            tvPrice = itemView.findViewById(R.id.pmt_tv_plan_price);
            tvPriceTotal = itemView.findViewById(R.id.pmt_tv_plan_price_total);
            rbPlan = itemView.findViewById(R.id.pmt_rb_plan);
            // Both the row and its radio button get the same listener. Otherwise the button would
            // handle its own click and toggle itself without moving the selection.
            itemView.setOnClickListener(this);
            rbPlan.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemSelected(getAdapterPosition());
        }
    }
}
