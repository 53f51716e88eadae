package com.notification

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One notification of the inbox. updated_at is in milliseconds; is_read is 0 until the user
 * opens it.
 */
@Entity(tableName = "TABLE_NOTIFICATION_LIST")
data class NotificationDataEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val notification_id: String? = null,
    val title: String? = null,
    val body: String? = null,
    val imageUrl: String? = null,
    val is_read: Int = 0,
    val updated_at: Long = 0,
    val item_id: Int = 0,
    val json_data: String? = null,
    val uuid: String? = null,
    val type: Int = 0
)
