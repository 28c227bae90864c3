/*
 * Maps a single ScoutInfoEntity to and from the scout_info table on a RoomDatabase. The
 * constructor prepares an insert-or-replace adapter covering thirty-six columns and a delete-all
 * statement; insert and deleteInfo run them inside a transaction, while getScoutInfo reads one row
 * and fills a fresh entity through its setters. The id is the only numeric field and every other
 * column is a nullable string, so binding is a long run of null checks and reading is a long run
 * of getString calls. The column list in the insert SQL, the bind positions and the names passed
 * to getColumnIndexOrThrow must all agree for a column to round-trip.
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

public final class ScoutInfoDao_Impl implements ScoutInfoDao {
  /**
   * Database that every statement and query of this object runs against, and that supplies the
   * transaction calls used by insert and deleteInfo.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; it holds the statement with
   * thirty-six placeholders.
   */
  private final EntityInsertionAdapter<ScoutInfoEntity> __insertionAdapterOfScoutInfoEntity;

  /**
   * Shared delete statement, acquired and released around each deleteInfo call so the compiled SQL
   * is reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteInfo;

  /**
   * The constructor only prepares statements; nothing touches the database until a DAO method is
   * called.
   */
  public ScoutInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoutInfoEntity = new EntityInsertionAdapter<ScoutInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirty-six columns against thirty-six placeholders, in the order bind uses: id at 1,
        // deviceName at 2, through safeDriveProfileName at 36. Adding a column needs it here, a
        // placeholder, a bind step at the next position and a read in getScoutInfo. nullif(?, 0)
        // sends an id of 0 as NULL, so an entity whose id was never set carries no explicit key.
        // OR REPLACE deletes a conflicting row first, so writing the same nonzero id twice leaves
        // one row.
        return "INSERT OR REPLACE INTO `scout_info` (`id`,`deviceName`,`deviceGroup`,`scoutName`,`mdmProfile`,`kioskProfile`,`safeguardrofile`,`callScreeningProfile`,`stealthModeProfile`,`supportContactProfile`,`contactProfile`,`lastSync`,`deviceSettingProfileName`,`hotspotSettingProfileName`,`scanProfileName`,`sosProfileName`,`programmableKeyProfileName`,`zelloConfigProfileName`,`fotaConfigProfileName`,`disableApplicationProfileName`,`enableApplicationProfileName`,`apnProfileName`,`usbPowerSavingProfileName`,`speedDialProfileName`,`deviceOwnerProfileName`,`brightnessProfileName`,`acceptPermissionProfileName`,`speakerKeyProfileName`,`mobileDataProfileName`,`wallpaperProfileName`,`homeScreenShortcutProfileName`,`deviceScreenLockProfileName`,`repeatNotificationProfileName`,`phoneFavoritesProfileName`,`lockscreenMessageProfileName`,`safeDriveProfileName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScoutInfoEntity value) {
        // The id is a primitive int with no null case, widened to long for the first placeholder.
        statement.bindLong(1, value.getId());
        // bindString does not accept null, so each string column picks bindNull or bindString. A
        // null deviceName is stored as NULL and reads back as null through getString.
        if (value.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDeviceName());
        }
        if (value.getDeviceGroup() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDeviceGroup());
        }
        if (value.getScoutName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getScoutName());
        }
        if (value.getMdmProfile() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getMdmProfile());
        }
        if (value.getKioskProfile() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getKioskProfile());
        }
        // Position 7 is the column spelled safeguardrofile in the SQL; the getter, the setter and
        // the column name read in getScoutInfo use the same spelling, and changing only one of
        // them breaks the round trip.
        if (value.getSafeguardrofile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSafeguardrofile());
        }
        if (value.getCallScreeningProfile() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCallScreeningProfile());
        }
        if (value.getStealthModeProfile() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getStealthModeProfile());
        }
        if (value.getSupportContactProfile() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSupportContactProfile());
        }
        if (value.getContactProfile() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getContactProfile());
        }
        // lastSync is stored as text at position 12 and read back with getString; no parsing or
        // formatting happens here, so the string comes back unchanged.
        if (value.getLastSync() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getLastSync());
        }
        // From here to position 36, each profile-name field binds one position after the previous
        // one. A skipped or repeated position shifts later values into the wrong column; binding
        // hotspotSettingProfileName at 13, for example, would overwrite the slot of
        // deviceSettingProfileName.
        if (value.getDeviceSettingProfileName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDeviceSettingProfileName());
        }
        if (value.getHotspotSettingProfileName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getHotspotSettingProfileName());
        }
        if (value.getScanProfileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getScanProfileName());
        }
        if (value.getSosProfileName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getSosProfileName());
        }
        if (value.getProgrammableKeyProfileName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getProgrammableKeyProfileName());
        }
        if (value.getZelloConfigProfileName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getZelloConfigProfileName());
        }
        if (value.getFotaConfigProfileName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getFotaConfigProfileName());
        }
        if (value.getDisableApplicationProfileName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getDisableApplicationProfileName());
        }
        if (value.getEnableApplicationProfileName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getEnableApplicationProfileName());
        }
        if (value.getApnProfileName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getApnProfileName());
        }
        if (value.getUsbPowerSavingProfileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getUsbPowerSavingProfileName());
        }
        if (value.getSpeedDialProfileName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getSpeedDialProfileName());
        }
        if (value.getDeviceOwnerProfileName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getDeviceOwnerProfileName());
        }
        if (value.getBrightnessProfileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getBrightnessProfileName());
        }
        if (value.getAcceptPermissionProfileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getAcceptPermissionProfileName());
        }
        if (value.getSpeakerKeyProfileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getSpeakerKeyProfileName());
        }
        if (value.getMobileDataProfileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getMobileDataProfileName());
        }
        if (value.getWallpaperProfileName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getWallpaperProfileName());
        }
        if (value.getHomeScreenShortcutProfileName() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getHomeScreenShortcutProfileName());
        }
        if (value.getDeviceScreenLockProfileName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getDeviceScreenLockProfileName());
        }
        if (value.getRepeatNotificationProfileName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getRepeatNotificationProfileName());
        }
        if (value.getPhoneFavoritesProfileName() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getPhoneFavoritesProfileName());
        }
        if (value.getLockscreenMessageProfileName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getLockscreenMessageProfileName());
        }
        // Position 36 is the last placeholder. Android rejects an index past the last placeholder,
        // while any placeholder left unbound goes in as NULL.
        if (value.getSafeDriveProfileName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, value.getSafeDriveProfileName());
        }
      }
    };
    this.__preparedStmtOfDeleteInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of scout_info is removed.
        return "DELETE  FROM scout_info";
      }
    };
  }

  @Override
  public void insert(final ScoutInfoEntity data) {
    // Room check that throws if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Even a single-row insert runs in a transaction: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoutInfoEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInfo() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInfo.release(_stmt);
    }
  }

  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM scout_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The raw Cursor goes to the caller without any mapping, and the caller must close it.
    return __db.query(_statement);
  }

  @Override
  public ScoutInfoEntity getScoutInfo() {
    // No WHERE, ORDER BY or LIMIT: every row is queried but only the first is mapped, so if
    // scout_info holds more than one row, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM scout_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found by column name, so the column order of SELECT * does not matter; a
      // column missing from the table throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGroup");
      final int _cursorIndexOfScoutName = CursorUtil.getColumnIndexOrThrow(_cursor, "scoutName");
      final int _cursorIndexOfMdmProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "mdmProfile");
      final int _cursorIndexOfKioskProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "kioskProfile");
      final int _cursorIndexOfSafeguardrofile = CursorUtil.getColumnIndexOrThrow(_cursor, "safeguardrofile");
      final int _cursorIndexOfCallScreeningProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "callScreeningProfile");
      final int _cursorIndexOfStealthModeProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "stealthModeProfile");
      final int _cursorIndexOfSupportContactProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "supportContactProfile");
      final int _cursorIndexOfContactProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "contactProfile");
      final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
      final int _cursorIndexOfDeviceSettingProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSettingProfileName");
      final int _cursorIndexOfHotspotSettingProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "hotspotSettingProfileName");
      final int _cursorIndexOfScanProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "scanProfileName");
      final int _cursorIndexOfSosProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "sosProfileName");
      final int _cursorIndexOfProgrammableKeyProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "programmableKeyProfileName");
      final int _cursorIndexOfZelloConfigProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "zelloConfigProfileName");
      final int _cursorIndexOfFotaConfigProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fotaConfigProfileName");
      final int _cursorIndexOfDisableApplicationProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "disableApplicationProfileName");
      final int _cursorIndexOfEnableApplicationProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "enableApplicationProfileName");
      final int _cursorIndexOfApnProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "apnProfileName");
      final int _cursorIndexOfUsbPowerSavingProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "usbPowerSavingProfileName");
      final int _cursorIndexOfSpeedDialProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDialProfileName");
      final int _cursorIndexOfDeviceOwnerProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOwnerProfileName");
      final int _cursorIndexOfBrightnessProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "brightnessProfileName");
      final int _cursorIndexOfAcceptPermissionProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptPermissionProfileName");
      final int _cursorIndexOfSpeakerKeyProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "speakerKeyProfileName");
      final int _cursorIndexOfMobileDataProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileDataProfileName");
      final int _cursorIndexOfWallpaperProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaperProfileName");
      final int _cursorIndexOfHomeScreenShortcutProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenShortcutProfileName");
      final int _cursorIndexOfDeviceScreenLockProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceScreenLockProfileName");
      final int _cursorIndexOfRepeatNotificationProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatNotificationProfileName");
      final int _cursorIndexOfPhoneFavoritesProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneFavoritesProfileName");
      final int _cursorIndexOfLockscreenMessageProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockscreenMessageProfileName");
      final int _cursorIndexOfSafeDriveProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "safeDriveProfileName");
      final ScoutInfoEntity _result;
      // An empty table gives null rather than an empty entity, so callers of getScoutInfo must
      // check for null.
      if(_cursor.moveToFirst()) {
        // Filled through setters after the no-argument constructor. getString returns null for a
        // NULL column, so a profile name that was never written stays null.
        _result = new ScoutInfoEntity();
        // getInt returns 0 for a NULL id, the same value the insert SQL turns into NULL.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _result.setDeviceGroup(_cursor.getString(_cursorIndexOfDeviceGroup));
        _result.setScoutName(_cursor.getString(_cursorIndexOfScoutName));
        _result.setMdmProfile(_cursor.getString(_cursorIndexOfMdmProfile));
        _result.setKioskProfile(_cursor.getString(_cursorIndexOfKioskProfile));
        _result.setSafeguardrofile(_cursor.getString(_cursorIndexOfSafeguardrofile));
        _result.setCallScreeningProfile(_cursor.getString(_cursorIndexOfCallScreeningProfile));
        _result.setStealthModeProfile(_cursor.getString(_cursorIndexOfStealthModeProfile));
        _result.setSupportContactProfile(_cursor.getString(_cursorIndexOfSupportContactProfile));
        _result.setContactProfile(_cursor.getString(_cursorIndexOfContactProfile));
        _result.setLastSync(_cursor.getString(_cursorIndexOfLastSync));
        _result.setDeviceSettingProfileName(_cursor.getString(_cursorIndexOfDeviceSettingProfileName));
        _result.setHotspotSettingProfileName(_cursor.getString(_cursorIndexOfHotspotSettingProfileName));
        _result.setScanProfileName(_cursor.getString(_cursorIndexOfScanProfileName));
        _result.setSosProfileName(_cursor.getString(_cursorIndexOfSosProfileName));
        _result.setProgrammableKeyProfileName(_cursor.getString(_cursorIndexOfProgrammableKeyProfileName));
        _result.setZelloConfigProfileName(_cursor.getString(_cursorIndexOfZelloConfigProfileName));
        _result.setFotaConfigProfileName(_cursor.getString(_cursorIndexOfFotaConfigProfileName));
        _result.setDisableApplicationProfileName(_cursor.getString(_cursorIndexOfDisableApplicationProfileName));
        _result.setEnableApplicationProfileName(_cursor.getString(_cursorIndexOfEnableApplicationProfileName));
        _result.setApnProfileName(_cursor.getString(_cursorIndexOfApnProfileName));
        _result.setUsbPowerSavingProfileName(_cursor.getString(_cursorIndexOfUsbPowerSavingProfileName));
        _result.setSpeedDialProfileName(_cursor.getString(_cursorIndexOfSpeedDialProfileName));
        _result.setDeviceOwnerProfileName(_cursor.getString(_cursorIndexOfDeviceOwnerProfileName));
        _result.setBrightnessProfileName(_cursor.getString(_cursorIndexOfBrightnessProfileName));
        _result.setAcceptPermissionProfileName(_cursor.getString(_cursorIndexOfAcceptPermissionProfileName));
        _result.setSpeakerKeyProfileName(_cursor.getString(_cursorIndexOfSpeakerKeyProfileName));
        _result.setMobileDataProfileName(_cursor.getString(_cursorIndexOfMobileDataProfileName));
        _result.setWallpaperProfileName(_cursor.getString(_cursorIndexOfWallpaperProfileName));
        _result.setHomeScreenShortcutProfileName(_cursor.getString(_cursorIndexOfHomeScreenShortcutProfileName));
        _result.setDeviceScreenLockProfileName(_cursor.getString(_cursorIndexOfDeviceScreenLockProfileName));
        _result.setRepeatNotificationProfileName(_cursor.getString(_cursorIndexOfRepeatNotificationProfileName));
        _result.setPhoneFavoritesProfileName(_cursor.getString(_cursorIndexOfPhoneFavoritesProfileName));
        _result.setLockscreenMessageProfileName(_cursor.getString(_cursorIndexOfLockscreenMessageProfileName));
        _result.setSafeDriveProfileName(_cursor.getString(_cursorIndexOfSafeDriveProfileName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to its pool even if a read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
