/*
 * Supplies the concrete Room parts behind NotificationDatabase: an open delegate for the single
 * notification table, an invalidation tracker, table clearing and the lazily created DAO. When the
 * file is opened, Room calls createOpenDelegate. Then createAllTables builds a new file,
 * onValidateSchema checks an existing file against the entity's columns, and onOpen starts change
 * tracking. The identity hash stored in room_master_table has to equal the hash passed to the
 * delegate, or Room refuses to open the database.
 */
package com.notification;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the shape of Room 2.7's generated database code (no annotation processor runs).
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class NotificationDatabase_Impl extends NotificationDatabase {
  private volatile NotificationDataDao _notificationDataDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 matches the @Database version. The two hash arguments are the identity hash and
    // the legacy hash. Both are kept equal to the value createAllTables writes into
    // room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "7d61543038e727e7e2875f17c7ffc092", "7d61543038e727e7e2875f17c7ffc092") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Column types and NOT NULL flags follow NotificationDataEntity. Non-null Kotlin Int and
        // Long fields become INTEGER NOT NULL, and nullable String fields become plain TEXT.
        // onValidateSchema expects exactly this shape.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_NOTIFICATION_LIST` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_id` TEXT, `title` TEXT, `body` TEXT, `imageUrl` TEXT, `is_read` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `json_data` TEXT, `uuid` TEXT, `type` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this fixed row on each open to detect a schema change. The stored hash must
        // therefore stay in step with the delegate's constructor arguments.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d61543038e727e7e2875f17c7ffc092')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped; the room_master_table bookkeeping is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_NOTIFICATION_LIST`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on this connection, so observers of TABLE_NOTIFICATION_LIST are
        // told about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // The expected schema. Each Column is (name, type, notNull, primary-key position, default,
        // origin). Only id has primary-key position 1. The notNull columns are id, is_read,
        // updated_at, item_id and type, the same ones marked NOT NULL in createAllTables.
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(11);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("notification_id", new TableInfo.Column("notification_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("json_data", new TableInfo.Column("json_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("TABLE_NOTIFICATION_LIST", _columns, _foreignKeys, _indices);
        // Reads the columns, foreign keys and indices the file really has. Any difference fails
        // validation, including a missing table, which reads back with no columns. The failure
        // message includes both descriptions.
        final TableInfo _existing = TableInfo.read(connection, "TABLE_NOTIFICATION_LIST");
        if (!_info.equals(_existing)) {
          return new RoomOpenDelegate.ValidationResult(false, "TABLE_NOTIFICATION_LIST(com.notification.NotificationDataEntity).\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only the notification table; no views or shadow tables map onto it, so
    // both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TABLE_NOTIFICATION_LIST");
  }

  @Override
  public void clearAllTables() {
    // false tells Room there are no foreign keys to defer while the table is emptied.
    super.performClear(false, "TABLE_NOTIFICATION_LIST");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks the converter classes the DAO reports against those given to the database
    // builder.
    _typeConvertersMap.put(NotificationDataDao.class, NotificationDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so both methods return empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public NotificationDataDao notificationDataDao() {
    // Double-checked lazy creation. The volatile read avoids locking once the DAO exists, and the
    // check repeated under the lock keeps one DAO per database.
    if (_notificationDataDao != null) {
      return _notificationDataDao;
    }
    synchronized (this) {
      if (_notificationDataDao == null) {
        _notificationDataDao = new NotificationDataDao_Impl(this);
      }
      return _notificationDataDao;
    }
  }
}
