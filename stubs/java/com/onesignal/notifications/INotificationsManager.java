/* Stand-in for OneSignal 5's INotificationsManager (see com.onesignal.OneSignal).
 */
package com.onesignal.notifications;

public interface INotificationsManager {

    boolean requestPermission(boolean fallbackToSettings);

    void addClickListener(INotificationClickListener listener);

    void addForegroundLifecycleListener(INotificationLifecycleListener listener);
}
