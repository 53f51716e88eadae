// Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth): the number and the
// code typed for it.
package com.google.firebase.auth;

/**
 * Counts as valid only when the code equals PhoneAuthProvider.codeFor of the number.
 */
public class PhoneAuthCredential extends AuthCredential {

    private final String phoneNumber;
    private final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }

    boolean isValid() {
        return phoneNumber != null && smsCode != null && smsCode.equals(PhoneAuthProvider.codeFor(phoneNumber));
    }
}
