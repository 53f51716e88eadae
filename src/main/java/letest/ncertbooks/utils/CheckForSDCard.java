package letest.ncertbooks.utils;

import android.os.Environment;

/**
 * Tells whether external storage is mounted and writable.
 */
public class CheckForSDCard {

    public boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
