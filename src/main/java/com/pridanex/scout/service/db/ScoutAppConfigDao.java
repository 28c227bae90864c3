/*
 * Defines inserting one apps_response row, clearing the table and reading every row back.
 */
package com.pridanex.scout.service.db;

import java.util.List;

public interface ScoutAppConfigDao {
    void insertappResponse(ScoutAppsConfigEntity response);

    void deleteAppReport();

    List<ScoutAppsConfigEntity> getAllappsResponse();
}
