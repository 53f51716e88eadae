/*
 * Binds each PaidMockTest in a list owned by the caller into one row showing the title, an
 * optional exam name, question count and minutes, and a status line. The status comes from the
 * local database through DbHelper: Resume for a pending attempt, otherwise the latest completed
 * score, otherwise Start. The list is held by reference, so the caller changes it and calls
 * notifyDataSetChanged. Clicks look up the item by adapter position at the moment of the click.
 */
package gk.mokerlib.paid.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Paid tests with their exam, size and the user's state: Start, Resume or the last score.
 */
public class PaidMockTestAdapter extends RecyclerView.Adapter<PaidMockTestAdapter.ViewHolder> {

    /**
     * The caller's list instance, not a copy.
     */
    private final ArrayList<PaidMockTest> list;
    /**
     * May be null, in which case getStatus skips the database and returns "Start".
     */
    private final DbHelper dbHelper;
    private final boolean isExamNameVisible;
    private final Response.OnClickListener<PaidMockTest> clickListener;

    public PaidMockTestAdapter(ArrayList<PaidMockTest> list, DbHelper dbHelper, boolean isExamNameVisible,
                               Response.OnClickListener<PaidMockTest> clickListener) {
        this.list = list;
        this.dbHelper = dbHelper;
        this.isExamNameVisible = isExamNameVisible;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_item_mock_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaidMockTest item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The view is hidden explicitly in the else branch because holders are recycled and may
        // still be visible from an earlier row.
        if (isExamNameVisible && !TextUtils.isEmpty(item.getExamName())) {
            holder.tvExamName.setText(item.getExamName());
            holder.tvExamName.setVisibility(View.VISIBLE);
        } else {
            holder.tvExamName.setVisibility(View.GONE);
        }
        // E.g. 50 questions and 60 minutes give "50 Questions  |  60 Minutes".
        holder.tvInfo.setText(item.getQuestionCount() + " Questions  |  " + item.getTime() + " Minutes");
        holder.tvStatus.setText(getStatus(item));
    }

    /**
     * A pending attempt is checked first, so Resume shows even when a completed attempt also
     * exists. Each bind can run up to two queries. A completed score of 42.5 out of 100 reads
     * "Score 42.50/100.00"; Locale.ENGLISH keeps the dot as the decimal separator.
     */
    private String getStatus(PaidMockTest item) {
        if (dbHelper != null) {
            if (dbHelper.isPaidGlobalResultPending(item.getId())) {
                return "Resume";
            }
            PaidResult result = dbHelper.fetchPaidResult(item.getId(), false);
            if (result != null) {
                return String.format(Locale.ENGLISH, "Score %.2f/%.2f", result.getScore(), result.getTotalMarks());
            }
        }
        return "Start";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvExamName, tvTitle, tvInfo, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvExamName = itemView.findViewById(R.id.paid_tv_exam_name);
            tvTitle = itemView.findViewById(R.id.paid_tv_title);
            tvInfo = itemView.findViewById(R.id.paid_tv_info);
            tvStatus = itemView.findViewById(R.id.paid_tv_status);
            itemView.setOnClickListener(v -> {
                // The position is read at click time; NO_POSITION, seen while the row is being
                // removed or laid out, ignores the click.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClicked(v, list.get(position));
                }
            });
        }
    }
}
