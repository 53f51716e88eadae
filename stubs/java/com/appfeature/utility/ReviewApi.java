/* Stand-in for the app-feature library's Play In-App Review wrapper: no review flow is shown.
 */
package com.appfeature.utility;

import android.app.Activity;

public class ReviewApi {

    public ReviewApi(Activity activity) {
    }

    public void requestReviewFlowAPI() {
    }
}
