/*
 * Room database holding the notification inbox table, with one lazily built instance for the whole
 * process. Callers reach the DAO through getInstance(context).notificationDataDao().
 */
package com.notification;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The notification inbox database. Room finds NotificationDatabase_Impl by name.
 */
@Database(entities = {NotificationDataEntity.class}, version = 1, exportSchema = false)
public abstract class NotificationDatabase extends RoomDatabase {
    private static volatile NotificationDatabase instance;

    public abstract NotificationDataDao notificationDataDao();

    public static NotificationDatabase getInstance(Context context) {
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each building a
        // database.
        if (instance == null) {
            synchronized (NotificationDatabase.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold an Activity
                    // alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), NotificationDatabase.class, "notification_data.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
