/*
 * Declares the scout_apps operations that ScoutDao_Impl runs: inserts, a full wipe, package-keyed
 * updates and lookups, and reads filtered by isRestricted.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import java.util.List;

public interface ScoutDao {

    void insert(List<ScoutAppsEntity> scoutAppsEntityList);

    void insert(ScoutAppsEntity scoutAppsEntity);

    int updateScoutList(String pkgName, int isRestricted);

    void deleteScoutApps();

    List<ScoutAppsEntity> getAll();

    /**
     * A package with no row also yields 0.
     */
    int getIsRestricted(String pkg);

    boolean isPkgExisted(String pkg);

    List<ScoutAppsEntity> getWhiteListedApps();

    Cursor selectAll();

    List<ScoutAppsEntity> getScoutProfile(int isRestricted);

    int updateScoutProfile(String profileName, String pkgName);
}
