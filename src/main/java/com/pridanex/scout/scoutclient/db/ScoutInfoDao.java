package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

/**
 * Database access object for Scout Info entity
 */
public interface ScoutInfoDao {
    /**
     * Insert Scout Info entity, replacing a row with the same id
     * @param data scout info data
     */
    void insert(ScoutInfoEntity data);

    /**
     * Select all info
     * @return cursor
     */
    Cursor selectAll();

    /**
     * Get scout info data
     * @return scout info data
     */
    ScoutInfoEntity getScoutInfo();

    /**
     * Delete scout data
     */
    void deleteInfo();
}
