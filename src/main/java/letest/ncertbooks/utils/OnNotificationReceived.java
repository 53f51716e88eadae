package letest.ncertbooks.utils;

/**
 * Told when a new notification has arrived, so the unread count can be reloaded.
 */
public interface OnNotificationReceived {
    void onNotificationReceived();
}
