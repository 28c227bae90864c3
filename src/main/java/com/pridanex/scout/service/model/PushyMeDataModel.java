/*
 * Gson model for four string values read from the JSON keys authKey, devToken, available and
 * allowed, which the SerializedName annotations map onto differently named fields. The available
 * and allowed flags are kept as strings rather than booleans, so callers compare text. The getters
 * and setters only read and store; no value is checked or converted.
 */
package com.pridanex.scout.service.model;

import com.google.gson.annotations.SerializedName;

public class PushyMeDataModel {
    @SerializedName("authKey")
    private String pushyAuthKey;
    @SerializedName("devToken")
    private String pushyDevToken;
    @SerializedName("available")
    private String pushyCredentialsAvailable;
    @SerializedName("allowed")
    private String pushyRegistrationAllowed;
    public String getPushyAuthKey() {
        return pushyAuthKey;
    }

    public String getPushyCredentialsAvailable() {
        return pushyCredentialsAvailable;
    }

    public String getPushyDevToken() {
        return pushyDevToken;
    }

    public String getPushyRegistrationAllowed() {
        return pushyRegistrationAllowed;
    }

    public void setPushyAuthKey(String pushyAuthKey) {
        this.pushyAuthKey = pushyAuthKey;
    }

    public void setPushyCredentialsAvailable(String pushyCredentialsAvailable) {
        this.pushyCredentialsAvailable = pushyCredentialsAvailable;
    }

    public void setPushyDevToken(String pushyDevToken) {
        this.pushyDevToken = pushyDevToken;
    }

    public void setPushyRegistrationAllowed(String pushyRegistrationAllowed) {
        this.pushyRegistrationAllowed = pushyRegistrationAllowed;
    }
}
