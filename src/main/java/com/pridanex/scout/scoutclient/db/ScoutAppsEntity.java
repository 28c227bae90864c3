/*
 * Mutable bean for one scout_apps row. ScoutDao_Impl copies it field by field between cursors and
 * statements, and the setters store values unchanged with no checks.
 */
package com.pridanex.scout.scoutclient.db;

public class ScoutAppsEntity {
    private int id;

    /**
     * The DAO treats rows where this is 0 as whitelisted, and getScoutProfile filters by any other
     * given value.
     */
    private int isRestricted;

    private String pkgName;

    private String appName;

    private String profileName;

    public String getAppName() {
        return appName;
    }

    public int getId() {
        return id;
    }

    public int getIsRestricted() {
        return isRestricted;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRestricted(int isRestricted) {
        this.isRestricted = isRestricted;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
