/*
 * Holds one named set of device-control settings as plain strings, each with a getter and setter
 * that store and return the value unchanged. Nothing is parsed or checked here, so the meaning of
 * each value and which strings are accepted are decided by the code that reads these fields.
 * Unlike the annotated models in this package, no field carries @SerializedName, so Gson with its
 * default naming would use the Java field names exactly as written, including the capitalised
 * DateTime.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * Every field starts as null and stays null until its setter runs or a deserializer fills it, so
 * readers must treat null as "not provided" rather than as a setting.
 */
public class MdmHelper {

    /**
     * Values are free-form strings rather than booleans, so the reader and the sender must agree
     * on exact spellings; nothing here normalises case or trims whitespace.
     */
    private String allowFactoryReset;
    private String enableSentrifyService;
    /**
     * Several settings come as a ...LockState field beside a matching ...State field (airplane
     * mode, Bluetooth, Wi-Fi, NFC, USB connection, USB debugging, developer options, mobile data,
     * location); the two are stored independently and nothing here keeps them consistent with each
     * other.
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
    private String allowSafeMode;
    private String setScreenshotLockState;
    private String setAppUninstallLock;
    private String setAppInstallLock;
    private String setAirplaneModeState;
    private String setCameraShutterSoundState;
    private String setDeveloperOptionState;
    private String setMobileDataState;
    private String setNfcState;
    private String setStealthModeState;
    private String setUsbConnectionState;
    private String setUsbDebuggingLockState;
    private String setUsbDebuggingState;
    /**
     * Capitalised unlike every other field; if mapped by field name, the key is DateTime with a
     * capital D, so renaming it changes what input fills it.
     */
    private String DateTime;
    private String name;
    private String setApplicationEnable;
    private String setDeviceAdminLockState;

    /**
     * Getters return the stored string or null as-is; no default value is substituted.
     */
    public String getAllowFactoryReset() {
        return allowFactoryReset;
    }

    /**
     * Setters accept null, which clears a previously stored value.
     */
    public void setAllowFactoryReset(String allowFactoryReset) {
        this.allowFactoryReset = allowFactoryReset;
    }

    public String getAllowSafeMode() {
        return allowSafeMode;
    }

    public void setAllowSafeMode(String allowSafeMode) {
        this.allowSafeMode = allowSafeMode;
    }

    /**
     * Returns the string as stored; it is not parsed as a date here, so a malformed value passes
     * through unchanged.
     */
    public String getDateTime() {
        return DateTime;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment needs no this.
     * prefix to reach the field.
     */
    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getEnableSentrifyService() {
        return enableSentrifyService;
    }

    public void setEnableSentrifyService(String enableSentrifyService) {
        this.enableSentrifyService = enableSentrifyService;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names repeat the prefix (getSetAirplaneModeLockState,
     * setSetAirplaneModeLockState) because the field name itself already begins with set.
     */
    public String getSetAirplaneModeLockState() {
        return setAirplaneModeLockState;
    }

    public void setSetAirplaneModeLockState(String setAirplaneModeLockState) {
        this.setAirplaneModeLockState = setAirplaneModeLockState;
    }

    public String getSetAirplaneModeState() {
        return setAirplaneModeState;
    }

    public void setSetAirplaneModeState(String setAirplaneModeState) {
        this.setAirplaneModeState = setAirplaneModeState;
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

    public String getSetApplicationEnable() {
        return setApplicationEnable;
    }

    public void setSetApplicationEnable(String setApplicationEnable) {
        this.setApplicationEnable = setApplicationEnable;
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

    public String getSetCameraShutterSoundState() {
        return setCameraShutterSoundState;
    }

    public void setSetCameraShutterSoundState(String setCameraShutterSoundState) {
        this.setCameraShutterSoundState = setCameraShutterSoundState;
    }

    public String getSetDeveloperOptionLockState() {
        return setDeveloperOptionLockState;
    }

    public void setSetDeveloperOptionLockState(String setDeveloperOptionLockState) {
        this.setDeveloperOptionLockState = setDeveloperOptionLockState;
    }

    public String getSetDeveloperOptionState() {
        return setDeveloperOptionState;
    }

    public void setSetDeveloperOptionState(String setDeveloperOptionState) {
        this.setDeveloperOptionState = setDeveloperOptionState;
    }

    public String getSetDeviceAdminLockState() {
        return setDeviceAdminLockState;
    }

    public void setSetDeviceAdminLockState(String setDeviceAdminLockState) {
        this.setDeviceAdminLockState = setDeviceAdminLockState;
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

    /**
     * Reads setLocationState, which is declared at the end of the class rather than with the other
     * fields; its position does not change how this getter or the setter below work.
     */
    public String getSetLocationState() {
        return setLocationState;
    }

    public void setSetLocationState(String setLocationState) {
        this.setLocationState = setLocationState;
    }

    public String getSetMobileDataLockState() {
        return setMobileDataLockState;
    }

    public void setSetMobileDataLockState(String setMobileDataLockState) {
        this.setMobileDataLockState = setMobileDataLockState;
    }

    public String getSetMobileDataState() {
        return setMobileDataState;
    }

    public void setSetMobileDataState(String setMobileDataState) {
        this.setMobileDataState = setMobileDataState;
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

    public String getSetNfcState() {
        return setNfcState;
    }

    public void setSetNfcState(String setNfcState) {
        this.setNfcState = setNfcState;
    }

    public String getSetScreenshotLockState() {
        return setScreenshotLockState;
    }

    public void setSetScreenshotLockState(String setScreenshotLockState) {
        this.setScreenshotLockState = setScreenshotLockState;
    }

    public String getSetShutdownLockState() {
        return setShutdownLockState;
    }

    public void setSetShutdownLockState(String setShutdownLockState) {
        this.setShutdownLockState = setShutdownLockState;
    }

    public String getSetStealthModeState() {
        return setStealthModeState;
    }

    public void setSetStealthModeState(String setStealthModeState) {
        this.setStealthModeState = setStealthModeState;
    }

    public String getSetUsbConnectionLockState() {
        return setUsbConnectionLockState;
    }

    public void setSetUsbConnectionLockState(String setUsbConnectionLockState) {
        this.setUsbConnectionLockState = setUsbConnectionLockState;
    }

    public String getSetUsbConnectionState() {
        return setUsbConnectionState;
    }

    public void setSetUsbConnectionState(String setUsbConnectionState) {
        this.setUsbConnectionState = setUsbConnectionState;
    }

    public String getSetUsbDebuggingLockState() {
        return setUsbDebuggingLockState;
    }

    public void setSetUsbDebuggingLockState(String setUsbDebuggingLockState) {
        this.setUsbDebuggingLockState = setUsbDebuggingLockState;
    }

    public String getSetUsbDebuggingState() {
        return setUsbDebuggingState;
    }

    public void setSetUsbDebuggingState(String setUsbDebuggingState) {
        this.setUsbDebuggingState = setUsbDebuggingState;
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
     * Overwrites the stored value without comparing it to the old one, as every setter in this
     * class does.
     */
    public void setSetWifiState(String setWifiState) {
        this.setWifiState = setWifiState;
    }

    /**
     * Pairs with setLocationLockState declared above; like every other field here it stays null
     * until set.
     */
    private String setLocationState;

}
