/* Stand-in for the MCQ library's performance screen, which is not in the tree: a plain screen that
 * shows what it was opened with (the user id).
 */
package com.landelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MCQPerformanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("Performance\nUser: " + getIntent().getStringExtra("user_id")
                + "\nOpened with: " + (getIntent().getExtras() == null ? "no extras" : getIntent().getExtras().toString()));
        setContentView(textView);
    }
}
