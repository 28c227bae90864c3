package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Brightness level and lock flag from JSON; both ints default to 0 when absent.
 */
public class DisplayBrightness {

    @c_2("name")
    private String name;
    @c_2("level")
    private int level;
    @c_2("lock")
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
