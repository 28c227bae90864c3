package com.pridanex.scout.service.db;

import J.b_2;
import J.c_2;

import K.f_2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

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
        return "INSERT OR REPLACE INTO `apps_response` (`id`,`appName`,`response`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final f_2 statement,
          final ScoutAppsConfigEntity entity) {
        statement.i0(1, entity.getId());
        if (entity.getAppName() == null) {
          statement.E(2);
        } else {
          statement.w(2, entity.getAppName());
        }
        if (entity.getResponse() == null) {
          statement.E(3);
        } else {
          statement.w(3, entity.getResponse());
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
    this.__db.b();
    this.__db.c();
    try {
      __insertionAdapterOfScoutAppsConfigEntity.insert(response);
      this.__db.r();
    } finally {
      this.__db.g();
    }
  }

  @Override
  public void deleteAppReport() {
    this.__db.b();
    final f_2 _stmt = __preparedStmtOfDeleteAppReport.acquire();
    this.__db.c();
    try {
      _stmt.A();
      this.__db.r();
    } finally {
      this.__db.g();
      __preparedStmtOfDeleteAppReport.release(_stmt);
    }
  }

  @Override
  public List<ScoutAppsConfigEntity> getAllappsResponse() {
    final String _sql = "SELECT * FROM apps_response";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.b(_cursor, "id");
      final int _cursorIndexOfAppName = b_2.b(_cursor, "appName");
      final int _cursorIndexOfResponse = b_2.b(_cursor, "response");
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
      _statement.l();
    }
  }
}
