// Stand-in for Google's phone-number hint picker (play-services-auth): a plain screen where the
// user types the mobile number. "Use number" returns RESULT_OK with the number for
// SignInClient.getPhoneNumberFromIntent; Back or Cancel returns RESULT_CANCELED.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhoneNumberHintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("Your phone number");
        tvTitle.setTextSize(20);
        layout.addView(tvTitle);

        final EditText etNumber = new EditText(this);
        etNumber.setHint("Phone number");
        etNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(etNumber, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnUse = new Button(this);
        btnUse.setText("Use number");
        layout.addView(btnUse);

        Button btnCancel = new Button(this);
        btnCancel.setText("Cancel");
        layout.addView(btnCancel);

        btnUse.setOnClickListener(v -> {
            String number = etNumber.getText().toString().trim();
            // A typed number must be 10 to 13 digits with an optional leading plus, unlike
            // Google's hint picker, which offers the device's stored numbers to pick from rather
            // than free input.
            if (!number.matches("\\+?[0-9]{10,13}")) {
                etNumber.setError("Invalid phone number");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(SignInClient.EXTRA_PHONE_NUMBER, number));
            finish();
        });
        btnCancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(layout);
    }
}
