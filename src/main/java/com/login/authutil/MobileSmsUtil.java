/*
 * Links three steps. startSmsUserConsent starts a one-time listen and registers a receiver. The
 * receiver turns a successful SMS_RETRIEVED broadcast into a consent intent and launches it. The
 * launcher's result extracts the OTP and passes it to the callback. unregisterSmsReceiver removes
 * the receiver so a later start can register a new one. The LoginAuthUtil created here is exposed
 * for the phone-auth side.
 */
package com.login.authutil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.login.listeners.LibLoginCallback;
import com.login.util.LoginAuthUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the OTP of an incoming SMS through the SMS User Consent API and gives it to the callback.
 * Built before the activity is started, because it registers activity result launchers (its own
 * and LoginAuthUtil's).
 */
public class MobileSmsUtil {

    private final AppCompatActivity activity;
    private final LibLoginCallback<String> callback;
    private final LoginAuthUtil loginAuthUtil;
    private final ActivityResultLauncher<Intent> smsConsentLauncher;
    private BroadcastReceiver smsReceiver;

    public MobileSmsUtil(AppCompatActivity activity, LibLoginCallback<String> callback) {
        this.activity = activity;
        this.callback = callback;
        this.loginAuthUtil = new LoginAuthUtil(activity);
        this.loginAuthUtil.register();
        // Reports success only when the result is RESULT_OK, data is present and digits are found.
        // A user who refuses consent gets (false, null).
        this.smsConsentLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                String otp = getOtpFromMessage(result.getData().getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
                this.callback.onComplete(otp != null, otp);
            } else {
                this.callback.onComplete(false, null);
            }
        });
    }

    public LoginAuthUtil getLoginAuthUtil() {
        return loginAuthUtil;
    }

    /**
     * Listens for the next SMS (about 5 minutes); the user is asked before it is read.
     */
    public void startSmsUserConsent() {
        try {
            // A null sender accepts an SMS from any number. If this throws, no receiver is
            // registered and the callback is never called.
            SmsRetriever.getClient(activity).startSmsUserConsent(null);
            registerSmsReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerSmsReceiver() {
        // Repeated starts reuse the existing receiver instead of registering a second one.
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent consentIntent = getConsentIntent(intent);
                if (consentIntent != null) {
                    try {
                        smsConsentLauncher.launch(consentIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Exported because the broadcast comes from Play services. The send permission limits
        // delivery to senders that hold it.
        ContextCompat.registerReceiver(activity, smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    public void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field lets the next startSmsUserConsent register again.
            smsReceiver = null;
        }
    }

    /**
     * The consent intent of a successful SMS_RETRIEVED broadcast, else null.
     */
    public static Intent getConsentIntent(Intent intent) {
        // A different action or missing extras yields null, so nothing is launched.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || intent.getExtras() == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        Status status = extras.getParcelable(SmsRetriever.EXTRA_STATUS);
        // A timeout or any other non-success status falls through to null.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            return extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
        }
        return null;
    }

    /**
     * The first run of 4 to 8 digits in the message.
     */
    public static String getOtpFromMessage(String message) {
        if (message == null) {
            return null;
        }
        // The pattern matches greedily on the first digit run. "Code 123456 valid" gives "123456",
        // "9876543210" gives "98765432", and "PIN 12" gives null.
        Matcher matcher = Pattern.compile("(\\d{4,8})").matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }
}
