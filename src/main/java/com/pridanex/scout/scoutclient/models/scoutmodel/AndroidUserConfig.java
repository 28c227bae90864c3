/*
 * Gson-mapped pair of integer settings, each read from the JSON key that matches its field name.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class AndroidUserConfig {
    /**
     * Both are ints, so a missing key deserializes to 0, the same as an explicit 0.
     */
    @SerializedName("createUsersControl")
    private int createUsersControl;
    @SerializedName("switchUsersControl")
    private int switchUsersControl;

    public int getCreateUsersControl() {
        return createUsersControl;
    }

    public int getSwitchUsersControl() {
        return switchUsersControl;
    }

    public void setCreateUsersControl(int createUsersControl) {
        this.createUsersControl = createUsersControl;
    }

    public void setSwitchUsersControl(int switchUsersControl) {
        this.switchUsersControl = switchUsersControl;
    }
}
