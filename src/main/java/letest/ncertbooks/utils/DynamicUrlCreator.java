/*
 * Creates and opens share links for PDFs and update articles. A share builds a parameter map with
 * an action_type and turns it into a link, either locally through ShareLinkHelper or as a Firebase
 * short dynamic link, then sends the text through an ACTION_SEND chooser. Incoming links take the
 * reverse path: onDeepLinkIntentFilter reads the dynamic link from the launching intent and passes
 * it, with its decoded extras, to resultCallBack. openActivity then routes a link by its
 * action_type to the PDF viewer or the article screen. The context and resultCallBack fields and
 * generate come from BaseDynamicUrlCreator.
 */
package letest.ncertbooks.utils;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFDynamicShare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.AppConfig;

import sharing.ShareLinkHelper;

public class DynamicUrlCreator extends BaseDynamicUrlCreator {

    /**
     * Only ever stopped here, never started; it is set through addProgressListener and used by the
     * two PDF share methods.
     */
    private Response.Progress progressListener;
    /**
     * Query parameter names and the action_type value shared by the link builders here and by
     * openActivity.
     */
    public static final String CAT_ID = "catId";
    public static final String ID = "id";
    public static final String TYPE_UPDATES_ARTICLE = "updates_article";

    public DynamicUrlCreator(Context context) {
        super(context);
    }

