package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Key bindings come as strings, one per direction key; null when absent.
 */
public class HomeScreenShortcut {

    @c_2("name")
    private String name;
    @c_2("keyUpValue")
    private String keyUpValue;
    @c_2("keyDownValue")
    private String keyDownValue;
    @c_2("keyCenterValue")
    private String keyCenterValue;

    public String getKeyCenterValue() {
        return keyCenterValue;
    }

    public String getKeyDownValue() {
        return keyDownValue;
    }

    public String getKeyUpValue() {
        return keyUpValue;
    }

    public String getName() {
        return name;
    }

    public void setKeyCenterValue(String keyCenterValue) {
        this.keyCenterValue = keyCenterValue;
    }

    public void setKeyDownValue(String keyDownValue) {
        this.keyDownValue = keyDownValue;
    }

    public void setKeyUpValue(String keyUpValue) {
        this.keyUpValue = keyUpValue;
    }

    public void setName(String name) {
        this.name = name;
    }
}
