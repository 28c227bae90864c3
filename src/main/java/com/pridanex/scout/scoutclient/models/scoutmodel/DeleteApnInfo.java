package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Names only the carrier and APN of an entry; read-only after parsing.
 */
public class DeleteApnInfo {

    @c_2("name")
    private String carrierName;
    @c_2("apn")
    private String apn;

    public String getAPN() {
        return apn;
    }

    public String getCarrierName() {
        return carrierName;
    }

}
