/* Stand-in for OneSignal 5's INotificationWillDisplayEvent: the arriving notification; preventDefault
 * keeps it from being shown.
 */
package com.onesignal.notifications;

public interface INotificationWillDisplayEvent {
    IDisplayableNotification getNotification();

    void preventDefault();
}
