/*
 * Declares the queries over list_of_installed_apps. They read all package names or full rows, read
 * the rows not yet synced, and look up one package's status type or version code. They insert one
 * row or a list, and update a row keyed by package name with a new sync status, enabled flag,
 * version data or removal status.
 */
package com.pridanex.scout.scoutclient.db;

import java.util.List;

/**
 * Access to list_of_installed_apps, the device's package inventory and its sync state.
 */
public interface ListOfInstallAppsDao {
    void deleteListOfInstalledApps();

    List<String> getAllPackageName();

    List<ListOfInstalledAppsEntity> getAppList();

    int getAppStatusType(String packageName);

    int getAppVersionCode(String packageName);

    List<ListOfInstalledAppsEntity> getNonSyncAppList();

    void insert(List<ListOfInstalledAppsEntity> list);

    void insert(ListOfInstalledAppsEntity listOfInstalledAppsEntity);

    void updateEnableInstalledAppList(String packageName, int syncStatus, boolean enableStatus);

    void updateInstallAppList(String appVersionName, int appVersionCode, int statusType, int syncStatus, String packageName, boolean enableStatus, int launcherIcon);

    void updateRemovedAppInfo(String packageName, int statusType, int syncStatus);

    void updateSyncInstalledAppList(String packageName, int syncStatus);
}
