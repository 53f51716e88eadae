/*
 * Decides whether a book's PDF already sits in the NCERTBOOKS_DOWNLOADS folder of external storage
 * and either opens it or offers to download it. onCreate reads the launch extras and binds the
 * views, then either asks for storage permission or goes straight to openOrDownload; a granted
 * permission leads to the same call. A download runs as a background Callable through TaskRunner,
 * writing to downloadedFile while posting percentages to the main thread, and its completion
 * callback opens the file. Opening records the download under the launch tag and shows the PDF
 * either in the in-app viewer or in an external app, depending on the isadvanced extra.
 */
package letest.ncertbooks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import common.AppBaseActivity;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.util.PDFFileUtil;
import com.pelvivik.util.PdfUtil;

import database.ContentDao;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.CheckForSDCard;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * Downloads a PDF file in the background, shows the progress and opens the downloaded file.
 */

public class AndroidDownloadFileByProgressBarActivity extends AppBaseActivity {


    /**
     * startLayout is the tap target that starts a download and progressLayout holds the percentage
     * text; setProgressVisible toggles only startLayout.
     */
    LinearLayout startLayout, progressLayout;
    TextView progressText;
    /**
     * storageDir and downloadedFile are set by the background task and keep their values across
     * later downloads on this screen.
     */
    File storageDir = null;
    File downloadedFile = null;
    /**
     * imageName is the file name inside the download folder, from the "imagename" extra; bookId,
     * from "bookid", keys the database rows and the default download URL.
     */
    String imageName = "";
    int bookId = 0;
    /**
     * Overwritten from the "isadvanced" extra (default false) whenever extras exist; true sends
     * opening to the in-app PDF viewer.
     */
    Boolean isAdvanced = true;
    private String title;
    private String subTitle;
    private String tag;
    private boolean autoDownload;
    /**
     * Left empty, it makes initUI build the URL from the base URL, bookId and imageName.
     */
    private String fileUrl = "";
    /**
     * Bound to the main looper so progress text updates posted from the download thread run on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String getTag() {
        return tag;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * Example: folder /sdcard/D with name "../x.pdf" gives /sdcard/x.pdf, which does not start
     * with "/sdcard/D/", so false; "a.pdf" gives /sdcard/D/a.pdf, so true. The appended separator
     * keeps a sibling folder such as /sdcard/D2 from matching, and an empty name resolves to the
     * folder itself, which also fails.
     */
    private static boolean isInsideFolder(File folder, String name) throws IOException {
        final String base = folder.getCanonicalPath();
        final String target = new File(folder, name).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }


