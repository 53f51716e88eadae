// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth). No SMS is sent: the
// code for a number is its last 6 digits, and it is reported as sent at once.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

/**
 * verifyPhoneNumber posts to the main thread, fails numbers with fewer than 10 digits, and
 * otherwise calls onCodeSent with the number itself as the verification id; it never calls
 * onVerificationCompleted.
 */
public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    static String codeFor(String phoneNumber) {
        String digits = phoneNumber.replaceAll("\\D", "");
        return digits.length() > 6 ? digits.substring(digits.length() - 6) : digits;
    }

    public static void verifyPhoneNumber(final PhoneAuthOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (options.callbacks == null) {
                return;
            }
            if (options.phoneNumber == null || options.phoneNumber.replaceAll("\\D", "").length() < 10) {
                options.callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect."));
            } else {
                options.callbacks.onCodeSent(options.phoneNumber, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
