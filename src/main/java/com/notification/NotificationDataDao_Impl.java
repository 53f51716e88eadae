/*
 * Stores, reads, counts and deletes notification rows in one SQLite table through Room, with each
 * DAO method running as a suspending call. The constructor builds one insert adapter and one
 * update adapter whose SQL and parameter bindings are fixed once and reused by insert and update.
 * Every other method prepares its own statement on the connection that DBUtil.performSuspending
 * supplies, binds arguments by position, steps it and closes it in a finally block. Read methods
 * pass read-only true and no transaction; write methods pass read-only false and ask for a
 * transaction. The three row readers all map columns to NotificationDataEntity in the same
 * constructor order.
 */
package com.notification;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Data access for TABLE_NOTIFICATION_LIST. Every method runs its SQL through __db and hands the
 * result to the continuation passed last.
 */
@SuppressWarnings("unchecked")
public final class NotificationDataDao_Impl implements NotificationDataDao {
  /**
   * Database handle shared by all methods; every query reaches SQLite only through the connections
   * it hands to performSuspending.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert, so its SQL text and binding order stay
   * fixed for the life of this DAO.
   */
  private final EntityInsertAdapter<NotificationDataEntity> __insertAdapterOfNotificationDataEntity;

  /**
   * Built once in the constructor and reused by update; it matches the target row by id.
   */
  private final EntityDeleteOrUpdateAdapter<NotificationDataEntity> __updateAdapterOfNotificationDataEntity;

