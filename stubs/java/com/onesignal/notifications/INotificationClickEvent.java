/* Stand-in for OneSignal 5's INotificationClickEvent: the tapped notification.
 */
package com.onesignal.notifications;

public interface INotificationClickEvent {
    INotification getNotification();
}
