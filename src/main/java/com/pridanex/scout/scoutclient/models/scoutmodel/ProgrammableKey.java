/*
 * Maps a named key configuration from JSON into a name, a list of lock key strings and a Keys
 * object read from the JSON key keys.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgrammableKey {


    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("lockKeys")
    private List<String> lockKeys = null;

    @Expose
    @SerializedName("keys")
    private Keys key;

    public Keys getKey() {
        return key;
    }

    public void setKey(Keys key) {
        this.key = key;
    }

    public List<String> getLockKeys() {
        return lockKeys;
    }

    public void setLockKeys(List<String> lockKeys) {
        this.lockKeys = lockKeys;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
