/*
 * Room implementation of DeleteContactDao over the deleteExisting table. insert and
 * deleteAllContacts each run in their own transaction and assert that they are not inside a
 * suspending one. getStoredContacts runs a plain SELECT and hands back the open Cursor, which the
 * caller owns and must close.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteContactDao_Impl implements DeleteContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactDeleteExistingEntity> __insertionAdapterOfContactDeleteExistingEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContacts;

  public DeleteContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactDeleteExistingEntity = new EntityInsertionAdapter<ContactDeleteExistingEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid. A nonzero id
        // such as 7 instead replaces the row whose id is 7.
        return "INSERT OR REPLACE INTO `deleteExisting` (`id`,`contactID`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDeleteExistingEntity value) {
        // An entity whose id was never set binds 0 here and so gets a new row through nullif.
        stmt.bindLong(1, value.getId());
        if (value.getContactID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactID());
        }
      }
    };
    // One compiled DELETE is reused across calls. acquire and release hand it out so that two
    // callers never use the same instance at once.
    this.__preparedStmtOfDeleteAllContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deleteExisting";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ContactDeleteExistingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The return value is the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfContactDeleteExistingEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllContacts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the finally block, so the statement goes back to the pool
      // even when the delete throws.
      __preparedStmtOfDeleteAllContacts.release(_stmt);
    }
  }

  @Override
  public Cursor getStoredContacts() {
    final String _sql = "SELECT * FROM deleteExisting";
    // The 0 is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }
}
