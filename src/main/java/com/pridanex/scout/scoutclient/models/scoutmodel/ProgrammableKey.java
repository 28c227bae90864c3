package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.a_2;
import f2.c_2;

import java.util.List;

/**
 * lockKeys starts as null and stays null unless the input supplies the key, so callers must check
 * for null.
 */
public class ProgrammableKey {


    @c_2("name")
    private String name;

    @a_2
    @c_2("lockKeys")
    private List<String> lockKeys = null;

    /**
     * The JSON key is "keys", plural, but it binds to a single Keys object, not to a list.
     */
    @a_2
    @c_2("keys")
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
