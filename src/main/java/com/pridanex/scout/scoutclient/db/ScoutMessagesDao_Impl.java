/*
 * Implements the message store on a Room database. One shared insertion adapter turns each message
 * into an INSERT OR REPLACE on table_messages, and two queries read rows back into new
 * ScoutMessagesEntity objects. Both insert methods wrap the adapter call in a transaction that
 * commits only if setTransactionSuccessful runs before endTransaction. Both read methods acquire a
 * pooled query, resolve column positions by name and copy every row into a list. They then close
 * the cursor and release the query in finally, so an empty table yields an empty list rather than
 * null.
 */
package com.pridanex.scout.scoutclient.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public final class ScoutMessagesDao_Impl implements ScoutMessagesDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so the SQL text and the
   * binding rules live in one place.
   */
  private final EntityInsertionAdapter<ScoutMessagesEntity> __insertionAdapterOfScoutMessagesEntity;

  public ScoutMessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutMessagesEntity = new EntityInsertionAdapter<ScoutMessagesEntity>(__db) {
      // OR REPLACE overwrites a row whose key already exists instead of failing on the conflict.
      // nullif(?, 0) turns an id of 0 into NULL. For example, id 7 replaces any existing row 7,
      // while id 0 is inserted as NULL and the table's own key rules decide the stored id.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_messages` (`id`,`subject`,`timestamp`,`message`,`priority`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // Bind positions 1 to 5 follow the column list in createQuery, so reordering either side
      // means changing the other. A null subject or message is bound as SQL NULL through bindNull
      // rather than passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScoutMessagesEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        stmt.bindLong(3, value.getTimestamp());
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        stmt.bindLong(5, value.getPriority());
      }
    };
  }

  /**
   * The whole list is inserted under one transaction. If any row throws, endTransaction runs
   * without the success mark and none of the list's rows are kept.
   */
  @Override
  public void insert(final List<ScoutMessagesEntity> messages) {
    // This is Room's guard against running a blocking call from inside a suspending coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutMessagesEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern for a single message. An exception from the adapter skips
   * setTransactionSuccessful, so the row is rolled back and the exception propagates to the
   * caller.
   */
  @Override
  public void insert(final ScoutMessagesEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutMessagesEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScoutMessagesEntity> getAll() {
    final String _sql = "SELECT * FROM table_messages";
    // The query takes zero bind arguments. The acquired query object comes from Room's pool and
    // has to be returned, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      // The list is sized to the row count up front. With no rows, the loop body never runs and
      // the empty list is returned.
      final List<ScoutMessagesEntity> _result = new ArrayList<ScoutMessagesEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoutMessagesEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        final int _tmpTimestamp;
        _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item = new ScoutMessagesEntity(_tmpId,_tmpSubject,_tmpTimestamp,_tmpMessage,_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScoutMessagesEntity> getMessagesList(final int priority) {
    // In SQLite, == means equality. Only rows with the requested priority come back, newest
    // timestamp first. For example, for priority 2, a row stamped 300 precedes one stamped 100.
    final String _sql = "SELECT * FROM table_messages WHERE priority == ? ORDER BY timestamp DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The single placeholder is bound at index 1, SQLite's first bind position.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priority);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final List<ScoutMessagesEntity> _result = new ArrayList<ScoutMessagesEntity>(_cursor.getCount());
      // The row mapping is the same as in getAll, so a column change has to be made in both loops.
      while(_cursor.moveToNext()) {
        final ScoutMessagesEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        final int _tmpTimestamp;
        _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item = new ScoutMessagesEntity(_tmpId,_tmpSubject,_tmpTimestamp,_tmpMessage,_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
