// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth): a user of the local sign-in
// in FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The profile fields are fixed at creation. Unlike Firebase, sendEmailVerification sends no mail
 * and marks the address verified at once, and delete only removes the user from the local
 * FirebaseAuth maps.
 */
public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String providerId;
    private final String phoneNumber;
    private boolean emailVerified;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String providerId, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * The stand-in has no mail: the address counts as verified once the mail is "sent".
     */
    public Task<Void> sendEmailVerification() {
        emailVerified = true;
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().deleteUser(this);
        return Tasks.forResult(null);
    }
}
