/*
 * Lists a test's questions as numbered circles for jumping between them, with the current one
 * highlighted. Each row reads its chosen option from dataAns at the same index. It then builds an
 * MCQTheme of drawables from one of three cases, and MCQTemplate applies the background and text
 * colour. Taps report the row's index through OnItemClick.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.presenter.MCQTestPresenter;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Question numbers of the test side drawer, as a grid or as a list with the question text. A
 * number shows its answer's state: right / wrong when answers are shown, else attempted.
 */
public class MCQCountAdapter extends RecyclerView.Adapter<MCQCountAdapter.ViewHolder> {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    private final Context context;
    private final boolean isGrid;
    private final ArrayList<MCQBaseMockTestBean> list;
    /**
     * 1-based number of the question being shown; each row compares position + 1 with it.
     */
    private final int currentCount;
    /**
     * Caps the row count even when list holds more questions.
     */
    private final int total;
    private final OnItemClick onItemClick;
    /**
     * Chosen option per question, aligned by index with list; 0 or a missing entry means not
     * answered.
     */
    private final ArrayList<Integer> dataAns;
    private final boolean seeAnswer;
    private final boolean isSolution;
    private final MCQTemplate template = MCQTemplate.get();

    public MCQCountAdapter(Context context, boolean isGrid, ArrayList<MCQBaseMockTestBean> list, int currentCount, int total, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer, boolean isSolution) {
        this.context = context;
        this.isGrid = isGrid;
        this.list = list;
        this.currentCount = currentCount;
        this.total = total;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
        this.isSolution = isSolution;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mcq_item_count, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQBaseMockTestBean bean = list.get(position);
        // A null or shorter dataAns makes later questions read as unanswered instead of throwing.
        // Example: dataAns of size 5 at position 7 gives selected 0.
        int selected = dataAns != null && position < dataAns.size() ? dataAns.get(position) : 0;
        holder.tvNumber.setText(String.valueOf(position + 1));
        // Example: currentCount 3 makes the row at position 2 bold and selected.
        holder.tvNumber.setTypeface(null, position + 1 == currentCount ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setSelected(position + 1 == currentCount);
        if (isGrid) {
            holder.tvQuestion.setVisibility(View.GONE);
        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(MCQUtil.fromHtml(bean.getOptionQuestion()).toString().trim());
        }
        MCQTheme theme;
        // Right and wrong colours appear only when seeAnswer or isSolution is set. Otherwise an
        // answered question just gets the attempted style, which does not reveal whether it is
        // correct.
        if (selected > 0 && (seeAnswer || isSolution)) {
            // Green and red set no GK drawable, so MCQTheme.getMockDesignGk falls back to the
            // default drawable for them.
            theme = selected == MCQTestPresenter.getCorrectAns(bean)
                    ? new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_green).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_green_ss)
                    : new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_red).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_red_ss);
            template.setTextColor(holder.tvNumber, new MCQTheme().setMockDefault(android.R.color.white));
        } else if (selected > 0) {
            theme = new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_select).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_select_self_study);
            template.setTextColor(holder.tvNumber, new MCQTheme().setMockDefault(android.R.color.white));
        } else {
            theme = new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_white).setMockDesignGk(R.drawable.bg_mcq_circle_white_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_white_self_study);
            // Unanswered numbers use the theme text colour instead of white.
            template.setTextColor(holder.tvNumber, new MCQTheme().setMockDefault(R.color.themeColorBlackWhite));
        }
        template.setBackgroundResource(holder.tvNumber, theme);
    }

    @Override
    public int getItemCount() {
        // Example: 50 questions with total 25 give 25 rows; total 60 still gives 50, so list.get
        // never runs past the list.
        return Math.min(list.size(), total);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvNumber;
        final TextView tvQuestion;

        ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_count_number);
            tvQuestion = itemView.findViewById(R.id.tv_count_question);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps while the holder has no adapter position, as during a layout change, are
            // dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClick.onItemClick(getAdapterPosition());
            }
        }
    }
}
