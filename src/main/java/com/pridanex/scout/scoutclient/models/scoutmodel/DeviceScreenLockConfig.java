/*
 * Gson-mapped screen lock settings: a name, a device model string, two integer settings, and a PIN
 * and a password held as plain strings.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class DeviceScreenLockConfig {
    @SerializedName("name")
    private String name;
    @SerializedName("deviceModel")
    private String deviceModel;
    /**
     * deviceScreenLock and externalScreenKeyguard are ints read from keys of the same name; an
     * absent key yields 0.
     */
    @SerializedName("deviceScreenLock")
    private int deviceScreenLock;
    @SerializedName("externalScreenKeyguard")
    private int externalScreenKeyguard;
    /**
     * The PIN is a string rather than a number, so leading zeros, as in "0012", are kept.
     */
    @SerializedName("lockPin")
    private String lockPin;
    @SerializedName("lockPassword")
    private String lockPassword;

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDeviceScreenLock() {
        return deviceScreenLock;
    }

    public int getExternalScreenKeyguard() {
        return externalScreenKeyguard;
    }

    public String getLockPassword() {
        return lockPassword;
    }

    public String getLockPin() {
        return lockPin;
    }

    public String getName() {
        return name;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceScreenLock(int deviceScreenLock) {
        this.deviceScreenLock = deviceScreenLock;
    }

    public void setExternalScreenKeyguard(int externalScreenKeyguard) {
        this.externalScreenKeyguard = externalScreenKeyguard;
    }

    /**
     * These setters replace the stored string as given, with no length or format checks.
     */
    public void setLockPassword(String lockPassword) {
        this.lockPassword = lockPassword;
    }

    public void setLockPin(String lockPin) {
        this.lockPin = lockPin;
    }

    public void setName(String name) {
        this.name = name;
    }
}
