/*
 * Implements LocalRepository on Room with a single apps_response table at schema version 1.
 * createOpenHelper supplies the callbacks that Room's open helper calls to create, drop, open and
 * validate the schema. createInvalidationTracker names the table whose changes are observed, and
 * clearAllTables empties it. The DAO is built lazily against this database and then reused.
 */
package com.pridanex.scout.service.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pridanex.scout.service.db.ScoutAppConfigDao;
import com.pridanex.scout.service.db.ScoutAppConfigDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LocalRepository_Impl extends LocalRepository {
    /**
     * Volatile, so the unlocked first read in getScoutAppConfigDao sees a fully built DAO
     * published by another thread.
     */
    private volatile ScoutAppConfigDao _scoutAppConfigDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // apps_response is the only tracked table; there are no FTS shadow tables or views, hence
        // the empty maps.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps_response");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version; a stored database with another version is migrated, which
        // under this database's destructive fallback means dropAllTables and then createAllTables.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is an autoincrement integer key; appName and response are nullable text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apps_response` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `response` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that Room compares on later opens with the hash passed
                // to RoomOpenHelper, so a schema change without a version change is caught.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92f0aea27a773404e773ded135949063')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `apps_response`");
                // Each registered callback is told of the destructive migration after the table
                // has been dropped.
                if (LocalRepository_Impl.this.mCallbacks != null) {
                    int _size = LocalRepository_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalRepository_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (LocalRepository_Impl.this.mCallbacks != null) {
                    int _size = LocalRepository_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalRepository_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker starts and before user callbacks run,
                // since both work on this open database.
                LocalRepository_Impl.this.mDatabase = _db;
                LocalRepository_Impl.this.internalInitInvalidationTracker(_db);
                if (LocalRepository_Impl.this.mCallbacks != null) {
                    int _size = LocalRepository_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalRepository_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape: id is NOT NULL and the first primary-key column (position 1),
                // the other two are nullable and outside the key (position 0), and there are no
                // foreign keys or indices.
                HashMap<String, TableInfo.Column> _columnsAppsResponse = new HashMap<String, TableInfo.Column>(3);
                _columnsAppsResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppsResponse.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppsResponse.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysAppsResponse = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesAppsResponse = new HashSet<TableInfo.Index>(0);
                TableInfo _infoAppsResponse = new TableInfo("apps_response", _columnsAppsResponse, _foreignKeysAppsResponse, _indicesAppsResponse);
                TableInfo _existingAppsResponse = TableInfo.read(_db, "apps_response");
                // Any difference in columns, foreign keys or indices, such as appName becoming NOT
                // NULL, returns false with both shapes in the message, and Room fails the open or
                // migration with it.
                if (!_infoAppsResponse.equals(_existingAppsResponse)) {
                    return new RoomOpenHelper.ValidationResult(false, "apps_response(com.pridanex.scout.service.db.ScoutAppsConfigEntity).\n"
                            + " Expected:\n" + _infoAppsResponse + "\n"
                            + " Found:\n" + _existingAppsResponse);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "92f0aea27a773404e773ded135949063", "5a67269e1974c8c505d805762288811b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The real SQLite helper comes from the factory in the configuration, which applies the
        // name and callback set above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block rolls the delete back if it did not complete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `apps_response`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint and VACUUM run even after a failed delete; VACUUM is skipped
            // while a transaction is still open, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ScoutAppConfigDao getScoutAppConfigDao() {
        // Fast path without locking once the DAO exists; the second null check under the lock
        // keeps two threads from each building a DAO.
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
