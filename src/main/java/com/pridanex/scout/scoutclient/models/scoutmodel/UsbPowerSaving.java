/*
 * Pairs a name with a powerOn int and a nested PowerOff object for USB power-saving settings. Its
 * fields are public yet also have getters and setters, so callers can bypass the accessors.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

public class UsbPowerSaving {
    public String name;
    public int powerOn;
    /**
     * Starts as null, so getPowerOff returns null until a PowerOff is set or deserialized; callers
     * must check before use.
     */
    public PowerOff powerOff = null;

    public String getName() {
        return name;
    }

    public PowerOff getPowerOff() {
        return powerOff;
    }

    public int getPowerOn() {
        return powerOn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPowerOff(PowerOff powerOff) {
        this.powerOff = powerOff;
    }

    public void setPowerOn(int powerOn) {
        this.powerOn = powerOn;
    }
}
