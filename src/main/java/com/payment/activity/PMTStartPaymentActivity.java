/*
 * Runs a subscription purchase screen: it makes sure name, email and phone are stored, then runs
 * the payment setup calls and hands the order id to a payment callback taken from ConfigManager.
 * onCreate calls validateCred. When all three preferences are present, validateCred calls init,
 * which reads the plan from the intent and starts startPaymentProcess; otherwise a credential
 * dialog collects the values first. The callback reports back through the methods this class
 * implements. On completion, confirmPaymentAPI asks the server for the status and handleData shows
 * a result dialog. A pending result schedules another status check. The single dialog field is
 * shared by the credential dialog and the status dialog.
 */
package com.payment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.payment.model.PMTIMCreateOrderModel;
import com.payment.model.PMTPaymentStatusDialogMetaData;
import com.payment.model.PMTPaymentStatusModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.util.PMTIMCreatePaymentModel;
import com.payment.util.PMTInstamojoPaymentCallback;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PMTStartPaymentActivity extends AppCompatActivity implements PMTInstamojoPaymentCallback {

    /**
     * Both come from the intent extras and fall back to "default" when empty; they are sent with
     * the save-payment call.
     */
    String source;
    String medium;

    /**
     * Set to this instance in onCreate; the static helpers read it, and registerPendingPayment
     * treats a null value as "screen gone".
     */
    private Activity activity;
    /**
     * Taken from ConfigManager in initData; it stays null until then, so openPaymentSDKPMT and
     * init forward nothing before that point.
     */
    PMTInstamojoPaymentCallback paymentCallback;
    String ERROR_PLEASE_TRY_LATER = "Error from the server, please try later.";

    private TextView tvTitle;
    private ProgressBar progressBar;

    /**
     * Filled by the create-payment step and replaced on every retry; confirmPaymentAPI needs it
     * for the fallback request id and refuses to run without it.
     */
    private PMTIMCreatePaymentModel pmtimCreatePaymentModel;
    private PMTIMCreateOrderModel pmtimCreateOrderModel;

    /**
     * The plan being bought, read from the "data" intent extra; the status dialog shows its title
     * and total price.
     */
    PMTSubscribePlanModel model;

    public static final String TAG = "PaymentProcess";
    private Dialog dialog;
    /**
     * Set by onPMTInstamojoPaymentComplete; only paymentID is read afterwards, by
     * confirmPaymentAPI.
     */
    String transactionID;
    String paymentID;
    String paymentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_start_payment);

        activity = this;
        tvTitle = findViewById(R.id.pmt_tv_title);
        progressBar = findViewById(R.id.pmt_pb_start_payment);

        validateCred();

    }

    /**
     * Asks the "get-payment-status" endpoint for the result of the current payment, then routes
     * the response to handleData or handleNoData.
     */
    private void confirmPaymentAPI() {
        if (pmtimCreatePaymentModel == null) {
            BaseUtil.showToast(this, ERROR_PLEASE_TRY_LATER);
            activity.finish();
            return;
        }
        Map<String, String> req = new HashMap<>();
        // The server looks up the payment by the LoginSdk user id plus one payment key.
        req.put("user_uuid", LoginSdk.getUserFirebaseId(this));

        // When the completion callback supplied a payment id, it is sent on its own; otherwise the
        // request id from the create-payment step is sent instead, as on a pending retry with no
        // payment id.
        if (!TextUtils.isEmpty(paymentID)) {
            req.put("payment_id", paymentID);
        } else {
            req.put("payment_req_id", pmtimCreatePaymentModel.getId());
        }

        // The callback hides the progress bar before checking success, so the spinner stops on
        // every outcome.
        ConfigManager.getInstance().getData(0, "host_pmt_subscribe", "get-payment-status", req, (isSuccess, data) -> {

            Log.e("PMT", data);
            if(progressBar!=null) {
                progressBar.setVisibility(View.GONE);
            }

            if (!isSuccess || TextUtils.isEmpty(data)) {
                handleNoData();
                return;
            }

            Type listType = new TypeToken<PMTPaymentStatusModel>() {
            }.getType();
            PMTPaymentStatusModel response = ConfigManager.getGson().fromJson(data, listType);

            if (response != null) {


                // Status 3 marks the user as subscribed in preferences right away and refreshes
                // the plan list, ignoring the refreshed result, before the dialog is shown.
                if (response.getTransactionStatus() == 3) {
                    PMTPreferences.setUserSubscribe(activity, true);
                    PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(activity, subscribePlanModels -> {
                    });
                }

                // The raw status goes through PMTUtil.getTransactionStatus, and the result picks
                // the dialog variant in handleData.
                handleData(PMTUtil.getTransactionStatus(response.getTransactionStatus()), response);
            } else {
                handleNoData();
            }

        });


    }

    /**
     * Shared exit for server failures: a toast and then back navigation, which closes this screen.
     */
    private void handleNoData() {
        BaseUtil.showToast(this, ERROR_PLEASE_TRY_LATER);
        onBackPressed();
    }


    private void handlePhoneNumberError(String data) {
        String[] str = data.split("@@");
        if (str.length < 2) {
            return;
        }

        // Clearing the stored phone makes validateCred fail, so the credential dialog opens again
        // with the phone field editable.
        PMTPreferences.setUserPhoneNumber(activity, "");

        // Runs on the UI thread because it is reached from a network error callback.
        runOnUiThread(() -> {
            validateCred();
            BaseUtil.showToast(activity, str[1]);
        });
    }

    /**
     * initData must run first because it sets paymentCallback. onPMTInit then gets this activity,
     * which implements the callback interface.
     */
    private void init() {
        initData();
        if (paymentCallback != null) {
            paymentCallback.onPMTInit(this);
        }
    }

    private void initData() {
        try {
            // A missing "data" extra, a missing plan model, or no callback in ConfigManager each
            // show an error and close the screen; any exception on this path does the same.
            if (getIntent().getSerializableExtra("data") == null) {
                PMTUtil.showErrorToast(this);
                finish();
            }
            model = (PMTSubscribePlanModel) getIntent().getSerializableExtra("data");
            source = getIntent().getStringExtra("source");
            medium = getIntent().getStringExtra("medium");

            if (TextUtils.isEmpty(source)) {
                source = "default";
            }
            if (TextUtils.isEmpty(medium)) {
                medium = "default";
            }

            if (model == null) {
                PMTUtil.showErrorToast(this);
                finish();
                return;
            }

            if (ConfigManager.getInstance() == null || ConfigManager.getInstance().getPmtInstamojoPaymentCallback() == null) {
                BaseUtil.showToast(activity, "Error in initializing. Please restart app.");
                finish();
                return;
            }

            // Reading the callback from getConfigManager after checking getInstance assumes both
            // return the same configured object.
            paymentCallback = ConfigManager.getConfigManager().getPmtInstamojoPaymentCallback();

            startPaymentProcess();
        } catch (Exception e) {
            e.printStackTrace();
            PMTUtil.showErrorToast(this);
            finish();
        }

    }


    /**
     * A failed payment start reuses the failed-status dialog with no status model; the failure
     * branch never reads the model, so null is acceptable.
     */
    @Override
    public void onPMTInitiatePaymentFailure(String errorMessage) {
        Log.e(TAG, "Initiate payment failed");
        handleData(4, null);
    }

    @Override
    public void onPMTPaymentCancelled() {
        Log.e(TAG, "Payment cancelled");
        BaseUtil.showToast(this, "You cancelled the Payment.");
        onBackPressed();
    }

    @Override
    public void onPMTInstamojoPaymentComplete(String orderID, String transactionID, String paymentId, String paymentStatus) {
        Log.e(TAG, "Payment complete");
        Log.e(TAG, "Payment complete. Order ID: " + orderID +
                ", Transaction ID: " + transactionID +
                ", Payment ID:" + paymentId +
                ", Status: " + paymentStatus);

        // Stores the callback values before confirmPaymentAPI runs, because that method picks its
        // lookup key from paymentID.
        this.transactionID = transactionID;
        this.paymentID = paymentId;
        this.paymentStatus = paymentStatus;
        confirmPaymentAPI();
    }

    @Override
    public void openPaymentSDKPMT(String pmtAccessToken) {
        Log.e(TAG, "openPaymentSDK");
        if (paymentCallback != null) {
            paymentCallback.openPaymentSDKPMT(pmtAccessToken);
        }
    }

    /**
     * Schedules one more status check after the number of seconds stored in preferences. For
     * example, 5 gives a 5000 ms delay. A value of 0 or less schedules nothing.
     */
    private void registerPendingPayment(PMTPaymentStatusModel model) {
        int retryTime = PMTPreferences.getPMTPendingRetryTime(activity);
        Log.e(TAG, "registerPendingPayment : " + retryTime);
        if (retryTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "registerPendingPayment : called");
                    // Skips the check when the screen has been destroyed in the meantime, so the
                    // network call and dialog never run on a dead activity.
                    if (getActivity(PMTStartPaymentActivity.this) == null || getActivity(PMTStartPaymentActivity.this).isDestroyed()) {
                        return;
                    }
                    Log.e(TAG, "registerPendingPayment : call API");
                    // Each check that again returns pending comes back through handleData and
                    // schedules another, so polling continues until the status changes.
                    callConfirmPaymentApi(PMTStartPaymentActivity.this);
                }
            }, retryTime * 1000);
        }
    }

    /**
     * Static accessors that read this instance's fields; the nested callbacks in
     * startPaymentProcess and registerPendingPayment use them.
     */
    private static Activity getActivity(PMTStartPaymentActivity pmtStartPaymentActivity) {
        return pmtStartPaymentActivity.activity;
    }

    private static void callConfirmPaymentApi(PMTStartPaymentActivity pmtStartPaymentActivity) {
        pmtStartPaymentActivity.confirmPaymentAPI();
    }

    /**
     * The steps must run in this order. The order call needs the created payment, the save call
     * needs both, and the SDK opens only after the save returns "Success" (case-insensitive);
     * any other status shows the server error and closes the screen. Retry from the failed
     * dialog runs this again and replaces both stored models.
     */
    private void startPaymentProcess() {
        // Each step's label is shown through updateText, so the title shows which network step is
        // running if the flow stalls.
        progressBar.setVisibility(View.VISIBLE);
        updateText("Generate Token");
        PMTNetworkApi pmtNetworkApi = PMTNetworkApi.getInstance();
        pmtNetworkApi.callTokenAPI(PMTStartPaymentActivity.this, pmtTokenModel -> {
            Log.e(TAG, "callTokenAPI success");
            updateText("Create Payment Id");
            pmtNetworkApi.callCreatePaymentAPI(PMTStartPaymentActivity.this, model, new PMTNetworkCallback<PMTIMCreatePaymentModel>() {
                @Override
                public void onError(Exception e) {
                    PMTNetworkCallback.super.onError(e);
                    // Only errors whose message starts with "phone" and contains "@@" are handled
                    // here; other errors get only the interface's default onError.
                    if (e.getMessage().startsWith("phone") && e.getMessage().contains("@@")) {
                        forwardPhoneNumberError(PMTStartPaymentActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onSuccess(PMTIMCreatePaymentModel response) {
                    pmtimCreatePaymentModel = response;
                    updateText("Create Order ID");
                    // The order call reads the payment model through the field just assigned, not
                    // through the response variable.
                    pmtNetworkApi.callCreateOrderAPI(getActivity(PMTStartPaymentActivity.this), getPmtimCreatePaymentModel(PMTStartPaymentActivity.this), pmtimCreateOrderModel1 -> {
                        PMTStartPaymentActivity.this.pmtimCreateOrderModel = pmtimCreateOrderModel1;
                        updateText("Update server");
                        pmtNetworkApi.callSavePaymentAPI(getPmtimCreatePaymentModel(PMTStartPaymentActivity.this), getActivity(PMTStartPaymentActivity.this), model, source, medium, response1 -> {
                            // The case-insensitive match accepts "success" and "SUCCESS" alike.
                            if (response1.getStatus().equalsIgnoreCase("Success")) {
                                openPaymentSDKPMT(getPmtimCreateOrderModel(PMTStartPaymentActivity.this).getOrderId());
                            } else {
                                handleNoData();
                            }
                        });

                    });

                }
            });
        });
    }

    private static void forwardPhoneNumberError(PMTStartPaymentActivity pmtStartPaymentActivity, String message) {
        pmtStartPaymentActivity.handlePhoneNumberError(message);
    }

    private static PMTIMCreateOrderModel getPmtimCreateOrderModel(PMTStartPaymentActivity activity) {
        return activity.pmtimCreateOrderModel;
    }

    private static PMTIMCreatePaymentModel getPmtimCreatePaymentModel(PMTStartPaymentActivity activity) {
        return activity.pmtimCreatePaymentModel;
    }

    /**
     * Network callbacks call this off the main thread, so the text change is posted to the UI
     * thread and skipped if the view was not found.
     */
    private void updateText(String s) {
        Log.e(TAG, s);
        runOnUiThread(() -> {
            if (tvTitle != null) {
                tvTitle.setText(s);
            }
        });
    }


    /**
     * All three stored values must be non-empty. If any is missing, the credential dialog opens,
     * and its submit button calls back into this method.
     */
    private void validateCred() {
        if (TextUtils.isEmpty(PMTPreferences.getUserName(activity)) || TextUtils.isEmpty(PMTPreferences.getEmailId(activity)) || TextUtils.isEmpty(PMTPreferences.getUserPhoneNumber(activity))) {
            handleUserCredPopupDialog();
            return;
        }
        init();
    }


    /**
     * Exceptions from building the dialog, such as a parse failure of the end date, are caught
     * here, so a failed dialog leaves the screen open without a result. Pending polling is
     * scheduled only after the dialog was built.
     */
    public void handleData(int paymentStatus, PMTPaymentStatusModel model) {
        try {
            handlePaymentStatusDialog(paymentStatus, model);
            if (paymentStatus == 2) {
                registerPendingPayment(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // status: 2 = pending, 3 = completed, 4 = failed
    public void handlePaymentStatusDialog(int status, PMTPaymentStatusModel model) throws Exception {

        try {
            // Any dialog still on screen, including an earlier status dialog, is closed first so
            // only one is visible.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setContentView(R.layout.layout_pmt_dlg_payment_status);


        int successColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);
        int pendingColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_pending);
        int successButtonColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);
        // Colors and texts start as the success variant; only statuses 4 and 2 override them, so
        // any other status, including 3, shows the success variant.
        int buttonColor = successButtonColor;

        PMTPaymentStatusDialogMetaData data = PMTPreferences.getPMTPaymentStatusDialogMetaData(activity);
        String title = data.getSuccess().getTitle();
        String msg = data.getSuccess().getMsg();

        dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setContentView(R.layout.layout_pmt_dlg_payment_status);
        View llDlg = dialog.findViewById(R.id.ll_pmt_dialog_payment_status);
        TextView tvCancel = llDlg.findViewById(R.id.tv_pmt_dialog_payment_cancel);
        TextView tvAction = llDlg.findViewById(R.id.tv_pmt_dialog_payment_action);
        TextView pmtTvStatusAmount = llDlg.findViewById(R.id.pmt_tv_status_amount);
        switch (status) {
            case 4:
                buttonColor = PMTUtil.getColorFromResource(activity, R.color.pmt_bg_blue);

                successColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_status_fail));
                title = data.getFail().getTitle();
                msg = data.getFail().getMsg();

                tvCancel.setVisibility(View.VISIBLE);
                tvAction.setText("Retry");

                break;
            case 2:
                buttonColor = PMTUtil.getColorFromResource(activity, R.color.pmt_bg_blue);
                successColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_status_pending));
                title = data.getPending().getTitle();
                msg = data.getPending().getMsg();
                tvCancel.setVisibility(View.VISIBLE);
                llDlg.findViewById(R.id.pmt_pb_payment_status).setVisibility(View.VISIBLE);
                // For pending, the header icon is tinted white over the pending-colored
                // background, and a progress bar is shown.
                pendingColor = Color.WHITE;
                break;
        }

        ImageView ivHeader = llDlg.findViewById(R.id.iv_pmt_status_header);
        TextView tvHeader = llDlg.findViewById(R.id.tv_pmt_status_header);
        TextView tvMsg = llDlg.findViewById(R.id.tv_pmt_status_msg);
        TextView tvTransactionId = llDlg.findViewById(R.id.pmt_tv_status_transaction_id);
        TextView tvPlan = llDlg.findViewById(R.id.pmt_tv_status_plan);
        TextView pmtTvStatusExpire = llDlg.findViewById(R.id.pmt_tv_status_expire);

        TextView pmtTvStatusDate = llDlg.findViewById(R.id.pmt_tv_status_date);
        // The date shown is the time the dialog is built, not a time taken from the server
        // response.
        pmtTvStatusDate.setText("Date : " + PMTUtil.formatCreationTime(new Date()));

        // this.model is the plan from the intent. The model parameter is the server status, which
        // can be null, so it is only read under the status 3 check below.
        tvPlan.setText("Your plan : " + this.model.getTitle());

        pmtTvStatusAmount.setText("₹" + this.model.getPriceTotal());
        if (status == 3 && model != null) {

            if (!TextUtils.isEmpty(model.getEndDate())) {
                // The end date is parsed with the "yyyy-MM-dd" pattern; any other format throws,
                // and the exception propagates to handleData.
                model.setEndDateInstance(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(model.getEndDate()));
                model.setEndTimeFormatted(PMTUtil.formatCreationTime(model.getEndDateInstance()));
                pmtTvStatusExpire.setText("Expire on : " + model.getEndTimeFormatted());
            }

            tvTransactionId.setText("Transaction ID : " + model.getPaymentId());
        }

        ivHeader.setColorFilter(pendingColor);
        // The image tint and the background tint are set separately: the first sets the icon
        // color, the second recolors the header's background shape.
        ivHeader.getBackground().setColorFilter(new PorterDuffColorFilter(successColor, PorterDuff.Mode.SRC_IN));


        tvHeader.setTextColor(successColor);
        tvHeader.setText(title);
        tvMsg.setText(msg);
        tvAction.setBackgroundColor(buttonColor);

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        // On a failed status the action button says "Retry" and reruns the whole payment setup,
        // creating a new payment and order; for other statuses it closes the screen.
        tvAction.setOnClickListener(v -> {
            dialog.dismiss();
            if (status == 4) {
                startPaymentProcess();
                return;
            }
            activity.finish();
        });


        dialog.show();

    }

    /**
     * Collects any missing name, email or phone, saves them to preferences and re-runs
     * validateCred. Fields that already have a value are filled in and locked so they cannot be
     * edited.
     */
    public void handleUserCredPopupDialog() {
        try {
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);

            dialog.setContentView(R.layout.layout_pmt_dlg_user_cred);
            View llDlg = dialog.findViewById(R.id.ll_pmt_dialog_user_cred);


            String name = PMTPreferences.getUserName(activity);
            String email = PMTPreferences.getEmailId(activity);
            String phoneNumber = PMTPreferences.getUserPhoneNumber(activity);


            EditText etName = llDlg.findViewById(R.id.pmt_dlg_et_name);
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
                etName.setEnabled(false);
                etName.setKeyListener(null);
            }
            EditText etEmail = llDlg.findViewById(R.id.pmt_dlg_et_email);
            if (!TextUtils.isEmpty(email)) {
                etEmail.setText(email);
                etEmail.setEnabled(false);
                etEmail.setKeyListener(null);
            }
            EditText etPhoneNumber = llDlg.findViewById(R.id.pmt_dlg_et_number);
            if (!TextUtils.isEmpty(phoneNumber)) {
                etPhoneNumber.setText(phoneNumber);
                etPhoneNumber.setEnabled(false);
                etPhoneNumber.setKeyListener(null);
            }
            llDlg.findViewById(R.id.tv_pmt_dialog_payment_cancel).setOnClickListener(v -> {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (activity != null) {
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            llDlg.findViewById(R.id.tv_pmt_dialog_payment_action).setOnClickListener(v -> {
                try {


                    // Fields are checked in order name, email, phone, phone format; the first
                    // failure shows that field's hint as the message. For the format check, "your"
                    // becomes "valid", so "Enter your phone number" reads "Enter valid phone
                    // number".
                    if (TextUtils.isEmpty(etName.getText())) {
                        BaseUtil.showToast(activity, etName.getHint().toString());
                        return;
                    } else if (TextUtils.isEmpty(etEmail.getText())) {
                        BaseUtil.showToast(activity, etEmail.getHint().toString());
                        return;
                    } else if (TextUtils.isEmpty(etPhoneNumber.getText())) {
                        BaseUtil.showToast(activity, etPhoneNumber.getHint().toString());
                        return;
                    } else if (!PMTUtil.isPhoneValid(etPhoneNumber.getText().toString())) {
                        BaseUtil.showToast(activity, etPhoneNumber.getHint().toString().replace("your", "valid"));
                        return;
                    }


                    // Values are trimmed before they are stored, so surrounding spaces are never
                    // saved.
                    PMTPreferences.setUserName(activity, etName.getText().toString().trim());
                    PMTPreferences.setEmailId(activity, etEmail.getText().toString().trim());
                    PMTPreferences.setUserPhoneNumber(activity, etPhoneNumber.getText().toString().trim());

                    // validateCred runs before the dismiss, so the payment flow starts while this
                    // dialog is still open.
                    validateCred();


                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // Non-cancelable, so back or an outside tap cannot close it; only the cancel button,
            // which also closes the screen, or a valid submit does.
            dialog.setCancelable(false);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
