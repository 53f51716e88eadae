// Stand-in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth): the provider id only.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";
}
