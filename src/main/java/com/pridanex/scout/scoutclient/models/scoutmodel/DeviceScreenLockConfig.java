package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * Lock settings parsed from JSON; the PIN and password are held as plain strings in memory.
 */
public class DeviceScreenLockConfig {
    @c_2("name")
    private String name;
    @c_2("deviceModel")
    private String deviceModel;
    /**
     * Both lock modes are ints that default to 0 when their keys are missing.
     */
    @c_2("deviceScreenLock")
    private int deviceScreenLock;
    @c_2("externalScreenKeyguard")
    private int externalScreenKeyguard;
    /**
     * The PIN stays a string, so leading zeros survive.
     */
    @c_2("lockPin")
    private String lockPin;
    @c_2("lockPassword")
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
