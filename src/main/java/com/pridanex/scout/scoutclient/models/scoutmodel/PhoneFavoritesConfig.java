/*
 * Maps a phone configuration from JSON into a list of number strings, a list of
 * PhoneFavouritesModel entries and a name.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhoneFavoritesConfig {
    @SerializedName("phoneNumber")
    private ArrayList<String> phoneNumber;

    @SerializedName("phoneFavourites")
    private ArrayList<PhoneFavouritesModel> phoneFavourites;

    @SerializedName("name")
    private String name;

    public ArrayList<String> getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(ArrayList<String> phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * There is no setter for phoneFavourites, so only Gson's reflective field assignment fills it;
     * otherwise it stays null.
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
