/*
 * Groups a name with a list of ScoutDeviceSettingEnitiy rows; neither field carries
 * @SerializedName.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.pridanex.scout.scoutclient.db.ScoutDeviceSettingEnitiy;

import java.util.ArrayList;

public class DeviceSettings {

    private ArrayList<ScoutDeviceSettingEnitiy> content;
    private String name;

    /**
     * The accessors say DeviceSetttingContent while the field is content, so any reflective JSON
     * mapping keys on content, not on these names.
     */
    public ArrayList<ScoutDeviceSettingEnitiy> getDeviceSetttingContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public void setDeviceSetttingContent(ArrayList<ScoutDeviceSettingEnitiy> content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }


}
