// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): a plain local sign-in
// kept in this process. Email/password accounts are created and checked here, a phone credential
// signs in the user of that number, and the FirebaseUI stand-in (com.firebase.ui.auth.KickoffActivity)
// signs in the account typed into it. No request leaves the device.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every account lives only in memory for the life of the process: email accounts are keyed by the
 * trimmed, lower-cased address, phone users by "phone:" plus the number, and provider users by the
 * provider id, a colon and the address; each sign-in replaces currentUser. Unlike Firebase,
 * nothing reaches a server, and failures come back as IllegalArgumentException or
 * IllegalStateException rather than FirebaseAuthException subclasses.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static Task<AuthResult> result(final FirebaseUser user) {
        return Tasks.<AuthResult>forResult(() -> user);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String k = key(email);
        if (k.isEmpty() || !k.contains("@")) {
            return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new IllegalArgumentException("The password must be 6 characters long or more."));
        }
        if (passwords.containsKey(k)) {
            return Tasks.forException(new IllegalStateException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser("local-" + Integer.toHexString(k.hashCode()), email.trim(), null, null, EmailAuthProvider.PROVIDER_ID, null);
        passwords.put(k, password);
        users.put(k, user);
        currentUser = user;
        return result(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String k = key(email);
        if (!passwords.containsKey(k) || !passwords.get(k).equals(password)) {
            return Tasks.forException(new IllegalArgumentException("The password is invalid or the user does not exist."));
        }
        currentUser = users.get(k);
        return result(currentUser);
    }

    /**
     * No email is sent here; the task fails only for an address with no stored password.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(key(email))) {
            return Tasks.forException(new IllegalArgumentException("There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    /**
     * Signs in the user of the credential's number when the code matches what the stand-in
     * PhoneAuthProvider issued.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential) || !((PhoneAuthCredential) credential).isValid()) {
            return Tasks.forException(new IllegalArgumentException("The sms verification code is invalid."));
        }
        String phone = ((PhoneAuthCredential) credential).getPhoneNumber();
        String k = "phone:" + phone;
        FirebaseUser user = users.get(k);
        if (user == null) {
            user = new FirebaseUser("phone-" + phone.replaceAll("\\D", ""), null, null, null, "phone", phone);
            users.put(k, user);
        }
        currentUser = user;
        return result(user);
    }

    /**
     * Used by the FirebaseUI stand-in: signs in the account typed into it.
     */
    public FirebaseUser signInWithProviderLocal(String email, String displayName, String providerId) {
        String k = providerId + ":" + key(email);
        FirebaseUser user = users.get(k);
        if (user == null) {
            user = new FirebaseUser("local-" + Integer.toHexString(k.hashCode()), email.trim(), displayName, (Uri) null, providerId, null);
            user.setEmailVerified(true);
            users.put(k, user);
        }
        currentUser = user;
        return user;
    }

    void deleteUser(FirebaseUser user) {
        users.values().remove(user);
        if (user.getEmail() != null) {
            passwords.remove(key(user.getEmail()));
        }
        if (currentUser == user) {
            currentUser = null;
        }
    }
}
