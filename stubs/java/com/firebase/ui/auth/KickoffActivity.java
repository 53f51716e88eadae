// Stand-in for FirebaseUI Auth's sign-in screen (com.firebaseui:firebase-ui-auth): a plain local
// sign-in. The user types an email (and a name); the stand-in FirebaseAuth signs that account in
// and the screen returns RESULT_OK with the IdpResponse. Back or Cancel returns RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String provider = getIntent() != null && getIntent().getStringExtra(AuthUI.EXTRA_PROVIDER) != null
                ? getIntent().getStringExtra(AuthUI.EXTRA_PROVIDER) : "google.com";
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("Sign in");
        tvTitle.setTextSize(20);
        layout.addView(tvTitle);

        final EditText etEmail = new EditText(this);
        etEmail.setHint("Email");
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(etEmail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText etName = new EditText(this);
        etName.setHint("Name");
        layout.addView(etName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnSignIn = new Button(this);
        btnSignIn.setText("Sign in");
        layout.addView(btnSignIn);

        Button btnCancel = new Button(this);
        btnCancel.setText("Cancel");
        layout.addView(btnCancel);

        btnSignIn.setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            // Only the email's format is checked, and no password or provider credential is asked
            // for, unlike FirebaseUI, which authenticates the account through the chosen provider
            // before returning RESULT_OK.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmail.setError("Invalid email");
                return;
            }
            String name = etName.getText().toString().trim();
            FirebaseAuth.getInstance().signInWithProviderLocal(email, name.isEmpty() ? email.split("@")[0] : name, provider);
            setResult(RESULT_OK, IdpResponse.toResultIntent(email, provider));
            finish();
        });
        btnCancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        });
        setContentView(layout);
    }
}
