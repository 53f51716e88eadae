/*
 * Static helpers for the reader screens. They step and save the WebView font size, split
 * comma-separated strings, reformat date strings and resolve a media content Uri to a file path.
 * They also open ContentActivity for a category, wrap HTML in a themed page and show centred
 * toasts. Font size and theme state come from SharedPrefUtil and AppPreferences. Toasts use the
 * application context from AppConfig, so no Activity is needed.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import letest.ncertbooks.AppConfig;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.pref.AppPreferences;

public class GeneralUtils {
    private static final String TAG = "GeneralUtils";

    public static void changeWebViewFontSize(boolean isPlus, WebView webView) {
        // A stored 0 is getInt's default and means no size has been saved yet, so the WebView's
        // current default size is the starting point.
        int font = SharedPrefUtil.getInt("webViewFontSize");
        if (font == 0)
            font = webView.getSettings().getDefaultFontSize();

        // Each call moves the size by one step. The new value is saved and applied only when it
        // lies strictly between 5 and 72, which means 6 to 71. For example, 71 plus one gives 72,
        // which fails the check, so nothing changes. Likewise 6 minus one gives 5, which is
        // rejected.
        if (isPlus) {
            font++;
            if (font > 5 && font < 72) {
                SharedPrefUtil.setInt("webViewFontSize", font);
                webView.getSettings().setDefaultFontSize(font);
            }
        } else {
            font--;
            if (font > 5 && font < 72) {
                SharedPrefUtil.setInt("webViewFontSize", font);
                webView.getSettings().setDefaultFontSize(font);
            }
        }
    }

    /**
     * Takes comma separated string (or url) and converts into an array.
     */
    public static String[] getArrayFromCommaSeperatedString(String url) {
        String[] images = null;
        // Null or empty input returns null rather than an empty array, so callers must check for
        // null. For example "a.jpg,b.jpg" gives two items, and because split drops trailing empty
        // strings "a.jpg," gives one.
        if (url != null && !url.equalsIgnoreCase("")) {
            images = url.split(",");
        }

        return images;
    }

    /**
     * Returns date in required format from the date string
     */
    public static String getFormatedDateFromDate(String oldDate) {
        // Parses year-month-day input and outputs day, full English month name, a comma and the
        // year. On a ParseException the stack trace is printed and an empty string is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(oldDate);

            dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);

            return dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns date in required format from the time stamp
     */
    public static String getFormatedDateFromTimeStamp(String oldDateTime) {
        // The input must carry a time part to parse. hh reads a 12-hour clock, unlike the HH used
        // in getFormatedDateWithTimeFromTimeStamp. Only the date part is output.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(oldDateTime);

            dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);

            return dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getFormatedDateWithTimeFromTimeStamp(String oldDateTime) {
        // Parses 24-hour input and outputs a 12-hour time with an AM/PM marker, then the month
        // name, day and year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(oldDateTime);

            dateFormat = new SimpleDateFormat("hh:mm a, MMMM dd, yyyy", Locale.ENGLISH);

            return dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * loadInBackground runs the query on the calling thread. The result is null when no cursor
     * comes back; otherwise it is the DATA column of the first row.
     */
    private static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        // The document id is split at the colon and the second part is used as the image row id.
        // An id without a colon would make the index lookup throw ArrayIndexOutOfBoundsException.
        String wholeID = DocumentsContract.getDocumentId(uri);

        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};

        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        // Looks up that row in external images by _ID. filePath stays an empty string when no row
        // matches.
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    public static void goToContentPage(Context context, int categoryId) {
        Intent intent = new Intent(context, ContentActivity.class);
        // Uses the same extra key that both adapters put on their ContentActivity intents.
        intent.putExtra("board_category_id", categoryId);
        context.startActivity(intent);
    }

    public static String htmlData(Context context, String body) {
        String color = "#000000";
        String bgColor = "#FFFFFF";

        // Non-day mode swaps to white text on a black background.
        if (!AppPreferences.isDayMode(context)) {
            color = "#FFFFFF";
            bgColor = "#000000";
        }

        Logger.e(TAG, "IS_NIGHT_MODE_ENABLE: " + SharedPrefUtil.getBoolean("isNightModeEnable") + ", ==>bgColor : " + bgColor);
        // Wraps the body in a UTF-8 page with an asset font, the chosen colours, justified text,
        // images capped at full width and padded table cells. The body is inserted as given, with
        // no escaping.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")}body{color:" + color + "; background-color:" + bgColor + " ;font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;}img{display: inline;height: auto;max-width: 100%;} td {padding: 6px 12px;}</style>" +
                "<head>" +
                "<body>" + body + "</body></html>";
    }

    public static void showSnakeBar(View view, String msg) {
        showToast(msg);
    }

    public static void showToast(String msg) {
        // The application context lets this work from any caller without an Activity.
        Toast toast = Toast.makeText(AppConfig.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
