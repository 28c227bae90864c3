package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Read-only pair with no setters; the values are filled only when the object is deserialized. The
 * number is kept apart from its country code.
 */
public class PhoneFavouritesModel {
    @c_2("phoneNumberNoCC")
    private String phoneNumberNoCC;

    @c_2("countryCode")
    private String countryCode;

    public String getPhoneNumberNoCC() {
        return phoneNumberNoCC;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
