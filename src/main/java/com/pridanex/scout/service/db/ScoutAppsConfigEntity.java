package com.pridanex.scout.service.db;

/**
 * One stored app report of apps_response: the reporting app's name and its report JSON.
 */
public class ScoutAppsConfigEntity {
    private int id;

    private String appName;

    private String response;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
