// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth) AuthUI: the sign-in intent opens
// the local stand-in screen KickoffActivity instead of Google's account chooser.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";
    public static final String EXTRA_PROVIDER = "extra_provider";

    private static AuthUI instance;

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        /**
         * The theme argument is ignored in this stub, unlike FirebaseUI, where it styles the
         * sign-in screens.
         */
        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        /**
         * Explicit when FirebaseApp is initialised, otherwise by the stand-in screen's action.
         */
        public Intent build() {
            Intent intent;
            try {
                Context context = FirebaseApp.getInstance().getApplicationContext();
                intent = new Intent(context, KickoffActivity.class);
            } catch (IllegalStateException e) {
                intent = new Intent(ACTION_SIGN_IN);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }
            // Only the first provider reaches the screen, with google.com when none was set,
            // whereas FirebaseUI offers every provider given.
            intent.putExtra(EXTRA_PROVIDER, providers.isEmpty() ? "google.com" : providers.get(0).getProviderId());
            return intent;
        }
    }
}
