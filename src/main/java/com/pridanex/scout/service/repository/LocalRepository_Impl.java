package com.pridanex.scout.service.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.pridanex.scout.service.db.ScoutAppConfigDao;
import com.pridanex.scout.service.db.ScoutAppConfigDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LocalRepository_Impl extends LocalRepository {
    private volatile ScoutAppConfigDao _scoutAppConfigDao;

    @Override
    protected InvalidationTracker e() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps_response");
    }

    @Override
    protected K.c_2 f(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(K.b_2 _db) {
                _db.v("CREATE TABLE IF NOT EXISTS `apps_response` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `response` TEXT)");
                _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92f0aea27a773404e773ded135949063')");
            }

            @Override
            public void b(K.b_2 _db) {
                _db.v("DROP TABLE IF EXISTS `apps_response`");
                if (LocalRepository_Impl.this.h != null) {
                    int _size = LocalRepository_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalRepository_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(K.b_2 _db) {
                if (LocalRepository_Impl.this.h != null) {
                    int _size = LocalRepository_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalRepository_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(K.b_2 _db) {
                LocalRepository_Impl.this.a = _db;
                LocalRepository_Impl.this.m(_db);
                if (LocalRepository_Impl.this.h != null) {
                    int _size = LocalRepository_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalRepository_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(K.b_2 _db) {
            }

            @Override
            public void f(K.b_2 _db) {
                J.c_2.a(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult g(K.b_2 _db) {
                HashMap<String, J.f_2.a_2> _columnsAppsResponse = new HashMap<String, J.f_2.a_2>(3);
                _columnsAppsResponse.put("id", new J.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsAppsResponse.put("appName", new J.f_2.a_2("appName", "TEXT", false, 0, null, 1));
                _columnsAppsResponse.put("response", new J.f_2.a_2("response", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAppsResponse = new HashSet(0);
                HashSet _indicesAppsResponse = new HashSet(0);
                J.f_2 _infoAppsResponse = new J.f_2("apps_response", _columnsAppsResponse, _foreignKeysAppsResponse, _indicesAppsResponse);
                J.f_2 _existingAppsResponse = J.f_2.a(_db, "apps_response");
                if (!_infoAppsResponse.equals(_existingAppsResponse)) {
                    return new RoomOpenHelper.ValidationResult(false, "apps_response(com.pridanex.scout.service.db.ScoutAppsConfigEntity).\n"
                            + " Expected:\n" + _infoAppsResponse + "\n"
                            + " Found:\n" + _existingAppsResponse);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "92f0aea27a773404e773ded135949063", "5a67269e1974c8c505d805762288811b");
        final K.c_2.b_2 _sqliteConfig = K.c_2.b_2.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final K.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public ScoutAppConfigDao getScoutAppConfigDao() {
        if (_scoutAppConfigDao != null) {
            return _scoutAppConfigDao;
        }
        else {
            synchronized(this) {
                if(_scoutAppConfigDao == null) {
                    _scoutAppConfigDao = new ScoutAppConfigDao_Impl(this);
                }
                return _scoutAppConfigDao;
            }
        }
    }
}
