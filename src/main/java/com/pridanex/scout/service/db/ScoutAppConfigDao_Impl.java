/*
 * Implements the DAO on a Room RoomDatabase for the apps_response table, whose columns are id,
 * appName and response. The constructor prepares an insertion adapter and a reusable delete
 * statement once. insertappResponse and deleteAppReport each run inside their own write
 * transaction. getAllappsResponse runs a one-off query and maps each cursor row into a new
 * ScoutAppsConfigEntity. Every method first asserts that it is not inside a suspending
 * transaction, so callers must use it from blocking code.
 */
package com.pridanex.scout.service.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ScoutAppConfigDao_Impl implements ScoutAppConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScoutAppsConfigEntity> __insertionAdapterOfScoutAppsConfigEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppReport;

  public ScoutAppConfigDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutAppsConfigEntity = new EntityInsertionAdapter<ScoutAppsConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid to a new
        // entity. A nonzero id such as 7 is kept, and OR REPLACE overwrites any row that conflicts
        // with it.
        return "INSERT OR REPLACE INTO `apps_response` (`id`,`appName`,`response`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ScoutAppsConfigEntity entity) {
        // Bind positions 1 to 3 must follow the column order in the INSERT above; null strings are
        // bound as SQL NULL instead of being passed to bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAppName());
        }
        if (entity.getResponse() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getResponse());
        }
      }
    };
    this.__preparedStmtOfDeleteAppReport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM apps_response";
        return _query;
      }
    };
  }

  @Override
  public void insertappResponse(final ScoutAppsConfigEntity response) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __insertionAdapterOfScoutAppsConfigEntity.insert(response);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAppReport() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // caller can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppReport.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteAppReport.release(_stmt);
    }
  }

  @Override
  public List<ScoutAppsConfigEntity> getAllappsResponse() {
    final String _sql = "SELECT * FROM apps_response";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // The cursor and the pooled query object are both released in finally, even when mapping a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      // An empty table yields an empty list, never null.
      final List<ScoutAppsConfigEntity> _result = new ArrayList<ScoutAppsConfigEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScoutAppsConfigEntity _item;
        _item = new ScoutAppsConfigEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpResponse;
        _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        _item.setResponse(_tmpResponse);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
