// Stand-in for Google Identity Services' entry point (com.google.android.gms:play-services-auth),
// which needs Google Play services on the device: it hands out the phone-number hint client.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
