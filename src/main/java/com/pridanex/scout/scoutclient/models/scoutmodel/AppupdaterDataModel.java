package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The app-updater section of a push payload.
 */
public class AppupdaterDataModel {

    private String content;

    public String getContent() {
        return content;
    }
}
