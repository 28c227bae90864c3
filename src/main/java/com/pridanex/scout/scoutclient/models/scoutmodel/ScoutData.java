/*
 * Wraps a single ScoutResponse in the field response, with a plain getter and setter.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

public class ScoutData {
    private ScoutResponse response;

    public ScoutResponse getResponse() {
        return response;
    }

    public void setResponse(ScoutResponse response) {
        this.response = response;
    }
}
