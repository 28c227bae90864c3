package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Both controls are ints read from JSON; when a key is absent they default to 0.
 */
public class AndroidUserConfig {
    @c_2("createUsersControl")
    private int createUsersControl;
    @c_2("switchUsersControl")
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
