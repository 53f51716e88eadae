/*
 * Static helpers for an Android reader app: opening screens through intents, store links and
 * sharing, toasts and empty-state views, app-variant checks by package name, network checks, and
 * routing of push and in-house notifications. Notification data moves along one chain: a tapped
 * push notification's extra data is put as a string under "notification_data" on a new task, and
 * handleNotification(Activity) later reads that same key. The string is parsed into
 * NotificationData, its extra-parameter JSON is parsed, and handleNotificationJson starts the
 * screen matching the "type" and other keys. Several helpers reach shared app state through the
 * McqApplication and AppConfig singletons.
 */
package letest.ncertbooks.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.adssdk.NativeUnifiedAdsFullViewHolder;
import com.adssdk.NativeUnifiedAdsViewHolder;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.login.util.CircleTransform;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;
import com.notification.ConfigNotificationUtil;
import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotification;
import com.payment.util.PMTPreferences;
import com.pelvivik.PDFViewer;
import com.squareup.picasso.Picasso;

import deeplink.DeepLinkHandler;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import letest.ncertbooks.AppConfig;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.BrowserActivity;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.SubCategoryTreeActivity;
import letest.ncertbooks.SubjectConstants;
import letest.ncertbooks.mcq.model.MockHomeBean;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.model.MockTestBean;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SocialUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportUtil extends BaseUtil {

    /**
     * Parent id that openPaidModule hands to the paid SDK when a previous-year-paper module is
     * opened; any other open uses 0. The field is public, static and not final, so anything that
     * changes it also changes later opens.
     */
    public static int ID_PYP_ADVANCE_MCQ = 1413;

    /**
     * Delegates with isEnableIcon set to true.
     */
    public static ArrayList<ClassModel> getClassModels(String[] key, int[] values) {
        return getClassModels(key, values, true);

    }

    /**
     * Pairs key[i] with values[i] by position, so values must be at least as long as key or
     * indexing fails. A null or empty array on either side gives a new empty list, never null. For
     * key {"A","B"} and values {5,9} the result is two models: (id 5, "A") and (id 9, "B").
     */
    public static ArrayList<ClassModel> getClassModels(String[] key, int[] values, boolean isEnableIcon) {
        if (key != null && key.length > 0 && values != null && values.length > 0) {
            ArrayList<ClassModel> classModels = new ArrayList<>(key.length);
            for (int index = 0; index < key.length; index++) {
                ClassModel cl = new ClassModel();
                cl.setId(values[index]);
                cl.setTitle(key[index]);
                classModels.add(cl);
            }
            return classModels;
        }
        return new ArrayList<ClassModel>();
    }

    /**
     * Parses with the legacy mode, where block-level tags are separated by blank lines.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static int getColor(int resource, Context context) {
        // Resolves the color against the context's current theme, so themed color resources follow
        // the active theme.
        return ResourcesCompat.getColor(context.getResources(), resource, context.getTheme());
    }

    /**
     * Reads the whole asset as UTF-8. On IOException the returned text is "".
     */
    public static String getAssets(Context context, String fileName) {
        // Sizes the buffer from available() and fills it with one read call before decoding the
        // bytes as UTF-8.
        String json = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * The target screen reads three extras: "cat_id", "host_type" and "title". A null activity
     * starts nothing.
     */
    public static void openSubCategoryTreeActivity(Activity context, int subCatId, String title, String hostType) {
        if (context != null) {
            Intent intent = new Intent(context, SubCategoryTreeActivity.class);
            intent.putExtra("cat_id", subCatId);
            intent.putExtra("host_type", hostType);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * An empty host is replaced by the default translater host, and the type is forced to 7 before
     * the MCQ SDK opens the category. A null activity or property does nothing, which is what
     * happens when getMcqCategoryProperties rejects a position.
     */
    public static void callMcqListActivity(Activity context, CategoryProperty cp) {
        if (context != null && cp != null) {
            if (TextUtils.isEmpty(cp.getHost())) {
                cp.setHost("translater_host");
            }
            cp.setType(7);
            McqApplication.getApp().getMcqSdk().openMockCategory(context, cp);
        }

    }

    /**
     * Builds a property from the SubjectConstants arrays at the same index. Only
     * subjectCodes.length bounds the index, so the icon, name, visible and active arrays must be
     * at least that long. A negative or too-large position returns null.
     */
    private static CategoryProperty getMcqCategoryProperties(int position) {
        if (position >= 0 && SubjectConstants.subjectCodes.length > position) {
            CategoryProperty cp = new CategoryProperty();
            cp.setImageResId(SubjectConstants.subjectIcons[position]);
            cp.setTitle(SubjectConstants.subjectNames[position]);
            cp.setId(SubjectConstants.subjectCodes[position]);
            cp.setMockWithDirection(true);
            cp.setSubCat(SubjectConstants.subjectVisible[position]);
            cp.setSeeAnswer(SubjectConstants.subjectActive[position]);
            return cp;
        }
        return null;
    }

    /**
     * Shows the no-internet toast and stops when offline. Otherwise the MCQ SDK opens its
     * leaderboard.
     */
    public static void openMockLeaderBoard(Activity context) {
        if (context != null) {
            if (isNotConnected(context)) {
                SupportUtil.showToastInternet(context);
                return;
            }
            McqApplication.getApp().getMcqSdk().openLeaderBoard(context);
        }
    }

    /**
     * Returns 1 for the Hindi NCERT package and 2 for every other package or a null context.
     */
    public static int getDataHolderType(Context context) {
        int type = 2;
        if (isAppNCERTHindi(context)) {
            type = 1;
        }
        return type;
    }

    /**
     * Opens the CET mock tests when the flag is true, otherwise the full mock home.
     */
    public static void openPayActivity(boolean isCetEx) {
        if (isCetEx) {
            McqApplication.getApp().openCetMockTests();
        } else {
            McqApplication.getApp().openMockHomeAll();
        }
    }

    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        // The action bar background is taken from a fixed drawable resource id.
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(activity, 2131230840));
    }

    public static void downloadNormalMcqQue20(String transHost, int catId, String title, MCQTest.DownloadWithQuery listner) {
        // The second argument is true when the host equals "gk_main_host", ignoring case. A null
        // transHost throws here.
        McqApplication.getApp().getTestHandler().handleNormalMcqQue20(transHost, transHost.equalsIgnoreCase("gk_main_host"), catId, title, listner);
    }

    public static void downloadMCQWithGrandCatID(String host, String query, int subCatId, int catId, MCQTest.DownloadWithQuery listner) {
        // Wraps the caller's listener in a new one that forwards openMCQ unchanged. The literal 20
        // is passed through to the handler as given.
        McqApplication.getApp().getTestHandler().downloadMCQCategoryForGrandCatID(host, query, subCatId, catId, 20, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean recent, String caId) {
                listner.openMCQ(recent, caId);
            }
        });

    }

    public static void callBrowserActivity(Activity mMainActivity, String url, String title) {
        if (mMainActivity != null) {
            // Starts the browser screen with "url" and "name" extras only when a network is
            // available. Otherwise it shows the no-internet toast from NetworkUtils.
            if (NetworkUtils.isNetworkAvailable(mMainActivity)) {
                Intent intent = new Intent(mMainActivity, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", title);
                mMainActivity.startActivity(intent);
            } else {
                NetworkUtils.showToastInternet(mMainActivity);
            }
        }
    }

    public static String convertTime(String dateStr) {
        // Returns "" for null, for the text "null" in any case, or for any string that fails to
        // parse.
        String converetdStr = "";
        if (dateStr != null && !dateStr.equalsIgnoreCase("null")) {

            final String dtStart = dateStr;
            // Strict parsing rejects out-of-range months and days instead of rolling them into the
            // next month. A valid yyyy-MM-dd date is reformatted as day, three-letter month name
            // and year, separated by dashes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
            format1.setLenient(false);

            Date date = null;
            try {
                date = format.parse(dtStart);
                converetdStr = format1.format(date);
                System.out.println(format1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return converetdStr;
    }


    /**
     * Puts the text on the system clipboard as a plain-text clip and confirms with a short toast.
     */
    public static void copyText(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", content);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Text is Copied", Toast.LENGTH_SHORT).show();
    }

    // Builds the home screen JSON from the publisher list and logs it.
    public static void createHomeJson(ArrayList<PublisherModel> publishers) {
        HomeBeanEntity homeBeanEntity = new HomeBeanEntity();
        // The version is read from a string resource and parsed as an int. A non-numeric value
        // throws NumberFormatException.
        homeBeanEntity.setVersion(Integer.parseInt(AppConfig.getInstance().getResources().getString(2131886719)));
        HomeBean homeBean = new HomeBean();
        int size = publishers.size();
        ArrayList<HomeBeanData> subCategories = new ArrayList<>(size);
        // Each publisher becomes one entry. Its rank is its list index, its type is 1005 and its
        // host is the translater host. For three publishers, the ranks are 0, 1 and 2 inside a
        // single HomeBean.
        for (int index = 0; index < size; index++) {
            HomeBeanData homeBeanData = new HomeBeanData();
            PublisherModel publisher = publishers.get(index);
            homeBeanData.setId(publisher.getServerId());
            homeBeanData.setTitle(publisher.getPublisherName());
            homeBeanData.setTabsDisplay(publisher.getIsTabsShow());
            homeBeanData.setRank(index);
            homeBeanData.setType(1005);
            homeBeanData.setHost("translater_host");
            subCategories.add(homeBeanData);
        }
        homeBean.setSubCategory(subCategories);
        ArrayList<HomeBean> homeBeans = new ArrayList<>(size);
        homeBeans.add(homeBean);
        homeBeanEntity.setHomeBean(homeBeans);
        Logger.e(ConfigManager.getGson().toJson(homeBeanEntity));
    }

    public static boolean isEmptyOrNull(String text) {
        // True for null or "", false for any other string, including whitespace-only text.
        return !(text != null && !TextUtils.isEmpty(text));
    }

    public static void migrateUserProfileSelfStudyToTopCoaching() {
        // Runs at most once. It needs a login SDK and a non-empty user id, and it is skipped after
        // the preference flag has been stored as true. It clears five login preferences and both
        // completion states, then sets the flag so later calls return at once.
        if (McqApplication.getApp().getLoginSdk() != null && !SupportUtil.isEmptyOrNull(McqApplication.getApp().getLoginSdk().getUserId()) && !LoginSharedPrefUtil.getBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING")) {
            LoginUtil.updatePref("auto_id", null);
            LoginUtil.updatePref("userEmail", null);
            LoginUtil.updatePref("userName", null);
            LoginUtil.updatePref("userUid", null);
            LoginUtil.updatePref("photoUrl", null);
            McqApplication.getApp().getLoginSdk().setLoginComplete(false);
            McqApplication.getApp().getLoginSdk().setRegComplete(false);
            LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
        }
    }

    /**
     * True only when the app's package name appears in AppConstant.gradientToolbarColorPackages.
     */
    public static boolean isApplyGradientToolbarBackgroundColor(Activity activity) {
        String pkName = activity.getPackageName();
        return Arrays.asList(AppConstant.gradientToolbarColorPackages).contains(pkName);
    }

    /**
     * Hides the card when the feature is disabled or the user is already subscribed. The card is
     * shown only when the feature is on and there is no subscription. A null view is ignored.
     */
    public static void pmtShowHideHomeCard(View viewPMT, Activity activity) {
        if (viewPMT != null) {
            if (PMTPreferences.isPMTFeatureDisable(activity)) {
                viewPMT.setVisibility(View.GONE);
            } else {
                viewPMT.setVisibility(PMTPreferences.isUserSubscribe(activity) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public static void downloadPdfReader(Context context) {
        // Opens the PDF viewer's store page through the market scheme. If no app can handle it,
        // the same page is opened as a web URL.
        Uri uri = Uri.parse("market://details?id=com.google.android.apps.pdfviewer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")));
        }
    }

    private Drawable findDrawableByName(Context ctx, String resName) {
        Resources resources = ctx.getResources();
        return resources.getDrawable(resources.getIdentifier(resName, "drawable", ctx.getPackageName()));
    }

    /**
     * Looks the name up among this package's drawables. Returns 0 when the context or name is
     * null, and getIdentifier also yields 0 when no drawable has that name.
     */
    public static int findImageResourceByName(Context ctx, String resName) {
        if (ctx != null && resName != null) {
            Resources resources = ctx.getResources();
            return resources.getIdentifier(resName, "drawable", ctx.getPackageName());
        }
        return 0;
    }

    public static String getUserImageUrl() {
        return "https://exam-portal.example/paid/users/images/";
    }

    /**
     * Copies the id, the parent id (as the category id), the descriptions, the question, the four
     * options and the answer into the SDK's bean. Fields not listed stay at their defaults. Null
     * input gives null.
     */
    public static MCQBaseMockTestBean convertMCQListToMCQSdkData(MockTestBean mockTestBean) {
        if (mockTestBean != null) {
            MCQBaseMockTestBean mockTestBean1 = new MCQBaseMockTestBean();
            mockTestBean1.setId(mockTestBean.getId());
            mockTestBean1.setCategoryId(mockTestBean.getParent_id());
            mockTestBean1.setDescription(mockTestBean.getDescription());
            mockTestBean1.setSmall_description(mockTestBean.getSmall_description());
            mockTestBean1.setOptionQuestion(mockTestBean.getOptionQuestion());
            mockTestBean1.setOptionA(mockTestBean.getOptionA());
            mockTestBean1.setOptionB(mockTestBean.getOptionB());
            mockTestBean1.setOptionC(mockTestBean.getOptionC());
            mockTestBean1.setOptionD(mockTestBean.getOptionD());
            mockTestBean1.setOptionAns(mockTestBean.getOptionAns());
            return mockTestBean1;
        }
        return null;
    }

    /**
     * Maps the app's mock home bean field by field onto the SDK type. The input must be non-null.
     */
    public static MCQMockHomeBean getMCQMockHomeBean(MockHomeBean mockHomeBean) {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(mockHomeBean.getNegativeMarking());
        mcqMockHomeBean.setTestMarks(mockHomeBean.getTestMarkes());
        mcqMockHomeBean.setSeeAnswer(mockHomeBean.isSeeAnswer());
        mcqMockHomeBean.setTestTime(mockHomeBean.getTestTime());
        mcqMockHomeBean.setQuestMarks(mockHomeBean.getQuestMarks());
        mcqMockHomeBean.setTitle(mockHomeBean.getTitle());
        mcqMockHomeBean.setId(mockHomeBean.getId());
        return mcqMockHomeBean;
    }

    // Groups the questions by their sub category id.
    public static SparseArray<List<MCQBaseMockTestBean>> getListFilterWithSubcat(List<MCQBaseMockTestBean> mcqList) {
        // The keys are the sub category ids, and each list keeps the input order. For beans with
        // sub ids 4, 7 and 4, key 4 holds the first and third beans and key 7 holds the second. An
        // empty list gives an empty SparseArray, and a null list throws.
        SparseArray<List<MCQBaseMockTestBean>> subCatList = new SparseArray<>();
        for (MCQBaseMockTestBean bean : mcqList) {
            if (subCatList.get(bean.getSubCatId()) == null) {
                subCatList.put(bean.getSubCatId(), new ArrayList<>());
            }
            subCatList.get(bean.getSubCatId()).add(bean);
        }
        return subCatList;
    }

    public static void insertMCQListInSDK(List<MCQBaseMockTestBean> mcqList, int catId, int subCatId, int pageNo, MCQTest.DownloadWithQuery listner) {
    }

    public static String getDownloadFileName(String url) {
        // For a non-empty string that starts with "http", returns the text after the last slash,
        // so a URL ending in "/books/ch1.pdf" gives "ch1.pdf". Any other input, including null, is
        // returned as is. A URL ending in "/" has no empty trailing piece after split, so the
        // segment before it is returned.
        return !TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("/") ? url.split("/")[url.split("/").length - 1] : url;
    }

    public static void loadUserImage(String userImage, ImageView imageView) {
        // Uses the library's placeholder drawable.
        loadUserImage(userImage, imageView, com.landelio.R.drawable.place__holder);
    }

    public static void loadUserImage(String userImage, ImageView imageView, int placeHolderResId) {
        if (!SupportUtil.isEmptyOrNull(userImage)) {

            // A value without an http or https scheme is treated as a file name under the fixed
            // user-image base path.
            if (!userImage.startsWith("http://") && !userImage.startsWith("https://")) {
                userImage = SupportUtil.getUserImageUrl() + userImage;
            }
            // Picasso scales the image to 80x80, crops it to the center and applies a circle
            // transform. The placeholder shows while loading, and an empty or null image shows
            // only the placeholder.
            Picasso.get()
                    .load(userImage)
                    .resize(80, 80)
                    .centerCrop()
                    .placeholder(placeHolderResId)
                    .transform(new CircleTransform())
                    .into(imageView);
        } else {
            imageView.setImageResource(placeHolderResId);
        }
    }

    /**
     * Reads a manifest meta-data value as text. Returns "" when the key is absent or the package
     * lookup fails.
     */
    public static String getManifestMetaData(Context context, String searchKey) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            Object obj = bundle.get(searchKey);
            if (obj != null) {
                return obj.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Package-name checks like this one return false for a null context, and the name comparison
     * ignores case.
     */
    public static boolean isAppNCERTHindi(Context context) {
        return (context != null && context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books"));
    }

    public static boolean isAppNCERTEnglish(Context context) {
        return (context != null && (context.getPackageName().equalsIgnoreCase("letest.ncertbooks") || context.getPackageName().equalsIgnoreCase("com.ncertsolution_ncertbooks")));
    }

    public static boolean isAppPunjabBoard(Context context) {
        return (context != null && context.getPackageName().equalsIgnoreCase("punjabboard.books"));
    }

    /**
     * True for either English NCERT package or the Hindi package.
     */
    public static boolean isAppNCERTMain(Context context) {
        return (context != null && (context.getPackageName().equalsIgnoreCase("letest.ncertbooks") || context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books") || context.getPackageName().equalsIgnoreCase("com.ncertsolution_ncertbooks")));
    }

    public static boolean isAppClass10(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("tenth.class.cbse");
    }

    /**
     * True only when the package is listed in AppConstant.isNewMobileLoginV2Apply.
     */
    public static boolean isLoginVersionV2(Context context) {
        String pkName = context.getPackageName();
        return Arrays.asList(AppConstant.isNewMobileLoginV2Apply).contains(pkName);
    }

    public static boolean isLoginNotSupported() {
        return false;
    }


    /**
     * Same list-membership test against AppConstant.isClassSelectionIgnore. The context must be
     * non-null.
     */
    public static boolean isClassSelectionIgnore(Context context) {
        String pkName = context.getPackageName();
        return Arrays.asList(AppConstant.isClassSelectionIgnore).contains(pkName);
    }

    /**
     * Compares against the same package name as isAppCUETMockTest, so the two methods always
     * agree.
     */
    public static boolean isAppDexterCUETMockTest(Context context) {
        return context.getPackageName().equalsIgnoreCase("cuetmocktest.in");
    }

    public static boolean isAppCUETMockTest(Context context) {
        return context.getPackageName().equalsIgnoreCase("cuetmocktest.in");
    }

    public static boolean isAppCAT(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.catexam");
    }

    /**
     * Parses the notification's extra-parameter string as JSON and routes it from the activity
     * currently in the foreground. Empty parameters, a null entity and any exception thrown during
     * routing are swallowed.
     */
    public static void handleInHouseNotificationClick(ConfigNotificationUtil.NotificationData entity) {

        if (entity != null && !TextUtils.isEmpty(entity.getMobile_extra_paramas())) {

            try {
                JSONObject json = new JSONObject(entity.getMobile_extra_paramas());
                handleNotificationJson(AppConfig.getInstance().getCurrentActivity(), json);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deserializes the in-house notification with the shared Gson instance. Malformed JSON is
     * caught and dropped, and empty input does nothing.
     */
    public static void handleInHouseNotificationJson(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                ConfigNotificationUtil.NotificationData notificationData = ConfigManager.getGson().fromJson(json, ConfigNotificationUtil.NotificationData.class);
                handleInHouseNotificationClick(notificationData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns early when the activity's intent is not a valid dynamic-link intent. Otherwise the
     * resolved deep link and original link are handed to DynamicUrlCreator.openActivity, and
     * errors are only logged.
     */
    public static void handleDynamicUrl(final Activity activity) {
        if (!BaseDynamicUrlCreator.isValidIntent(activity)) {
            return;
        }
        DynamicUrlCreator dynamicUrlCreator = new DynamicUrlCreator(activity);
        dynamicUrlCreator.register(new BaseDynamicUrlCreator.DynamicUrlResult() {
            @Override
            public void onDynamicUrlResult(Uri deepLink, String originalLink) {
                DynamicUrlCreator.openActivity(activity, deepLink, originalLink);
            }

            @Override
            public void onError(Exception e) {
                Log.d("DynamicUrlCreator", "onError" + e.toString());
            }
        });
    }

    public static void loadNativeAd(final Activity activity, final RelativeLayout mNativeRoot, boolean isLoadAd, int index) {
    }

    /**
     * Inflates the given layout and makes it the holder's only child before wrapping the holder.
     * The inflate must happen first, because the view holder looks its views up inside the holder.
     */
    private static NativeUnifiedAdsViewHolder getNative(final RelativeLayout mActivityHolder, int resId) {
        View adView = LayoutInflater.from(mActivityHolder.getContext()).inflate(resId, null, false);
        mActivityHolder.removeAllViews();
        mActivityHolder.addView(adView);
        final NativeUnifiedAdsFullViewHolder nativeUnifiedAdsViewHolder = new NativeUnifiedAdsFullViewHolder(mActivityHolder);
        return nativeUnifiedAdsViewHolder;
    }

    /**
     * Same as the version above, but it always uses the pager app-install layout and the plain
     * view holder type.
     */
    private static NativeUnifiedAdsViewHolder getNative(final RelativeLayout mActivityHolder, Context context) {
        View adView = LayoutInflater.from(context).inflate(com.landelio.R.layout.native_pager_ad_app_install, null, false);
        mActivityHolder.removeAllViews();
        mActivityHolder.addView(adView);
        final NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder = new NativeUnifiedAdsViewHolder(mActivityHolder);
        return nativeUnifiedAdsViewHolder;
    }

    /**
     * Package-visible entry point that passes a layout resource id to getNative.
     */
    static NativeUnifiedAdsViewHolder getNativeAd(RelativeLayout mActivityHolder, int id) {
        return getNative(mActivityHolder, id);
    }

    public static void customToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void initAds(RelativeLayout view, Activity activity) {
        initAds(view, activity, "default");
    }

    /**
     * If the ads SDK is missing, it is initialised once and the banner is attached only when that
     * initialisation produced an SDK. A failed init leaves the view without a banner instead of
     * throwing.
     */
    public static void initAds(RelativeLayout view, Activity activity, String pageName) {
        if (AppConfig.getInstance().getAdsSdk() != null) {
            AppConfig.getInstance().getAdsSdk().setAdoptiveBannerAdsOnView(view, activity, pageName);
        } else {
            AppConfig.getApplicationInstance().initAdsSdk();
            if (AppConfig.getInstance().getAdsSdk() != null) {
                AppConfig.getInstance().getAdsSdk().setAdoptiveBannerAdsOnView(view, activity, pageName);
            }
        }
    }

    public static void handleNotification(Activity activity) {

        // Dynamic-link handling runs only when the app flag is already enabled. The flag is then
        // always set true, so every later call registers the link.
        if (McqApplication.getApp().isEnabled()) {
            registerDynamicUrl(activity);
        }
        McqApplication.getApp().setEnabled(true);
        // Reads the JSON string that openNotificationActivity stored under "notification_data". A
        // missing extra gives null, which the next method ignores as empty.
        handleInHouseNotificationJson(activity.getIntent().getStringExtra("notification_data"));

    }

    public static void registerDynamicUrl(Activity activity) {
        // The deep-link handler gets the intent first. The dynamic URL path runs only when that
        // handler cannot deal with it.
        DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
        if (deepLinkHandler.canHandle(activity)) {
            deepLinkHandler.handle(activity);
        } else {
            SupportUtil.handleDynamicUrl(activity);
        }
    }

    public static void handleForegroundNotificationUI(IDisplayableNotification notification) {
        // Without an app instance or a current activity there is nothing to show the dialog on, so
        // the notification is dropped.
        if (AppConfig.getInstance() == null || AppConfig.getInstance().getCurrentActivity() == null) {
            return;
        }
        // The dialog is built inside a Runnable and posted to the current activity's UI thread,
        // because dialogs must be created on the main thread. Failures are printed, not thrown.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppConfig.getInstance().getCurrentActivity(), com.landelio.R.style.DialogTheme);
                    builder.setMessage(notification.getBody()).setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> {
                                dialog.dismiss();
                                dialog.cancel();
                                // Only OK with extra data records the open and routes the data as
                                // an in-house notification. Cancel just closes the dialog.
                                if (notification.getAdditionalData() != null) {
                                    AppConfig.getApplicationInstance().onNotificationOpened(notification.getNotificationId(), notification.getAndroidNotificationId(), notification.getAdditionalData());
                                    SupportUtil.handleInHouseNotificationJson(notification.getAdditionalData().toString());
                                }

                            }).setNegativeButton("Cancel", (dialog, id) -> {
                        dialog.dismiss();
                        dialog.cancel();
                    });

                    AlertDialog alert = builder.create();
                    alert.setTitle(notification.getTitle());

                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            AppConfig.getInstance().getCurrentActivity().runOnUiThread(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Records the open with the app, then passes the extra data on to start the splash screen.
     */
    public static void handleNotificationClick(INotification result) {
        JSONObject data = result.getAdditionalData();
        AppConfig.getApplicationInstance().onNotificationOpened(result.getNotificationId(), result.getAndroidNotificationId(), data);
        openNotificationActivity(data);
    }

    public static void handleNotification(Activity activity, String notiObj) {
        // Routes nothing when offline or when the string is empty. Malformed JSON is caught and
        // printed.
        if (isConnected(activity) && !TextUtils.isEmpty(notiObj)) {
            try {
                JSONObject json = new JSONObject(notiObj);
                handleNotificationJson(activity, json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleNotificationJson(Activity activity, JSONObject json) {
        // A missing type reads as 0. The type branch is skipped only when the type equals the
        // default constant, while the board, app and web link section below runs in every case.
        if (json.optInt("type", 0) != AppConstant.NOTIFICATION_TYPE_DEFAULT) {
            int notiType = json.optInt("type", 0);
            if (notiType == AppConstant.NOTIFICATION_TYPE_MCQ) {
                // The MCQ screen opens only when "from_notification" is true. It takes the
                // category bean from the activity's own intent extra "notification".
                if (json.optBoolean("from_notification", false)) {
                    handleMCQNotification(json.optString("title"), json.optInt("cat_id", 0), (CategoryBean) activity.getIntent().getSerializableExtra("notification"), activity);
                }
            } else if (notiType == AppConstant.NOTIFICATION_TYPE_MCQ_VERSION_1) {
                if (json.optBoolean("from_notification", false)) {
                    int openType = json.optInt("mcq_type", -1);
                    // Needs an "mcq_type" and picks the category or sub-category screen. A missing
                    // "position" is passed on as -1, which getMcqCategoryProperties rejects.
                    if (openType != -1) {
                        int position = json.optInt("position", -1);
                        if (openType == AppConstant.MCQ_TYPE_CAT) {
                            callNewMcqCatActivity(position, activity);
                        } else if (openType == AppConstant.MCQ_TYPE_SUB_CAT) {
                            String title = json.optString("title");
                            callNewMcqSubCatActivity(position, json.optInt("sub_cat_id", 0), title, activity);
                        }
                    }
                }
            } else if (notiType == AppConstant.NOTIFICATION_TYPE_DAILY_UPDATE) {
                int noteDownId = json.optInt("id", 0);
                int catId = json.optInt("cat_id", 0);
                // An id of 0 or less, including a missing id, starts nothing.
                if (noteDownId > 0) {
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", noteDownId);
                    intent.putExtra("cat_id", catId);
                    activity.startActivity(intent);
                }
            } else if (notiType == AppConstant.NOTIFICATION_TYPE_PDF_CHAPTER_LIST) {
                handleNotificationPdfChapterList(activity, json);
            } else if (notiType == AppConstant.NOTIFICATION_TYPE_USER_SELECT_ARTICLE) {
                int noteDownId = json.optInt("id", 0);
                int catId = json.optInt("cat_id", 0);
                int preferenceId = json.optInt("pref_id", 0);
                // The article opens only for a positive id and a positive preference id that is in
                // the user's saved category list.
                if (noteDownId > 0 && preferenceId > 0 && UserPreferenceManager.isCategoryIdExistsInList(AppConfig.getInstance(), preferenceId)) {
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", noteDownId);
                    intent.putExtra("cat_id", catId);
                    activity.startActivity(intent);
                }
            } else if (json.optInt("id", 0) != 0) {
                int noteDownId = json.optInt("id", 0);
                int catId = json.optInt("cat_id", 0);
                if (catId == 999) {
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", noteDownId);
                    intent.putExtra("cat_id", catId);
                    activity.startActivity(intent);
                } else if (catId == 4952 || catId == 4951 || catId == 7315) {
                    Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("des", "");
                    intent.putExtra("title", json.optString("title"));
                    intent.putExtra("id", noteDownId);
                    activity.startActivity(intent);
                }
            }
        }

        // An empty board category id falls through to the app id, then the in-app web URL, then
        // the external browser URL, and only the first non-empty one is used. A board id that is
        // not a number is caught and nothing is started.
        if (TextUtils.isEmpty(json.optString("board_category_id"))) {
            if (!TextUtils.isEmpty(json.optString("app_id"))) {
                SocialUtil.openAppInPlayStore(activity, json.optString("app_id"));
            } else if (!TextUtils.isEmpty(json.optString("web_url"))) {
                SocialUtil.openLinkInWebView(activity, json.optString("web_url"), "Notification");
            } else if (!TextUtils.isEmpty(json.optString("web_outer_url"))) {
                SocialUtil.openLinkInBrowser(activity, json.optString("web_outer_url"));
            }
        } else {
            String boardCategoryID = json.optString("board_category_id");
            Intent searchIntent = new Intent(activity, ContentActivity.class);
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                searchIntent.putExtra("board_category_id", Integer.parseInt(boardCategoryID));
                activity.startActivity(searchIntent);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
    }

    /**
     * New-task flag plus title, category, a from-notification marker and the original category
     * bean.
     */
    private static void handleMCQNotification(String title, int catId, CategoryBean bean, Activity activity) {
        Intent intent = new Intent(activity, MCQSubjectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("cat_id", catId);
        intent.putExtra("from_notification", true);
        intent.putExtra("notification", bean);
        activity.startActivity(intent);
    }

    private static void handleNotificationPdfChapterList(final Activity activity, JSONObject json) {
        openBooksActivity(activity, json.optInt("cat_id", 0), json.optString("title"));
    }

    /**
     * The books screen gets the title both as its subject name and as its download tag, with the
     * miscellaneous and recent-downloaded flags off.
     */
    private static void openBooksActivity(Activity activity, int catId, String catTitle) {
        Intent intent = new Intent(activity, BooksActivity.class);
        intent.putExtra("subjectId", catId);
        intent.putExtra("subjectName", catTitle);
        intent.putExtra("miscellaneous", false);
        intent.putExtra("isShowRecentDownloaded", false);
        intent.putExtra("tag_download", catTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Resolves the subject at this index, and an out-of-range index leads to a no-op in
     * callMcqListActivity.
     */
    private static void callNewMcqCatActivity(int position, Activity activity) {
        callMcqListActivity(activity, getMcqCategoryProperties(position));
    }

    private static void callNewMcqSubCatActivity(int position, int subCatId, String title, Activity activity) {
    }

    /**
     * Greedy conversion that subtracts the largest value that still fits, including the
     * subtractive pairs. For 1994 this gives M, then CM, XC and IV, or "MCMXCIV". Zero or a
     * negative number gives "".
     */
    public static String integerToRoman(int num) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] romanLetters = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (num >= values[i]) {
                num = num - values[i];
                roman.append(romanLetters[i]);
            }
        }

        return roman.toString();
    }

    public static void openDailyUpdatesActivity(Context context, int id, int cat_id) {
        Intent intent = new Intent(context, DailyUpdateFullDesActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cat_id", cat_id);
        context.startActivity(intent);
    }

    /**
     * Unlike openDailyUpdatesActivity, this passes "cat_id" as a String and adds the bookmark flag
     * as an int.
     */
    public static void openUpdatesActivity(Activity activity, String cat_id, String title, int isBookmark) {
        Intent intent = new Intent(activity, NcertNewsUpdatesActivity.class);
        intent.putExtra("cat_id", cat_id);
        intent.putExtra("title", title);
        intent.putExtra("isbookmark", isBookmark);
        activity.startActivity(intent);

    }

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP
     * removes activities above an existing splash instance. Null data is only logged.
     */
    private static void openNotificationActivity(JSONObject message) {
        if (message != null) {
            String messageString = message.toString();

            Intent intent = new Intent(AppConfig.getApplicationInstance(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification_data", messageString);
            AppConfig.getApplicationInstance().startActivity(intent);
        } else {
            com.helper.util.Logger.e("Notification", "Notification Data is Null");
        }
    }

    public static void openPaidModule(boolean isPyp, int examId) {
        // Sends a single exam id with exam selection disabled and the category home page type. The
        // parent id is set on the SDK before open, so that open uses it.
        int parentId = isPyp ? ID_PYP_ADVANCE_MCQ : 0;
        List<Integer> examIds = new ArrayList<>();
        examIds.add(examId);
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(examIds);
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        MockerPaidSdk.getInstance().setParentId(AppConfig.getInstance(), parentId);
        MockerPaidSdk.getInstance().open(property);
    }

    /**
     * These wrappers choose a fixed exam id for the previous-year-paper case or the regular case
     * and pass the flag through unchanged.
     */
    public static void openPaidModuleCLAT(boolean isPyp) {
        openPaidModule(isPyp, isPyp ? 17723 : 17711);
    }

    public static void openPaidModuleCuet(boolean isPyp) {
        openPaidModule(isPyp, isPyp ? 13993 : 8041);
    }

    public static void openPaidModuleGATE(boolean isPyp) {
        openPaidModule(isPyp, isPyp ? 4639 : 4656);
    }

    public static void openPaidModuleNDA(boolean isPyp) {
        openPaidModule(isPyp, isPyp ? 1502 : 1333);
    }

    public static void openPaidModuleUPSC(boolean isPyp) {
        // Passes -1 as the exam id when isPyp is false.
        openPaidModule(isPyp, isPyp ? 3681 : -1);
    }

    /**
     * Hashes each signing signature with SHA and Base64-encodes it without line wraps. When there
     * are several signatures, the last one's value is returned. Lookup or algorithm failures
     * return null.
     */
    public static String getSecurityCode(Context context) {
        String securityCode = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                securityCode = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return securityCode;
    }

    /**
     * SHA-256 of the first signing signature, returned as raw bytes. A URL-safe Base64 form is
     * only logged. No signatures or any caught failure gives null.
     */
    public static byte[] getSecurityCodeByte(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {

                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(signature.toByteArray());
                byte[] resultSignature = md.digest();
                String signatureBase64 = Base64.encodeToString(resultSignature, Base64.URL_SAFE);
                Logger.e("printHashKey ff", signatureBase64);
                return resultSignature;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * Text form of the active network's capabilities. Returns "" when there is no active network
     * or its capabilities are null.
     */
    public static String getNetworkDesc(Context context) {
        ConnectivityManager mgr = (ConnectivityManager)

                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network activeNet = mgr.getActiveNetwork();
        NetworkCapabilities caps = mgr.getNetworkCapabilities(activeNet);
        if (caps == null) {
            return "";
        }
        String s = caps.toString();

        return s;
    }

    /**
     * The active network's estimated downstream bandwidth in kbps, or 0 when no capabilities are
     * available.
     */
    public static int getNetworkSpeed(Context context) {
        ConnectivityManager mgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network activeNet = mgr.getActiveNetwork();
        NetworkCapabilities caps = mgr.getNetworkCapabilities(activeNet);
        if (caps == null) {
            return 0;
        }
        int bandwidth = caps.getLinkDownstreamBandwidthKbps();

        return bandwidth;
    }


    /**
     * True when the connectivity service is missing, there is no active network, or it is neither
     * connected nor connecting. A network that is still connecting counts as online.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNotConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return !(activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Opens this app's own store page through the market scheme and falls back to the https web
     * page when nothing handles it.
     */
    public static void updateApp(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Same store fallback as updateApp, but with new-task, no-history and separate-document flags
     * on the market intent. The web fallback uses plain http.
     */
    public static void rateUs(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Builds ",a,b" and drops the first comma, so {3, 7} gives "3,7" and an empty array gives "".
     * A null array throws.
     */
    public static String getCommaSeprateList(int[] ids) {
        String catIds = "";
        for (int entry : ids) {
            catIds += "," + entry;
        }
        if (!TextUtils.isEmpty(catIds)) {
            catIds = catIds.substring(1);
        }
        return catIds;
    }

    /**
     * Opens the developer page named by the account_name string. If there is no market handler, it
     * tries the web page, and a failure there is printed.
     */
    public static void accountAppOpens(Context context) {
        if (context != null) {
            try {
                Uri uri = Uri.parse("market://developer?id=" + context.getString(R.string.account_name));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + context.getString(R.string.account_name))));
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    public static void share(String text, Context context) {
        try {
            // Appends a download line with the app name and its store link to the caller's text
            // before sending it as plain text.
            String msgBody = "Download " + context.getString(com.adssdk.R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=" + context.getPackageName();
            text += "\n\n" + msgBody;
            Intent shareintent = new Intent();
            shareintent.setAction(Intent.ACTION_SEND);
            shareintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareintent.putExtra(Intent.EXTRA_TEXT, text);
            shareintent.setType("text/plain");
            context.startActivity(shareintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the given prefix is listed in AppConstant.PACKAGE_SELF_STUDY_CONFIG.
     */
    public static boolean isSelfStudyConfig(String configPrefix) {
        return Arrays.asList(AppConstant.PACKAGE_SELF_STUDY_CONFIG).contains(configPrefix);

    }

    /**
     * Loading state: makes the container visible, shows the progress bar and hides the no-data
     * text. Each child is touched only when it exists.
     */
    public static void showNoDataProgress(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            View holderView = v.findViewById(com.landelio.R.id.tv_no_data);
            if (v.findViewById(com.adssdk.R.id.player_progressbar) != null) {
                v.findViewById(com.adssdk.R.id.player_progressbar).setVisibility(View.VISIBLE);
            }
            if (holderView != null) {
                holderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty state: hides the progress bar and shows the no-data text, which reads "No Internet
     * Connection" when offline and "No Data" otherwise.
     */
    public static void showNoData(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            TextView holderView = v.findViewById(com.landelio.R.id.tv_no_data);
            if (v.findViewById(com.adssdk.R.id.player_progressbar) != null) {
                v.findViewById(com.adssdk.R.id.player_progressbar).setVisibility(View.GONE);
            }
            if (holderView != null) {
                holderView.setVisibility(View.VISIBLE);
                holderView.setText(getNoDataMessage(v.getContext()));
            }
        }
    }

    /**
     * "12" gives 12. Null, empty or unparsable text such as "abc" gives 0, and the exception is
     * printed.
     */
    public static int parseInt(String strInt) {
        try {
            return TextUtils.isEmpty(strInt) ? 0 : Integer.parseInt(strInt);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;

    }

    public static void showToastWrongData(Context context) {
        showToastCentre(context, "Error, Sorry please try later");
    }

    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Both overloads fix the host to the translater host. This one leaves out the tag argument
     * that the next overload passes.
     */
    public static void openPdfDownloadActivity(Activity activity, int subjectId, String chapterName, String fileName, String pdfUrl, String folderName, boolean isShare, boolean isDownload, int pageVal) {
        PDFViewer.openPdfDownloadActivity(activity, subjectId, chapterName, fileName, pdfUrl, folderName, isShare, isDownload, pageVal, "translater_host");
    }


    public static void openPdfDownloadActivity(Activity activity, int subjectId, String chapterName, String fileName, String pdfUrl, String folderName, String tag, boolean isShare, boolean isDownload, int pageVal) {
        PDFViewer.openPdfDownloadActivity(activity, subjectId, chapterName, fileName, pdfUrl, folderName, tag, isShare, isDownload, pageVal, "translater_host");
    }

    public static void openPolicy(Activity context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", "https://exam-portal.example/lederboard-privacy-policy");
        intent.putExtra("name", "Leader Board Rank Calculation");
        context.startActivity(intent);
    }

    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Uses ConfigUtil's connectivity check, not isNotConnected.
     */
    private static String getNoDataMessage(Context context) {
        return !ConfigUtil.isConnected(context) ? "No Internet Connection" : "No Data";
    }

    public static boolean isPaymentSubscribeFeatureApp() {
        // Uses the app instance as the context, so it is true only in the English NCERT packages.
        return isAppNCERTEnglish(AppConfig.getInstance());
    }

    public static String TodayTime() {
        String Today;
        Date myDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        // Formats today as yyyy-MM-dd, parses it back and reformats it as dd-MM-yyyy. The result
        // is today's date in that layout, or "" if parsing fails.
        try {
            String date = simpleDateFormat.format(myDate);
            Date mDate = simpleDateFormat.parse(date);
            Today = simpleDateFormat1.format(mDate);
            return Today;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static ColorStateList getNavColor(Context context) {
        // Selected items get the first color and all others the second. A ColorStateList takes the
        // first state set that matches.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},


        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, 2131099765),
                ContextCompat.getColor(context, 2131100827)

        };

        ColorStateList myList = new ColorStateList(states, colors);
        return myList;
    }

    public static ColorStateList getNavColorPrimary(Context context) {
        // Same two states as getNavColor, but selected items use the theme title color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},


        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, com.adssdk.R.color.themeTitleColor),
                ContextCompat.getColor(context, 2131100827)

        };

        ColorStateList myList = new ColorStateList(states, colors);
        return myList;
    }

    /**
     * Full width in pixels of the default display, read from its metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * Returns "" before the app instance exists. Otherwise it reads a fixed string resource.
     */
    public static String getDailyUpdateIds() {
        if (AppConfig.getInstance() == null)
            return "";
        return AppConfig.getInstance().getString(2131886227);
    }

    /**
     * Only user-selected article notifications are checked: they need a positive preference id
     * found in the saved list. Every other type counts as valid.
     */
    public static boolean isNotificationValid(JSONObject json) {
        if (json.optInt("type", 0) == AppConstant.NOTIFICATION_TYPE_USER_SELECT_ARTICLE) {
            int id = json.optInt("pref_id", 0);
            if (id > 0 && UserPreferenceManager.isCategoryIdExistsInList(AppConfig.getInstance(), id)) {

                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return true;
    }

}
