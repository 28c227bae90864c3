/*
 * Carries a subset of the string settings found in MdmHelper, under the same field names, with
 * plain getters and setters that store values unchanged. It has no name or DateTime and none of
 * the safe-mode, screenshot, stealth, USB debugging, shutter sound, device admin, application
 * enable or location-state fields, so any copy between the two classes can carry only the shared
 * fields. Nothing is validated, and unset fields remain null.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

public class MdmReport {
    private String allowFactoryReset;
    private String enableSentrifyService;
    /**
     * Of the lock and state pairs, only Bluetooth and Wi-Fi keep both their ...LockState and
     * ...State fields here; airplane mode, NFC, USB connection, developer options, mobile data and
     * location keep only the lock field.
     */
    private String setAirplaneModeLockState;
    private String setBatterySaverMode;
    private String setBluetoothLockState;
    private String setBluetoothState;
    private String setCameraLockState;
    private String setDeveloperOptionLockState;
    private String setGPSState;
    private String setLocationLockState;
    private String setMobileDataLockState;
    private String setMockLocationEnable;
    private String setNfcLockState;
    private String setShutdownLockState;
    private String setUsbConnectionLockState;
    private String setWifiLockState;
    private String setWifiState;
    /**
     * These two end in Lock without State, matching the MdmHelper fields of the same names, so the
     * same keys line up between the two classes.
     */
    private String setAppUninstallLock;
    private String setAppInstallLock;

    /**
     * Getters return the stored string or null exactly as held; no default is applied.
     */
    public String getAllowFactoryReset() {
        return allowFactoryReset;
    }

    public void setAllowFactoryReset(String allowFactoryReset) {
        this.allowFactoryReset = allowFactoryReset;
    }

    public String getEnableSentrifyService() {
        return enableSentrifyService;
    }

    public void setEnableSentrifyService(String enableSentrifyService) {
        this.enableSentrifyService = enableSentrifyService;
    }

    public String getSetAirplaneModeLockState() {
        return setAirplaneModeLockState;
    }

    /**
     * The doubled prefix comes from the field name already starting with set.
     */
    public void setSetAirplaneModeLockState(String setAirplaneModeLockState) {
        this.setAirplaneModeLockState = setAirplaneModeLockState;
    }

    public String getSetAppInstallLock() {
        return setAppInstallLock;
    }

    public void setSetAppInstallLock(String setAppInstallLock) {
        this.setAppInstallLock = setAppInstallLock;
    }

    public String getSetAppUninstallLock() {
        return setAppUninstallLock;
    }

    public void setSetAppUninstallLock(String setAppUninstallLock) {
        this.setAppUninstallLock = setAppUninstallLock;
    }

    public String getSetBatterySaverMode() {
        return setBatterySaverMode;
    }

    public void setSetBatterySaverMode(String setBatterySaverMode) {
        this.setBatterySaverMode = setBatterySaverMode;
    }

    public String getSetBluetoothLockState() {
        return setBluetoothLockState;
    }

    public void setSetBluetoothLockState(String setBluetoothLockState) {
        this.setBluetoothLockState = setBluetoothLockState;
    }

    public String getSetBluetoothState() {
        return setBluetoothState;
    }

    public void setSetBluetoothState(String setBluetoothState) {
        this.setBluetoothState = setBluetoothState;
    }

    public String getSetCameraLockState() {
        return setCameraLockState;
    }

    public void setSetCameraLockState(String setCameraLockState) {
        this.setCameraLockState = setCameraLockState;
    }

    public String getSetDeveloperOptionLockState() {
        return setDeveloperOptionLockState;
    }

    public void setSetDeveloperOptionLockState(String setDeveloperOptionLockState) {
        this.setDeveloperOptionLockState = setDeveloperOptionLockState;
    }

    public String getSetGPSState() {
        return setGPSState;
    }

    public void setSetGPSState(String setGPSState) {
        this.setGPSState = setGPSState;
    }

    public String getSetLocationLockState() {
        return setLocationLockState;
    }

    public void setSetLocationLockState(String setLocationLockState) {
        this.setLocationLockState = setLocationLockState;
    }

    public String getSetMobileDataLockState() {
        return setMobileDataLockState;
    }

    public void setSetMobileDataLockState(String setMobileDataLockState) {
        this.setMobileDataLockState = setMobileDataLockState;
    }

    public String getSetMockLocationEnable() {
        return setMockLocationEnable;
    }

    public void setSetMockLocationEnable(String setMockLocationEnable) {
        this.setMockLocationEnable = setMockLocationEnable;
    }

    public String getSetNfcLockState() {
        return setNfcLockState;
    }

    public void setSetNfcLockState(String setNfcLockState) {
        this.setNfcLockState = setNfcLockState;
    }

    public String getSetShutdownLockState() {
        return setShutdownLockState;
    }

    public void setSetShutdownLockState(String setShutdownLockState) {
        this.setShutdownLockState = setShutdownLockState;
    }

    public String getSetUsbConnectionLockState() {
        return setUsbConnectionLockState;
    }

    public void setSetUsbConnectionLockState(String setUsbConnectionLockState) {
        this.setUsbConnectionLockState = setUsbConnectionLockState;
    }

    public String getSetWifiLockState() {
        return setWifiLockState;
    }

    public void setSetWifiLockState(String setWifiLockState) {
        this.setWifiLockState = setWifiLockState;
    }

    public String getSetWifiState() {
        return setWifiState;
    }

    /**
     * Like every setter here, accepts null and overwrites the old value without any check.
     */
    public void setSetWifiState(String setWifiState) {
        this.setWifiState = setWifiState;
    }
}