  /**
   * Both adapters must be assigned here before insert or update runs, since those methods use the
   * fields without checking them.
   */
  public NotificationDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNotificationDataEntity = new EntityInsertAdapter<NotificationDataEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL, so an unsaved entity leaves the id for
        // the database to choose while any other id is stored as given. OR IGNORE makes an insert
        // that breaks a table constraint add no row rather than throw.
        return "INSERT OR IGNORE INTO `TABLE_NOTIFICATION_LIST` (`id`,`notification_id`,`title`,`body`,`imageUrl`,`is_read`,`updated_at`,`item_id`,`json_data`,`uuid`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 11 follow the column list in createQuery, so adding, removing or
      // reordering a column means changing both in step. Nullable text fields bind NULL when null;
      // is_read, updated_at, item_id and type are always bound as longs.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NotificationDataEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNotification_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNotification_id());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getBody());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImageUrl());
        }
        statement.bindLong(6, entity.is_read());
        statement.bindLong(7, entity.getUpdated_at());
        statement.bindLong(8, entity.getItem_id());
        if (entity.getJson_data() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getJson_data());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getUuid());
        }
        statement.bindLong(11, entity.getType());
      }
    };
    this.__updateAdapterOfNotificationDataEntity = new EntityDeleteOrUpdateAdapter<NotificationDataEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten on the row whose id matches. If no row has that
        // id nothing changes and no error is raised; OR ABORT makes a constraint failure undo this
        // statement and throw.
        return "UPDATE OR ABORT `TABLE_NOTIFICATION_LIST` SET `id` = ?,`notification_id` = ?,`title` = ?,`body` = ?,`imageUrl` = ?,`is_read` = ?,`updated_at` = ?,`item_id` = ?,`json_data` = ?,`uuid` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NotificationDataEntity entity) {
        // Positions 1 to 11 must match the SET list order, exactly as in the insert binding above.
        statement.bindLong(1, entity.getId());
        if (entity.getNotification_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNotification_id());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getBody());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImageUrl());
        }
        statement.bindLong(6, entity.is_read());
        statement.bindLong(7, entity.getUpdated_at());
        statement.bindLong(8, entity.getItem_id());
        if (entity.getJson_data() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getJson_data());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getUuid());
        }
        statement.bindLong(11, entity.getType());
        // Position 12 feeds the WHERE clause, and it is the same id as position 1, so an update
        // never moves a row to a different id.
        statement.bindLong(12, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps straight to a String, int or long, so no type converters are
    // involved.
    return Collections.emptyList();
  }

  /**
   * Counts rows whose notification_id matches the given number; the int is bound as a long.
   */
  @Override
  public Object countNotificationsById(final int notificationId,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM TABLE_NOTIFICATION_LIST WHERE notification_id = ?";
    // Read-only and outside a transaction; the lambda runs on the connection Room provides.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, notificationId);
        final Integer _result;
        // An aggregate without GROUP BY always yields exactly one row, so for this query step() is
        // true and the count is 0 rather than null when nothing matches.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
          return _result;
        } else {
          return null;
        }
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object deleteNotificationById(final int id, final Continuation<? super Unit> continuation) {
    // Removes the row with this primary id; an id with no row deletes nothing and raises no error.
    final String _sql = "DELETE FROM TABLE_NOTIFICATION_LIST WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // A single step runs the DELETE; there is no result row to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getAllNotifications(final Continuation<? super List<NotificationDataEntity>> continuation) {
    // Newest first by updated_at; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM TABLE_NOTIFICATION_LIST ORDER BY updated_at DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop, and reused for every row;
        // a missing column throws here before any row is read.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notification_id");
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _cursorIndexOfIsRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_read");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _cursorIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_id");
        final int _cursorIndexOfJsonData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_data");
        final int _cursorIndexOfUuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uuid");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<NotificationDataEntity> _result = new ArrayList<NotificationDataEntity>();
        // Each step() moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final NotificationDataEntity _item;
          final int _tmpId;
          // Integer columns are read as long and cast to int, so values outside the int range
          // would be truncated; a NULL in these columns reads as 0, which is SQLite's conversion
          // for a NULL read as an integer.
          _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
          final String _tmpNotification_id;
          // Only text columns are null-checked, because they map to nullable String fields.
          if (_stmt.isNull(_cursorIndexOfNotificationId)) {
            _tmpNotification_id = null;
          } else {
            _tmpNotification_id = _stmt.getText(_cursorIndexOfNotificationId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.getText(_cursorIndexOfBody);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
          }
          final int _tmp_is_read;
          _tmp_is_read = (int) (_stmt.getLong(_cursorIndexOfIsRead));
          final long _tmpUpdated_at;
          _tmpUpdated_at = _stmt.getLong(_cursorIndexOfUpdatedAt);
          final int _tmpItem_id;
          _tmpItem_id = (int) (_stmt.getLong(_cursorIndexOfItemId));
          final String _tmpJson_data;
          if (_stmt.isNull(_cursorIndexOfJsonData)) {
            _tmpJson_data = null;
          } else {
            _tmpJson_data = _stmt.getText(_cursorIndexOfJsonData);
          }
          final String _tmpUuid;
          if (_stmt.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _stmt.getText(_cursorIndexOfUuid);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
          // Argument order must match the NotificationDataEntity constructor; two String or two
          // int arguments swapped here would still compile but would fill the wrong fields.
          _item = new NotificationDataEntity(_tmpId,_tmpNotification_id,_tmpTitle,_tmpBody,_tmpImageUrl,_tmp_is_read,_tmpUpdated_at,_tmpItem_id,_tmpJson_data,_tmpUuid,_tmpType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getNotificationById(final int id, final Continuation<? super NotificationDataEntity> continuation) {
    // LIMIT 1 stops after the first match; since id is the update key, at most one row is expected
    // anyway.
    final String _sql = "SELECT * FROM TABLE_NOTIFICATION_LIST WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id is bound before the column lookups, though either order works because binding
        // does not change the result columns.
        _stmt.bindLong(_argIndex, id);
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notification_id");
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _cursorIndexOfIsRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_read");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _cursorIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_id");
        final int _cursorIndexOfJsonData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_data");
        final int _cursorIndexOfUuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uuid");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final NotificationDataEntity _result;
        // No matching row leaves step() false and the method returns null, so callers must handle
        // a missing notification.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
          final String _tmpNotification_id;
          if (_stmt.isNull(_cursorIndexOfNotificationId)) {
            _tmpNotification_id = null;
          } else {
            _tmpNotification_id = _stmt.getText(_cursorIndexOfNotificationId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.getText(_cursorIndexOfBody);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
          }
          final int _tmp_is_read;
          _tmp_is_read = (int) (_stmt.getLong(_cursorIndexOfIsRead));
          final long _tmpUpdated_at;
          _tmpUpdated_at = _stmt.getLong(_cursorIndexOfUpdatedAt);
          final int _tmpItem_id;
          _tmpItem_id = (int) (_stmt.getLong(_cursorIndexOfItemId));
          final String _tmpJson_data;
          if (_stmt.isNull(_cursorIndexOfJsonData)) {
            _tmpJson_data = null;
          } else {
            _tmpJson_data = _stmt.getText(_cursorIndexOfJsonData);
          }
          final String _tmpUuid;
          if (_stmt.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _stmt.getText(_cursorIndexOfUuid);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
          _result = new NotificationDataEntity(_tmpId,_tmpNotification_id,_tmpTitle,_tmpBody,_tmpImageUrl,_tmp_is_read,_tmpUpdated_at,_tmpItem_id,_tmpJson_data,_tmpUuid,_tmpType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getNotificationByNotificationId(final String notificationId,
      final Continuation<? super NotificationDataEntity> continuation) {
    // Looks up by the text notification_id; if several rows share it, LIMIT 1 returns whichever
    // SQLite reads first, since there is no ORDER BY.
    final String _sql = "SELECT * FROM TABLE_NOTIFICATION_LIST WHERE notification_id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, and notification_id = NULL is never true in SQL, so a null
        // notificationId always yields a null result.
        if (notificationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, notificationId);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfNotificationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notification_id");
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfBody = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "body");
        final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _cursorIndexOfIsRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_read");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _cursorIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_id");
        final int _cursorIndexOfJsonData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_data");
        final int _cursorIndexOfUuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uuid");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final NotificationDataEntity _result;
        // Same mapping as getNotificationById; any change to the entity's columns has to be made
        // in all three readers.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
          final String _tmpNotification_id;
          if (_stmt.isNull(_cursorIndexOfNotificationId)) {
            _tmpNotification_id = null;
          } else {
            _tmpNotification_id = _stmt.getText(_cursorIndexOfNotificationId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.getText(_cursorIndexOfBody);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
          }
          final int _tmp_is_read;
          _tmp_is_read = (int) (_stmt.getLong(_cursorIndexOfIsRead));
          final long _tmpUpdated_at;
          _tmpUpdated_at = _stmt.getLong(_cursorIndexOfUpdatedAt);
          final int _tmpItem_id;
          _tmpItem_id = (int) (_stmt.getLong(_cursorIndexOfItemId));
          final String _tmpJson_data;
          if (_stmt.isNull(_cursorIndexOfJsonData)) {
            _tmpJson_data = null;
          } else {
            _tmpJson_data = _stmt.getText(_cursorIndexOfJsonData);
          }
          final String _tmpUuid;
          if (_stmt.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _stmt.getText(_cursorIndexOfUuid);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
          _result = new NotificationDataEntity(_tmpId,_tmpNotification_id,_tmpTitle,_tmpBody,_tmpImageUrl,_tmp_is_read,_tmpUpdated_at,_tmpItem_id,_tmpJson_data,_tmpUuid,_tmpType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getUnreadCount(final Continuation<? super Integer> continuation) {
    // Only is_read exactly 0 counts as unread; any other value, such as 1 or 2, counts as read.
    final String _sql = "SELECT COUNT(*) FROM TABLE_NOTIFICATION_LIST WHERE is_read = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // As with the other COUNT queries, one row always comes back, so an empty table gives 0.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getUnreadCountLast7Days(final long sinceTimestamp,
      final Continuation<? super Integer> continuation) {
    // The only time filter is the bound cutoff; the window length comes from the caller's value,
    // and the comparison is inclusive. Example: unread rows with updated_at 100, 200 and 300 and a
    // cutoff of 200 give a count of 2. The extra whitespace and line breaks in the SQL do not
    // affect it.
    final String _sql = "\n"
            + "        SELECT COUNT(*) \n"
            + "        FROM TABLE_NOTIFICATION_LIST \n"
            + "        WHERE is_read = 0 \n"
            + "          AND updated_at >= ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // sinceTimestamp must be in the same unit as stored updated_at values, or the count will
        // not match the intended window.
        _stmt.bindLong(_argIndex, sinceTimestamp);
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object insert(final NotificationDataEntity notification, final Continuation<? super Long> continuation) {
    // Runs as a writable call inside a transaction; the Long the adapter returns is passed to the
    // caller through the continuation.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Uses the INSERT OR IGNORE statement, so an entity that breaks a constraint adds no row
      // instead of failing.
      return __insertAdapterOfNotificationDataEntity.insertAndReturnId(_connection, notification);
    }, continuation);
  }

  @Override
  public Object update(final NotificationDataEntity notification, final Continuation<? super Unit> continuation) {
    // The adapter's handle runs the UPDATE for this entity; the number of changed rows is
    // discarded, so an update to a missing id looks the same to the caller as a successful one.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfNotificationDataEntity.handle(_connection, notification);
      // Unit.INSTANCE is the value the Kotlin caller gets back when the write completes.
      return Unit.INSTANCE;
    }, continuation);
  }
}
