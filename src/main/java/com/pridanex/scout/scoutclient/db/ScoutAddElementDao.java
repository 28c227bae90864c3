/*
 * Declares the reads and writes on the scout_elements table. ScoutAddElementDao_Impl carries them
 * out with SQL keyed by element name.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

import java.util.List;

public interface ScoutAddElementDao {

    void insert(List<ScoutAddElementEntity> scoutAddElementEntityList);

    List<ScoutAddElementEntity> getWhiteListedElements();

    boolean isElementExisted(String element);

    void deleteScoutElement(String elementName);

    void insert(ScoutAddElementEntity scoutAppsEntity);

    Cursor selectAll();

    /**
     * Returns the count of rows changed.
     */
    int updateScoutElementList(String elementName, int isRestricted);

}
