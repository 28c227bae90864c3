package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * USB automatic power-off: the time of day and the duration in hours, both as text.
 */
public class PowerOff {

    private String time;
    private String duration;

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }
}
