/*
 * Offers three ways to use the category from its arguments and starts the matching screen.
 * Training and challenge both open MCQIntermediateActivity, told apart by a boolean "data" extra.
 * Play opens MCQSelectCategoryActivity in single-selection play mode. Every launch carries the
 * same category property, id and title, read once in onCreateView.
 */
package com.landelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landelio.R;
import com.landelio.activity.play.MCQIntermediateActivity;
import com.landelio.activity.play.MCQSelectCategoryActivity;
import com.landelio.bean.MCQCategoryProperty;

/**
 * Practice (training) or challenge for the category in the "cat_property" argument, opening the
 * mode's three choices; or play, one sub-category at a time by level.
 */
public class MCQPlayOptionFragment extends Fragment implements View.OnClickListener {

    private MCQCategoryProperty categoryProperty;
    private int catId;
    private String title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcq_fragment_play_option, container, false);
        if (getArguments() != null) {
            categoryProperty = (MCQCategoryProperty) getArguments().getSerializable("cat_property");
            title = getArguments().getString("Title");
            // getInt's default covers a missing "cat_id": a property with id 12 and no extra gives
            // 12, and no property at all gives 0.
            catId = getArguments().getInt("cat_id", categoryProperty != null ? categoryProperty.getCatId() : 0);
            // A missing "Title" falls back to the property's title, so the next screen still gets
            // a name.
            if (title == null && categoryProperty != null) {
                title = categoryProperty.getTitle();
            }
        }
        view.findViewById(R.id.mcq_ll_training).setOnClickListener(this);
        view.findViewById(R.id.mcq_ll_challenge).setOnClickListener(this);
        view.findViewById(R.id.mcq_ll_play).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a category property none of the three choices opens anything.
        if (getActivity() == null || categoryProperty == null) {
            return;
        }
        Intent intent;
        if (v.getId() == R.id.mcq_ll_play) {
            // One sub-category at a time; its level sets the time.
            intent = new Intent(getActivity(), MCQSelectCategoryActivity.class);
            intent.putExtra("is_play", true);
            intent.putExtra("is_multiple", false);
        } else {
            intent = new Intent(getActivity(), MCQIntermediateActivity.class);
            // true for training and false for challenge, since only these two reach this branch.
            intent.putExtra("data", v.getId() == R.id.mcq_ll_training);
        }
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("cat_id", catId);
        intent.putExtra("Title", title);
        startActivity(intent);
    }
}
