/*
 * Holds one favourite number split into the number without country code and the country code, both
 * read-only and filled by Gson from their JSON keys.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class PhoneFavouritesModel {
    @SerializedName("phoneNumberNoCC")
    private String phoneNumberNoCC;

    @SerializedName("countryCode")
    private String countryCode;

    public String getPhoneNumberNoCC() {
        return phoneNumberNoCC;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
