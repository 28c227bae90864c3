/*
 * Implements ScoutAppVersionDao on a Room database for the scout_app_version_info table, which
 * holds a version name, arch, category, package and version code per row. Writes go through an
 * insertion adapter and a shared delete statement created once in the constructor, and each runs
 * in its own transaction. Reads build a query per call and copy every column into a new
 * ScoutAppVersionInfoEntity. All text columns, vCode included, are bound and read as strings, with
 * null sent as SQL NULL.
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

public final class ScoutAppVersionDao_Impl implements ScoutAppVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScoutAppVersionInfoEntity> __insertionAdapterOfScoutAppVersionInfoEntity;

  /**
   * A shared DELETE with no WHERE clause, reused across calls after release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScoutApps;

  public ScoutAppVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutAppVersionInfoEntity = new EntityInsertionAdapter<ScoutAppVersionInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so that the database picks the key for new entities. OR
        // REPLACE overwrites on a key clash instead of failing.
        return "INSERT OR REPLACE INTO `scout_app_version_info` (`id`,`vName`,`arch`,`category`,`pkg`,`vCode`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoutAppVersionInfoEntity value) {
        // The indices follow the column list above: 1 id, 2 vName, 3 arch, 4 category, 5 pkg, 6
        // vCode. A reorder in either place must be matched in the other.
        stmt.bindLong(1, value.getId());
        if (value.getVName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVName());
        }
        if (value.getArch() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArch());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getPkg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPkg());
        }
        if (value.getVCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVCode());
        }
      }
    };
    this.__preparedStmtOfDeleteScoutApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM scout_app_version_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ScoutAppVersionInfoEntity> scoutAppVersionInfoEntityList) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a failure on any entity rolls back all rows
    // written by this call. An empty list just commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutAppVersionInfoEntity.insert(scoutAppVersionInfoEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row in the table in its own transaction. The release in finally hands the
   * statement back even if the delete throws.
   */
  @Override
  public void deleteScoutApps() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScoutApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScoutApps.release(_stmt);
    }
  }

  @Override
  public List<ScoutAppVersionInfoEntity> getAll() {
    final String _sql = "SELECT * FROM scout_app_version_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No ORDER BY is given, so rows arrive in whatever order the database returns them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVName = CursorUtil.getColumnIndexOrThrow(_cursor, "vName");
      final int _cursorIndexOfArch = CursorUtil.getColumnIndexOrThrow(_cursor, "arch");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfVCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vCode");
      // Each NULL text column becomes a null field through getString, and the id is read as an
      // int.
      final List<ScoutAppVersionInfoEntity> _result = new ArrayList<ScoutAppVersionInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutAppVersionInfoEntity _item;
        _item = new ScoutAppVersionInfoEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVName;
        _tmpVName = _cursor.getString(_cursorIndexOfVName);
        _item.setVName(_tmpVName);
        final String _tmpArch;
        _tmpArch = _cursor.getString(_cursorIndexOfArch);
        _item.setArch(_tmpArch);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpPkg;
        _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        _item.setPkg(_tmpPkg);
        final String _tmpVCode;
        _tmpVCode = _cursor.getString(_cursorIndexOfVCode);
        _item.setVCode(_tmpVCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScoutAppVersionInfoEntity getVersionCode(String pkgName) {
    // == is SQLite's equality operator, the same as =. A null pkgName binds NULL and so matches
    // nothing, giving a null result.
    final String _sql = "SELECT * FROM scout_app_version_info WHERE pkg == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVName = CursorUtil.getColumnIndexOrThrow(_cursor, "vName");
      final int _cursorIndexOfArch = CursorUtil.getColumnIndexOrThrow(_cursor, "arch");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfVCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vCode");
      final ScoutAppVersionInfoEntity _result;
      // Only the first matching row is mapped. If several rows share a package, which one comes
      // first is not fixed, because there is no ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = new ScoutAppVersionInfoEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVName;
        _tmpVName = _cursor.getString(_cursorIndexOfVName);
        _result.setVName(_tmpVName);
        final String _tmpArch;
        _tmpArch = _cursor.getString(_cursorIndexOfArch);
        _result.setArch(_tmpArch);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpPkg;
        _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        _result.setPkg(_tmpPkg);
        final String _tmpVCode;
        _tmpVCode = _cursor.getString(_cursorIndexOfVCode);
        _result.setVCode(_tmpVCode);
      } else {
        // No match returns null, so callers must check before reading the version.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Hands back the open cursor without closing it or releasing the query, so the caller must close
   * it.
   */
  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM scout_app_version_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
