/* Stand-in for OneSignal 5's notification manager: keeps the app's listeners and hands them the
 * notifications the (absent) push service would deliver. Permission requests answer false.
 */
package com.onesignal.notifications.internal;

import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickListener;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationWillDisplayEvent;
import com.onesignal.notifications.INotificationsManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationsManager implements INotificationsManager {
    private final List<INotificationClickListener> clickListeners = new ArrayList<>();
    private final List<INotificationLifecycleListener> lifecycleListeners = new ArrayList<>();

    public boolean requestPermission(boolean fallbackToSettings) {
        return false;
    }

    public void addClickListener(INotificationClickListener listener) {
        clickListeners.add(listener);
    }

    public void addForegroundLifecycleListener(INotificationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    /**
     * A notification arriving while the app is in front. Returns whether it is shown in the
     * notification tray (no listener prevented it); a tap on it then comes through open.
     */
    public boolean receive(IDisplayableNotification notification) {
        final boolean[] prevented = {false};
        for (INotificationLifecycleListener listener : lifecycleListeners) {
            listener.onWillDisplay(new INotificationWillDisplayEvent() {
                public IDisplayableNotification getNotification() {
                    return notification;
                }

                public void preventDefault() {
                    prevented[0] = true;
                }
            });
        }
        return !prevented[0];
    }

    /** The user tapped a shown notification. */
    public void open(INotification notification) {
        for (INotificationClickListener listener : clickListeners) {
            listener.onClick(() -> notification);
        }
    }
}
