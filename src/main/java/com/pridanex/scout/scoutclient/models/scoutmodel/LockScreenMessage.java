/*
 * Gson-mapped pair of strings, a name and the lockMessage text, each null when its key is absent
 * and stored without length or content checks.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class LockScreenMessage {

    @SerializedName("name")
    private String name;
    @SerializedName("lockMessage")
    private String lockMessage;

    public String getLockMessage() {
        return lockMessage;
    }

    public String getName() {
        return name;
    }

    public void setLockMessage(String lockMessage) {
        this.lockMessage = lockMessage;
    }

    public void setName(String name) {
        this.name = name;
    }
}
