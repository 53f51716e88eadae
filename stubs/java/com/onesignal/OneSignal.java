/* Stand-in for OneSignal 5 (com.onesignal:OneSignal, push notifications): there is no push service
 * here. initWithContext starts the app's notification manager; a push reaches it through
 * NotificationsManager.receive (as the service hands over an arriving notification) and a tap on a
 * shown notification through NotificationsManager.open.
 */
package com.onesignal;

import android.content.Context;

import com.onesignal.notifications.INotificationsManager;
import com.onesignal.notifications.internal.NotificationsManager;

public final class OneSignal {

    private static Context appContext;

    private OneSignal() {
    }

    /** The notification manager: OneSignal.Notifications from Kotlin, getNotifications() from Java. */
    public static INotificationsManager Notifications = new NotificationsManager();

    public static void initWithContext(Context context, String appId) {
        // A new app start begins with a manager that has no listeners yet.
        if (appContext != context.getApplicationContext()) {
            Notifications = new NotificationsManager();
        }
        appContext = context.getApplicationContext();
    }

    public static INotificationsManager getNotifications() {
        return Notifications;
    }
}
