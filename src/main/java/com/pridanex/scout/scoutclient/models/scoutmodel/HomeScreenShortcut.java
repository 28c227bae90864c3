/*
 * Gson-mapped shortcut setting holding a name and three strings read from keyUpValue, keyDownValue
 * and keyCenterValue.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class HomeScreenShortcut {

    @SerializedName("name")
    private String name;
    /**
     * The three values are strings stored exactly as received, with no parsing here; an absent key
     * leaves its field null, so readers handle null for each one on its own.
     */
    @SerializedName("keyUpValue")
    private String keyUpValue;
    @SerializedName("keyDownValue")
    private String keyDownValue;
    @SerializedName("keyCenterValue")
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
