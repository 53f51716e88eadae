/* Stand-in for the app-feature library's app update callback (see com.appfeature.AppFeature).
 */
package com.appfeature.interfaces;

import com.appfeature.utility.UIModel;

public interface VersionCallback {
    void showVersionDialog(Boolean isForceUpdate, UIModel uiModel);
}
