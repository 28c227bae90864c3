/*
 * Holds one row of list_of_installed_apps as plain mutable fields, each with a getter and a
 * setter. The DAO fills the fields through the setters when reading and reads them through the
 * getters when binding an insert.
 */
package com.pridanex.scout.scoutclient.db;

public class ListOfInstalledAppsEntity {

    private int appVersionCode;
    private String appVersionName;
    private boolean enableStatus;
    /**
     * Starts at 0 for a new object. The insert SQL turns an id of 0 into NULL rather than storing
     * key 0, and reads set the stored id back here.
     */
    private int id;
    private int launcherIcon;
    private String packageName;
    private int statusType;
    private int syncStatus;

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public int getId() {
        return this.id;
    }

    public int getLauncherIcon() {
        return this.launcherIcon;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getStatusType() {
        return this.statusType;
    }

    public int getSyncStatus() {
        return this.syncStatus;
    }

    public boolean isEnableStatus() {
        return this.enableStatus;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setEnableStatus(boolean enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLauncherIcon(int launcherIcon) {
        this.launcherIcon = launcherIcon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}
