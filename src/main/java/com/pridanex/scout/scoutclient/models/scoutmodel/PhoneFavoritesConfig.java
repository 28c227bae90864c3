package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

import java.util.ArrayList;

/**
 * Both lists are null, not empty, when their keys are missing, so check for null before iterating.
 */
public class PhoneFavoritesConfig {
    @c_2("phoneNumber")
    private ArrayList<String> phoneNumber;

    @c_2("phoneFavourites")
    private ArrayList<PhoneFavouritesModel> phoneFavourites;

    @c_2("name")
    private String name;

    public ArrayList<String> getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(ArrayList<String> phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Read-only: there is no setter, so this list can only come from deserialization or be changed
     * through the returned reference.
     */
    public ArrayList<PhoneFavouritesModel> getPhoneFavourites() {
        return phoneFavourites;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
