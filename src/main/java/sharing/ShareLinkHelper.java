package sharing;

import android.app.Activity;
import android.net.Uri;

import com.helper.util.BaseDynamicUrlCreator;

import java.util.HashMap;
import java.util.Map;

import letest.ncertbooks.AppConfig;

/**
 * Builds the app's share links locally: the app-link base address with the share parameters as
 * query; the "extras" payload is URL-safe Base64 (read back by DeepLinkHandler).
 */
public class ShareLinkHelper {

    public static final ShareLinkHelper INSTANCE = new ShareLinkHelper();

    private ShareLinkHelper() {
    }

    public String encodeExtras(String extras) {
        return BaseDynamicUrlCreator.EncryptData.encode(extras);
    }

    public String buildShareUrl(String baseUrl, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public String buildUrl(Activity activity, HashMap<String, String> params) {
        return buildShareUrl(AppConfig.getInstance().getShareUrl(), params);
    }
}
