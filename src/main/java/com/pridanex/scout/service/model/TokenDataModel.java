/*
 * Gson model for a token reply. serverToken is read from the JSON key token, message and status
 * use their field names, and pushyMeToken holds a nested object parsed as PushyMeDataModel. A
 * missing status stays 0 and a missing nested object stays null.
 */
package com.pridanex.scout.service.model;

import com.google.gson.annotations.SerializedName;

public class TokenDataModel {

    @SerializedName("token")
    private String serverToken;
    private String message;
    private int status;
    private PushyMeDataModel pushyMeToken;

    public String getMessage() {
        return message;
    }

    public PushyMeDataModel getPushyMeToken() {
        return pushyMeToken;
    }

    public int getStatus() {
        return status;
    }

    public String getserverToken() {
        return serverToken;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushyMeToken(PushyMeDataModel pushyMeToken) {
        this.pushyMeToken = pushyMeToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setserverToken(String serverToken) {
        this.serverToken = serverToken;
    }

}
