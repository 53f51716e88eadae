/* Stand-in for the app-feature library's remote config result (see com.appfeature.AppFeature).
 */
package com.appfeature.utility;

public class RemoteModel {
}
