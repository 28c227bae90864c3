package com.pridanex.scout.scoutclient.db;

/**
 * One contact reference of deleteExisting, kept so that the contacts app can delete it.
 */
public class ContactDeleteExistingEntity {
    private int id;

    private String contactID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }
}