    /**
     * Store listing link that sharePdfDeprecated shares when a dynamic link cannot be generated.
     */
    private String getPlayStoreLink() {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Rebuilds the slug prefix plus targetId from its scheme, authority and path segments, then
     * appends each param as a query pair. Any query or fragment already in the prefix is dropped,
     * and pair order follows HashMap iteration, which is unspecified. Example: a prefix whose path
     * ends in updates, with targetId 42, gives a path ending updates/42 followed by the id, catId
     * and action_type pairs.
     */
    private String getSlugUrl(Activity act, HashMap<String, String> params, int targetId) {
        String targetUrl = AppPreferences.getUrlPrefixUpdateSlug(act) + targetId;
        Uri uri = Uri.parse(targetUrl);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        List<String> paths = uri.getPathSegments();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme).authority(authority);
        for (String path : paths) {
            builder.appendPath(path);
        }
        for (Map.Entry<String, String> values : params.entrySet()) {
            builder.appendQueryParameter(values.getKey(), values.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Dispatches on action_type: pdf goes to PDFDynamicShare with the download base URL, and
     * updates_article needs an id, parsed as an int and opened with 0 as the last argument. Other
     * values, a null link or a link without action_type do nothing. A failure such as a
     * non-numeric id is caught and logged.
     */
    public static void openActivity(Activity activity, Uri deepLink, String downloadBaseUrl) {
        try {

            if (deepLink != null && deepLink.getQueryParameterNames() != null && deepLink.toString().contains("action_type")) {
                if (deepLink.getQueryParameter("action_type").equals("pdf")) {
                    PDFDynamicShare.open(activity, deepLink, downloadBaseUrl);

                } else if (deepLink.getQueryParameter("action_type").equals(TYPE_UPDATES_ARTICLE)  && deepLink.toString().contains(ID)) {
                    int articleId = Integer.parseInt(deepLink.getQueryParameter(ID));
                    SupportUtil.openDailyUpdatesActivity(activity, articleId, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares only when textMessage is a valid URL; the text sent is the subject, a blank line,
     * then the label and the URL. NEW_TASK is added because context need not be an Activity.
     */
    private void shareMe(String subject, String textMessage) {
        if (BaseUtil.isValidUrl(textMessage)) {
            textMessage = "\nChick here to open : \n" + textMessage;
            subject = subject + "\n\n" + textMessage;
            final Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject);
            whatsappIntent.setType("text/plain");
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(whatsappIntent, "Share With"));
        }
    }

    /**
     * The URL check applies to textMessage, not url. The text sent is subject, then url, then the
     * download label and textMessage. With openWhatsApp the intent is limited to one fixed app
     * package, and a failure to launch is caught and logged.
     */
    private void shareMeWhatsApp(String subject, String url, String textMessage, boolean openWhatsApp) {
        try {
            if (BaseUtil.isValidUrl(textMessage)) {
                textMessage =  "\n\nDownLoad now: : \n" + textMessage;
                textMessage = subject + "\n\n" + url + textMessage;
                final Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMessage);
                whatsappIntent.setType("text/plain");
                whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (openWhatsApp)
                    whatsappIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(whatsappIntent, "Share With"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View.VISIBLE shows the dialog and any other value hides it; callers pass View.GONE to hide.
     */
    private void showProgress(int visibility) {
        if (visibility == View.VISIBLE)
            BaseUtil.showDialog(context, "Processing, Please wait...", true);
        else {
            BaseUtil.hideDialog();
        }
    }

    public DynamicUrlCreator addProgressListener(Response.Progress progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Asks Firebase Dynamic Links for a short link under getDynamicUrl() that needs at least
     * minVersion on Android. The callback gets the short link on success; a failed task, a missing
     * result or an empty domain prefix goes to onError instead.
     */
    @Override
    protected void onBuildDeepLink(Uri link, int minVersion, Context context, DynamicUrlCallback call) {
        String authority = getDynamicUrl();
        if (!TextUtils.isEmpty(authority)) {
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(link)
                    .setDomainUriPrefix(authority)
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().setMinimumVersion(minVersion).build())
                    .buildShortDynamicLink().addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(Task<ShortDynamicLink> task) {
                    if (task.isComplete() && task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
                        call.onDynamicUrlGenerate(task.getResult().getShortLink().toString());
                    } else {
                        call.onError(new Exception(task.getException()));
                    }
                }
            });

        } else {
            call.onError(new Exception("Invalid Dynamic Url"));
        }
    }

    /**
     * Reads the dynamic link that launched the activity, with both listeners tied to the
     * activity's lifecycle. A found link reaches resultCallBack together with its extras query
     * parameter run through EncryptData.decode, while no link or a failure becomes onError.
     * Nothing is reported when resultCallBack is null, and a null activity or intent skips the
     * lookup.
     */
    @Override
    protected void onDeepLinkIntentFilter(Activity context) {
        if (context != null && context.getIntent() != null)
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(context.getIntent())
                    .addOnSuccessListener(context, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            if (resultCallBack != null) {
                                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null)
                                    resultCallBack.onDynamicUrlResult(pendingDynamicLinkData.getLink(), EncryptData.decode(pendingDynamicLinkData.getLink().getQueryParameter("extras")));
                                else
                                    resultCallBack.onError(new Exception("Invalid Dynamic Url"));
                            }
                        }
                    })
                    .addOnFailureListener(context, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (resultCallBack != null)
                                resultCallBack.onError(e);
                        }
                    });
    }

    /**
     * Clears the file path so the serialized model carries no device path, and records the page to
     * reopen. The JSON is encoded into the extras parameter beside action_type pdf, and
     * ShareLinkHelper combines it with the configured share URL without a network call. With no
     * share URL configured nothing is shared; the progress bar is stopped either way.
     */
    public void sharePdf(PDFModel pdfModel, int openPagePosition, Uri thumbUri) {
        pdfModel.setOpenPagePosition(openPagePosition);
        pdfModel.setFilePath(null);
        HashMap<String, String> param = new HashMap<>();
        param.put("action_type", "pdf");
        String extras = toJson(pdfModel, new TypeToken<PDFModel>() {
        });
        param.put("extras", ShareLinkHelper.INSTANCE.encodeExtras(extras));

        if (progressListener != null) {
            progressListener.onStopProgressBar();
        }
        if (AppConfig.getInstance().getShareUrl() != null) {
            String text = ShareLinkHelper.INSTANCE.buildShareUrl(AppConfig.getInstance().getShareUrl(), param);
            shareMe(text, thumbUri);
        }

    }

    /**
     * Same payload as sharePdf, but sent to generate to get a dynamic link. On error the store
     * listing link is shared instead, so a chooser still opens as long as that text is a valid
     * URL.
     */
    public void sharePdfDeprecated(PDFModel model, int openPagePosition, Uri thumbUri) {
        model.setOpenPagePosition(openPagePosition);
        model.setFilePath(null);
        HashMap<String, String> param = new HashMap<>();
        param.put("action_type", "pdf");
        String extras = toJson(model, new TypeToken<PDFModel>() {
        });
        generate(param, extras, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                if (progressListener != null) {
                    progressListener.onStopProgressBar();
                }
                shareMe(url, thumbUri);
            }

            @Override
            public void onError(Exception e) {
                if (progressListener != null) {
                    progressListener.onStopProgressBar();
                }
                Log.d(DynamicUrlCreator.class.getSimpleName(), "sharePdf:onError" + e.toString());
                shareMe(getPlayStoreLink(), thumbUri);
            }
        });
    }

