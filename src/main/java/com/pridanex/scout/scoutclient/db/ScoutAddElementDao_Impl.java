/*
 * Implements ScoutAddElementDao on a Room database for the scout_elements table, whose rows carry
 * an id, an isRestricted flag and an elementName. The constructor builds one insertion adapter and
 * two shared statements once. The write methods borrow these, run inside a transaction and give
 * them back, while the reads build a fresh query on each call and map cursor rows onto
 * ScoutAddElementEntity objects. Element names are matched by plain SQL equality, so a null name
 * binds NULL and matches no row.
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

public final class ScoutAddElementDao_Impl implements ScoutAddElementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScoutAddElementEntity> __insertionAdapterOfScoutAddElementEntity;

  /**
   * A compiled delete statement reused across calls. Each acquire must be paired with a release so
   * that later calls can borrow it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScoutElement;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScoutElementList;

  public ScoutAddElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutAddElementEntity = new EntityInsertionAdapter<ScoutAddElementEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set gets its key from
        // the database. OR REPLACE means a row that clashes on a key is overwritten rather than
        // raising an error.
        return "INSERT OR REPLACE INTO `scout_elements` (`id`,`isRestricted`,`elementName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoutAddElementEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIsRestricted());
        if (value.getElementName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getElementName());
        }
      }
    };
    this.__preparedStmtOfDeleteScoutElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM scout_elements WHERE elementName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScoutElementList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scout_elements SET isRestricted = ? WHERE elementName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ScoutAddElementEntity> scoutAddElementEntityList) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, endTransaction runs without
    // the success mark and every row from this call is rolled back. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutAddElementEntity.insert(scoutAddElementEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ScoutAddElementEntity scoutAppsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutAddElementEntity.insert(scoutAppsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteScoutElement(String elementName) {
    __db.assertNotSuspendingTransaction();
    // The name is bound before the transaction starts. The release in the finally block returns
    // the statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScoutElement.acquire();
    int _argIndex = 1;
    if (elementName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, elementName);
    }
    __db.beginTransaction();
    try {
      // Removes every row with this exact name, so duplicates go together. Zero matches is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScoutElement.release(_stmt);
    }
  }

  @Override
  public List<ScoutAddElementEntity> getWhiteListedElements() {
    // isRestricted = 0 selects the unrestricted rows. For example, rows with flags 0, 1, 0 yield a
    // two-item list in cursor order, since no ORDER BY is given.
    final String _sql = "SELECT * FROM scout_elements WHERE isRestricted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks any mapped column, instead of
      // reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestricted");
      final int _cursorIndexOfElementName = CursorUtil.getColumnIndexOrThrow(_cursor, "elementName");
      // The list is presized from the row count. A SQL NULL name comes back as a null string.
      final List<ScoutAddElementEntity> _result = new ArrayList<ScoutAddElementEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutAddElementEntity _item;
        _item = new ScoutAddElementEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsRestricted;
        _tmpIsRestricted = _cursor.getInt(_cursorIndexOfIsRestricted);
        _item.setIsRestricted(_tmpIsRestricted);
        final String _tmpElementName;
        _tmpElementName = _cursor.getString(_cursorIndexOfElementName);
        _item.setElementName(_tmpElementName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isElementExisted(String element) {
    // Only the first matching row is read, so several rows with one name still give true.
    final String _sql = "SELECT * FROM scout_elements WHERE elementName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (element == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, element);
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
   * Returns the open cursor without closing it or releasing the query. The caller owns the cursor
   * and must close it.
   */
  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM scout_elements";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Returns how many rows changed. For example, a name stored twice gives 2, and an unknown or
   * null name gives 0 with nothing written.
   */
  @Override
  public int updateScoutElementList(String elementName, int isRestricted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScoutElementList.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isRestricted);
    _argIndex = 2;
    if (elementName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, elementName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScoutElementList.release(_stmt);
    }
  }
}
