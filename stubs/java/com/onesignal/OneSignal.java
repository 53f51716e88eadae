/* Stand-in for OneSignal 5 (com.onesignal:OneSignal, push notifications): no push service here;
 * the notification manager only answers the permission request with the current permission state.
 */
package com.onesignal;

import com.onesignal.notifications.INotificationsManager;

public final class OneSignal {

    private OneSignal() {
    }

    public static final INotificationsManager Notifications = fallbackToSettings -> false;
}
