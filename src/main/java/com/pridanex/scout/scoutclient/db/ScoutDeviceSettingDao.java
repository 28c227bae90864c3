package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import java.util.List;

/**
 * Database access object for scout device settings
 */
public interface ScoutDeviceSettingDao {
    /**
     * Insert device setting data, replacing rows with the same id
     *
     * @param data device settings to insert
     */
    void insert(List<ScoutDeviceSettingEnitiy> data);

    /**
     * Select all device setting data
     *
     * @return cursor
     */
    Cursor selectAll();

    /**
     * Get list of scout settings
     *
     * @return scout settings
     */
    List<ScoutDeviceSettingEnitiy> getScoutDeviceSettingsList();

    /**
     * Get scout config by name
     *
     * @param name name of config
     * @return scout config entity
     */
    ScoutDeviceSettingEnitiy getScoutDeviceSetting(String name);

    /**
     * Delete all device setting data
     */
    void deleteDeviceSettingInfo();
}
