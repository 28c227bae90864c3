/*
 * Declares bulk insert, wipe and reads for scout_app_version_info. ScoutAppVersionDao_Impl also
 * looks up one row by package.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import java.util.List;

public interface ScoutAppVersionDao {

    void insert(List<ScoutAppVersionInfoEntity> scoutAppVersionInfoEntityList);

    void deleteScoutApps();

    List<ScoutAppVersionInfoEntity> getAll();

    Cursor selectAll();

    ScoutAppVersionInfoEntity getVersionCode(String pkgName);

}
