/*
 * Room data-access methods for the notification inbox table. They insert, update and delete rows,
 * find a row by its row id or by its notification id, list all rows with the most recently updated
 * first, and count unread rows in total or since a given time. Every method is a suspend function,
 * so callers must run it from a coroutine.
 */
package com.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NotificationDataDao {

    /**
     * Room fills in id when it is 0. A conflict can only come from passing an id that is already
     * in use; the existing row is then kept and -1 is returned instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(notification: NotificationDataEntity): Long

    @Update
    suspend fun update(notification: NotificationDataEntity)

    @Query("SELECT COUNT(*) FROM TABLE_NOTIFICATION_LIST WHERE notification_id = :notificationId")
    suspend fun countNotificationsById(notificationId: Int): Int

    @Query("DELETE FROM TABLE_NOTIFICATION_LIST WHERE id = :id")
    suspend fun deleteNotificationById(id: Int)

    @Query("SELECT * FROM TABLE_NOTIFICATION_LIST ORDER BY updated_at DESC")
    suspend fun getAllNotifications(): List<NotificationDataEntity>

    @Query("SELECT * FROM TABLE_NOTIFICATION_LIST WHERE id = :id LIMIT 1")
    suspend fun getNotificationById(id: Int): NotificationDataEntity?

    @Query("SELECT * FROM TABLE_NOTIFICATION_LIST WHERE notification_id = :notificationId LIMIT 1")
    suspend fun getNotificationByNotificationId(notificationId: String?): NotificationDataEntity?

    @Query("SELECT COUNT(*) FROM TABLE_NOTIFICATION_LIST WHERE is_read = 0")
    suspend fun getUnreadCount(): Int

    @Query("""
        SELECT COUNT(*) 
        FROM TABLE_NOTIFICATION_LIST 
        WHERE is_read = 0 
          AND updated_at >= :sinceTimestamp
    """)
    /**
     * The caller sets the window. updated_at is compared in milliseconds, so seven days back is
     * the current time minus 604,800,000.
     */
    suspend fun getUnreadCountLast7Days(sinceTimestamp: Long): Int
}
