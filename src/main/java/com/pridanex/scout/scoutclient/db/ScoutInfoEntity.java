/*
 * Holds a device's identity strings, a last-sync value and one String per configuration profile as
 * a plain mutable bean. Callers fill an instance through setters and read it back through getters,
 * in any order. Every field is independent: setting one never changes another. No method
 * validates, trims or converts a value, so whatever a caller sets, including null or an empty
 * string, is exactly what the matching getter later returns.
 */
package com.pridanex.scout.scoutclient.db;

/**
 * No constructor is declared, so Java supplies the public no-argument one. A fresh instance
 * therefore has id 0 and every String field null, and any getter called before its setter returns
 * that default.
 */
public class ScoutInfoEntity {
    /**
     * A primitive int, so it can never be null and defaults to 0. Its value comes only from setId,
     * and nothing here checks that it is positive or unique.
     */
    private int id;
    /**
     * Kept as a String rather than a date or number type, so this class enforces no format or time
     * zone. Any parsing is left to the code that sets or reads it.
     */
    private String lastSync;
    private String scoutName;
    private String deviceName;
    /**
     * Like the two names above it, this is free text. The class ties no group to any profile, so
     * changing one leaves the others untouched.
     */
    private String deviceGroup;

    /**
     * From here to the end of the field list each profile is a String with one plain getter and
     * setter pair. Adding another profile means adding a field plus both accessors, since nothing
     * else in the class enumerates them.
     */
    private String fotaConfigProfileName;
    private String scanProfileName;
    private String brightnessProfileName;
    private String acceptPermissionProfileName;
    private String apnProfileName;
    private String disableApplicationProfileName;
    private String programmableKeyProfileName;
    private String usbPowerSavingProfileName;
    private String zelloConfigProfileName;
    /**
     * This field lacks the Name suffix, as do contactProfile, callScreeningProfile, mdmProfile,
     * stealthModeProfile, supportContactProfile and safeguardrofile. It is still typed and handled
     * exactly like the suffixed profile fields; the difference only changes the accessor names.
     */
    private String kioskProfile;
    private String homeScreenShortcutProfileName;
    private String deviceOwnerProfileName;
    private String phoneFavoritesProfileName;
    private String deviceScreenLockProfileName;
    private String lockscreenMessageProfileName;
    private String repeatNotificationProfileName;
    private String wallpaperProfileName;
    private String hotspotSettingProfileName;
    private String enableApplicationProfileName;
    private String speakerKeyProfileName;
    private String mobileDataProfileName;
    private String deviceSettingProfileName;
    private String contactProfile;
    private String callScreeningProfile;
    private String mdmProfile;
    private String sosProfileName;
    private String safeDriveProfileName;
    private String stealthModeProfile;
    private String speedDialProfileName;
    private String supportContactProfile;
    /**
     * Its accessors are getSafeguardrofile and setSafeguardrofile, spelled exactly like the field.
     * Any code that reaches them by name must use that same spelling.
     */
    private String safeguardrofile;

    /**
     * Getters are ordered alphabetically by property, not in field declaration order. Each returns
     * the stored reference unchanged, null included.
     */
    public String getAcceptPermissionProfileName() {
        return acceptPermissionProfileName;
    }

    public String getApnProfileName() {
        return apnProfileName;
    }

    public String getBrightnessProfileName() {
        return brightnessProfileName;
    }

    public String getCallScreeningProfile() {
        return callScreeningProfile;
    }

    public String getContactProfile() {
        return contactProfile;
    }

