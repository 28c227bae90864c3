/*
 * Gson-mapped brightness setting with a name, an integer level and an integer lock value.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class DisplayBrightness {

    @SerializedName("name")
    private String name;
    /**
     * No range check is applied to level here, either in the setter or on deserialization; an
     * absent key gives 0.
     */
    @SerializedName("level")
    private int level;
    @SerializedName("lock")
    private int lock;

    public int getLevel() {
        return level;
    }

    public int getLock() {
        return lock;
    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setName(String name) {
        this.name = name;
    }
}
