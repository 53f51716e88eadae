// Stand-in for the PDF page renderer of com.pelvivik (the reader screen): instead of drawing the
// pages it shows the downloaded file's name and size, with a bookmark toggle for the page it was
// opened at and the share action.
package com.pelvivik.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PdfUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import letest.ncertbooks.R;

public class PDFViewerActivity extends AppCompatActivity {
    private int id;
    private String title;
    private String filePath;
    private int page;
    private PDFModel model;
    private CheckBox bookmarkView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_viewer);
        id = getIntent().getIntExtra(PDFViewer.EXTRA_ID, 0);
        title = getIntent().getStringExtra(PDFViewer.EXTRA_TITLE);
        filePath = getIntent().getStringExtra(PDFViewer.EXTRA_FILE_PATH);
        page = getIntent().getIntExtra(PDFViewer.EXTRA_PAGE, 0);
        boolean isShare = getIntent().getBooleanExtra(PDFViewer.EXTRA_IS_SHARE, true);
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView nameView = findViewById(R.id.pdf_viewer_name);
        TextView sizeView = findViewById(R.id.pdf_viewer_size);
        bookmarkView = findViewById(R.id.pdf_viewer_bookmark);
        progressBar = findViewById(R.id.pdf_viewer_progress);
        Button shareButton = findViewById(R.id.pdf_viewer_share);

        String name;
        long size;
        if (isContentUri()) {
            Uri uri = Uri.parse(filePath);
            name = uri.getLastPathSegment();
            size = -1;
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                    size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File file = new File(filePath);
            name = file.getName();
            size = file.length();
        }
        nameView.setText(name);
        sizeView.setText(getString(R.string.pdf_size, size >= 0 ? Formatter.formatFileSize(this, size) : "-"));

        bookmarkView.setText(getString(R.string.pdf_bookmark_page, page + 1));
        bookmarkView.setEnabled(false);
        bookmarkView.setOnClickListener(v -> toggleBookmark(bookmarkView.isChecked()));
        shareButton.setVisibility(isShare && PDFViewer.getInstance().getDynamicShareListener() != null ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(v -> share());
        loadModel();
    }

    private boolean isContentUri() {
        return filePath.startsWith("content:");
    }

    private void loadModel() {
        TaskRunner.getInstance().executeAsync(() -> PDFViewer.getInstance().getDatabase(this).getPDFViewerDAO().getPdfById(id, title),
                result -> {
                    model = result;
                    if (model != null) {
                        bookmarkView.setChecked(getBookmarkPages().contains(page + ""));
                        bookmarkView.setEnabled(true);
                    }
                });
    }

    private List<String> getBookmarkPages() {
        List<String> pages = new ArrayList<>();
        if (model != null && !TextUtils.isEmpty(model.getBookmarkPages())) {
            pages.addAll(Arrays.asList(model.getBookmarkPages().split(",")));
        }
        return pages;
    }

    private void toggleBookmark(boolean isBookmarked) {
        List<String> pages = getBookmarkPages();
        pages.remove(page + "");
        if (isBookmarked) {
            pages.add(page + "");
        }
        final String bookmarkPages = TextUtils.join(",", pages);
        model.setBookmarkPages(bookmarkPages);
        TaskRunner.getInstance().executeAsync(() -> {
            PDFViewer.getInstance().getDatabase(this).getPDFViewerDAO()
                    .updateBookmarkPages(id, title, bookmarkPages, page, PDFViewer.getCurrentDate());
            return true;
        });
    }

    private void share() {
        PDFCallback.DynamicShare listener = PDFViewer.getInstance().getDynamicShareListener();
        if (listener == null || model == null) {
            return;
        }
        Uri uri = isContentUri() ? Uri.parse(filePath) : PdfUtil.getUriForFile(this, new File(filePath));
        progressBar.setVisibility(View.VISIBLE);
        listener.onSharePDF(this, model, page, uri, new Response.Progress() {
            @Override
            public void onStopProgressBar() {
                progressBar.setVisibility(View.GONE);
            }
        });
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
