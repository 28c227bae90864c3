/*
 * Implements ScoutDao on a Room database for the scout_apps table, whose rows hold an id, an
 * isRestricted int, a package name, an app name and a profile name. The constructor prepares one
 * insertion adapter and three shared statements, which the write methods borrow, run in a
 * transaction and release in a finally block. Reads build a new query per call and copy each
 * cursor row into a ScoutAppsEntity, and the three list reads differ only in their WHERE clause.
 * Package lookups use plain SQL equality, so a null package matches no row.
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

public final class ScoutDao_Impl implements ScoutDao {
  private final RoomDatabase __db;

  /**
   * Writes whole ScoutAppsEntity objects. Its query shows how an id of 0 and key clashes are
   * handled.
   */
  private final EntityInsertionAdapter<ScoutAppsEntity> __insertionAdapterOfScoutAppsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScoutApps;

  /**
   * An UPDATE of isRestricted by package. One compiled statement is reused across calls, so each
   * acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateScoutList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScoutProfile;

  public ScoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutAppsEntity = new EntityInsertionAdapter<ScoutAppsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL so that the database picks the key for an entity whose
        // id was never set. OR REPLACE overwrites a row that clashes on a key instead of throwing.
        return "INSERT OR REPLACE INTO `scout_apps` (`id`,`isRestricted`,`pkgName`,`appName`,`profileName`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoutAppsEntity value) {
        // Positions match the column list: 1 id, 2 isRestricted, 3 pkgName, 4 appName, 5
        // profileName. Null strings are bound with bindNull, because Android's bindString rejects
        // null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIsRestricted());
        if (value.getPkgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPkgName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppName());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfileName());
        }
      }
    };
    this.__preparedStmtOfDeleteScoutApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM scout_apps";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScoutList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scout_apps SET isRestricted = ? WHERE pkgName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScoutProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scout_apps SET profileName = ? WHERE pkgName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ScoutAppsEntity> scoutAppsEntityList) {
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction. An exception on any of them skips
    // setTransactionSuccessful, so endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutAppsEntity.insert(scoutAppsEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ScoutAppsEntity scoutAppsEntity) {
    __db.assertNotSuspendingTransaction();
    // Uses the same transaction wrapping as the list form, for a single row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutAppsEntity.insert(scoutAppsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteScoutApps() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block. This returns it to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScoutApps.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row in scout_apps is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScoutApps.release(_stmt);
    }
  }

  @Override
  public List<ScoutAppsEntity> getAll() {
    final String _sql = "SELECT * FROM scout_apps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement on the database. The cursor and the query object are both
    // freed in finally, after the list is built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, and a missing column throws
      // rather than reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestricted");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      // The list is sized from the row count. NULL text columns come back as null fields.
      final List<ScoutAppsEntity> _result = new ArrayList<ScoutAppsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutAppsEntity _item;
        _item = new ScoutAppsEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsRestricted;
        _tmpIsRestricted = _cursor.getInt(_cursorIndexOfIsRestricted);
        _item.setIsRestricted(_tmpIsRestricted);
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        _item.setPkgName(_tmpPkgName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _item.setProfileName(_tmpProfileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIsRestricted(String pkg) {
    // Reads only the isRestricted column, which is why getInt(0) below reads it directly.
    final String _sql = "SELECT isRestricted FROM scout_apps WHERE pkgName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first match is used, and no row gives 0. For example, an unknown package and one
      // stored with isRestricted 0 both return 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScoutAppsEntity> getScoutProfile(int isRestricted) {
    // A general form of the whitelist query. Passing 0 gives the same rows as getWhiteListedApps,
    // and passing 1 gives rows stored with 1.
    final String _sql = "SELECT * FROM scout_apps WHERE isRestricted =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isRestricted);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestricted");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final List<ScoutAppsEntity> _result = new ArrayList<ScoutAppsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutAppsEntity _item;
        _item = new ScoutAppsEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsRestricted;
        _tmpIsRestricted = _cursor.getInt(_cursorIndexOfIsRestricted);
        _item.setIsRestricted(_tmpIsRestricted);
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        _item.setPkgName(_tmpPkgName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _item.setProfileName(_tmpProfileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScoutAppsEntity> getWhiteListedApps() {
    // The filter is fixed at isRestricted = 0, with no ORDER BY, so rows come in database order.
    final String _sql = "SELECT * FROM scout_apps WHERE isRestricted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestricted");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final List<ScoutAppsEntity> _result = new ArrayList<ScoutAppsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutAppsEntity _item;
        _item = new ScoutAppsEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsRestricted;
        _tmpIsRestricted = _cursor.getInt(_cursorIndexOfIsRestricted);
        _item.setIsRestricted(_tmpIsRestricted);
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        _item.setPkgName(_tmpPkgName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _item.setProfileName(_tmpProfileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isPkgExisted(String pkg) {
    // Selects whole rows but only checks whether a first row exists and reads its first column. A
    // null pkg binds NULL, which equals nothing in SQL, so the result is false.
    final String _sql = "SELECT * FROM scout_apps WHERE pkgName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the row id, which is non-zero for a stored row.
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the open cursor without closing it or releasing the query, so whoever calls this must
   * close the cursor. Unlike the other reads, it does not call assertNotSuspendingTransaction.
   */
  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM scout_apps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Sets isRestricted on every row with this package and returns how many rows changed. For
   * example, a package stored twice gives 2, and an absent or null package gives 0 with nothing
   * written.
   */
  @Override
  public int updateScoutList(String pkgName, int isRestricted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScoutList.acquire();
    int _argIndex = 1;
    // Parameter order follows the SQL text, with the value first and the package second, not the
    // Java argument order.
    _stmt.bindLong(_argIndex, isRestricted);
    _argIndex = 2;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    __db.beginTransaction();
    try {
      // The count is captured before setTransactionSuccessful. The finally block still ends the
      // transaction and releases the statement after the return value is set.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScoutList.release(_stmt);
    }
  }

  /**
   * Writes profileName onto every row with this package and returns the changed-row count. A null
   * profileName stores NULL, while a null pkgName changes nothing.
   */
  @Override
  public int updateScoutProfile(String profileName, String pkgName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScoutProfile.acquire();
    int _argIndex = 1;
    if (profileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profileName);
    }
    _argIndex = 2;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScoutProfile.release(_stmt);
    }
  }
}
