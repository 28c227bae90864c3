/*
 * Implements the device-setting data access on a RoomDatabase, turning ScoutDeviceSettingEnitiy
 * objects into rows of scout_device_settings and back. The constructor prepares two reusable
 * statements, an insert-or-replace adapter and a delete-all statement, and the two write methods
 * run them inside a database transaction. The list and single-row reads acquire a RoomSQLiteQuery,
 * map cursor columns by name onto entities, and close the cursor and release the query in finally
 * blocks, while selectAll hands its raw Cursor to the caller. The column order in the insert SQL,
 * the bind positions and the column names read back must stay in step with the table.
 */
package com.pridanex.scout.scoutclient.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ScoutDeviceSettingDao_Impl implements ScoutDeviceSettingDao {
  /**
   * Database that every statement and query of this object runs against; it also supplies the
   * transaction calls that the write methods make.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert statement and binds each entity in turn; it is built once in the
   * constructor and shared by every insert call.
   */
  private final EntityInsertionAdapter<ScoutDeviceSettingEnitiy> __insertionAdapterOfScoutDeviceSettingEnitiy;

  /**
   * Delete-all statement that is acquired and released around each deleteDeviceSettingInfo call so
   * the compiled SQL can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceSettingInfo;

  public ScoutDeviceSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutDeviceSettingEnitiy = new EntityInsertionAdapter<ScoutDeviceSettingEnitiy>(__db) {
      @Override
      public String createQuery() {
        // Eight columns and eight placeholders, in the same order as the bind positions below.
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is written
        // without an explicit id, while an id of 5 is written as 5. OR REPLACE makes SQLite delete
        // a row that conflicts on a unique key before inserting, so a repeated id overwrites
        // instead of failing.
        return "INSERT OR REPLACE INTO `scout_device_settings` (`id`,`name`,`value`,`action`,`menuFullAccess`,`allowToggle`,`showSSID`,`showPasswd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScoutDeviceSettingEnitiy value) {
        // Position 1 feeds the nullif(?, 0) placeholder; the id is a primitive int, so there is no
        // null case and it is widened to long.
        statement.bindLong(1, value.getId());
        // bindString does not accept null, so each nullable string column picks bindNull or
        // bindString; position 2 is name, 3 is value and 4 is action.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getValue());
        }
        if (value.getAction() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAction());
        }
        // The four flags are primitive ints and can't be null, so they are bound directly at
        // positions 5 to 8; a flag never set goes in as 0.
        statement.bindLong(5, value.getMenuFullAccess());
        statement.bindLong(6, value.getAllowToggle());
        statement.bindLong(7, value.getShowSSID());
        statement.bindLong(8, value.getShowPasswd());
      }
    };
    this.__preparedStmtOfDeleteDeviceSettingInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        return "DELETE  FROM scout_device_settings";
      }
    };
  }

  @Override
  public void insert(final List<ScoutDeviceSettingEnitiy> data) {
    // Room check that throws if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows of the list go in one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the rows already written. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutDeviceSettingEnitiy.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceSettingInfo() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before beginTransaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceSettingInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeviceSettingInfo.release(_stmt);
    }
  }

  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM scout_device_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The raw Cursor goes to the caller without any mapping, so the caller must close it.
    return __db.query(_statement);
  }

  @Override
  public List<ScoutDeviceSettingEnitiy> getScoutDeviceSettingsList() {
    final String _sql = "SELECT * FROM scout_device_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop; a column missing from the
      // table throws IllegalArgumentException rather than reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfMenuFullAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "menuFullAccess");
      final int _cursorIndexOfAllowToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "allowToggle");
      final int _cursorIndexOfShowSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "showSSID");
      final int _cursorIndexOfShowPasswd = CursorUtil.getColumnIndexOrThrow(_cursor, "showPasswd");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<ScoutDeviceSettingEnitiy> _result = new ArrayList<ScoutDeviceSettingEnitiy>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutDeviceSettingEnitiy _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        // Only name, value and action go through the constructor; the id and the four flags are
        // set afterwards. getInt returns 0 for a NULL column, so a NULL flag reads back as 0.
        _item = new ScoutDeviceSettingEnitiy(_tmpName,_tmpValue,_tmpAction);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMenuFullAccess(_cursor.getInt(_cursorIndexOfMenuFullAccess));
        _item.setAllowToggle(_cursor.getInt(_cursorIndexOfAllowToggle));
        _item.setShowSSID(_cursor.getInt(_cursorIndexOfShowSSID));
        _item.setShowPasswd(_cursor.getInt(_cursorIndexOfShowPasswd));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to its pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScoutDeviceSettingEnitiy getScoutDeviceSetting(final String name) {
    final String _sql = "SELECT * FROM scout_device_settings WHERE name == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, and since name == NULL is never true in SQL,
    // getScoutDeviceSetting(null) finds no row and returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfMenuFullAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "menuFullAccess");
      final int _cursorIndexOfAllowToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "allowToggle");
      final int _cursorIndexOfShowSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "showSSID");
      final int _cursorIndexOfShowPasswd = CursorUtil.getColumnIndexOrThrow(_cursor, "showPasswd");
      final ScoutDeviceSettingEnitiy _result;
      // Only the first matching row is mapped; with duplicate names and no ORDER BY, SQLite
      // decides which one comes back. No match leaves the result null.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _result = new ScoutDeviceSettingEnitiy(_tmpName,_tmpValue,_tmpAction);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setMenuFullAccess(_cursor.getInt(_cursorIndexOfMenuFullAccess));
        _result.setAllowToggle(_cursor.getInt(_cursorIndexOfAllowToggle));
        _result.setShowSSID(_cursor.getInt(_cursorIndexOfShowSSID));
        _result.setShowPasswd(_cursor.getInt(_cursorIndexOfShowPasswd));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
