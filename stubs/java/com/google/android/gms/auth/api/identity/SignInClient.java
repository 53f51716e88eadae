// Stand-in for Google Identity Services' sign-in client (play-services-auth), phone-number hint
// only: the hint intent opens PhoneNumberHintActivity, where the user types the number, and
// getPhoneNumberFromIntent reads the number back from that screen's result.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {

    static final String EXTRA_PHONE_NUMBER = "phone_number_hint";

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        Intent intent = new Intent(context, PhoneNumberHintActivity.class);
        return Tasks.forResult(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        String number = data == null ? null : data.getStringExtra(EXTRA_PHONE_NUMBER);
        if (TextUtils.isEmpty(number)) {
            throw new ApiException(new Status(CommonStatusCodes.CANCELED));
        }
        return number;
    }
}
