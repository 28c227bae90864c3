/*
 * Provides the Room database for the app's local tables: it creates, drops and checks the schema
 * of ten tables, empties them on request, and hands out one data-access object per DAO type.
 * createOpenHelper builds the SQLite helper, and Room calls back into the delegate inside it to
 * create tables on a new file, drop them on a destructive migration, and compare the expected
 * schema against the stored one on every open. Each DAO getter builds its object on first use and
 * caches it in a volatile field. All getters lock the same monitor, this database object.
 * clearAllTables and the DAOs work through the same open helper and connection.
 */
package com.pridanex.scout.scoutclient.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pridanex.scout.scoutclient.db.DeleteContactDao;
import com.pridanex.scout.scoutclient.db.DeleteContactDao_Impl;
import com.pridanex.scout.scoutclient.db.ListOfInstallAppsDao;
import com.pridanex.scout.scoutclient.db.ListOfInstallAppsDao_Impl;
import com.pridanex.scout.scoutclient.db.PushyCredentialsDao;
import com.pridanex.scout.scoutclient.db.PushyCredentialsDao_Impl;
import com.pridanex.scout.scoutclient.db.ScoutAddElementDao;
import com.pridanex.scout.scoutclient.db.ScoutAddElementDao_Impl;
import com.pridanex.scout.scoutclient.db.ScoutAppVersionDao;
import com.pridanex.scout.scoutclient.db.ScoutAppVersionDao_Impl;
import com.pridanex.scout.scoutclient.db.ScoutDao;
import com.pridanex.scout.scoutclient.db.ScoutDao_Impl;
import com.pridanex.scout.scoutclient.db.ScoutDeviceSettingDao;
import com.pridanex.scout.scoutclient.db.ScoutDeviceSettingDao_Impl;
import com.pridanex.scout.scoutclient.db.ScoutInfoDao;
import com.pridanex.scout.scoutclient.db.ScoutInfoDao_Impl;
import com.pridanex.scout.scoutclient.db.ScoutMessagesDao;
import com.pridanex.scout.scoutclient.db.ScoutMessagesDao_Impl;
import com.pridanex.scout.scoutclient.db.SupportContactDao;
import com.pridanex.scout.scoutclient.db.SupportContactDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LocalRepository_Impl extends LocalRepository {
  /**
   * Null until getScoutDao is first called, then holds one ScoutDao_Impl for the life of this
   * object; volatile so the unlocked read in the getter sees a fully built object once another
   * thread has set it.
   */
  private volatile ScoutDao scoutDao;

  private volatile SupportContactDao supportContactDao;

  private volatile ScoutInfoDao scoutInfoDao;

  private volatile ScoutDeviceSettingDao scoutDeviceSettingDao;

  private volatile ScoutAppVersionDao scoutAppVersionDao;

  private volatile DeleteContactDao deleteContactDao;

  private volatile ScoutAddElementDao scoutAddElementDao;

  private volatile PushyCredentialsDao pushyCredentialsDao;

  private volatile ListOfInstallAppsDao listOfInstallAppsDao;

  private volatile ScoutMessagesDao scoutMessagesDao;

  // Each DAO is created lazily once, using double-checked locking.
  @Override
  public ScoutAddElementDao getScoutAddElementDao() {
    // Fast path without a lock. No code in this class sets the field back to null, so a non-null
    // value seen here is final.
    if (scoutAddElementDao != null) {
      return scoutAddElementDao;
    } else {
      // Every getter locks this same object, so first calls to different getters from different
      // threads wait on one another briefly.
      synchronized(this) {
        // Checked again under the lock because two threads can both see null at the fast path. The
        // second thread to get in finds the field set and returns it, so only one instance is ever
        // stored.
        if(scoutAddElementDao == null) {
          // The volatile write happens only after the constructor returns, so threads on the fast
          // path never see a half-built DAO.
          scoutAddElementDao = new ScoutAddElementDao_Impl(this);
        }
        return scoutAddElementDao;
      }
    }
  }

  @Override
  public ScoutAppVersionDao getScoutAppVersionDao() {
    // A later call returns the same object as this first one, so callers may keep the reference.
    if (scoutAppVersionDao != null) {
      return scoutAppVersionDao;
    } else {
      synchronized(this) {
        if(scoutAppVersionDao == null) {
          // If this constructor throws, the field stays null and the exception reaches the caller;
          // the next call tries to build the DAO again.
          scoutAppVersionDao = new ScoutAppVersionDao_Impl(this);
        }
        return scoutAppVersionDao;
      }
    }
  }

  @Override
  public ScoutDao getScoutDao() {
    if (scoutDao != null) {
      return scoutDao;
    } else {
      synchronized(this) {
        if(scoutDao == null) {
          // The DAO gets this database object as its only constructor argument, so it shares this
          // database's open helper and the lock used here.
          scoutDao = new ScoutDao_Impl(this);
        }
        return scoutDao;
      }
    }
  }

  @Override
  public ScoutDeviceSettingDao getScoutDeviceSettingDao() {
    if (scoutDeviceSettingDao != null) {
      return scoutDeviceSettingDao;
    } else {
      synchronized(this) {
        // Only one thread builds this DAO at a time, because building it happens while holding the
        // monitor on this.
        if(scoutDeviceSettingDao == null) {
          scoutDeviceSettingDao = new ScoutDeviceSettingDao_Impl(this);
        }
        return scoutDeviceSettingDao;
      }
    }
  }

  @Override
  public ScoutInfoDao getScoutInfoDao() {
    if (scoutInfoDao != null) {
      return scoutInfoDao;
    } else {
      synchronized(this) {
        // Building a DAO does not open the database; opening waits until some code asks the open
        // helper for a database.
        if(scoutInfoDao == null) {
          scoutInfoDao = new ScoutInfoDao_Impl(this);
        }
        return scoutInfoDao;
      }
    }
  }

  @Override
  public ScoutMessagesDao getScoutMessagesDao() {
    if (scoutMessagesDao != null) {
      return scoutMessagesDao;
    } else {
      synchronized(this) {
        // Same lock-and-recheck as the other getters; adding a new DAO means adding a volatile
        // field and a getter of this same shape.
        if(scoutMessagesDao == null) {
          scoutMessagesDao = new ScoutMessagesDao_Impl(this);
        }
        return scoutMessagesDao;
      }
    }
  }

  @Override
  public SupportContactDao getSupportContactDao() {
    if (supportContactDao != null) {
      return supportContactDao;
    } else {
      synchronized(this) {
        if(supportContactDao == null) {
          // The return below reads the field after this write, still inside the lock, so it cannot
          // return null.
          supportContactDao = new SupportContactDao_Impl(this);
        }
        return supportContactDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard: it throws IllegalStateException when called on the main thread,
    // unless the configuration allows queries there.
    super.assertNotMainThread();
    // Taken before the try, so if the database cannot be opened the finally block does not run and
    // no endTransaction is called without a matching begin.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase methods rather than through _db, so Room's
      // own handling of transactions, including change tracking, applies to these deletes.
      super.beginTransaction();
      // All ten DELETEs run in one transaction, so either every table is emptied or, if one fails,
      // none is. The tables stay and only rows go. DELETE does not reset the AUTOINCREMENT
      // counters, so if scout_apps held ids 1 to 5, the next row inserted after a clear gets id 6,
      // not 1.
      _db.execSQL("DELETE FROM `scout_apps`");
      _db.execSQL("DELETE FROM `support_contact`");
      _db.execSQL("DELETE FROM `scout_info`");
      _db.execSQL("DELETE FROM `scout_device_settings`");
      _db.execSQL("DELETE FROM `scout_app_version_info`");
      _db.execSQL("DELETE FROM `deleteExisting`");
      _db.execSQL("DELETE FROM `scout_elements`");
      _db.execSQL("DELETE FROM `pushy_credentials`");
      _db.execSQL("DELETE FROM `list_of_installed_apps`");
      _db.execSQL("DELETE FROM `table_messages`");
      // Without this mark, endTransaction in the finally block rolls every DELETE back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction always ends, as a rollback in that
      // case.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already had an outer transaction
      // open, the endTransaction above only closed the nested level, and this check skips the
      // VACUUM.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are given back and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has shadow tables and no views are declared.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    // The ten table names must match the tables created in createAllTables. Writes to a table left
    // out of this list would not be reported to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "scout_apps","support_contact","scout_info","scout_device_settings","scout_app_version_info","deleteExisting","scout_elements","pushy_credentials","list_of_installed_apps","table_messages");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version. Any change to a table, column, type or nullability needs a higher
    // number and a migration. Otherwise the check in onValidateSchema fails when the database is
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Called for a brand-new database file. IF NOT EXISTS makes a repeat call harmless. Every id
      // is AUTOINCREMENT, so ids of deleted rows are never handed out again.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only INTEGER columns carry NOT NULL here. Each one must appear with notNull true in
        // onValidateSchema, and every TEXT column with false, or the check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scout_apps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isRestricted` INTEGER NOT NULL, `pkgName` TEXT, `appName` TEXT, `profileName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `support_contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `phone` TEXT, `name` TEXT, `cic` TEXT)");
        // The column safeguardrofile must keep this exact spelling here, in onValidateSchema and
        // in whatever reads it. Renaming it in one place alone makes the schema check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scout_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `deviceGroup` TEXT, `scoutName` TEXT, `mdmProfile` TEXT, `kioskProfile` TEXT, `safeguardrofile` TEXT, `callScreeningProfile` TEXT, `stealthModeProfile` TEXT, `supportContactProfile` TEXT, `contactProfile` TEXT, `lastSync` TEXT, `deviceSettingProfileName` TEXT, `hotspotSettingProfileName` TEXT, `scanProfileName` TEXT, `sosProfileName` TEXT, `programmableKeyProfileName` TEXT, `zelloConfigProfileName` TEXT, `fotaConfigProfileName` TEXT, `disableApplicationProfileName` TEXT, `enableApplicationProfileName` TEXT, `apnProfileName` TEXT, `usbPowerSavingProfileName` TEXT, `speedDialProfileName` TEXT, `deviceOwnerProfileName` TEXT, `brightnessProfileName` TEXT, `acceptPermissionProfileName` TEXT, `speakerKeyProfileName` TEXT, `mobileDataProfileName` TEXT, `wallpaperProfileName` TEXT, `homeScreenShortcutProfileName` TEXT, `deviceScreenLockProfileName` TEXT, `repeatNotificationProfileName` TEXT, `phoneFavoritesProfileName` TEXT, `lockscreenMessageProfileName` TEXT, `safeDriveProfileName` TEXT)");
        // The four flag columns are INTEGER NOT NULL, so every insert must give them a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scout_device_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT, `action` TEXT, `menuFullAccess` INTEGER NOT NULL, `allowToggle` INTEGER NOT NULL, `showSSID` INTEGER NOT NULL, `showPasswd` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scout_app_version_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vName` TEXT, `arch` TEXT, `category` TEXT, `pkg` TEXT, `vCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deleteExisting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactID` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scout_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isRestricted` INTEGER NOT NULL, `elementName` TEXT)");
        // eulaStatus is the only NOT NULL column in this table besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pushy_credentials` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pushyAllowed` TEXT, `pushyAvailableInServer` TEXT, `pushyAvailableInClient` TEXT, `pushyDevToken` TEXT, `pushyAuthKey` TEXT, `eulaStatus` INTEGER NOT NULL)");
        // Five INTEGER NOT NULL columns; the two TEXT columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `list_of_installed_apps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `appVersionName` TEXT, `appVersionCode` INTEGER NOT NULL, `statusType` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, `enableStatus` INTEGER NOT NULL, `launcherIcon` INTEGER NOT NULL)");
        // timestamp and priority are INTEGER NOT NULL; subject and message may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `timestamp` INTEGER NOT NULL, `message` TEXT, `priority` INTEGER NOT NULL)");
        // Holds a single row at the fixed id 42 with the schema's identity hash. On open,
        // RoomOpenHelper compares this stored value with the hash passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on id 42 leaves exactly one row, even if this runs against a
        // file that already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3733e188d8f90ad1d5f4a3a2257e58bb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the ten data tables; room_master_table stays, and createAllTables later
        // overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `scout_apps`");
        _db.execSQL("DROP TABLE IF EXISTS `support_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `scout_info`");
        _db.execSQL("DROP TABLE IF EXISTS `scout_device_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `scout_app_version_info`");
        _db.execSQL("DROP TABLE IF EXISTS `deleteExisting`");
        _db.execSQL("DROP TABLE IF EXISTS `scout_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `pushy_credentials`");
        _db.execSQL("DROP TABLE IF EXISTS `list_of_installed_apps`");
        _db.execSQL("DROP TABLE IF EXISTS `table_messages`");
        // mCallbacks is null when no callbacks were registered on the builder; otherwise each one
        // hears of the destructive migration in the order it was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables exist in a new file and passes the connection to each registered
        // callback in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the RoomDatabase before the tracker setup and callbacks
        // below run, so they act on a database that is already recorded as open.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers found in the file after migrations; the tables
        // declared here define none of their own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's expected schema with the one found in the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary-key position and default value.
        // For example, id is INTEGER, not null, at key position 1; pkgName is TEXT, nullable, with
        // position 0 because it is not part of the key. The map size is only a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsScoutApps = new HashMap<String, TableInfo.Column>(5);
        _columnsScoutApps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutApps.put("isRestricted", new TableInfo.Column("isRestricted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutApps.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutApps.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutApps.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the create statements declare no foreign keys or indices. Adding an index
        // or key to the table means adding it to these sets as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoutApps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoutApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoutApps = new TableInfo("scout_apps", _columnsScoutApps, _foreignKeysScoutApps, _indicesScoutApps);
        // Reads the table's real columns, keys and indices from the open database, for comparison
        // with the expected layout built above.
        final TableInfo _existingScoutApps = TableInfo.read(_db, "scout_apps");
        // Returns on the first table that differs, so the tables after it are not checked and the
        // message names only that first one.
        if (! _infoScoutApps.equals(_existingScoutApps)) {
          // The text names the table and the class shown in parentheses, then prints both layouts;
          // it only shapes the error message.
          return new RoomOpenHelper.ValidationResult(false, "scout_apps(com.pridanex.scout.scoutclient.db.ScoutAppsEntity).\n"
                  + " Expected:\n" + _infoScoutApps + "\n"
                  + " Found:\n" + _existingScoutApps);
        }
        // Four nullable TEXT columns plus the key; a NOT NULL column added in the create statement
        // would have to be marked true here as well.
        final HashMap<String, TableInfo.Column> _columnsSupportContact = new HashMap<String, TableInfo.Column>(5);
        _columnsSupportContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportContact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportContact.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportContact.put("cic", new TableInfo.Column("cic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportContact = new TableInfo("support_contact", _columnsSupportContact, _foreignKeysSupportContact, _indicesSupportContact);
        final TableInfo _existingSupportContact = TableInfo.read(_db, "support_contact");
        if (! _infoSupportContact.equals(_existingSupportContact)) {
          return new RoomOpenHelper.ValidationResult(false, "support_contact(com.pridanex.scout.scoutclient.db.SupportContactEntity).\n"
                  + " Expected:\n" + _infoSupportContact + "\n"
                  + " Found:\n" + _existingSupportContact);
        }
        // 36 entries: id plus 35 TEXT columns, all nullable. The order of entries here does not
        // matter, since they are looked up by name.
        final HashMap<String, TableInfo.Column> _columnsScoutInfo = new HashMap<String, TableInfo.Column>(36);
        _columnsScoutInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("deviceGroup", new TableInfo.Column("deviceGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("scoutName", new TableInfo.Column("scoutName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("mdmProfile", new TableInfo.Column("mdmProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("kioskProfile", new TableInfo.Column("kioskProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("safeguardrofile", new TableInfo.Column("safeguardrofile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("callScreeningProfile", new TableInfo.Column("callScreeningProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("stealthModeProfile", new TableInfo.Column("stealthModeProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("supportContactProfile", new TableInfo.Column("supportContactProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("contactProfile", new TableInfo.Column("contactProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("lastSync", new TableInfo.Column("lastSync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("deviceSettingProfileName", new TableInfo.Column("deviceSettingProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("hotspotSettingProfileName", new TableInfo.Column("hotspotSettingProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("scanProfileName", new TableInfo.Column("scanProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("sosProfileName", new TableInfo.Column("sosProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("programmableKeyProfileName", new TableInfo.Column("programmableKeyProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("zelloConfigProfileName", new TableInfo.Column("zelloConfigProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("fotaConfigProfileName", new TableInfo.Column("fotaConfigProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("disableApplicationProfileName", new TableInfo.Column("disableApplicationProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("enableApplicationProfileName", new TableInfo.Column("enableApplicationProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("apnProfileName", new TableInfo.Column("apnProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("usbPowerSavingProfileName", new TableInfo.Column("usbPowerSavingProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("speedDialProfileName", new TableInfo.Column("speedDialProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("deviceOwnerProfileName", new TableInfo.Column("deviceOwnerProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("brightnessProfileName", new TableInfo.Column("brightnessProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("acceptPermissionProfileName", new TableInfo.Column("acceptPermissionProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("speakerKeyProfileName", new TableInfo.Column("speakerKeyProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("mobileDataProfileName", new TableInfo.Column("mobileDataProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("wallpaperProfileName", new TableInfo.Column("wallpaperProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("homeScreenShortcutProfileName", new TableInfo.Column("homeScreenShortcutProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("deviceScreenLockProfileName", new TableInfo.Column("deviceScreenLockProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("repeatNotificationProfileName", new TableInfo.Column("repeatNotificationProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("phoneFavoritesProfileName", new TableInfo.Column("phoneFavoritesProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("lockscreenMessageProfileName", new TableInfo.Column("lockscreenMessageProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutInfo.put("safeDriveProfileName", new TableInfo.Column("safeDriveProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoutInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoutInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoutInfo = new TableInfo("scout_info", _columnsScoutInfo, _foreignKeysScoutInfo, _indicesScoutInfo);
        final TableInfo _existingScoutInfo = TableInfo.read(_db, "scout_info");
        if (! _infoScoutInfo.equals(_existingScoutInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "scout_info(com.pridanex.scout.scoutclient.db.ScoutInfoEntity).\n"
                  + " Expected:\n" + _infoScoutInfo + "\n"
                  + " Found:\n" + _existingScoutInfo);
        }
        // The four flag columns are checked with notNull true, matching the INTEGER NOT NULL in
        // the create statement.
        final HashMap<String, TableInfo.Column> _columnsScoutDeviceSettings = new HashMap<String, TableInfo.Column>(8);
        _columnsScoutDeviceSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("menuFullAccess", new TableInfo.Column("menuFullAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("allowToggle", new TableInfo.Column("allowToggle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("showSSID", new TableInfo.Column("showSSID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutDeviceSettings.put("showPasswd", new TableInfo.Column("showPasswd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoutDeviceSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoutDeviceSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoutDeviceSettings = new TableInfo("scout_device_settings", _columnsScoutDeviceSettings, _foreignKeysScoutDeviceSettings, _indicesScoutDeviceSettings);
        final TableInfo _existingScoutDeviceSettings = TableInfo.read(_db, "scout_device_settings");
        if (! _infoScoutDeviceSettings.equals(_existingScoutDeviceSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "scout_device_settings(com.pridanex.scout.scoutclient.db.ScoutDeviceSettingEnitiy).\n"
                  + " Expected:\n" + _infoScoutDeviceSettings + "\n"
                  + " Found:\n" + _existingScoutDeviceSettings);
        }
        // Every column except id is nullable TEXT, including vCode, so a version code is kept as
        // text in this table.
        final HashMap<String, TableInfo.Column> _columnsScoutAppVersionInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsScoutAppVersionInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutAppVersionInfo.put("vName", new TableInfo.Column("vName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutAppVersionInfo.put("arch", new TableInfo.Column("arch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutAppVersionInfo.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutAppVersionInfo.put("pkg", new TableInfo.Column("pkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutAppVersionInfo.put("vCode", new TableInfo.Column("vCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoutAppVersionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoutAppVersionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoutAppVersionInfo = new TableInfo("scout_app_version_info", _columnsScoutAppVersionInfo, _foreignKeysScoutAppVersionInfo, _indicesScoutAppVersionInfo);
        final TableInfo _existingScoutAppVersionInfo = TableInfo.read(_db, "scout_app_version_info");
        if (! _infoScoutAppVersionInfo.equals(_existingScoutAppVersionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "scout_app_version_info(com.pridanex.scout.scoutclient.db.ScoutAppVersionInfoEntity).\n"
                  + " Expected:\n" + _infoScoutAppVersionInfo + "\n"
                  + " Found:\n" + _existingScoutAppVersionInfo);
        }
        // Two columns only: the key and a nullable contactID held as TEXT.
        final HashMap<String, TableInfo.Column> _columnsDeleteExisting = new HashMap<String, TableInfo.Column>(2);
        _columnsDeleteExisting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteExisting.put("contactID", new TableInfo.Column("contactID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeleteExisting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeleteExisting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeleteExisting = new TableInfo("deleteExisting", _columnsDeleteExisting, _foreignKeysDeleteExisting, _indicesDeleteExisting);
        final TableInfo _existingDeleteExisting = TableInfo.read(_db, "deleteExisting");
        if (! _infoDeleteExisting.equals(_existingDeleteExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "deleteExisting(com.pridanex.scout.scoutclient.db.ContactDeleteExistingEntity).\n"
                  + " Expected:\n" + _infoDeleteExisting + "\n"
                  + " Found:\n" + _existingDeleteExisting);
        }
        // isRestricted is not null, as in scout_apps; elementName may be null.
        final HashMap<String, TableInfo.Column> _columnsScoutElements = new HashMap<String, TableInfo.Column>(3);
        _columnsScoutElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutElements.put("isRestricted", new TableInfo.Column("isRestricted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoutElements.put("elementName", new TableInfo.Column("elementName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoutElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoutElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoutElements = new TableInfo("scout_elements", _columnsScoutElements, _foreignKeysScoutElements, _indicesScoutElements);
        final TableInfo _existingScoutElements = TableInfo.read(_db, "scout_elements");
        if (! _infoScoutElements.equals(_existingScoutElements)) {
          return new RoomOpenHelper.ValidationResult(false, "scout_elements(com.pridanex.scout.scoutclient.db.ScoutAddElementEntity).\n"
                  + " Expected:\n" + _infoScoutElements + "\n"
                  + " Found:\n" + _existingScoutElements);
        }
        // Five nullable TEXT columns and one not-null INTEGER, eulaStatus.
        final HashMap<String, TableInfo.Column> _columnsPushyCredentials = new HashMap<String, TableInfo.Column>(7);
        _columnsPushyCredentials.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushyCredentials.put("pushyAllowed", new TableInfo.Column("pushyAllowed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushyCredentials.put("pushyAvailableInServer", new TableInfo.Column("pushyAvailableInServer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushyCredentials.put("pushyAvailableInClient", new TableInfo.Column("pushyAvailableInClient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushyCredentials.put("pushyDevToken", new TableInfo.Column("pushyDevToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushyCredentials.put("pushyAuthKey", new TableInfo.Column("pushyAuthKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushyCredentials.put("eulaStatus", new TableInfo.Column("eulaStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushyCredentials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushyCredentials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushyCredentials = new TableInfo("pushy_credentials", _columnsPushyCredentials, _foreignKeysPushyCredentials, _indicesPushyCredentials);
        final TableInfo _existingPushyCredentials = TableInfo.read(_db, "pushy_credentials");
        if (! _infoPushyCredentials.equals(_existingPushyCredentials)) {
          return new RoomOpenHelper.ValidationResult(false, "pushy_credentials(com.pridanex.scout.scoutclient.db.PushyCredentialsEntity).\n"
                  + " Expected:\n" + _infoPushyCredentials + "\n"
                  + " Found:\n" + _existingPushyCredentials);
        }
        // Five INTEGER columns are checked as not null; a change to any of them needs a new schema
        // version.
        final HashMap<String, TableInfo.Column> _columnsListOfInstalledApps = new HashMap<String, TableInfo.Column>(8);
        _columnsListOfInstalledApps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("appVersionName", new TableInfo.Column("appVersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("statusType", new TableInfo.Column("statusType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("enableStatus", new TableInfo.Column("enableStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListOfInstalledApps.put("launcherIcon", new TableInfo.Column("launcherIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListOfInstalledApps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListOfInstalledApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListOfInstalledApps = new TableInfo("list_of_installed_apps", _columnsListOfInstalledApps, _foreignKeysListOfInstalledApps, _indicesListOfInstalledApps);
        final TableInfo _existingListOfInstalledApps = TableInfo.read(_db, "list_of_installed_apps");
        if (! _infoListOfInstalledApps.equals(_existingListOfInstalledApps)) {
          return new RoomOpenHelper.ValidationResult(false, "list_of_installed_apps(com.pridanex.scout.scoutclient.db.ListOfInstalledAppsEntity).\n"
                  + " Expected:\n" + _infoListOfInstalledApps + "\n"
                  + " Found:\n" + _existingListOfInstalledApps);
        }
        // Last table checked; a mismatch here is reported only when the nine tables before it all
        // matched.
        final HashMap<String, TableInfo.Column> _columnsTableMessages = new HashMap<String, TableInfo.Column>(5);
        _columnsTableMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessages.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessages.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMessages = new TableInfo("table_messages", _columnsTableMessages, _foreignKeysTableMessages, _indicesTableMessages);
        final TableInfo _existingTableMessages = TableInfo.read(_db, "table_messages");
        if (! _infoTableMessages.equals(_existingTableMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "table_messages(com.pridanex.scout.scoutclient.db.ScoutMessagesEntity).\n"
                  + " Expected:\n" + _infoTableMessages + "\n"
                  + " Found:\n" + _existingTableMessages);
        }
        // Reached only when all ten tables match. With false, RoomOpenHelper throws
        // IllegalStateException carrying the message built above and the database does not open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3733e188d8f90ad1d5f4a3a2257e58bb", "116c3e5005bf38ef083a01924d624d99");
    // The identity hash passed just above must equal the value written to room_master_table in
    // createAllTables. A null configuration.name makes the helper open an in-memory database
    // rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the SQLite implementation. The helper it returns
    // opens the database only when first asked for one, and that is when the callbacks above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public DeleteContactDao getDeleteContactDao() {
    // Same unlocked fast path as the other getters; a non-null value here was fully built before
    // it was published.
    if (deleteContactDao != null) {
      return deleteContactDao;
    } else {
      synchronized(this) {
        // The first call from any thread builds the DAO under the lock shared by every getter in
        // this class.
        if(deleteContactDao == null) {
          deleteContactDao = new DeleteContactDao_Impl(this);
        }
        return deleteContactDao;
      }
    }
  }

  @Override
  public ListOfInstallAppsDao getListOfInstallAppsDao() {
    // No getter clears its field, so this DAO outlives clearAllTables, which deletes rows but
    // keeps this database object.
    if (listOfInstallAppsDao != null) {
      return listOfInstallAppsDao;
    } else {
      synchronized(this) {
        // Building it under the monitor on this means a slow constructor here delays first calls
        // to every other getter.
        if(listOfInstallAppsDao == null) {
          listOfInstallAppsDao = new ListOfInstallAppsDao_Impl(this);
        }
        return listOfInstallAppsDao;
      }
    }
  }

  @Override
  public PushyCredentialsDao getPushyCredentialsDao() {
    // Once set, this field is returned without locking on every later call.
    if (pushyCredentialsDao != null) {
      return pushyCredentialsDao;
    } else {
      synchronized(this) {
        if(pushyCredentialsDao == null) {
          // Built at most once per database object; if construction throws, the field stays null
          // and a later call retries.
          pushyCredentialsDao = new PushyCredentialsDao_Impl(this);
        }
        return pushyCredentialsDao;
      }
    }
  }
}