    public String getDeviceGroup() {
        return deviceGroup;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceOwnerProfileName() {
        return deviceOwnerProfileName;
    }

    public String getDeviceScreenLockProfileName() {
        return deviceScreenLockProfileName;
    }

    public String getDeviceSettingProfileName() {
        return deviceSettingProfileName;
    }

    public String getDisableApplicationProfileName() {
        return disableApplicationProfileName;
    }

    public String getEnableApplicationProfileName() {
        return enableApplicationProfileName;
    }

    public String getFotaConfigProfileName() {
        return fotaConfigProfileName;
    }

    public String getHomeScreenShortcutProfileName() {
        return homeScreenShortcutProfileName;
    }

    public String getHotspotSettingProfileName() {
        return hotspotSettingProfileName;
    }

    public int getId() {
        return id;
    }

    public String getKioskProfile() {
        return kioskProfile;
    }

    public String getLastSync() {
        return lastSync;
    }

    public String getLockscreenMessageProfileName() {
        return lockscreenMessageProfileName;
    }

    public String getMdmProfile() {
        return mdmProfile;
    }

    public String getMobileDataProfileName() {
        return mobileDataProfileName;
    }

    public String getPhoneFavoritesProfileName() {
        return phoneFavoritesProfileName;
    }

    public String getProgrammableKeyProfileName() {
        return programmableKeyProfileName;
    }

    public String getRepeatNotificationProfileName() {
        return repeatNotificationProfileName;
    }

    public String getSafeDriveProfileName() {
        return safeDriveProfileName;
    }

    public String getSafeguardrofile() {
        return safeguardrofile;
    }

    public String getScanProfileName() {
        return scanProfileName;
    }

    public String getScoutName() {
        return scoutName;
    }

    public String getSosProfileName() {
        return sosProfileName;
    }

    public String getSpeakerKeyProfileName() {
        return speakerKeyProfileName;
    }

    public String getSpeedDialProfileName() {
        return speedDialProfileName;
    }

    public String getStealthModeProfile() {
        return stealthModeProfile;
    }

    public String getSupportContactProfile(){
        return supportContactProfile;
    }

    public String getUsbPowerSavingProfileName() {
        return usbPowerSavingProfileName;
    }

    public String getWallpaperProfileName() {
        return wallpaperProfileName;
    }

    public String getZelloConfigProfileName() {
        return zelloConfigProfileName;
    }

    /**
     * Setters use the same alphabetical order. Each overwrites its field with the argument as
     * given, so passing null clears a value, and calling a setter twice keeps only the second
     * value.
     */
    public void setAcceptPermissionProfileName(String acceptPermissionProfileName) {
        this.acceptPermissionProfileName = acceptPermissionProfileName;
    }

    public void setApnProfileName(String apnProfileName) {
        this.apnProfileName = apnProfileName;
    }

    public void setBrightnessProfileName(String brightnessProfileName) {
        this.brightnessProfileName = brightnessProfileName;
    }

    public void setCallScreeningProfile(String callScreeningProfile) {
        this.callScreeningProfile = callScreeningProfile;
    }

    public void setContactProfile(String contactProfile) {
        this.contactProfile = contactProfile;
    }

    public void setDeviceGroup(String deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOwnerProfileName(String deviceOwnerProfileName) {
        this.deviceOwnerProfileName = deviceOwnerProfileName;
    }

    public void setDeviceScreenLockProfileName(String deviceScreenLockProfileName) {
        this.deviceScreenLockProfileName = deviceScreenLockProfileName;
    }

    public void setDeviceSettingProfileName(String deviceSettingProfileName) {
        this.deviceSettingProfileName = deviceSettingProfileName;
    }

    public void setDisableApplicationProfileName(String disableApplicationProfileName) {
        this.disableApplicationProfileName = disableApplicationProfileName;
    }

    public void setEnableApplicationProfileName(String enableApplicationProfileName) {
        this.enableApplicationProfileName = enableApplicationProfileName;
    }

    public void setFotaConfigProfileName(String fotaConfigProfileName) {
        this.fotaConfigProfileName = fotaConfigProfileName;
    }

    public void setHomeScreenShortcutProfileName(String homeScreenShortcutProfileName) {
        this.homeScreenShortcutProfileName = homeScreenShortcutProfileName;
    }

    public void setHotspotSettingProfileName(String hotspotSettingProfileName) {
        this.hotspotSettingProfileName = hotspotSettingProfileName;
    }

    /**
     * Accepts any int, including 0 and negatives. No other field is checked or updated when the id
     * changes.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setKioskProfile(String kioskProfile) {
        this.kioskProfile = kioskProfile;
    }

    /**
     * The text is stored without parsing, so an empty or malformed value is kept as is. It
     * surfaces only when some reader tries to interpret it.
     */
    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public void setLockscreenMessageProfileName(String lockscreenMessageProfileName) {
        this.lockscreenMessageProfileName = lockscreenMessageProfileName;
    }

    public void setMdmProfile(String mdmProfile) {
        this.mdmProfile = mdmProfile;
    }

    public void setMobileDataProfileName(String mobileDataProfileName) {
        this.mobileDataProfileName = mobileDataProfileName;
    }

    public void setPhoneFavoritesProfileName(String phoneFavoritesProfileName) {
        this.phoneFavoritesProfileName = phoneFavoritesProfileName;
    }

    public void setProgrammableKeyProfileName(String programmableKeyProfileName) {
        this.programmableKeyProfileName = programmableKeyProfileName;
    }

    public void setRepeatNotificationProfileName(String repeatNotificationProfileName) {
        this.repeatNotificationProfileName = repeatNotificationProfileName;
    }

    public void setSafeDriveProfileName(String safeDriveProfileName) {
        this.safeDriveProfileName = safeDriveProfileName;
    }

    public void setSafeguardrofile(String safeguardrofile) {
        this.safeguardrofile = safeguardrofile;
    }

    public void setScanProfileName(String scanProfileName) {
        this.scanProfileName = scanProfileName;
    }

    public void setScoutName(String scoutName) {
        this.scoutName = scoutName;
    }

    public void setSosProfileName(String sosProfileName) {
        this.sosProfileName = sosProfileName;
    }

    public void setSpeakerKeyProfileName(String speakerKeyProfileName) {
        this.speakerKeyProfileName = speakerKeyProfileName;
    }

    public void setSpeedDialProfileName(String speedDialProfileName) {
        this.speedDialProfileName = speedDialProfileName;
    }

    public void setStealthModeProfile(String stealthModeProfile) {
        this.stealthModeProfile = stealthModeProfile;
    }

    public void setSupportContactProfile(String supportContactProfile) {
        this.supportContactProfile = supportContactProfile;
    }

    public void setUsbPowerSavingProfileName(String usbPowerSavingProfileName) {
        this.usbPowerSavingProfileName = usbPowerSavingProfileName;
    }

    public void setWallpaperProfileName(String wallpaperProfileName) {
        this.wallpaperProfileName = wallpaperProfileName;
    }

    public void setZelloConfigProfileName(String zelloConfigProfileName) {
        this.zelloConfigProfileName = zelloConfigProfileName;
    }
}
