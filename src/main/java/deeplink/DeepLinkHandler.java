/*
 * Validates and routes the link that launched an activity in two steps: canHandle checks it, and
 * handle decodes its extras query parameter and passes the link and extras to
 * DynamicUrlCreator.openActivity. Both read the link through getLink. handle repeats none of
 * canHandle's checks, so callers run it only after canHandle returned true.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.helper.util.BaseDynamicUrlCreator;

import letest.ncertbooks.AppConfig;
import letest.ncertbooks.utils.DynamicUrlCreator;

/**
 * Opens app links made by ShareLinkHelper: a VIEW intent whose link has the share address's
 * scheme and host and an action_type; the target screen is chosen by DynamicUrlCreator.
 */
public class DeepLinkHandler {

    public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    private DeepLinkHandler() {
    }

    public boolean canHandle(Activity activity) {
        Uri link = getLink(activity);
        // isHierarchical is tested first because Uri.getQueryParameter throws on opaque links.
        if (link == null || !link.isHierarchical() || TextUtils.isEmpty(link.getQueryParameter("action_type"))) {
            return false;
        }
        String shareUrl = AppConfig.getInstance().getShareUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            return false;
        }
        Uri share = Uri.parse(shareUrl);
        // Only scheme and host must match; path, port and other parameters are not compared.
        return TextUtils.equals(share.getScheme(), link.getScheme()) && TextUtils.equals(share.getHost(), link.getHost());
    }

    public void handle(Activity activity) {
        Uri link = getLink(activity);
        if (link == null) {
            return;
        }
        String extras = BaseDynamicUrlCreator.EncryptData.decode(link.getQueryParameter("extras"));
        DynamicUrlCreator.openActivity(activity, link, extras);
    }

    private Uri getLink(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        return Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getData() : null;
    }
}
