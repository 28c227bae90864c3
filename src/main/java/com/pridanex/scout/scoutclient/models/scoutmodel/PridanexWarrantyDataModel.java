package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The warranty section of a push payload.
 */
public class PridanexWarrantyDataModel {

    private String content;

    public String getContent() {
        return content;
    }
}
