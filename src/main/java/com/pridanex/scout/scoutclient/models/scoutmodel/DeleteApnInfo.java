/*
 * Reads only the "name" and "apn" keys, the same two keys ApnInfo maps to carrierName and apn, and
 * offers getters with no setters.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class DeleteApnInfo {

    @SerializedName("name")
    private String carrierName;
    @SerializedName("apn")
    private String apn;

    public String getAPN() {
        return apn;
    }

    public String getCarrierName() {
        return carrierName;
    }

}
