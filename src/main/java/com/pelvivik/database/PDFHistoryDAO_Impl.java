/*
 * Stores and reads PDF viewing history in the `pdf_history` SQLite table through Room's connection
 * API. Each method runs one blocking Room call on the shared database, prepares a single SQL
 * statement, binds its arguments, steps it and closes it in a finally block, so the statement is
 * released even when binding or stepping throws. Writes ask for a writable connection inside a
 * transaction, and reads ask for a read-only one. Inserts go through one adapter built in the
 * constructor that maps each PDFHistoryModel field to a numbered column. The two list queries map
 * each result row back into a HistoryModelResponse.
 */
package com.pelvivik.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.helper.model.HistoryModelResponse;
import com.pelvivik.model.PDFHistoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PDFHistoryDAO with hand-written SQL over a single table; the only state is the
 * database handle and the insert adapter, both fixed at construction.
 */
public final class PDFHistoryDAO_Impl implements PDFHistoryDAO {
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every insertHistory call, so the INSERT text and
   * binding logic live in one place.
   */
  private final EntityInsertAdapter<PDFHistoryModel> insertionAdapterOfPDFHistoryModel;

  public PDFHistoryDAO_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfPDFHistoryModel = new EntityInsertAdapter<PDFHistoryModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an autoId of 0 into NULL, so a model whose autoId was never set
        // writes NULL to that column instead of 0; any nonzero autoId is written as given. OR
        // ABORT makes a constraint clash fail the statement with an error rather than replace or
        // skip the row.
        return "INSERT OR ABORT INTO `pdf_history` (`autoId`,`id`,`title`,`subTitle`,`itemType`,`viewCount`,`viewCountFormatted`,`jsonData`,`itemState`,`catId`,`subCatId`,`createdAt`,`rowCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 13 must match the column order in createQuery exactly; reordering
      // one side without the other silently stores values in the wrong columns.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PDFHistoryModel entity) {
        statement.bindLong(1, entity.getAutoId());
        statement.bindLong(2, entity.getId());
        // Text fields are checked for null and bound with bindNull, because bindText needs a
        // value; the numeric fields are bound directly with bindLong.
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getSubTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubTitle());
        }
        statement.bindLong(5, entity.getItemType());
        statement.bindLong(6, entity.getViewCount());
        if (entity.getViewCountFormatted() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getViewCountFormatted());
        }
        if (entity.getJsonData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getJsonData());
        }
        if (entity.getItemState() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getItemState());
        }
        statement.bindLong(10, entity.getCatId());
        statement.bindLong(11, entity.getSubCatId());
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getCreatedAt());
        }
        // rowCount is stored as whatever the model carries; getPDFHistoryUnique also selects a
        // computed column with the same name.
        statement.bindLong(13, entity.getRowCount());
      }
    };
  }

  /**
   * Returns an empty list because every column maps to plain text or integer values and no type
   * converters are involved.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long insertHistory(final PDFHistoryModel pdfHistoryModel) {
    // The call blocks the current thread while the write transaction runs; insertAndReturnId hands
    // back the rowid of the inserted row, boxed as a Long.
    return DBUtil.performBlocking(this.db, false, true, (_connection) -> {
      return this.insertionAdapterOfPDFHistoryModel.insertAndReturnId(_connection, pdfHistoryModel);
    });
  }

  @Override
  public void clearAllRecords() {
    // Deletes every history row; there are no arguments to bind.
    final String _sql = "DELETE FROM pdf_history";
    DBUtil.performBlocking(this.db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE to completion; the lambda returns null only because the block
        // must yield a value while this method is void.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearAllRecordsLessThanAutoId(final int autoId) {
    // The comparison is strict, so the row whose autoId equals the argument is kept: an argument
    // of 50 deletes autoIds 1 to 49 and keeps 50 and above. Passing the result of
    // getMinRowCountWithLimit(n) drops rows with autoIds below the smallest autoId among the n
    // newest. An older row with a larger autoId still survives.
    final String _sql = "DELETE FROM pdf_history WHERE autoId < ?";
    DBUtil.performBlocking(this.db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, autoId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final int id) {
    // Matches on id, not autoId, so every history row sharing that id is removed;
    // getPDFHistoryUnique shows that one id can appear in many rows.
    final String _sql = "DELETE FROM pdf_history WHERE id ==?";
    DBUtil.performBlocking(this.db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getPDFHistoryRowCount() {
    final String _sql = "SELECT COUNT(*) FROM pdf_history";
    // Read-only and outside a transaction. COUNT(*) always yields one row, so the 0 fallback only
    // guards against a step that returns no row; the long count is narrowed to int.
    return DBUtil.performBlocking(this.db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<HistoryModelResponse> getPDFHistory() {
    // datetime(createdAt) parses the stored text before sorting; text it cannot parse gives NULL,
    // and since SQLite ranks NULL lowest, those rows come last in descending order.
    final String _sql = "SELECT * FROM pdf_history order by datetime(createdAt) DESC";
    return DBUtil.performBlocking(this.db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
        // fails at once if a column is renamed or dropped instead of reading the wrong slot.
        final int _columnIndexOfAutoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoId");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
        final int _columnIndexOfItemType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemType");
        final int _columnIndexOfViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCount");
        final int _columnIndexOfViewCountFormatted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCountFormatted");
        final int _columnIndexOfJsonData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jsonData");
        final int _columnIndexOfItemState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemState");
        final int _columnIndexOfCatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "catId");
        final int _columnIndexOfSubCatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subCatId");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _columnIndexOfRowCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rowCount");
        final List<HistoryModelResponse> _result = new ArrayList<HistoryModelResponse>();
        // Each step advances one row and returns false after the last; an empty table yields an
        // empty list, never null.
        while (_stmt.step()) {
          final HistoryModelResponse _item;
          _item = new HistoryModelResponse();
          final int _tmpAutoId;
          // Integer columns are read as long and cast to int, so stored values outside the int
          // range wrap.
          _tmpAutoId = (int) (_stmt.getLong(_columnIndexOfAutoId));
          _item.setAutoId(_tmpAutoId);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTitle;
          // Nullable text columns are checked with isNull first so a NULL in the table becomes a
          // Java null rather than a read of a missing value.
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpSubTitle;
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null;
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
          }
          _item.setSubTitle(_tmpSubTitle);
          final int _tmpItemType;
          _tmpItemType = (int) (_stmt.getLong(_columnIndexOfItemType));
          _item.setItemType(_tmpItemType);
          final int _tmpViewCount;
          _tmpViewCount = (int) (_stmt.getLong(_columnIndexOfViewCount));
          _item.setViewCount(_tmpViewCount);
          final String _tmpViewCountFormatted;
          if (_stmt.isNull(_columnIndexOfViewCountFormatted)) {
            _tmpViewCountFormatted = null;
          } else {
            _tmpViewCountFormatted = _stmt.getText(_columnIndexOfViewCountFormatted);
          }
          _item.setViewCountFormatted(_tmpViewCountFormatted);
          final String _tmpJsonData;
          if (_stmt.isNull(_columnIndexOfJsonData)) {
            _tmpJsonData = null;
          } else {
            _tmpJsonData = _stmt.getText(_columnIndexOfJsonData);
          }
          _item.setJsonData(_tmpJsonData);
          final String _tmpItemState;
          if (_stmt.isNull(_columnIndexOfItemState)) {
            _tmpItemState = null;
          } else {
            _tmpItemState = _stmt.getText(_columnIndexOfItemState);
          }
          _item.setItemState(_tmpItemState);
          final int _tmpCatId;
          _tmpCatId = (int) (_stmt.getLong(_columnIndexOfCatId));
          _item.setCatId(_tmpCatId);
          final int _tmpSubCatId;
          _tmpSubCatId = (int) (_stmt.getLong(_columnIndexOfSubCatId));
          _item.setSubCatId(_tmpSubCatId);
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final int _tmpRowCount;
          _tmpRowCount = (int) (_stmt.getLong(_columnIndexOfRowCount));
          _item.setRowCount(_tmpRowCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getMinRowCountWithLimit(final int limit) {
    // The inner query takes the autoIds of the `limit` newest rows by parsed createdAt; the outer
    // MIN picks the smallest. Example: limit 3 and newest autoIds 10, 7, 9 give 7. On an empty
    // table MIN yields one NULL row, which getLong reads as 0. SQLite treats a negative LIMIT as
    // no limit.
    final String _sql = "SELECT MIN(autoId) FROM (Select autoId from pdf_history order by datetime(createdAt) DESC limit ?)";
    return DBUtil.performBlocking(this.db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
        final int _result;
        if (_stmt.step()) {
          // A NULL from MIN reads as 0 here, so callers get 0 both for an empty table and for no
          // row at all.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateMigrationJsonData(final int autoId, final String jsonData) {
    // Replaces jsonData on the row with the given autoId; a null argument stores NULL, and an
    // autoId with no row changes nothing and raises no error.
    final String _sql = "UPDATE pdf_history SET jsonData =? WHERE autoId ==?";
    DBUtil.performBlocking(this.db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (jsonData == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, jsonData);
        }
        // The second placeholder is the WHERE autoId, so the index moves to 2 after jsonData is
        // bound.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, autoId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<HistoryModelResponse> getPDFHistoryUnique() {
    // Collapses the history to one result row per id, with COUNT(*) AS rowCount giving how many
    // stored rows share that id; for example, id 5 viewed three times and id 8 once give two
    // entries with counts 3 and 1. Both ORDER BY clauses sort the raw createdAt text, not
    // datetime(createdAt) as getPDFHistory does, so the order matches it only when the stored text
    // sorts chronologically.
    final String _sql = "SELECT *, COUNT(*) AS rowCount FROM (SELECT * FROM pdf_history ORDER BY createdAt DESC) AS x GROUP BY id ORDER BY createdAt DESC";
    return DBUtil.performBlocking(this.db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfAutoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoId");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
        final int _columnIndexOfItemType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemType");
        final int _columnIndexOfViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCount");
        final int _columnIndexOfViewCountFormatted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCountFormatted");
        final int _columnIndexOfJsonData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jsonData");
        final int _columnIndexOfItemState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemState");
        final int _columnIndexOfCatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "catId");
        final int _columnIndexOfSubCatId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subCatId");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        // The same name lookup as in getPDFHistory; this query adds a computed column that is also
        // called rowCount.
        final int _columnIndexOfRowCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rowCount");
        final List<HistoryModelResponse> _result = new ArrayList<HistoryModelResponse>();
        // Row mapping repeats getPDFHistory field for field; adding or renaming a column means
        // changing both loops and the insert adapter together.
        while (_stmt.step()) {
          final HistoryModelResponse _item;
          _item = new HistoryModelResponse();
          final int _tmpAutoId;
          _tmpAutoId = (int) (_stmt.getLong(_columnIndexOfAutoId));
          _item.setAutoId(_tmpAutoId);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpSubTitle;
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null;
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
          }
          _item.setSubTitle(_tmpSubTitle);
          final int _tmpItemType;
          _tmpItemType = (int) (_stmt.getLong(_columnIndexOfItemType));
          _item.setItemType(_tmpItemType);
          final int _tmpViewCount;
          _tmpViewCount = (int) (_stmt.getLong(_columnIndexOfViewCount));
          _item.setViewCount(_tmpViewCount);
          final String _tmpViewCountFormatted;
          if (_stmt.isNull(_columnIndexOfViewCountFormatted)) {
            _tmpViewCountFormatted = null;
          } else {
            _tmpViewCountFormatted = _stmt.getText(_columnIndexOfViewCountFormatted);
          }
          _item.setViewCountFormatted(_tmpViewCountFormatted);
          final String _tmpJsonData;
          if (_stmt.isNull(_columnIndexOfJsonData)) {
            _tmpJsonData = null;
          } else {
            _tmpJsonData = _stmt.getText(_columnIndexOfJsonData);
          }
          _item.setJsonData(_tmpJsonData);
          final String _tmpItemState;
          if (_stmt.isNull(_columnIndexOfItemState)) {
            _tmpItemState = null;
          } else {
            _tmpItemState = _stmt.getText(_columnIndexOfItemState);
          }
          _item.setItemState(_tmpItemState);
          final int _tmpCatId;
          _tmpCatId = (int) (_stmt.getLong(_columnIndexOfCatId));
          _item.setCatId(_tmpCatId);
          final int _tmpSubCatId;
          _tmpSubCatId = (int) (_stmt.getLong(_columnIndexOfSubCatId));
          _item.setSubCatId(_tmpSubCatId);
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final int _tmpRowCount;
          _tmpRowCount = (int) (_stmt.getLong(_columnIndexOfRowCount));
          _item.setRowCount(_tmpRowCount);
          _result.add(_item);
        }
        // Read-only call with no transaction; the list is built fresh on each call and holds one
        // entry per distinct id.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
