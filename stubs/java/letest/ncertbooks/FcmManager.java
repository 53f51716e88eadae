// Stand-in for the Firebase Cloud Messaging token manager: there is no push service here, so no FCM token exists and nothing is sent.
package letest.ncertbooks;

import android.content.Context;
import android.util.Log;

public class FcmManager {

    private final Context context;

    public FcmManager(Context context) {
        this.context = context;
    }

    public void sendFCMTokenUserToServer() {
        Log.d("FcmManager", "No FCM token on " + context.getPackageName() + ", nothing to send");
    }
}
