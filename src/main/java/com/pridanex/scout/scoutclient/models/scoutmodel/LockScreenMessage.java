package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * The lock-screen message text from JSON; null when the key is missing.
 */
public class LockScreenMessage {

    @c_2("name")
    private String name;
    @c_2("lockMessage")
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
