/* Stand-in for OneSignal 5's notification: what a push carries (id, title, body, additional data).
 */
package com.onesignal.notifications.internal;

import com.onesignal.notifications.IDisplayableNotification;

import org.json.JSONObject;

/**
 * getAndroidNotificationId derives the Android id from the hash of the notification id string.
 */
public class Notification implements IDisplayableNotification {
    private final String notificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    public Notification(String notificationId, String title, String body, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getAndroidNotificationId() {
        return notificationId.hashCode();
    }
}
