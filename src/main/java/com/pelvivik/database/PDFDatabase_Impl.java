/*
 * Implements PDFDatabase for Room. Its open delegate creates the two tables and Room's master
 * table, can drop them, and checks on open that the existing tables match the expected columns.
 * The invalidation tracker watches both tables, and clearAllTables empties them. Each DAO getter
 * builds its implementation once, lazily, under a lock on this database. The schema here must
 * agree column by column with PDFModel and PDFHistoryModel, and the identity hash given to
 * RoomOpenDelegate must match the one written into room_master_table.
 */
package com.pelvivik.database;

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
public final class PDFDatabase_Impl extends PDFDatabase {
  // volatile for the double-checked creation in getPDFViewerDAO.
  private volatile PDFViewerDAO _pDFViewerDAO;

  private volatile PDFHistoryDAO _pDFHistoryDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 matches the @Database version. Room compares the hash stored in room_master_table
    // with these arguments when it opens the database, so all three copies of the string must
    // change together with any schema change.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "3f9bfef1541ea9e029fdfe2fe8cc1c8b", "3f9bfef1541ea9e029fdfe2fe8cc1c8b") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Columns follow PDFModel's fields. The int fields autoId, id, viewCount and
        // openPagePosition are INTEGER NOT NULL, Strings are nullable TEXT, and @ColumnInfo names
        // such as bookmark_pages replace field names.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `pdfUrl` TEXT, `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT, `last_update` TEXT, `stats_json` TEXT, `extras` TEXT)");
        // The same rules apply to PDFHistoryModel, whose columns, including rowCount, come from
        // the fields it inherits from HistoryModelResponse.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pdf_history` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `itemType` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `jsonData` TEXT, `itemState` TEXT, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `createdAt` TEXT, `rowCount` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one master row, so running creation again overwrites the hash
        // instead of failing.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f9bfef1541ea9e029fdfe2fe8cc1c8b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the two entity tables are dropped; room_master_table is not touched here.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pdf_viewer`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pdf_history`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Connects the invalidation tracker to the opened connection so later writes to the
        // tracked tables reach observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes Room's FTS sync triggers before a migration; no FTS entity is declared, so none
        // exist.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Expected pdf_viewer schema, with capacity 17 equal to the column count. Each Column
        // gives the name, type, not-null flag, primary-key position (1 only for autoId, 0 for the
        // rest), default value and origin.
        final Map<String, TableInfo.Column> _columnsPdfViewer = new HashMap<String, TableInfo.Column>(17);
        _columnsPdfViewer.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("pdf", new TableInfo.Column("pdf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("bookmark_pages", new TableInfo.Column("bookmark_pages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("viewCountFormatted", new TableInfo.Column("viewCountFormatted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("pdfUrl", new TableInfo.Column("pdfUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("openPagePosition", new TableInfo.Column("openPagePosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("stats_json", new TableInfo.Column("stats_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfViewer.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, because the entity declares no foreign keys or indices.
        final Set<TableInfo.ForeignKey> _foreignKeysPdfViewer = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPdfViewer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfViewer = new TableInfo("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        // Reads the live table's columns, foreign keys and indices from SQLite for comparison.
        final TableInfo _existingPdfViewer = TableInfo.read(connection, "pdf_viewer");
        // A mismatch returns an invalid result with both descriptions, and Room then refuses to
        // open the database instead of using a mismatched table.
        if (!_infoPdfViewer.equals(_existingPdfViewer)) {
          return new RoomOpenDelegate.ValidationResult(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
              + " Expected:\n" + _infoPdfViewer + "\n Found:\n" + _existingPdfViewer);
        }
        // Same check for pdf_history and its 13 columns.
        final Map<String, TableInfo.Column> _columnsPdfHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsPdfHistory.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("viewCountFormatted", new TableInfo.Column("viewCountFormatted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("itemState", new TableInfo.Column("itemState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("subCatId", new TableInfo.Column("subCatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfHistory.put("rowCount", new TableInfo.Column("rowCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPdfHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPdfHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfHistory = new TableInfo("pdf_history", _columnsPdfHistory, _foreignKeysPdfHistory, _indicesPdfHistory);
        final TableInfo _existingPdfHistory = TableInfo.read(connection, "pdf_history");
        if (!_infoPdfHistory.equals(_existingPdfHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "pdf_history(com.pelvivik.model.PDFHistoryModel).\n"
              + " Expected:\n" + _infoPdfHistory + "\n Found:\n" + _existingPdfHistory);
        }
        // Both tables match, so opening goes on normally.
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
    // Both tables are tracked; there are no views or FTS shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_viewer", "pdf_history");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear that there are no foreign keys to handle while the two tables are
    // emptied.
    super.performClear(false, "pdf_viewer", "pdf_history");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes that its implementation reports as required.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PDFViewerDAO.class, PDFViewerDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PDFHistoryDAO.class, PDFHistoryDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this returns no specs and the next method returns no
    // migrations.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public PDFViewerDAO getPDFViewerDAO() {
    // Once the DAO exists it is returned without locking. The synchronized block checks again, so
    // two threads cannot create two instances.
    if (_pDFViewerDAO != null) {
      return _pDFViewerDAO;
    }
    synchronized (this) {
      if (_pDFViewerDAO == null) {
        _pDFViewerDAO = new PDFViewerDAO_Impl(this);
      }
      return _pDFViewerDAO;
    }
  }

  @Override
  public PDFHistoryDAO getPDFHistoryDAO() {
    // Same double-checked creation as getPDFViewerDAO, guarded by the same lock on this.
    if (_pDFHistoryDAO != null) {
      return _pDFHistoryDAO;
    }
    synchronized (this) {
      if (_pDFHistoryDAO == null) {
        _pDFHistoryDAO = new PDFHistoryDAO_Impl(this);
      }
      return _pDFHistoryDAO;
    }
  }
}
