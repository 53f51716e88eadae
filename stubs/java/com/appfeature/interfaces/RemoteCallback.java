/* Stand-in for the app-feature library's remote config callback (see com.appfeature.AppFeature).
 */
package com.appfeature.interfaces;

import com.appfeature.utility.RemoteModel;

public interface RemoteCallback {
    void onComplete(String message, RemoteModel remoteModel);

    void onError(String error);
}