    /**
     * Update & Article Deep Link
     */
    public void shareUpdatesArticle(Integer id, Integer catId, final String name) {
        HashMap<String, String> param = new HashMap<>();
        param.put(ID, id + "");
        param.put(CAT_ID, catId + "");
        param.put("action_type", TYPE_UPDATES_ARTICLE);
        // Every path that follows hides the dialog again with showProgress(View.GONE).
        showProgress(View.VISIBLE);
        generate(param, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:" + url);
                shareMe(name, url);
            }

            @Override
            public void onError(Exception e) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:" + e.toString());
            }
        });
    }

    /**
     * Builds the link locally with no network call and passes it as both url and textMessage, so
     * the message carries it twice; instaShare limits the intent to the fixed package.
     */
    public void shareUpdatesArticleV1(Activity activity, Integer articleId, Integer catId, final String name, boolean instaShare) {
        HashMap<String, String> param = new HashMap<>();
        param.put(ID, articleId + "");
        param.put(CAT_ID, catId + "");
        param.put("action_type", TYPE_UPDATES_ARTICLE);
        String createdDeepLink = ShareLinkHelper.INSTANCE.buildUrl(activity, param);
        shareMeWhatsApp(name,createdDeepLink,createdDeepLink,instaShare);
    }

    /**
     * Two network steps: generate makes a first dynamic link, then slugLinkShare shortens this
     * article's slug URL. The shared text carries the short slug link followed by the first link.
     * An error in the first step only hides the dialog and logs.
     */
    public void shareUpdatesArticleV1Deprecated(Activity act, Integer id, Integer catId, final String name, boolean instaShare) {
        HashMap<String, String> param = new HashMap<>();
        param.put(ID, id + "");
        param.put(CAT_ID, catId + "");
        param.put("action_type", TYPE_UPDATES_ARTICLE);
        showProgress(View.VISIBLE);
        generate(param, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:" + url);
                String slugUrl = getSlugUrl(act, param, id);
                slugLinkShare(act,name,url,slugUrl,instaShare);
            }

            @Override
            public void onError(Exception e) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:" + e.toString());
            }
        });
    }


    /**
     * Hides the progress dialog itself, so it also works when called without one showing. On
     * failure it only writes a log line and nothing is shared. The listener is bound to act.
     */
    public void slugLinkShare(Activity act, final String name, String shareUrl, String slugUrl, boolean isWhatsApp) {
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(slugUrl))
                .setDomainUriPrefix(getDynamicUrl())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildShortDynamicLink()
                .addOnCompleteListener(act, task -> {
                    showProgress(View.GONE);
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();
                        com.helper.util.Logger.e("shortLink : " + shortLink);
                        shareMeWhatsApp(name, shortLink.toString(), shareUrl, isWhatsApp);
                    } else {
                        com.helper.util.Logger.e("testingLinks : Error");
                    }
                });
    }

    public void shareMe(String subject, Uri thumbUri) {
        if (BaseUtil.isValidUrl(subject)) {
            Log.d(DynamicUrlCreator.class.getSimpleName(), subject);
            subject = "\nChick here to open : \n" + subject;
            final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, subject);
            whatsappIntent.setType("text/plain");
            if (thumbUri != null) {
                whatsappIntent.putExtra(android.content.Intent.EXTRA_STREAM, thumbUri);
                whatsappIntent.setType("image/*");
            }
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(whatsappIntent, "Share With").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
