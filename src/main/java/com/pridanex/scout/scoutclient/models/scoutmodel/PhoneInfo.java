package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * One phone number of a contact: the contact's id, the number and the contact's name.
 */
public class PhoneInfo {

    private final String id;
    private final String number;
    private final String name;

    public PhoneInfo(String id, String number, String name) {
        this.id = id;
        this.number = number;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
