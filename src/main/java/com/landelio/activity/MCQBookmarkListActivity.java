/*
 * Shows the bookmarked questions stored in the database and opens the bookmark viewer for a tapped
 * one. The Activity owns one ArrayList that the adapter also holds. loadData refills that list
 * from MCQDbHelper.fetchBookmarks on every onResume and then notifies the adapter. A tap hands a
 * copy of the list and the tapped index to MCQBookmarkViewActivity.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQBookmarkAdapter;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.database.MCQDbHelper;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Bookmarked questions, newest first; one opens the bookmark viewer at its position.
 */
public class MCQBookmarkListActivity extends AppCompatActivity implements MCQSelectCatAdapter.OnCustomClick {

    /**
     * The same instance is given to MCQBookmarkAdapter, so it must be changed in place and never
     * replaced.
     */
    private final ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_bookmark_list);
        setTitle("Bookmarks");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.mcq_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MCQBookmarkAdapter(list, this));
        tvNoData = findViewById(R.id.tv_no_data);
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_bookmark");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not only in onCreate, lets bookmarks changed while another screen
        // was in front show up on return.
        loadData();
    }

    private void loadData() {
        final MCQDbHelper db = MCQSdk.getInstance().getDBObject(this);
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public ArrayList<MCQBaseMockTestBean> call() {
                return db.fetchBookmarks();
            }
        }, new TaskRunner.Callback<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public void onComplete(ArrayList<MCQBaseMockTestBean> result) {
                // Cleared before refilling so a reload never duplicates rows; a null result leaves
                // the list empty.
                list.clear();
                if (result != null) {
                    list.addAll(result);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // The empty-state text appears for both an empty and a null result.
                tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent = new Intent(this, MCQBookmarkViewActivity.class);
        intent.putExtra("data", new ArrayList<>(list));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
