// Stand-in for the in-house YouTube player library's player screen: shows the video or playlist it was opened with instead of playing it.
package com.ytplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YTPlayerActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getIntent().getStringExtra(EXTRA_TEXT));
        setContentView(textView);
    }
}
