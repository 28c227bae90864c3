package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The speed-dial profile: the number assigned to each key 1 to 9.
 */
public class SpeedDial {

    private String name;
    private Number number;

    public String getName() {
        return name;
    }

    public Number getNumber() {
        return number;
    }
}
