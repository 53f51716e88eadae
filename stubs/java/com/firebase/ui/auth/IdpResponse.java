// Stand-in for FirebaseUI Auth's IdpResponse (com.firebaseui:firebase-ui-auth): the account the
// stand-in sign-in screen returned.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private static final String EXTRA_EMAIL = "idp_email";
    private static final String EXTRA_PROVIDER_TYPE = "idp_provider_type";

    private final String email;
    private final String providerType;
    private final FirebaseUiException error;

    private IdpResponse(String email, String providerType, FirebaseUiException error) {
        this.email = email;
        this.providerType = providerType;
        this.error = error;
    }

    static Intent toResultIntent(String email, String providerType) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PROVIDER_TYPE, providerType);
        return intent;
    }

    public static IdpResponse fromResultIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String email = intent.getStringExtra(EXTRA_EMAIL);
        // An intent with no email gives a response carrying a cancel error in this stub, whereas
        // FirebaseUI gives null when the intent holds no response.
        if (email == null) {
            return new IdpResponse(null, null, new FirebaseUiException("Sign in cancelled"));
        }
        return new IdpResponse(email, intent.getStringExtra(EXTRA_PROVIDER_TYPE), null);
    }

    public String getEmail() {
        return email;
    }

    public String getProviderType() {
        return providerType;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
