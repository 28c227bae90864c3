/*
 * Declares reads and writes on the pushy_credentials table: each getter returns one column, the
 * other methods overwrite columns, and only updateEULAStatus reports how many rows it changed.
 */
package com.pridanex.scout.scoutclient.db;

public interface PushyCredentialsDao {
    int getEULAsStatus();

    String getPushyAuthKey();

    String getPushyAvailableInClient();

    String getPushyAvailableInServer();

    String getPushyDevToken();

    String getPushyRegistrationAllowedStatus();

    void insert(PushyCredentialsEntity pushyCredentialsEntity);

    void setPushyAvailableInClientStatus(String pushyAvailableInClient);

    void setPushyAvailableInServerStatus(String pushyAvailableInServer);

    int updateEULAStatus(int eulaStatus);

    void updatePushyCredentialsFromClient(String pushyAvailableInClient, String pushyDevToken, String pushyAuthKey);

    void updatePushyCredentialsFromServer(String pushyAvailableInServer, String pushyDevToken, String pushyAuthKey);

    void updatePushyRegistrationAllowedStatus(String pushyAllowed);
}
