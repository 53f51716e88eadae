/*
 * Binds a list of UserPreferenceModel items to chip views and keeps the selection state in the
 * models themselves, so the caller's list is changed in place. Binding paints selected chips white
 * on blue and the others black on grey. The view holder handles taps: it updates the models,
 * redraws the whole list and then passes the tapped model to the listener.
 */
package com.login.model;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.helper.callback.Response;

import java.util.List;

/**
 * Selectable exam chips of the mobile login wizard (state 6: flexbox chips, state 8: grid). A tap
 * toggles the item and is then reported to the listener, if any.
 */
public class UserPreferenceAdapter extends RecyclerView.Adapter<UserPreferenceAdapter.ViewHolder> {

    private final int loginState;
    private final List<UserPreferenceModel> mList;
    private final Response.OnClickListener<UserPreferenceModel> listener;

    /**
     * The list is stored by reference, so selection flags set here are visible to the caller and
     * to anything else holding the same list.
     */
    public UserPreferenceAdapter(int loginState, List<UserPreferenceModel> list, Response.OnClickListener<UserPreferenceModel> listener) {
        this.loginState = loginState;
        this.mList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_login_user_preference_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserPreferenceModel model = mList.get(position);
        holder.tvTitle.setText(model.getTitle());
        // The view's selected flag follows the model, so state-based resources in the item layout
        // follow the same state as the colors set below.
        holder.tvTitle.setSelected(model.isSelected());
        holder.tvTitle.setTextColor(model.isSelected() ? Color.WHITE : Color.BLACK);
        // Both branches set a color, so a recycled view never keeps the previous item's colors.
        holder.tvTitle.setBackgroundColor(model.isSelected() ? Color.parseColor("#4862ED") : Color.parseColor("#ECEFF3"));
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.login_tv_user_preference);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the adapter is being updated; the tap is then
            // ignored instead of indexing with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            UserPreferenceModel model = mList.get(position);
            // State 8 (result exam) allows one class only; other states allow several exams.
            if (loginState == 8) {
                // Clears every other item first, so after the toggle at most one item is selected.
                // E.g. with A selected, tapping B clears A and selects B; tapping A again clears
                // it and leaves none.
                for (UserPreferenceModel item : mList) {
                    if (item != model) {
                        item.setSelected(false);
                    }
                }
            }
            model.setSelected(!model.isSelected());
            // Full refresh because in state 8 several rows can change at once.
            notifyDataSetChanged();
            if (listener != null) {
                // Called after the toggle, so model.isSelected() already gives the new state.
                listener.onItemClicked(v, model);
            }
        }
    }
}
