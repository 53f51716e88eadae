/*
 * Shows either bookmarked or downloaded PDFs from pdf_viewer in a RecyclerView, chosen once by the
 * EXTRA_IS_BOOKMARK extra. The list is reloaded by a background task on every onResume, and the
 * one list object shared with the adapter is refilled in place. A tapped row opens the stored file
 * through PDFViewer, or passes the row's values to the download screen when the file is missing.
 */
package com.pelvivik.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.adapter.PDFListAdapter;
import com.pelvivik.database.PDFViewerDAO;
import com.pelvivik.model.PDFModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;

/**
 * The downloaded PDFs, or with "is_bookmark" the bookmarked ones, last used first. A tap opens
 * the PDF, downloading it again when its file is gone.
 */
public class PDFListActivity extends AppCompatActivity {
    /**
     * The adapter holds this same instance, so it must be cleared and refilled, never replaced.
     */
    private final List<PDFModel> list = new ArrayList<>();
    private boolean isBookmark;
    private PDFListAdapter adapter;
    private TextView noDataView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_list);
        // Without the extra, the downloads list is shown.
        isBookmark = getIntent().getBooleanExtra(PDFViewer.EXTRA_IS_BOOKMARK, false);
        Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(isBookmark ? R.string.pdf_bookmarks_title : R.string.pdf_downloads_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        noDataView = findViewById(R.id.pdf_no_data);
        noDataView.setText(isBookmark ? R.string.pdf_no_bookmarks : R.string.pdf_no_downloads);
        progressBar = findViewById(R.id.pdf_progress);
        RecyclerView recyclerView = findViewById(R.id.pdf_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PDFListAdapter(list, isBookmark, (view, model) -> openPdf(model));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when the user returns from
        // a PDF.
        loadList();
    }

    private void loadList() {
        progressBar.setVisibility(View.VISIBLE);
        TaskRunner.getInstance().executeAsync(() -> {
            PDFViewerDAO dao = PDFViewer.getInstance().getDatabase(this).getPDFViewerDAO();
            // Bookmarks use fetchAllData, which keeps rows with non-empty bookmark_pages;
            // downloads keep rows with a non-empty title.
            return isBookmark ? dao.fetchAllData() : dao.fetchAllDownloadedData();
        }, result -> {
            progressBar.setVisibility(View.GONE);
            list.clear();
            // A null result leaves the list empty and shows the no-data text.
            if (result != null) {
                list.addAll(result);
            }
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void openPdf(PDFModel model) {
        String filePath = model.getFilePath();
        // A content: URI counts as stored without a check, because File cannot test it; any other
        // path must exist on disk.
        boolean isStored = filePath != null && (filePath.startsWith("content:") || new File(filePath).exists());
        if (isStored) {
            PDFViewer.getInstance().savePdf(this, model, saved -> PDFViewer.openReader(this, saved, true));
        } else {
            String folderName = null;
            File parent = filePath != null ? new File(filePath).getParentFile() : null;
            // Only a subfolder of the download directory is passed on. <download dir>/books/a.pdf
            // gives folder "books", while a file directly in the download directory gives null.
            // File.equals compares paths exactly.
            if (parent != null && !parent.equals(PDFViewer.getDownloadDirectory(this))) {
                folderName = parent.getName();
            }
            // The model's stored values are sent so that the download screen can rebuild and save
            // the same record.
            PDFViewer.openPdfDownloadActivity(this, model.getId(), model.getTitle(), model.getPdf(), model.getPdfUrl(),
                    folderName, model.getTags(), true, true, model.getOpenPagePosition(), null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
