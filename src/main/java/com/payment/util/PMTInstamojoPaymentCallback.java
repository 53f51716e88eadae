package com.payment.util;

/**
 * Bridge between the payment screens and the payment gateway. The app registers its gateway
 * implementation with ConfigManager; PMTStartPaymentActivity implements it too, to receive the
 * gateway results.
 */
public interface PMTInstamojoPaymentCallback {

    void onPMTInitiatePaymentFailure(String errorMessage);

    void onPMTPaymentCancelled();

    void onPMTInstamojoPaymentComplete(String orderID, String transactionID, String paymentID, String paymentStatus);

    void openPaymentSDKPMT(String orderId);

    /**
     * Called by the payment screen on its registered gateway, so the gateway knows where to report
     * the result of the next payment.
     */
    default void onPMTInit(PMTInstamojoPaymentCallback callback) {
    }
}