    /**
     * Checks the same path that openDownloadedFile and the download task use, so an existing file
     * is opened without touching the network; otherwise the download controls are set up.
     */
    private void openOrDownload() {
        final String path = Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS/" + imageName;
        final File file = new File(path);
        if (file.exists()) {
            try {
                openDownloadedFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initUI();
        }
    }

    /**
     * With no connection nothing starts and only a toast is shown, leaving the start layout
     * tappable for another try.
     */
    private void startDownloadIfOnline() {
        if (AppNetworkStatus.getInstance(this).isOnline()) {
            downloadFile(fileUrl);
        } else {
            SupportUtil.customToast(AndroidDownloadFileByProgressBarActivity.this, "Check Internet connection to Download Files");
        }
    }

    /**
     * Grants read and write access on the content URI to each app that can handle the intent, so
     * whichever viewer the user picks can open the file through the FileProvider.
     */
    private void grantUriPermissions(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }


    /**
     * Shown when no app can view the PDF; OK hands off to SupportUtil.downloadPdfReader, and
     * Cancel makes the start layout visible again.
     */
    private void showPdfReaderDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, com.landelio.R.style.DialogTheme);
        alertDialogBuilder.setTitle(getString(R.string.app_pdf_name));
        alertDialogBuilder.setMessage(getString(com.config.R.string.dialog_message)).setPositiveButton(getString(android.R.string.ok), (dialogInterface, i) -> SupportUtil.downloadPdfReader(AndroidDownloadFileByProgressBarActivity.this))
                .setNegativeButton(getString(android.R.string.cancel), (dialogInterface, i) -> setProgressVisible(false));
        AlertDialog mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Fills in the default download URL only when none came with the intent. Example: bookId 12
     * and imageName "a.pdf" give the base URL followed by "download-pdf/12/a.pdf". Tapping the
     * start layout, or the auto_download extra, then starts the download.
     */
    private void initUI() {
        SupportUtil.loadNativeAd(this, findViewById(R.id.nativeAdLayout), false, com.landelio.R.layout.native_pager_ad_app_install);
        setProgressVisible(false);
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = AppPreferences.getBaseUrl(AppConfig.getInstance()) + "download-pdf/" + bookId + "/" + imageName;
        }
        startLayout.setOnClickListener(view -> startDownloadIfOnline());
        if (autoDownload) {
            startDownloadIfOnline();
        }
    }


    /**
     * Request code 200 is the one matched in onRequestPermissionsResult.
     */
    protected void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

    /**
     * true hides the start layout and false shows it; progressLayout is left as it is.
     */
    void setProgressVisible(Boolean isVisible) {
        if (isVisible) {
            startLayout.setVisibility(View.GONE);
        } else {
            startLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first result, the read permission, is checked; a denial closes the screen since the
     * file can be neither read nor written.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openOrDownload();
            } else {
                finish();
            }
        }
    }

    /**
     * Does nothing unless the file exists and its name resolves inside the download folder. Every
     * open that passes this check records the download through saveDownloadRecord before showing
     * it. With isAdvanced the in-app viewer gets the book id, both titles, a URI from PdfUtil and
     * the source URL, and the method returns there.
     */
    void openDownloadedFile() throws Exception {
        final String path = Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS/" + imageName;
        final File file = new File(path);
        if (file.exists() && isInsideFolder(new File(Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS"), imageName)) {
            saveDownloadRecord();
            if (isAdvanced) {
                PDFViewer.openPdfViewerActivity(this, bookId, subTitle, title, PdfUtil.getUriForFile(this, file), fileUrl);
                return;
            }

            // The external route builds a view intent on a FileProvider URI with the PDF MIME
            // type, so the receiving app reads the file through the provider rather than by a file
            // path.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            final String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            final String type = mime.getMimeTypeFromExtension(extension);
            final Uri uri = FileProvider.getUriForFile(AndroidDownloadFileByProgressBarActivity.this, getString(com.landelio.R.string.file_provider), file);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            grantUriPermissions(this, intent, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                if (isAdvanced) {
                    final Uri viewUri = Uri.fromFile(file);
                    if (viewUri != null && !TextUtils.isEmpty(viewUri.toString())) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(viewUri);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    startActivity(intent);
                }
                finish();
            } catch (ActivityNotFoundException e) {
                // Reached when startActivity finds no installed app for the intent; the dialog
                // offers to get a PDF reader.
                showPdfReaderDialog();
                Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only urls[0] is used. The file is written on a background task. In the completion callback a
     * good download is opened; a failed one shows the start layout again with a failure toast.
     */
    public void downloadFile(final String... urls) {
        // The start layout is hidden before the task starts, so it cannot be tapped again while
        // this download runs.
        startLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        final Callable<Boolean> task = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // storageDir is set only when a card is reported present; otherwise it keeps
                    // any earlier value, and if it is still null the exists call below throws and
                    // the task ends with false.
                    final CheckForSDCard check = new CheckForSDCard();
                    //If SD card is present then create the storageDir DIR_SDCARD
                    if (check.isSDCardPresent()) {
                        storageDir = new File(Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS");
                    }

                    // mkdir creates only the last path segment; a failure is just logged, and the
                    // file creation or output stream that follows then fails inside the try.
                    if (!storageDir.exists()) {
                        if (!storageDir.mkdir()) {
                            Log.e("Download Task", "Fail to create apkStorage.mkdir");
                        }
                    }

                    // Refuses any imageName that would resolve outside the download folder before
                    // a file is created or written.
                    if (!isInsideFolder(storageDir, imageName)) {
                        throw new IOException("Invalid file name: " + imageName);
                    }

                    downloadedFile = new File(storageDir, imageName);

                    if (!downloadedFile.exists()) {
                        downloadedFile.createNewFile();
                        Log.e("Download Task", "File Created");
                    }

                    // Only urls[0] is read; a missing or malformed URL throws here and the task
                    // returns false.
                    final URL url = new URL(urls[0]);
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    //this is the total size of the file
                    final int totalSize = connection.getContentLength();

                    Log.d("File Download", "Lenght of file: " + totalSize);

                    //this will be used in reading the data from the internet
                    final InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                    //this will be used to write the downloaded data into the file we created
                    final FileOutputStream fileOutput = new FileOutputStream(downloadedFile);

                    //variable to store total downloaded bytes
                    long downloadedSize = 0;

                    //create a buffer...
                    final byte[] buffer = new byte[1024];
                    int bufferLength;

                    // Reads up to 1024 bytes at a time until read returns -1 at the end of the
                    // stream. The percentage uses long arithmetic so large files do not overflow:
                    // 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        downloadedSize += bufferLength;
                        // update the progressbar; an unknown length (-1) shows no percentage //
                        if (totalSize > 0) updateProgress("" + (int) ((downloadedSize * 100) / totalSize));
                        fileOutput.write(buffer, 0, bufferLength);
                    }

                    fileOutput.flush();
                    fileOutput.close();
                    inputStream.close();

                } catch (final Exception e) {
                    e.printStackTrace();
                    // A failed download is neither kept nor marked downloaded.
                    if (downloadedFile != null) downloadedFile.delete();
                    return false;
                }

                // The book is marked downloaded only after the copy finished without an exception;
                // the write is wrapped in a Callable handed to callDBFunction, and is skipped when
                // the database or its DAO is null.
                if (AppConfig.getAppDatabase() != null) {
                    final ContentDao contentDao = AppConfig.getAppDatabase().getContentDao();
                    if (contentDao != null) {
                        contentDao.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                contentDao.markDownloaded(bookId);
                                return null;
                            }
                        });
                    }
                }
                return true;
            }
        };
        // The callback receives the task's Boolean; anything other than TRUE, including null,
        // counts as failure.
        TaskRunner.getInstance().executeAsync(task, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean result) {
                if (!Boolean.TRUE.equals(result)) {
                    progressLayout.setVisibility(View.GONE);
                    setProgressVisible(false);
                    Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any exception from opening is only printed; the start layout is then hidden and
                // the completion toast shown even if opening did nothing.
                try {
                    openDownloadedFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setProgressVisible(true);
                Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "download complete", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A bookId of 0, an empty imageName or a missing "tag_download" closes the screen. finish()
     * does not return, so the rest of this method still runs; onCreate stops after it.
     */
    public void readIntentExtras() {
        // A missing bundle closes the screen; the defaults keep imageName and fileUrl non-null
        // when their keys are absent.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookId = bundle.getInt("bookid", 0);
            subTitle = bundle.getString("title_sub_cat");
            title = bundle.getString("title");
            imageName = bundle.getString("imagename", "");
            fileUrl = bundle.getString("file_url", "");
            isAdvanced = bundle.getBoolean("isadvanced", false);
            autoDownload = bundle.getBoolean("auto_download", false);
            if (bookId == 0 || imageName == null || imageName.equals("")) {
                finish();
            }
            final String tag = bundle.getString("tag_download", "");
            if (tag.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            this.tag = tag;
        } else {
            finish();
        }
    }

    /**
     * Only values[0] is used; it is parsed back to an int on the main thread, so it must be a
     * decimal number string such as the one downloadFile sends.
     */
    @SuppressLint("SetTextI18n")
    protected void updateProgress(final String... values) {
        try {
            if (mainHandler != null)
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressText != null) {
                            progressText.setText(Integer.parseInt(values[0]) + " % ");
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the book id with the launch tag and ContentDao.DEFAULT_DOWNLOAD_TYPE through
     * callDBFunction, and is skipped without error when the database or its DAO is null.
     */
    void saveDownloadRecord() {
        if (AppConfig.getAppDatabase() != null) {
            final ContentDao contentDao = AppConfig.getAppDatabase().getContentDao();
            if (contentDao != null) {
                contentDao.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        contentDao.saveDownload(bookId, getTag(), ContentDao.DEFAULT_DOWNLOAD_TYPE);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Must run before openOrDownload or initUI, which use startLayout, progressLayout and
     * progressText.
     */
    void init() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
        }
        startLayout = findViewById(R.id.startLayout);
        progressLayout = findViewById(R.id.progressLayout);
        progressText = findViewById(R.id.ProgressText);
    }


    /**
     * For request code 1000, RESULT_OK closes this screen and any other result shows the download
     * controls again.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                finish();
            } else {
                initUI();
            }
        }
    }

    /**
     * readIntentExtras may call finish, and isFinishing then stops setup before the views are
     * bound or storage is touched.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_download_layout);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.bannerAdContainer), this);

        readIntentExtras();
        if (isFinishing()) return;
        init();

        // The permission branch defers openOrDownload until onRequestPermissionsResult.
        if (PDFFileUtil.shouldAskPermissions(this)) {
            requestStoragePermission();
        } else {
            openOrDownload();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle presses on the action bar items
        final int i = item.getItemId();
        // Home calls onBackPressed, and the item is still passed to the superclass, whose result
        // is returned.
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
