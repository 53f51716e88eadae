/* Stand-in for OneSignal 5's IDisplayableNotification (a notification about to be shown while the
 * app is in the foreground).
 */
package com.onesignal.notifications;

public interface IDisplayableNotification extends INotification {
}
