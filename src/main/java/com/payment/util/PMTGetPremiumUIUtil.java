/*
 * Drives the premium-subscription UI in four forms: a plan list inside an activity, a bottom
 * sheet, a full-screen daily popup and a card on other screens, plus an expiry popup and a
 * contact-details dialog. Each entry point builds a view holder over its layout and then calls
 * fetchDataForSubscriptionPlan. That callback fills the holder when plans arrive, or shows an
 * error toast and closes any popup. The three holder classes form a chain: the basic one shows the
 * users line and two avatars, the base one adds a title, and the list one adds the plan list,
 * terms link and a buy button that starts PMTStartPaymentActivity. The outer object keeps the
 * current holder, dialog, adapter and a routing flag as shared state, so the callback renders into
 * whatever the last entry point set up.
 */
package com.payment.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.model.PMTMetaDataModel;
import com.payment.model.PMTSubscribePlanDataModel;

import java.io.Serializable;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PMTGetPremiumUIUtil {
    private final Activity activity;
    /**
     * Passed to every view holder and, through PMTViewHolder, into the payment intent as the
     * "source" extra; handleDailySubscribePopup takes its own parameter of the same name, which
     * shadows this field.
     */
    private final String source;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Created anew each time plan data with at least one plan arrives. openStartPaymentActivity
     * reads its selected position, so the buy button does nothing until a list has been rendered.
     */
    private PMTGetPremiumAdapter pmtGetPremiumAdapter;
    /**
     * Routes the next fetch result: true sends it to handleDataCardAndHomeActivity, false to the
     * list holder. Only handleCardAndHomeActivity sets it, and whichever fetch callback runs first
     * clears it, so one flag serves all fetches in flight.
     */
    private boolean isCardAndHomeActivity;
    /**
     * Holds the most recently built full-screen dialog (daily, expiry or contact details). Each
     * builder overwrites it, so hidePopup and the cancel handlers act only on the latest one.
     */
    private Dialog dialog;
    /**
     * Holder that receives plan data in list mode; hidePopup sets it to null, after which
     * handleData drops any late fetch result.
     */
    private PMTViewHolder pmtViewHolder;
    private PMTBaseViewHolder pmtBaseViewHolder;
    /**
     * Optional label supplied by the card caller; when present and enabled, it shows the
     * subscription end date to subscribed users.
     */
    private TextView tvExpireStatus;

    public PMTGetPremiumUIUtil(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    /**
     * Requires the activity layout to contain pmt_ll_subscribe_plan_container, because the holder
     * constructor looks up child views on it. The close button is hidden, and then plans are
     * loaded into this embedded list.
     */
    public void handleActivity() {
        View view = activity.findViewById(R.id.pmt_ll_subscribe_plan_container);
        pmtViewHolder = new PMTViewHolder(view, activity, source, "premium_list_activity");
        pmtViewHolder.hideCrossButton();
        fetchDataForSubscriptionPlan();
    }

    /**
     * Both callback branches clear isCardAndHomeActivity, so any later fetch defaults to list
     * rendering unless the card path sets the flag again.
     */
    private void fetchDataForSubscriptionPlan() {
        PMTNetworkApi.getInstance()
                .fetchDataForSubscriptionPlan(activity, new PMTNetworkCallback<PMTSubscribePlanDataModel>() {
                    @Override
                    public void onError(Exception e) {
                        // Runs the interface's default error handling first, then closes any popup
                        // and shows the error toast.
                        PMTNetworkCallback.super.onError(e);
                        handleNoData();
                        isCardAndHomeActivity = false;
                    }

                    @Override
                    public void onSuccess(PMTSubscribePlanDataModel data) {
                        if (!isCardAndHomeActivity) {
                            handleData(data);
                        } else {
                            handleDataCardAndHomeActivity(data);
                        }
                        isCardAndHomeActivity = false;
                    }
                });
    }

    private void handleData(PMTSubscribePlanDataModel data) {
        if (pmtViewHolder != null) {
            pmtViewHolder.handleData(data);
        }
    }

    /**
     * Shows the expiry dialog at most once, as tracked in PMTPreferences. It is shown only when
     * the feature is on, cached meta data exists and the renewal model asks for the popup. The
     * shown flag is written after the dialog call returns, so a dialog skipped over a date parse
     * failure still counts as shown.
     */
    private void handleExpirePopup(PMTSubscribePlanDataModel data) {
        if (PMTPreferences.isPMTFeatureDisable(activity)) {
            return;
        }

        if (PMTPreferences.getPMTMetaDataModel(activity) == null || data.getSubscriptionRenewalModel() == null
                || !data.getSubscriptionRenewalModel().getIsShowRenewalPopUp()) {
            return;
        }

        if (!PMTPreferences.isExpiryPopShown(activity)) {
            handleExpirePopupDialog(data);
            PMTPreferences.setExpiryPopShown(activity);
        }
    }

    private void handleNoData() {
        hidePopup();
        PMTUtil.showErrorToast(activity);
    }

    /**
     * Dismisses both the bottom sheet and the latest dialog and detaches the list holder. It runs
     * from close buttons, after a payment starts, on fetch errors and when a subscribed user's
     * card is hidden.
     */
    private void hidePopup() {
        try {
            if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.cancel();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            pmtViewHolder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bottom sheet before fetching, so the holder already exists when the callback
     * calls handleData. Any failure while building is rethrown unchecked, which also skips the
     * fetch.
     */
    public void handleBottomSheet() {
        try {
            if (PMTPreferences.isPMTFeatureDisable(activity)) {
                BaseUtil.showToast(activity, "Payment subscription is disabled");
                return;
            }

            mBottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
            View sheetView = LayoutInflater.from(activity).inflate(R.layout.pmt_bottomsheet_payment_subscribe, null);
            pmtViewHolder = new PMTViewHolder(sheetView, activity, source, "bottom_sheet");
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            // Forces the expanded state so the sheet opens at full height instead of its default
            // collapsed peek.
            mBottomSheetDialog.getBehavior()
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        fetchDataForSubscriptionPlan();
    }

    public void handleCardAndHomeActivity(View view) {
        handleCardAndHomeActivity(view, null);

    }

    /**
     * Follows the same flow as handleBottomSheet but uses a full-screen dialog. Here a build
     * failure is only logged, and the fetch still runs.
     */
    public void handleDailyPopupDialog() {
        try {
            if (PMTPreferences.isPMTFeatureDisable(activity)) {
                BaseUtil.showToast(activity, "Payment subscription is disabled");
                return;
            }

            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.pmt_dialog_payment_subscribe);
            View view = dialog.findViewById(R.id.ll_pmt_dialog_subscribe);
            pmtViewHolder = new PMTViewHolder(view, activity, source, "daily_popup");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchDataForSubscriptionPlan();
    }

    /**
     * Skips the daily dialog when the feature is off, when PMTPreferences reports it already shown
     * for this source key, when the user is subscribed, or when cached meta data is missing or
     * disables it. The source parameter is used only as that key.
     */
    public void handleDailySubscribePopup(String source) {
        if (PMTPreferences.isPMTFeatureDisable(activity)) {
            return;
        }

        if (PMTPreferences.isDailyPopShown(activity, source) || PMTPreferences.isUserSubscribe(activity)) {
            return;
        }

        PMTMetaDataModel pmtMetaDataModel = PMTPreferences.getPMTMetaDataModel(activity);
        if (pmtMetaDataModel == null || !pmtMetaDataModel.isDailyPopupEnable()) {
            return;
        }

        handleDailyPopupDialog();
        PMTPreferences.setDailyPopShown(activity, source);
    }

    /**
     * Handles fetch results in card mode. It refreshes the card first. Non-subscribers are then
     * offered the daily popup. For subscribers, the end-date label is filled and the expiry popup
     * is considered.
     */
    public void handleDataCardAndHomeActivity(PMTSubscribePlanDataModel data) {
        if (PMTPreferences.isPMTFeatureDisable(activity) || data == null) {
            return;
        }

        // The holder is itself a View, so isEnabled reads the holder's own enabled flag, not the
        // card layout's.
        if (pmtBaseViewHolder != null && pmtBaseViewHolder.isEnabled()) {
            pmtBaseViewHolder.handleBaseData(data);
        }

        if (!data.isUserSubscribed()) {
            handleDailySubscribePopup(source);
            return;
        }

        try {
            // The label is filled only when the caller supplied one and the server sent a
            // non-empty end date.
            if (tvExpireStatus != null && tvExpireStatus.isEnabled() && data.getSubscriptionRenewalModel() != null
                    && !TextUtils.isEmpty(data.getSubscriptionRenewalModel().getSubscriptionEndDate())) {
                String subscriptionDate = data.getSubscriptionRenewalModel()
                        .getSubscriptionEndDate();
                // The end date must be in yyyy-MM-dd form. Any other form makes parse throw; the
                // catch logs it and leaves the label unchanged, and the expiry popup check below
                // still runs.
                Date date =
                        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(subscriptionDate);
                String expireDate = PMTUtil.formatCreationTime(date);
                tvExpireStatus.setText("Your membership will be expire on " + expireDate);
                tvExpireStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleExpirePopup(data);
    }

    /**
     * Builds the expiry dialog with the users line and avatars, the parsed end date and a button
     * that opens the plan list with medium expire_popup. It expects a renewal model with a
     * yyyy-MM-dd end date. A bad date is logged and the dialog is not shown; other exceptions
     * reach the caller.
     */
    public void handleExpirePopupDialog(PMTSubscribePlanDataModel dataModel) {
        try {
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.layout_pmt_dlg_plan_expire);
            View view = dialog.findViewById(R.id.ll_pmt_dialog_expire);
            // A plain basic holder keeps isViewHide false, so data for a subscribed user still
            // fills the users line instead of hiding the dialog.
            PMTBasicViewHolder pmtBasicViewHolder = new PMTBasicViewHolder(view, activity, source, "expire_popup");
            pmtBasicViewHolder.handleBasicData(dataModel);

            TextView tvExpireDate = view.findViewById(R.id.pmt_tv_my_subscribe_expire_date);
            String subscriptionDate = dataModel.getSubscriptionRenewalModel()
                    .getSubscriptionEndDate();
            Date date =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(subscriptionDate);
            String expireDate = PMTUtil.formatCreationTime(date);
            tvExpireDate.setText("Your membership will be expire on " + expireDate);
            view.findViewById(R.id.cv_pmt_get_premium_expire)
                    .setOnClickListener(v -> PMTUtil.openPremiumListActivity(activity, "expire_popup"));

            view.findViewById(R.id.iv_dialog_close)
                    .setOnClickListener(v -> {
                        try {
                            hidePopup();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
            dialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects name, email and phone number. Fields that already have a stored value are prefilled
     * and locked. Saving requires all three to be non-empty and writes them back to PMTPreferences
     * before closing.
     */
    public void handleUserCredPopupDialog() {
        try {
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.layout_pmt_dlg_user_cred);
            View view = dialog.findViewById(R.id.ll_pmt_dialog_user_cred);

            String name = PMTPreferences.getUserName(activity);
            String email = PMTPreferences.getEmailId(activity);
            String mobile = PMTPreferences.getUserPhoneNumber(activity);

            EditText etUserName = view.findViewById(R.id.pmt_dlg_et_name);
            if (!TextUtils.isEmpty(name)) {
                etUserName.setText(name);
                etUserName.setEnabled(false);
                // Clearing the key listener as well as disabling the field stops the stored value
                // from being typed over.
                etUserName.setKeyListener(null);
            }

            EditText etEmail = view.findViewById(R.id.pmt_dlg_et_email);
            if (!TextUtils.isEmpty(email)) {
                etEmail.setText(email);
                etEmail.setEnabled(false);
                etEmail.setKeyListener(null);
            }

            EditText etMobile = view.findViewById(R.id.pmt_dlg_et_number);
            if (!TextUtils.isEmpty(mobile)) {
                etMobile.setText(mobile);
                etMobile.setEnabled(false);
                etMobile.setKeyListener(null);
            }

            view.findViewById(R.id.tv_pmt_dialog_payment_cancel)
                    .setOnClickListener(v -> {
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
            view.findViewById(R.id.tv_pmt_dialog_payment_action)
                    .setOnClickListener(v -> {
                        try {
                            // For an empty field, the field's hint text is shown as the toast, so
                            // each hint doubles as its error message; the checks stop at the first
                            // empty field.
                            if (TextUtils.isEmpty(etUserName.getText())) {
                                BaseUtil.showToast(activity, etUserName.getHint()
                                        .toString());
                                return;
                            }

                            if (TextUtils.isEmpty(etEmail.getText())) {
                                BaseUtil.showToast(activity, etEmail.getHint()
                                        .toString());
                                return;
                            }

                            if (TextUtils.isEmpty(etMobile.getText())) {
                                BaseUtil.showToast(activity, etMobile.getHint()
                                        .toString());
                                return;
                            }

                            PMTPreferences.setUserName(activity, etUserName.getText()
                                    .toString());
                            PMTPreferences.setEmailId(activity, etEmail.getText()
                                    .toString());
                            PMTPreferences.setUserPhoneNumber(activity, etMobile.getText()
                                    .toString());

                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the card. When the feature is off, the card is hidden entirely. Otherwise cached
     * plan data is shown at once, and then fresh data is fetched through the card path. When the
     * feature is on, view must be non-null, because the holder constructor and the click listener
     * both use it.
     */
    public void handleCardAndHomeActivity(View view, TextView tvExpireDate) {
        if (PMTPreferences.isPMTFeatureDisable(activity)) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            return;
        }

        // Set before the fetch below, so its callback takes the card branch.
        isCardAndHomeActivity = true;
        this.tvExpireStatus = tvExpireDate;

        pmtBaseViewHolder = new PMTBaseViewHolder(view, activity, source, "card");
        // Lets handleBasicData hide the card once the data shows the user is subscribed.
        pmtBaseViewHolder.setViewHide(true);

        PMTSubscribePlanDataModel data = PMTPreferences.getPmtSubscribePlanDataModel(activity);
        if (data != null) {
            pmtBaseViewHolder.handleBaseData(data);
        }

        fetchDataForSubscriptionPlan();

        view.setOnClickListener(v -> {
            PMTUtil.openPremiumListActivity(activity, "card");
        });
    }

    /**
     * Returns true only when the string parses as an absolute URL and converts to a URI; null,
     * relative names and malformed strings return false. For example, "a.png" has no protocol, so
     * it returns false and the caller prefixes the image path.
     */
    public boolean isValidUrl(String imageUrl) {
        try {
            new URL(imageUrl).toURI();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds the HTML title from line1 on top of the basic holder's users line and avatars.
     */
    private class PMTBaseViewHolder extends PMTBasicViewHolder {

        TextView tvTitle;

        public PMTBaseViewHolder(View view, Activity activity, String source, String medium) {
            super(view, activity, source, medium);
            tvTitle = view.findViewById(R.id.pmt_tv_title);
        }

        public void handleBaseData(PMTSubscribePlanDataModel data) {
            if (view == null || data == null) {
                return;
            }

            tvTitle.setText(Html.fromHtml(data.getLine1()));
            handleBasicData(data);

        }
    }

    /**
     * Common base of all holders: it binds the users line and two avatar slots from the given
     * layout. It is a View itself, built on the activity, but the layout it controls is the view
     * field.
     */
    private class PMTBasicViewHolder extends View {

        private final TextView tvUsers;
        protected final View view;
        protected Activity activity;

        String source;

        String medium;
        protected ImageView ivUserImage1;
        protected ImageView ivUserImage2;

        private boolean isViewHide;

        public PMTBasicViewHolder(View view, Activity activity, String source, String medium) {
            super(activity);
            this.view = view;
            this.activity = activity;
            this.source = source;
            this.medium = medium;
            ivUserImage1 = view.findViewById(R.id.pmt_iv_user_image_1);
            ivUserImage2 = view.findViewById(R.id.pmt_iv_user_image_2);
            tvUsers = view.findViewById(R.id.pmt_tv_title_users);
        }

        public void handleBasicData(PMTSubscribePlanDataModel data) {
            if (view == null || data == null) {
                return;
            }

            // Hiding applies only to holders flagged through setViewHide, which only the card
            // does. Hiding also calls hidePopup, which closes any open sheet or dialog.
            if (data.isUserSubscribed() && isViewHide) {
                hideMainView();
                hidePopup();
                return;
            }

            showMainView();

            tvUsers.setText(Html.fromHtml(data.getLine2(), Html.FROM_HTML_MODE_LEGACY));

            // At most two avatars are loaded, and further entries are ignored. Each entry is used
            // as-is when it is a full URL; otherwise it is appended to getUserImagePath, e.g. the
            // path base followed by "a.png".
            if (data.getUserImages() != null && data.getUserImages()
                    .size() > 0) {
                String imageUrl = data.getUserImages()
                        .get(0);
                if (!isValidUrl(imageUrl)) {
                    imageUrl = data.getUserImagePath() + data.getUserImages()
                            .get(0);
                }
                LoginUtil.loadUserImage(imageUrl, ivUserImage1, R.drawable.ic_pmt_user_place_holder_image, false);

                if (data.getUserImages()
                        .size() > 1) {

                    imageUrl = data.getUserImages()
                            .get(1);
                    if (!isValidUrl(imageUrl)) {
                        imageUrl = data.getUserImagePath() + data.getUserImages()
                                .get(1);
                    }
                    LoginUtil.loadUserImage(imageUrl, ivUserImage2, R.drawable.ic_pmt_user_place_holder_image, false);
                }
            }
        }

        public void setViewHide(boolean isView) {
            isViewHide = isView;
        }

        public void hideMainView() {
            if (view != null && isViewHide) {
                view.setVisibility(GONE);
            }
        }

        public void showMainView() {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Full plan-list holder used by the activity, the bottom sheet and the daily popup. It wires
     * the close button to hidePopup, and the terms link and the buy button to onClick.
     */
    private class PMTViewHolder extends PMTBaseViewHolder implements View.OnClickListener {
        private final RecyclerView recyclerView;
        private final ProgressBar progressBar;
        private PMTSubscribePlanDataModel dataModel;


        public PMTViewHolder(View view, Activity activity, String source, String medium) {
            super(view, activity, source, medium);
            view.findViewById(R.id.iv_dialog_close)
                    .setOnClickListener(v -> hidePopup());
            recyclerView = view.findViewById(R.id.pmt_rv_price_item);
            progressBar = view.findViewById(R.id.pmt_pb_price_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            view.findViewById(R.id.pmt_tv_term_condition)
                    .setOnClickListener(this);

            view.findViewById(R.id.cv_pmt_get_premium)
                    .setOnClickListener(this);

        }

        /**
         * Starts a payment only after a list has been rendered and holds a valid selection: the
         * selected index must not be -1 and must be below the plan count. With 3 plans, for
         * example, indexes 0 to 2 pass and 3 does not. The chosen plan is sent as a Serializable
         * extra with source and medium, and any popup is closed.
         */
        private void openStartPaymentActivity() {
            if (dataModel != null && dataModel.getSubscribePlanModels() != null && dataModel.getSubscribePlanModels()
                    .size() >= 1 && pmtGetPremiumAdapter != null && pmtGetPremiumAdapter.getItemSelectedPosition() != -1 && dataModel.getSubscribePlanModels()
                    .size() > pmtGetPremiumAdapter.getItemSelectedPosition()) {
                Intent intent = new Intent(activity, PMTStartPaymentActivity.class);
                intent.putExtra("data", (Serializable) dataModel.getSubscribePlanModels()
                        .get(pmtGetPremiumAdapter.getItemSelectedPosition()));
                intent.putExtra("source", source);
                intent.putExtra("medium", medium);
                activity.startActivity(intent);
                hidePopup();
            }
        }

        /**
         * Renders the title and users line first, then hides the spinner. The adapter is replaced
         * only when at least one plan exists, so an empty plan list leaves any earlier adapter in
         * place.
         */
        public void handleData(PMTSubscribePlanDataModel data) {

            handleBaseData(data);

            if (view != null) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }


                // Stored before the plan check, so openStartPaymentActivity always reads the
                // newest data.
                dataModel = data;
                if (recyclerView != null && data.getSubscribePlanModels() != null && data.getSubscribePlanModels()
                        .size() > 0) {
                    pmtGetPremiumAdapter = new PMTGetPremiumAdapter(activity, data);
                    recyclerView.setAdapter(pmtGetPremiumAdapter);
                }
            }
        }

        public void hideCrossButton() {
            view.findViewById(R.id.iv_dialog_close)
                    .setVisibility(View.GONE);
        }

        /**
         * The terms link opens in the browser without any login. The buy button needs a completed
         * registration and a Firebase id. Otherwise it opens login and registers a callback that
         * retries the purchase on success.
         */
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.pmt_tv_term_condition) {
                BaseUtil.openLinkInBrowserChrome(activity, "https://app.example/ads-free/terms-and-conditions");
                return;
            }

            if (LoginSdk.getInstance() == null || !LoginSdk.getInstance()
                    .isRegComplete() || TextUtils.isEmpty(LoginSdk.getUserFirebaseId(activity))) {
                BaseUtil.showToast(activity, "Please Login First");

                if (LoginSdk.getInstance() != null) {
                    LoginSdk.getInstance()
                            .openLogin(activity);

                    LoginSdk.getInstance()
                            .setLoginCallback(new OnLoginCallback() {
                                @Override
                                public void onLoginFailure(Exception exception) {

                                }

                                @Override
                                public void onLoginSuccess() {
                                    // The purchase is retried only if the activity and the
                                    // holder's layout are still present and the layout is enabled;
                                    // a failed login does nothing.
                                    if (activity != null && view != null && view.isEnabled()) {
                                        openStartPaymentActivity();
                                    }
                                }
                            });
                }
                return;
            }

            openStartPaymentActivity();
        }
    }
}
