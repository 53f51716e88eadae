/*
 * Shows the stored notifications and keeps the list and the bottom navigation in step with reads
 * and deletes. loadNotifications runs on each resume, asks the ConfigNotificationUtil from
 * AppConfig for the list, and replaces the shared list with the answer. A tap marks the entry read
 * and handles its payload; a long press asks for confirmation and then deletes the entry. Both
 * actions reload the list when their callback arrives and tell BottomNavActivity, when an instance
 * exists, through onNotificationReceived.
 */
package letest.ncertbooks.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;
import com.notification.ConfigNotificationUtil;
import com.notification.NotificationDataEntity;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.AppConfig;
import letest.ncertbooks.BottomNavActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The notification inbox, newest first. Unread notifications are shown in bold; a tap marks the
 * notification read and opens the screen its payload names; a long press deletes it.
 */
public class NotificationFragment extends Fragment {

    /**
     * Replaced whole on each load; the adapter reads its rows from it.
     */
    private final List<NotificationDataEntity> notifications = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Loading here instead of in onCreateView re-reads the list each time the fragment resumes,
     * for example on return from the screen a notification opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNotifications();
    }

    /**
     * Looked up on each call instead of being kept in a field.
     */
    private ConfigNotificationUtil getNotificationUtil() {
        return AppConfig.getInstance().getConfigNotificationUtil();
    }

    private void loadNotifications() {
        BaseUtil.showNoDataProgress(noDataView);
        getNotificationUtil().getNotificationList(result -> {
            if (!isAdded()) return;
            notifications.clear();
            // A null result counts as an empty inbox and shows the no-data view.
            if (result != null) notifications.addAll(result);
            adapter.notifyDataSetChanged();
            BaseUtil.showNoData(noDataView, notifications.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void openNotification(NotificationDataEntity entity) {
        // The reload and the navigation update wait for the read-mark callback, while the payload
        // below is handled at once.
        getNotificationUtil().markRead(entity, result -> {
            // Reloads only while attached; the navigation update does not depend on that.
            if (isAdded()) loadNotifications();
            if (BottomNavActivity.getInstance() != null) {
                BottomNavActivity.getInstance().onNotificationReceived();
            }
        });
        // The notification's JSON data decides which screen opens.
        SupportUtil.handleInHouseNotificationJson(entity.getJson_data());
    }

    private void deleteNotification(NotificationDataEntity entity) {
        // requireActivity throws when the fragment is not attached, unlike getActivity, which
        // returns null.
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.notification_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> getNotificationUtil().deleteNotification(entity.getId(), result -> {
                    if (isAdded()) loadNotifications();
                    if (BottomNavActivity.getInstance() != null) {
                        BottomNavActivity.getInstance().onNotificationReceived();
                    }
                }))
                .show();
    }

    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NotificationDataEntity entity = notifications.get(position);
            holder.tvTitle.setText(entity.getTitle());
            // An is_read value of 0 gives a bold title; any other value gives a normal one.
            holder.tvTitle.setTypeface(null, entity.is_read() == 0 ? Typeface.BOLD : Typeface.NORMAL);
            holder.tvSubtitle.setText(entity.getBody());
            // Empty bodies hide the subtitle; setting visibility on every bind also resets
            // recycled rows.
            holder.tvSubtitle.setVisibility(TextUtils.isEmpty(entity.getBody()) ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> openNotification(entity));
            holder.itemView.setOnLongClickListener(v -> {
                deleteNotification(entity);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle, tvSubtitle;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            }
        }
    }
}
