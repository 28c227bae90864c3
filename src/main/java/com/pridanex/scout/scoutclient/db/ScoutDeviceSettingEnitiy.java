/*
 * Plain mutable holder for one scout_device_settings row: name, value and action come from the
 * constructor, while the id and the four int flags keep their default 0 until a setter runs. The
 * DAO writes every field through the getters and rebuilds entities through the constructor and
 * setters.
 */
package com.pridanex.scout.scoutclient.db;

/**
 * Entity for a row of the scout_device_settings table
 */
public class ScoutDeviceSettingEnitiy {
    /**
     * Stays 0 until setId is called; the insert SQL turns 0 into NULL instead of storing it as the
     * id.
     */
    private int id;
    private String name;
    private String value;
    private String action;
    /**
     * Read back with getInt, so a NULL column gives 0 here, the same as a field never set.
     */
    private int menuFullAccess;
    private int allowToggle;
    private int showSSID;
    private int showPasswd;

    /**
     * Constructor
     * @param name name
     * @param value value
     * @param action action
     */
    public ScoutDeviceSettingEnitiy(String name, String value, String action) {
        this.action = action;
        this.name = name;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public int getAllowToggle() {
        return allowToggle;
    }

    public int getId() {
        return id;
    }

    public int getMenuFullAccess() {
        return menuFullAccess;
    }

    public String getName() {
        return name;
    }

    public int getShowPasswd() {
        return showPasswd;
    }

    public int getShowSSID() {
        return showSSID;
    }

    public String getValue() {
        return value;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllowToggle(int allowToggle) {
        this.allowToggle = allowToggle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuFullAccess(int menuFullAccess) {
        this.menuFullAccess = menuFullAccess;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowPasswd(int showPasswd) {
        this.showPasswd = showPasswd;
    }

    public void setShowSSID(int showSSID) {
        this.showSSID = showSSID;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
