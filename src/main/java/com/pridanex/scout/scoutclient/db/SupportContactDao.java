/*
 * Declares support contact operations: read one or a cursor, delete all, insert.
 */
package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

public interface SupportContactDao {
    SupportContactEntity getSupportContact();

    Cursor selectAll();

    void deleteSupportContact();

    long insert(SupportContactEntity entity);

}
