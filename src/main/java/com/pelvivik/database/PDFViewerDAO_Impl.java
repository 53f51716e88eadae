/*
 * Stores, reads, updates and deletes PDFModel rows in the SQLite table pdf_viewer through Room,
 * running each statement synchronously on the caller's thread via DBUtil.performBlocking. Reads
 * take a read-only connection without a transaction. Writes take a writable connection inside a
 * transaction. Both insert methods share one EntityInsertAdapter that holds the INSERT OR REPLACE
 * statement and the binding of all seventeen columns. The three queries select every column and
 * map each row back into a fresh PDFModel by column name. Most lookups, updates and deletes find a
 * row by the pair of id and title; one update keys on autoId alone.
 */
package com.pelvivik.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelvivik.model.PDFModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for this class only; it has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PDFViewerDAO_Impl implements PDFViewerDAO {
  // The database every method borrows a connection from through DBUtil.performBlocking; it is set
  // once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Holds the insert SQL and the field-to-placeholder binding for PDFModel. Both insertListRecords
  // and insertOnlySingleRecord use this one adapter, so a change to its column list affects single
  // and batch inserts alike.
  private final EntityInsertAdapter<PDFModel> __insertAdapterOfPDFModel;

  // Builds the insert adapter eagerly, so no insert pays for that setup later. The database passed
  // in must hold a pdf_viewer table with every column named in the queries below, or the first
  // statement that uses a missing column fails.
  public PDFViewerDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPDFModel = new EntityInsertAdapter<PDFModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a new row that collides on a primary key or unique constraint
        // makes SQLite delete the old row and insert this one, so inserting also works as an
        // upsert. nullif(?, 0) turns an autoId of 0 into NULL. If autoId is an integer primary
        // key, SQLite then assigns the next rowid. A nonzero autoId such as 12 instead targets row
        // 12 and replaces it.
        return "INSERT OR REPLACE INTO `pdf_viewer` (`autoId`,`id`,`title`,`subTitle`,`imageUrl`,`pdf`,`bookmark_pages`,`tags`,`filePath`,`viewCount`,`viewCountFormatted`,`pdfUrl`,`openPagePosition`,`updated_at`,`last_update`,`stats_json`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indices are 1-based and follow the column list of the query above: position 1
      // is autoId and 17 is extras. If one side is reordered without the other, values are written
      // into the wrong columns without any error.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PDFModel entity) {
        // autoId is bound even when it is 0; the nullif in the SQL decides whether that value
        // reaches the table as NULL.
        statement.bindLong(1, entity.getAutoId());
        statement.bindLong(2, entity.getId());
        // Every text field follows the same rule. A null getter result is bound as SQL NULL, and
        // any other string is bound as text, including the empty string. The int fields id,
        // viewCount and openPagePosition have no null branch and are always stored as numbers.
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
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImageUrl());
        }
        if (entity.getPdf() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPdf());
        }
        if (entity.getBookmarkPages() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getBookmarkPages());
        }
        if (entity.getTags() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTags());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getFilePath());
        }
        // viewCount goes in exactly as the model holds it, so a 0 is stored as 0 and not as NULL.
        statement.bindLong(10, entity.getViewCount());
        if (entity.getViewCountFormatted() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getViewCountFormatted());
        }
        if (entity.getPdfUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getPdfUrl());
        }
        // openPagePosition is stored as given, with no range check against anything else in the
        // row.
        statement.bindLong(13, entity.getOpenPagePosition());
        if (entity.getUpdated_at() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getUpdated_at());
        }
        // last_update is the column both list queries sort on, so the text the model carries here
        // decides where the row appears in those lists.
        if (entity.getLastUpdate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getLastUpdate());
        }
        if (entity.getStatsJson() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getStatsJson());
        }
        if (entity.getExtras() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getExtras());
        }
      }
    };
  }

  // Returns an empty list because no column needs a type converter: every field binds directly as
  // an integer or as text.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final int id, final String title) {
    // The flags ask for a writable connection (not read-only) and a transaction. The call blocks
    // until the delete commits. Only rows matching both id and title are removed. A null title is
    // bound as NULL, and in SQL a comparison with NULL is never true, so such a call deletes
    // nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // In SQLite, == is the same operator as =.
      final String _sql = "DELETE FROM pdf_viewer WHERE id ==? AND title ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        // A single step runs the DELETE, which yields no rows. The lambda returns null only
        // because performBlocking expects a value back.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteByFileName(final int id, final String pdf) {
    // Same shape as delete, but the second key is the pdf column instead of title. A null pdf
    // matches no row, so nothing is removed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM pdf_viewer WHERE id ==? AND pdf ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        if (pdf == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pdf);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<PDFModel> fetchAllData() {
    // Returns the rows that carry bookmarks, with the most recent last_update first. An empty
    // table, or one with no matching rows, yields an empty list and not null. The flags request a
    // read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Both NULL and the empty string are filtered out, so a row whose bookmark_pages was cleared
      // to '' drops out of this list. datetime() parses the stored last_update text. Text it
      // cannot parse becomes NULL, and SQLite sorts NULL lowest, so with DESC those rows come
      // last.
      final String _sql = "SELECT * FROM pdf_viewer WHERE bookmark_pages IS NOT NULL AND bookmark_pages != '' order by datetime(last_update) DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop, instead of being assumed
        // from the order SELECT * returns. Extra table columns therefore do not shift them. A
        // column missing from the table throws here, before any row is read.
        final int _columnIndexOfAutoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoId");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdf");
        final int _columnIndexOfBookmarkPages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmark_pages");
        final int _columnIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
        final int _columnIndexOfViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCount");
        final int _columnIndexOfViewCountFormatted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCountFormatted");
        final int _columnIndexOfPdfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfUrl");
        final int _columnIndexOfOpenPagePosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openPagePosition");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_update");
        final int _columnIndexOfStatsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stats_json");
        final int _columnIndexOfExtras = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extras");
        final List<PDFModel> _result = new ArrayList<PDFModel>();
        // Each step() moves to the next row and returns false after the last one, which ends the
        // loop. Every row becomes a new PDFModel, so no instance is shared between list entries.
        while (_stmt.step()) {
          final PDFModel _item;
          _item = new PDFModel();
          final int _tmpAutoId;
          // The value is read as a long and narrowed to int, which keeps only the low 32 bits. For
          // example, 2147483648 would arrive as -2147483648. The same narrowing applies to id,
          // viewCount and openPagePosition below.
          _tmpAutoId = (int) (_stmt.getLong(_columnIndexOfAutoId));
          _item.setAutoId(_tmpAutoId);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpTitle;
          // For each text column, isNull is checked before getText, so a SQL NULL reaches the
          // model as null rather than being read as text.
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
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpPdf;
          if (_stmt.isNull(_columnIndexOfPdf)) {
            _tmpPdf = null;
          } else {
            _tmpPdf = _stmt.getText(_columnIndexOfPdf);
          }
          _item.setPdf(_tmpPdf);
          final String _tmpBookmarkPages;
          if (_stmt.isNull(_columnIndexOfBookmarkPages)) {
            _tmpBookmarkPages = null;
          } else {
            _tmpBookmarkPages = _stmt.getText(_columnIndexOfBookmarkPages);
          }
          _item.setBookmarkPages(_tmpBookmarkPages);
          final String _tmpTags;
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null;
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags);
          }
          _item.setTags(_tmpTags);
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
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
          final String _tmpPdfUrl;
          if (_stmt.isNull(_columnIndexOfPdfUrl)) {
            _tmpPdfUrl = null;
          } else {
            _tmpPdfUrl = _stmt.getText(_columnIndexOfPdfUrl);
          }
          _item.setPdfUrl(_tmpPdfUrl);
          final int _tmpOpenPagePosition;
          _tmpOpenPagePosition = (int) (_stmt.getLong(_columnIndexOfOpenPagePosition));
          _item.setOpenPagePosition(_tmpOpenPagePosition);
          final String _tmpUpdated_at;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          _item.setUpdated_at(_tmpUpdated_at);
          final String _tmpLastUpdate;
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null;
          } else {
            _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate);
          }
          _item.setLastUpdate(_tmpLastUpdate);
          final String _tmpStatsJson;
          if (_stmt.isNull(_columnIndexOfStatsJson)) {
            _tmpStatsJson = null;
          } else {
            _tmpStatsJson = _stmt.getText(_columnIndexOfStatsJson);
          }
          _item.setStatsJson(_tmpStatsJson);
          final String _tmpExtras;
          if (_stmt.isNull(_columnIndexOfExtras)) {
            _tmpExtras = null;
          } else {
            _tmpExtras = _stmt.getText(_columnIndexOfExtras);
          }
          _item.setExtras(_tmpExtras);
          // The item is added only after all seventeen setters have run, so the list never holds a
          // partly filled model.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<PDFModel> fetchAllDownloadedData() {
    // Uses the same connection mode and row mapping as fetchAllData. Only the filter differs: rows
    // are kept by title instead of bookmarks, so a row with a non-empty title appears here whether
    // or not it has bookmarks.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Excludes rows whose title is NULL or the empty string. Ordering works as in fetchAllData,
      // so rows with an unparseable last_update come last.
      final String _sql = "SELECT * FROM pdf_viewer WHERE title IS NOT NULL AND title != '' order by datetime(last_update) DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfAutoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoId");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdf");
        final int _columnIndexOfBookmarkPages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmark_pages");
        final int _columnIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
        final int _columnIndexOfViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCount");
        final int _columnIndexOfViewCountFormatted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCountFormatted");
        final int _columnIndexOfPdfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfUrl");
        final int _columnIndexOfOpenPagePosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openPagePosition");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_update");
        final int _columnIndexOfStatsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stats_json");
        final int _columnIndexOfExtras = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extras");
        final List<PDFModel> _result = new ArrayList<PDFModel>();
        // This loop maps columns to setters field by field, exactly as fetchAllData and getPdfById
        // do. A column added to PDFModel has to be read in all three places and bound in the
        // insert adapter.
        while (_stmt.step()) {
          final PDFModel _item;
          _item = new PDFModel();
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
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpPdf;
          if (_stmt.isNull(_columnIndexOfPdf)) {
            _tmpPdf = null;
          } else {
            _tmpPdf = _stmt.getText(_columnIndexOfPdf);
          }
          _item.setPdf(_tmpPdf);
          final String _tmpBookmarkPages;
          if (_stmt.isNull(_columnIndexOfBookmarkPages)) {
            _tmpBookmarkPages = null;
          } else {
            _tmpBookmarkPages = _stmt.getText(_columnIndexOfBookmarkPages);
          }
          _item.setBookmarkPages(_tmpBookmarkPages);
          final String _tmpTags;
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null;
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags);
          }
          _item.setTags(_tmpTags);
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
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
          final String _tmpPdfUrl;
          if (_stmt.isNull(_columnIndexOfPdfUrl)) {
            _tmpPdfUrl = null;
          } else {
            _tmpPdfUrl = _stmt.getText(_columnIndexOfPdfUrl);
          }
          _item.setPdfUrl(_tmpPdfUrl);
          final int _tmpOpenPagePosition;
          _tmpOpenPagePosition = (int) (_stmt.getLong(_columnIndexOfOpenPagePosition));
          _item.setOpenPagePosition(_tmpOpenPagePosition);
          final String _tmpUpdated_at;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          _item.setUpdated_at(_tmpUpdated_at);
          final String _tmpLastUpdate;
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null;
          } else {
            _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate);
          }
          _item.setLastUpdate(_tmpLastUpdate);
          final String _tmpStatsJson;
          if (_stmt.isNull(_columnIndexOfStatsJson)) {
            _tmpStatsJson = null;
          } else {
            _tmpStatsJson = _stmt.getText(_columnIndexOfStatsJson);
          }
          _item.setStatsJson(_tmpStatsJson);
          final String _tmpExtras;
          if (_stmt.isNull(_columnIndexOfExtras)) {
            _tmpExtras = null;
          } else {
            _tmpExtras = _stmt.getText(_columnIndexOfExtras);
          }
          _item.setExtras(_tmpExtras);
          // The list keeps the order of the query because ArrayList preserves insertion order;
          // nothing re-sorts it afterwards.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public PDFModel getPdfById(final int id, final String title) {
    // Returns the first row matching both id and title, or null when none matches. Because there
    // is no ORDER BY, if several rows share the pair, which one comes back depends on SQLite. A
    // null title never matches, so the result is then always null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM pdf_viewer WHERE id == ? AND title ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Parameters are bound before the column lookups and before the first step(), which is
        // when the query actually runs.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        final int _columnIndexOfAutoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoId");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _columnIndexOfPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdf");
        final int _columnIndexOfBookmarkPages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmark_pages");
        final int _columnIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filePath");
        final int _columnIndexOfViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCount");
        final int _columnIndexOfViewCountFormatted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCountFormatted");
        final int _columnIndexOfPdfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfUrl");
        final int _columnIndexOfOpenPagePosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openPagePosition");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
        final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_update");
        final int _columnIndexOfStatsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stats_json");
        final int _columnIndexOfExtras = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extras");
        final PDFModel _result;
        // The statement is stepped only once, so at most one row is read and any further matches
        // are ignored.
        if (_stmt.step()) {
          _result = new PDFModel();
          final int _tmpAutoId;
          _tmpAutoId = (int) (_stmt.getLong(_columnIndexOfAutoId));
          _result.setAutoId(_tmpAutoId);
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final String _tmpSubTitle;
          if (_stmt.isNull(_columnIndexOfSubTitle)) {
            _tmpSubTitle = null;
          } else {
            _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
          }
          _result.setSubTitle(_tmpSubTitle);
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _result.setImageUrl(_tmpImageUrl);
          final String _tmpPdf;
          if (_stmt.isNull(_columnIndexOfPdf)) {
            _tmpPdf = null;
          } else {
            _tmpPdf = _stmt.getText(_columnIndexOfPdf);
          }
          _result.setPdf(_tmpPdf);
          final String _tmpBookmarkPages;
          if (_stmt.isNull(_columnIndexOfBookmarkPages)) {
            _tmpBookmarkPages = null;
          } else {
            _tmpBookmarkPages = _stmt.getText(_columnIndexOfBookmarkPages);
          }
          _result.setBookmarkPages(_tmpBookmarkPages);
          final String _tmpTags;
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null;
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags);
          }
          _result.setTags(_tmpTags);
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          _result.setFilePath(_tmpFilePath);
          final int _tmpViewCount;
          _tmpViewCount = (int) (_stmt.getLong(_columnIndexOfViewCount));
          _result.setViewCount(_tmpViewCount);
          final String _tmpViewCountFormatted;
          if (_stmt.isNull(_columnIndexOfViewCountFormatted)) {
            _tmpViewCountFormatted = null;
          } else {
            _tmpViewCountFormatted = _stmt.getText(_columnIndexOfViewCountFormatted);
          }
          _result.setViewCountFormatted(_tmpViewCountFormatted);
          final String _tmpPdfUrl;
          if (_stmt.isNull(_columnIndexOfPdfUrl)) {
            _tmpPdfUrl = null;
          } else {
            _tmpPdfUrl = _stmt.getText(_columnIndexOfPdfUrl);
          }
          _result.setPdfUrl(_tmpPdfUrl);
          final int _tmpOpenPagePosition;
          _tmpOpenPagePosition = (int) (_stmt.getLong(_columnIndexOfOpenPagePosition));
          _result.setOpenPagePosition(_tmpOpenPagePosition);
          final String _tmpUpdated_at;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          _result.setUpdated_at(_tmpUpdated_at);
          final String _tmpLastUpdate;
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null;
          } else {
            _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate);
          }
          _result.setLastUpdate(_tmpLastUpdate);
          final String _tmpStatsJson;
          if (_stmt.isNull(_columnIndexOfStatsJson)) {
            _tmpStatsJson = null;
          } else {
            _tmpStatsJson = _stmt.getText(_columnIndexOfStatsJson);
          }
          _result.setStatsJson(_tmpStatsJson);
          final String _tmpExtras;
          if (_stmt.isNull(_columnIndexOfExtras)) {
            _tmpExtras = null;
          } else {
            _tmpExtras = _stmt.getText(_columnIndexOfExtras);
          }
          _result.setExtras(_tmpExtras);
        } else {
          // When there is no row the method returns null, in line with its @Nullable contract.
          // Callers must check for null before using the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Long> insertListRecords(final List<PDFModel> pdfModels) {
    // All models are inserted inside one transaction, so an exception on any row aborts the whole
    // batch. The result holds one row id per model, in the order of the input list.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPDFModel.insertAndReturnIdsList(_connection, pdfModels);
    });
  }

  @Override
  public Long insertOnlySingleRecord(final PDFModel pdfModel) {
    // Inserts or replaces a single model in its own transaction and returns the row id SQLite
    // reports for the row just written.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPDFModel.insertAndReturnId(_connection, pdfModel);
    });
  }

  @Override
  public void updateBookmarkPages(final int id, final String title, final String bookmarkPages,
      final int openPagePosition, final String updateTime) {
    // Writes the bookmark text, the page position and both timestamps in one statement, for rows
    // matching id and title. If no row matches, this is not an error; the call simply changes
    // nothing. A null title never matches.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE pdf_viewer SET bookmark_pages =?, openPagePosition =?, updated_at =?, last_update =? WHERE id ==? AND title ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (bookmarkPages == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, bookmarkPages);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, openPagePosition);
        _argIndex = 3;
        // updateTime is bound twice: to placeholder 3 for updated_at and to placeholder 4 for
        // last_update. After this call both columns hold the same text, and the row's place in
        // both sorted lists follows that value.
        if (updateTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, updateTime);
        }
        _argIndex = 4;
        if (updateTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, updateTime);
        }
        // Placeholders 5 and 6 fill the WHERE clause. Their numbers must keep following the SET
        // placeholders in the order they appear in the SQL string.
        _argIndex = 5;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 6;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateCurrentPosition(final int id, final String title, final int openPagePosition,
      final int viewCount, final String viewCountFormatted, final String lastUpdate) {
    // Updates the reading position, the view count, its formatted text and last_update for rows
    // matching id and title. Unlike updateBookmarkPages it leaves updated_at untouched, so the two
    // timestamp columns can differ after this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE pdf_viewer SET openPagePosition =?, viewCount =?, viewCountFormatted =?, last_update =? WHERE id ==? AND title ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, openPagePosition);
        _argIndex = 2;
        // The count is stored exactly as passed and is not incremented here. The caller works out
        // the new number and its formatted text before calling.
        _stmt.bindLong(_argIndex, viewCount);
        _argIndex = 3;
        if (viewCountFormatted == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, viewCountFormatted);
        }
        _argIndex = 4;
        if (lastUpdate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lastUpdate);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 6;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateMigrationFilePath(final int autoId, final String filePath) {
    // Keys on autoId instead of id and title, so it can reach a row whose title is NULL, which
    // none of the title-keyed methods can. Only filePath changes, and the timestamps stay as they
    // were.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE pdf_viewer SET filePath =? WHERE autoId ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        _argIndex = 2;
        // autoId is bound last because its placeholder comes after filePath in the SQL string.
        _stmt.bindLong(_argIndex, autoId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateStatistics(final int id, final String title, final String statsJson) {
    // Replaces stats_json as a whole string for rows matching id and title; passing null clears
    // it. No timestamp is touched, so the row keeps its position in both sorted lists.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE pdf_viewer SET stats_json =? WHERE id ==? AND title ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (statsJson == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, statsJson);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateBookmarkPages(final int id, final String title, final String bookmarkPages,
      final String updateTime) {
    // An overload of the five-argument updateBookmarkPages that leaves openPagePosition as it is.
    // It still sets updated_at and last_update to the same updateTime.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE pdf_viewer SET bookmark_pages =?, updated_at =?, last_update =? WHERE id ==? AND title ==?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (bookmarkPages == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, bookmarkPages);
        }
        _argIndex = 2;
        if (updateTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, updateTime);
        }
        _argIndex = 3;
        // The second binding of updateTime fills last_update, the column the list queries order
        // by.
        if (updateTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, updateTime);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 5;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        // Runs the UPDATE. The number of changed rows is not returned, so callers cannot tell from
        // this call whether any row matched.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
