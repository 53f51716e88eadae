/* Stand-in for the app-feature library's update dialog model (see com.appfeature.AppFeature).
 */
package com.appfeature.utility;

public class UIModel {
}
