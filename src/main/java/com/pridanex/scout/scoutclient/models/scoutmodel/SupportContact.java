/*
 * Getters only: with no setters or constructor, the fields stay null unless something such as a
 * field-based JSON parser fills them.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The support contact that the server sends.
 */
public class SupportContact {

    private String name;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
