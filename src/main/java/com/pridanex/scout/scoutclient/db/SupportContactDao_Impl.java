/*
 * Implements the support contact store on a Room database with an INSERT OR REPLACE adapter, a
 * shared DELETE statement for the whole table, and SELECT queries. insert and deleteSupportContact
 * each run inside a transaction that commits only after their statement succeeds.
 * getSupportContact maps at most the first row into a SupportContactEntity through its setters.
 * selectAll hands back the raw cursor for the caller to read.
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

public final class SupportContactDao_Impl implements SupportContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SupportContactEntity> __insertionAdapterOfSupportContactEntity;

  /**
   * Reused across calls. acquire hands out the compiled statement and release must give it back,
   * which deleteSupportContact does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSupportContact;

  public SupportContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSupportContactEntity = new EntityInsertionAdapter<SupportContactEntity>(__db) {
      // An existing id is replaced rather than rejected, and an id of 0 is bound as NULL through
      // nullif. For example, inserting id 3 twice leaves one row 3 holding the second call's
      // values.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `support_contact` (`id`,`email`,`phone`,`name`,`cic`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // Any of email, phone, name and cic may be null and is then bound as SQL NULL. Bind
      // positions 1 to 5 follow the column list in createQuery.
      @Override
      public void bind(SupportSQLiteStatement stmt, SupportContactEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCic());
        }
      }
    };
    this.__preparedStmtOfDeleteSupportContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this removes every row in support_contact, not
        // just one.
        final String _query = "DELETE  FROM support_contact";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that insertAndReturnId reports for the inserted or replacing row. The value
   * is captured inside the transaction and returned after endTransaction has run in finally.
   */
  @Override
  public long insert(final SupportContactEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSupportContactEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSupportContact() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction, so it stays held for the whole transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSupportContact.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so deleting from an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSupportContact.release(_stmt);
    }
  }

  /**
   * Reads only the first row the query returns, and returns null when the table is empty. The
   * SELECT has no ORDER BY, so when several rows exist, which one is returned is not fixed.
   */
  @Override
  public SupportContactEntity getSupportContact() {
    final String _sql = "SELECT * FROM support_contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCic = CursorUtil.getColumnIndexOrThrow(_cursor, "cic");
      final SupportContactEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SupportContactEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCic;
        _tmpCic = _cursor.getString(_cursorIndexOfCic);
        _result.setCic(_tmpCic);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the live cursor without reading or closing it, so the caller owns it and has to close
   * it when done.
   */
  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM support_contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }
}
