package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The Zello profile: the server URL and the account to sign in with.
 */
public class ZelloConfigModel {

    private String name;
    private String url;
    private String userName;
    private String password;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
