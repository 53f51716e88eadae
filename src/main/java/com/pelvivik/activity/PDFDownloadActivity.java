/*
 * Reads the PDF's id, title, file name, URL, tag, folder and flags from the intent extras and
 * resolves the target file under the download directory. It then opens an existing file, starts a
 * download, or waits for the user to tap the download button. startDownload switches the screen to
 * progress mode and hands download to TaskRunner off the main thread. download posts percentages
 * back through mainHandler, and its Boolean result either opens the PDF or shows the retry button.
 * openPdf saves a PDFModel through PDFViewer, then opens the reader and finishes this activity.
 */
package com.pelvivik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import letest.ncertbooks.R;

/**
 * Downloads a PDF from its server URL into the download directory with a percent progress, then
 * records and opens it. A PDF already downloaded opens at once.
 */
public class PDFDownloadActivity extends AppCompatActivity {
    /**
     * Progress values are produced on the download thread, so they are posted through this
     * main-looper handler, because Android views may only be changed on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int id;
    private String title;
    private String fileName;
    private String pdfUrl;
    private String tag;
    private boolean isShare;
    private int page;
    /**
     * Target path, made of the download directory, an optional folder and the file name. It is set
     * once in onCreate and then read by download on the background thread and by openPdf on the
     * main thread.
     */
    private File file;
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView statusView;
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_download);
        Bundle extras = getIntent().getExtras();
        // Without a file name there is nothing to save or open, so the activity closes before any
        // view is bound.
        if (extras == null || TextUtils.isEmpty(extras.getString(PDFViewer.EXTRA_FILE_NAME))) {
            finish();
            return;
        }
        id = extras.getInt(PDFViewer.EXTRA_ID);
        title = extras.getString(PDFViewer.EXTRA_TITLE);
        fileName = extras.getString(PDFViewer.EXTRA_FILE_NAME);
        pdfUrl = extras.getString(PDFViewer.EXTRA_PDF_URL);
        tag = extras.getString(PDFViewer.EXTRA_TAG);
        // isShare is true when the extra is absent; it is passed on to the reader in openPdf.
        isShare = extras.getBoolean(PDFViewer.EXTRA_IS_SHARE, true);
        page = extras.getInt(PDFViewer.EXTRA_PAGE);
        String folderName = extras.getString(PDFViewer.EXTRA_FOLDER_NAME);
        File directory = PDFViewer.getDownloadDirectory(this);
        // A non-empty folder name adds one subdirectory: folder "books" and file "a.pdf" give
        // <download dir>/books/a.pdf.
        if (!TextUtils.isEmpty(folderName)) {
            directory = new File(directory, folderName);
        }
        file = new File(directory, fileName);

        Toolbar toolbar = findViewById(R.id.pdf_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView titleView = findViewById(R.id.pdf_download_title);
        titleView.setText(fileName);
        progressBar = findViewById(R.id.pdf_download_progress);
        percentView = findViewById(R.id.pdf_download_percent);
        statusView = findViewById(R.id.pdf_download_status);
        downloadButton = findViewById(R.id.pdf_download_button);
        // The same button starts the first download when the user is asked, and the retry after a
        // failure.
        downloadButton.setOnClickListener(v -> startDownload());

        // An existing file skips the network entirely. Otherwise EXTRA_IS_DOWNLOAD, which is true
        // when absent, chooses between downloading at once and asking first.
        if (file.exists()) {
            openPdf();
        } else if (extras.getBoolean(PDFViewer.EXTRA_IS_DOWNLOAD, true)) {
            startDownload();
        } else {
            statusView.setText(R.string.pdf_download_ask);
            downloadButton.setText(R.string.pdf_download);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can run again after a failure, so it resets the bar to 0. Hiding the button means a tap
     * cannot start a second download while one is running.
     */
    private void startDownload() {
        downloadButton.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        percentView.setText("0 %");
        percentView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.pdf_downloading);
        // Both auth values are read here, before the task starts, and passed to download as
        // arguments.
        final String headerAuth = PDFViewer.getHeaderAuth(this);
        final String headerAuthEnc = PDFViewer.getHeaderAuthEnc(this);
        TaskRunner.getInstance().executeAsync(() -> download(headerAuth, headerAuthEnc), success -> {
            // The result can arrive after the user has left. A finishing activity is neither
            // updated nor used to open the reader.
            if (isFinishing()) {
                return;
            }
            if (Boolean.TRUE.equals(success)) {
                openPdf();
            } else {
                progressBar.setVisibility(View.GONE);
                percentView.setVisibility(View.GONE);
                statusView.setText(R.string.pdf_download_failed);
                downloadButton.setText(R.string.pdf_retry);
                downloadButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs in the background. The PDF is written to a ".part" file that is renamed when complete,
     * so a broken download never looks downloaded.
     */
    private Boolean download(String headerAuth, String headerAuthEnc) {
        // A missing URL fails at once, which leads to the retry button.
        if (TextUtils.isEmpty(pdfUrl)) {
            return false;
        }
        // For a target of a.pdf the bytes go to a.pdf.part; the final name appears only through
        // the rename at the end.
        File partFile = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File directory = file.getParentFile();
            // The result of mkdirs is not checked; if the directory is still missing, opening the
            // output stream throws and the catch reports failure.
            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }
            connection = (HttpURLConnection) new URL(pdfUrl).openConnection();
            // Each auth header is sent only when its value is non-empty.
            if (!TextUtils.isEmpty(headerAuth)) {
                connection.setRequestProperty("Auth", headerAuth);
            }
            if (!TextUtils.isEmpty(headerAuthEnc)) {
                connection.setRequestProperty("Auth-Enc", headerAuthEnc);
            }
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as failure, and no .part file is created in that
            // case.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the length is unknown. Then totalSize is not
            // positive and no percentages are posted, so the bar stays at 0 until the PDF opens.
            long totalSize = connection.getContentLength();
            long downloadedSize = 0;
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    downloadedSize += length;
                    if (totalSize > 0) {
                        // Multiplying before dividing keeps the precision, and long arithmetic
                        // cannot overflow here: 4096 of 8192 bytes gives 409600 / 8192 = 50.
                        final int percent = (int) (downloadedSize * 100 / totalSize);
                        // One post is made per read, and each lambda captures the percent of its
                        // own chunk.
                        mainHandler.post(() -> updateProgress(percent));
                    }
                }
            }
            // The rename result becomes the task's result, so a failed rename is also reported as
            // a failed download.
            return partFile.renameTo(file);
        } catch (Exception e) {
            // Any exception, such as a connect or read stall longer than 30 seconds, deletes the
            // partial file and reports failure.
            e.printStackTrace();
            partFile.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs on the main thread, posted through mainHandler.
     */
    private void updateProgress(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + " %");
    }

    /**
     * Builds the record from the intent values and the file's absolute path; PDFListActivity later
     * checks that path to decide between reopening and downloading again.
     */
    private void openPdf() {
        statusView.setText(R.string.pdf_opening);
        PDFModel model = new PDFModel();
        model.setId(id);
        model.setTitle(title);
        model.setPdf(fileName);
        model.setPdfUrl(pdfUrl);
        model.setFilePath(file.getAbsolutePath());
        model.setTags(tag);
        model.setOpenPagePosition(page);
        // The reader opens with the model handed back by savePdf, and this screen finishes only
        // inside that callback.
        PDFViewer.getInstance().savePdf(this, model, saved -> {
            PDFViewer.openReader(this, saved, isShare);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
