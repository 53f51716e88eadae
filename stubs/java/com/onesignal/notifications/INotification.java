/* Stand-in for OneSignal 5's INotification (the notification of a click event): the members the
 * app reads.
 */
package com.onesignal.notifications;

import org.json.JSONObject;

public interface INotification {

    String getTitle();

    String getBody();

    JSONObject getAdditionalData();

    String getNotificationId();

    int getAndroidNotificationId();
}
