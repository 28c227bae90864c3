package com.pridanex.scout.scoutclient.db;

import android.database.Cursor;

/**
 * Access to deleteExisting, the contact references stored for deletion.
 */
public interface DeleteContactDao {
    /**
     * Returns the rowid of the inserted or replacing row.
     */
    long insert(ContactDeleteExistingEntity entity);

    void deleteAllContacts();

    /**
     * Returns an open cursor the caller must close.
     */
    Cursor getStoredContacts();
}
