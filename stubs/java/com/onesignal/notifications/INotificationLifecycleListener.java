/* Stand-in for OneSignal 5's INotificationLifecycleListener: told before a notification is shown
 * while the app is in front.
 */
package com.onesignal.notifications;

public interface INotificationLifecycleListener {
    void onWillDisplay(INotificationWillDisplayEvent event);
}
