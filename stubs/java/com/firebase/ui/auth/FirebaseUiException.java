// Stand-in for FirebaseUI Auth's FirebaseUiException (com.firebaseui:firebase-ui-auth).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    public FirebaseUiException(String message) {
        super(message);
    }
}
