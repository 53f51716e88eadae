// Stand-in for com.google.firebase.auth.EmailAuthProvider (firebase-auth): the provider id only.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
}
