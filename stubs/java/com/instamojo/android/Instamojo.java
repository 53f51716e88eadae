// Stand-in for the Instamojo payment gateway SDK (com.instamojo:android-sdk) as the app hands it to the payment
// library through PMTInstamojoPaymentCallback: no gateway can be reached here, so every payment it is asked to open
// ends unpaid (reported as a failed payment initiation). It never reports a completed payment.
package com.instamojo.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.payment.util.PMTInstamojoPaymentCallback;

public class Instamojo implements PMTInstamojoPaymentCallback {

    private static Instamojo instance;
    private PMTInstamojoPaymentCallback resultCallback;

    public static Instamojo getInstance() {
        if (instance == null) {
            instance = new Instamojo();
        }
        return instance;
    }

    @Override
    public void onPMTInit(PMTInstamojoPaymentCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void openPaymentSDKPMT(String orderId) {
        Log.e("Instamojo", "stand-in gateway, order " + orderId + " ends unpaid");
        final PMTInstamojoPaymentCallback callback = resultCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onPMTInitiatePaymentFailure("Payment gateway is not available"));
        }
    }

    @Override
    public void onPMTInitiatePaymentFailure(String errorMessage) {
    }

    @Override
    public void onPMTPaymentCancelled() {
    }

    @Override
    public void onPMTInstamojoPaymentComplete(String orderID, String transactionID, String paymentID, String paymentStatus) {
    }
}
