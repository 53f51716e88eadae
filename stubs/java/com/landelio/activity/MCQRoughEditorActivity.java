/* Stand-in for the MCQ library's rough-work editor screen (MCQRoughEditorActivity), which is not in
 * the tree: a plain screen with a text area for rough work that shows what it was opened with.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MCQRoughEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(this);
        textView.setText("Rough work\nOpened with: " + (getIntent().getExtras() == null ? "no extras" : getIntent().getExtras().toString()));
        layout.addView(textView);
        EditText editText = new EditText(this);
        editText.setHint("Write your rough work here");
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }
}
