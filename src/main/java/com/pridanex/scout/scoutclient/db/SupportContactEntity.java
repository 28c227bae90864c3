/*
 * Mutable holder for the single support contact row. id, email, phone, name and cic each have a
 * plain getter and setter with no checks, so any of the strings may be null and id stays 0 until
 * set.
 */
package com.pridanex.scout.scoutclient.db;

/**
 * The support contact row of support_contact; cic came with schema version 2.
 */
public class SupportContactEntity {
    private int id;

    private String email;

    private String phone;

    private String name;

    private String cic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCic() {
        return cic;
    }

    public void setCic(String cic) {
        this.cic = cic;
    }
}
