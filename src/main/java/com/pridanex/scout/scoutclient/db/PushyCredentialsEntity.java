/*
 * Holds one set of push-credential settings as a plain mutable bean. Each field has a getter and a
 * setter that store and return the value unchanged, with no validation or copying.
 */
package com.pridanex.scout.scoutclient.db;

public class PushyCredentialsEntity {
    private int id;

    /**
     * The three availability and permission values are kept as strings rather than booleans, so
     * any text a caller sets, including null, comes back as is.
     */
    private String pushyAvailableInServer;

    private String pushyAvailableInClient;

    private String pushyAllowed;

    private String pushyDevToken;

    private String pushyAuthKey;

    /**
     * An int that defaults to 0 when never set. This class gives its values no meaning and
     * enforces no range.
     */
    private int eulaStatus;

    public int getId() {
        return id;
    }

    public String getPushyAvailableInServer() {
        return pushyAvailableInServer;
    }

    public String getPushyAvailableInClient() {
        return pushyAvailableInClient;
    }

    public String getPushyAllowed() {
        return pushyAllowed;
    }

    public String getPushyDevToken() {
        return pushyDevToken;
    }

    public String getPushyAuthKey() {
        return pushyAuthKey;
    }

    public int getEulaStatus() {
        return eulaStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPushyAvailableInServer(String pushyAvailableInServer) {
        this.pushyAvailableInServer = pushyAvailableInServer;
    }

    public void setPushyAvailableInClient(String pushyAvailableInClient) {
        this.pushyAvailableInClient = pushyAvailableInClient;
    }

    public void setPushyAllowed(String pushyAllowed) {
        this.pushyAllowed = pushyAllowed;
    }

    public void setPushyDevToken(String pushyDevToken) {
        this.pushyDevToken = pushyDevToken;
    }

    public void setPushyAuthKey(String pushyAuthKey) {
        this.pushyAuthKey = pushyAuthKey;
    }

    public void setEulaStatus(int eulaStatus) {
        this.eulaStatus = eulaStatus;
    }

}
