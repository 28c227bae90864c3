package com.pridanex.scout.service.model;

import f2.c_2;

public class PushyMeDataModel {
    @c_2("authKey")
    private String pushyAuthKey;
    @c_2("devToken")
    private String pushyDevToken;
    @c_2("available")
    private String pushyCredentialsAvailable;
    @c_2("allowed")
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
