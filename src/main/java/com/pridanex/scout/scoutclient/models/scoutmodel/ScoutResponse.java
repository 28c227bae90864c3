/*
 * Carries the full device configuration payload as a Gson-mapped object: each field is filled from
 * the key in its @SerializedName or, where there is none, from its own field name, including
 * capitalised names such as ID, CIC and MDM. The class only stores values; getters and setters
 * pass references through unchanged, so a list returned here is the same instance the response
 * holds, and edits to it are seen by every later reader. Sections missing from the payload stay
 * null and the one int, extendedBattery, stays 0, so readers should null-check before use. Several
 * fields are also public and can be read or written directly, without the accessors.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.pridanex.scout.scoutclient.db.ScoutAppVersionInfoEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScoutResponse {
    private String ID;

    private String CIC;

    /**
     * Public and also exposed through getAddAPN and setAddAPN, so a direct field write and a
     * setter call change the same list.
     */
    @SerializedName("addAPN")
    public List<ApnInfo> addAPN;

    @SerializedName("deleteAPN")
    public List<DeleteApnInfo> deleteAPN;

    private DeviceSettings deviceSettings;

    @SerializedName("acceptPermissions")
    private AcceptPermissionConfig acceptPermissions;

    @SerializedName("androidUserConfig")
    private AndroidUserConfig androidUserConfig;

    /**
     * disableApp and enableApp share the type EnableDisableAppModel; only the JSON key decides
     * which field an object lands in, so swapping the two annotation strings would swap enable and
     * disable.
     */
    @SerializedName("disableApp")
    private EnableDisableAppModel disableAppModel;

    @SerializedName("enableApp")
    private EnableDisableAppModel enableAppModel;

    @SerializedName("wallpaperConfig")
    private WallpaperConfig wallpaperConfig;

    @SerializedName("deviceScreenLockConfig")
    private DeviceScreenLockConfig deviceScreenLockConfig;

    @SerializedName("hotspotSettings")
    private HotspotSettingsModel hotspotSettings;

    /**
     * addHiddenElements, hiddenElements and restrictedElements have no annotation, so each maps
     * from a JSON key spelled exactly like its field.
     */
    private ArrayList<String> addHiddenElements;

    private ArrayList<String> hiddenElements;
    private ArrayList<String> restrictedElements;
    private SupportContact supportContact;
    private Warranty warranty;

    /**
     * Gson fills List-typed fields such as this one with an ArrayList, while the setter accepts
     * any List implementation.
     */
    @SerializedName("accessoryList")
    private List<AccessoryInfo> accessoryList;

    /**
     * The explicit null initialiser matches the default; Gson replaces it only when "bookmarks" is
     * present, so an absent key still leaves null rather than an empty list.
     */
    @SerializedName("bookmarks")
    public List<BookmarksList> bookmarksList = null;

    @SerializedName("wifiSetting")
    private List<WifiSetting> wifiSetting = null;

    /**
     * factoryReset and lockDevice are Strings here, unlike the int fields of the same names in
     * ScoutClientDataModel, so values from the two models cannot be compared without conversion.
     */
    private String factoryReset;

    @SerializedName("repeatNotifications")
    private RepeatNotificationConfig repeatNotifications;

    @SerializedName("lockScreenMessage")
    private LockScreenMessage lockScreenMessage;

    private String lockDevice;
    private String deviceName;

    /**
     * The lowercase keys "powerbuttonoption" and "powermenuoption" map to fields whose accessors
     * differ in casing: getPowerButtonOption against getPowermenuoption.
     */
    @SerializedName("powerbuttonoption")
    private String powerButtonOption;

    @SerializedName("powermenuoption")
    private String powermenuoption;

    @SerializedName("zelloConfig")
    private ZelloConfigModel zelloConfig;

    @SerializedName("speedDial")
    public SpeedDial speedDial;

    public HotspotSettingsModel getHotspotSettings() {
        return hotspotSettings;
    }

    public void setHotspotSettings(HotspotSettingsModel hotspotSettings) {
        this.hotspotSettings = hotspotSettings;
    }

    public WallpaperConfig getWallpaperConfig() {
        return wallpaperConfig;
    }

    public DeviceScreenLockConfig getDeviceScreenLockConfig() {
        return deviceScreenLockConfig;
    }

    public void setWallpaperConfig(WallpaperConfig wallpaperConfig) {
        this.wallpaperConfig = wallpaperConfig;
    }

    public void setDeviceScreenLockConfig(DeviceScreenLockConfig deviceScreenLockConfig) {
        this.deviceScreenLockConfig = deviceScreenLockConfig;
    }

    public String getID() {
        return ID;
    }

    public AcceptPermissionConfig getAcceptPermissions() {
        return acceptPermissions;
    }

    /**
     * The parameter name differs from the field, but the setter writes acceptPermissions, the same
     * field Gson fills from "acceptPermissions".
     */
    public void setAcceptPermissions(AcceptPermissionConfig acceptPermissionConfig) {
        this.acceptPermissions = acceptPermissionConfig;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCIC() {
        return CIC;
    }

    public void setCIC(String CIC) {
        this.CIC = CIC;
    }


    public List<ApnInfo> getAddAPN() {
        return addAPN;
    }

    public void setAddAPN(List<ApnInfo> addAPN) {
        this.addAPN = addAPN;
    }

    public List<DeleteApnInfo> getDeleteAPN() {
        return deleteAPN;
    }

    public void setDeleteAPN(List<DeleteApnInfo> deleteAPN) {
        this.deleteAPN = deleteAPN;
    }

    public ArrayList<String> getRestrictedElements() {
        return restrictedElements;
    }

    public void setRestrictedElements(ArrayList<String> restrictedElements) {
        this.restrictedElements = restrictedElements;
    }

    public ArrayList<String> getaddHiddenElements() {
        return addHiddenElements;
    }

    public ArrayList<String> getHiddenElements() {
        return hiddenElements;
    }

    public void setHiddenElements(ArrayList<String> hiddenElements) {
        this.hiddenElements = hiddenElements;
    }

    /**
     * The parameter is named hiddenElements, yet this setter assigns addHiddenElements and leaves
     * the separate hiddenElements field untouched.
     */
    public void setaddHiddenElements(ArrayList<String> hiddenElements) {
        this.addHiddenElements = hiddenElements;
    }

    public DeviceSettings getDeviceSettings() {
        return deviceSettings;
    }

    public void setDeviceSettings(DeviceSettings deviceSettings) {
        this.deviceSettings = deviceSettings;
    }


    public SupportContact getSupportContact() {
        return supportContact;
    }

    public void setSupportContact(SupportContact supportContact) {
        this.supportContact = supportContact;
    }

    public List<AccessoryInfo> getAccessoryList() {
        return accessoryList;
    }

    public void setAccessoryList(List<AccessoryInfo> accessoryList) {
        this.accessoryList = accessoryList;
    }

    public List<BookmarksList> getBookmarksList() {
        return bookmarksList;
    }

    public void setBookmarksList(List<BookmarksList> bookmarksList) {
        this.bookmarksList = bookmarksList;
    }

    public List<WifiSetting> getWifiSetting() {
        return wifiSetting;
    }

    public void setWifiSetting(List<WifiSetting> wifiSetting) {
        this.wifiSetting = wifiSetting;
    }

    public String getFactoryReset() {
        return factoryReset;
    }

    public void setFactoryReset(String factoryReset) {
        this.factoryReset = factoryReset;
    }

    public String getLockDevice() {
        return lockDevice;
    }

    public void setLockDevice(String lockDevice) {
        this.lockDevice = lockDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * kiosk is declared below its accessors; in Java the order of field declarations has no effect
     * on access or on JSON mapping, and with no annotation it maps from the key "kiosk".
     */
    public Kiosk getKiosk() {
        return kiosk;
    }

    public void setKiosk(Kiosk kiosk) {
        this.kiosk = kiosk;
    }

    private Kiosk kiosk;


    public List<CloudNotifications> getNotificationMsg() {
        return notificationMsg;
    }

    public void setNotificationMsg(List<CloudNotifications> notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    /**
     * The annotation value equals the field name, so the field can be renamed later while the JSON
     * key stays "notificationMsg".
     */
    @SerializedName("notificationMsg")
    private List<CloudNotifications> notificationMsg;

    /**
     * MDM Config Related Details
     */
    private MdmHelper MDM;
    /**
     * These unannotated metadata fields, including the date and the update flag, are plain
     * Strings; no parsing or format check happens in this class.
     */
    private String scoutName;
    private String service;
    private String currentDate;
    private String checkForUpdate;
    private ArrayList<String> deviceGroup;
    /**
     * Holds ScoutAppVersionInfoEntity objects from the db package directly, so any change to that
     * entity's fields also changes how this list is read from JSON.
     */
    private List<ScoutAppVersionInfoEntity> scoutApps;


    /**
     * Holds the SRLCConfig tree; its logging settings sit one level deeper, under the "logging"
     * key inside SRLCConfig.
     */
    @SerializedName("srlc")
    private SRLCConfig srlc;

    @SerializedName("mobileDataUsage")
    private MobileDataModel mobileDataUsage;

    @SerializedName("soundsAdvanced")
    private SpeakerKeyConfig soundsAdvanced;

    @SerializedName("phoneFavoritesConfig")
    private PhoneFavoritesConfig phoneFavoritesConfig;

    @SerializedName("splashtopCode")
    private String splashtopCode;

    @SerializedName("usbPowerSaving")
    public UsbPowerSaving usbPowerSaving;

    @SerializedName("fotaConfig")
    private FotaConfigModel fotaConfig;
    /**
     * extend battery
     **/
    @SerializedName("extendedBattery")
    private int extendedBattery;


    /**
     * Accessor names keep the field's capitals, so the bean-style name here is getMDM, not getMdm.
     */
    public MdmHelper getMDM() {
        return MDM;
    }

    public void setMDM(MdmHelper MDM) {
        this.MDM = MDM;
    }

    public String getCheckForUpdate() {
        return this.checkForUpdate;
    }


    public void setCheckForUpdate(String checkForUpdate) {
        this.checkForUpdate = checkForUpdate;
    }

    public String getCurrentDate() {
        return this.currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getService() {
        return this.service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getScoutName() {
        return this.scoutName;
    }

    public void setScoutName(String scoutName) {
        this.scoutName = scoutName;
    }

    public ArrayList<String> getDeviceGroup() {
        return this.deviceGroup;
    }

    public void setDeviceGroup(ArrayList<String> deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public List<ScoutAppVersionInfoEntity> getScoutApps() {
        return scoutApps;
    }

    public void setScoutApps(List<ScoutAppVersionInfoEntity> scoutApps) {
        this.scoutApps = scoutApps;
    }

    /**
     * With no import naming another class, PackageInstaller resolves to the type in this model
     * package, not the platform's android.content.pm.PackageInstaller.
     */
    private PackageInstaller packageInstaller;

    /**
     * Declared as ArrayList rather than List, so setAppConfig accepts only an ArrayList.
     */
    private ArrayList<AppConfiguration> appConfig;

    public ArrayList<AppConfiguration> getAppConfig() {
        return appConfig;
    }


    public PackageInstaller getPackageInstaller() {
        return packageInstaller;
    }

    public void setPackageInstaller(PackageInstaller packageInstaller) {
        this.packageInstaller = packageInstaller;
    }

    public ZelloConfigModel getZelloConfig() {
        return zelloConfig;
    }

    public void setZelloConfig(ZelloConfigModel zelloConfig) {
        this.zelloConfig = zelloConfig;
    }

    public String getPowermenuoption() {
        return powermenuoption;
    }

    public void setPowermenuoption(String powermenuoption) {
        this.powermenuoption = powermenuoption;
    }

    public String getPowerButtonOption() {
        return powerButtonOption;
    }

    public void setPowerButtonOption(String powerButtonOption) {
        this.powerButtonOption = powerButtonOption;
    }

    public Warranty getWarranty() {
        return warranty;
    }

    public void setWarranty(Warranty warranty) {
        this.warranty = warranty;
    }

    public void setAppConfig(ArrayList<AppConfiguration> appConfig) {
        this.appConfig = appConfig;
    }

    public SpeakerKeyConfig getSoundsAdvanced() {
        return soundsAdvanced;
    }

    /**
     * Returns 0 both when "extendedBattery" is absent and when it is sent as 0; this model cannot
     * tell the two apart.
     */
    public int getExtendedBattery() {
        return extendedBattery;
    }

    public void setExtendedBattery(int extendedBattery) {
        this.extendedBattery = extendedBattery;
    }

    public void setSoundsAdvanced(SpeakerKeyConfig soundsAdvanced) {
        this.soundsAdvanced = soundsAdvanced;
    }

    public PhoneFavoritesConfig getPhoneFavoritesConfig() {
        return phoneFavoritesConfig;
    }

    public void setPhoneFavoritesConfig(PhoneFavoritesConfig phoneFavoritesConfig) {
        this.phoneFavoritesConfig = phoneFavoritesConfig;
    }

    public SRLCConfig getSrlc() {
        return srlc;
    }

    public void setSrlc(SRLCConfig srlc) {
        this.srlc = srlc;
    }

    public MobileDataModel getMobileDataUsage() {
        return mobileDataUsage;
    }

    public void setMobileDataUsage(MobileDataModel mobileDataUsage) {
        this.mobileDataUsage = mobileDataUsage;
    }

    /**
     * Public as well as exposed through getDeviceOwner and setDeviceOwner, so both routes read and
     * write the same reference.
     */
    @SerializedName("deviceOwner")
    public DeviceOwner deviceOwner;

    @SerializedName("homeScreenShortcut")
    private HomeScreenShortcut homeScreenShortcut;

    public HomeScreenShortcut getHomeScreenShortcut() {
        return this.homeScreenShortcut;
    }

    public void setHomeScreenShortcut(HomeScreenShortcut homeScreenShortcut) {
        this.homeScreenShortcut = homeScreenShortcut;
    }

    public String getSplashtopCode() {
        return splashtopCode;
    }

    public void setSplashtopCode(String splashtopCode) {
        this.splashtopCode = splashtopCode;
    }

    public FotaConfigModel getFotaConfig() {
        return fotaConfig;
    }

    public void setFotaConfig(FotaConfigModel fotaConfig) {
        this.fotaConfig = fotaConfig;
    }

    @SerializedName("programmableKeys")
    private ProgrammableKey programmableKeys;


    /**
     * The plural key "programmableKeys" maps to a single ProgrammableKey object, not a list, so
     * the payload must carry a JSON object here; an array under this key would not deserialize
     * into it.
     */
    public ProgrammableKey getProgrammableKeys() {
        return programmableKeys;
    }

    public void setProgrammableKeys(ProgrammableKey programmableKeys) {
        this.programmableKeys = programmableKeys;
    }

    public DeviceOwner getDeviceOwner() {
        return deviceOwner;
    }

    public void setDeviceOwner(DeviceOwner deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    public AndroidUserConfig getAndroidUserConfig() {
        return androidUserConfig;
    }

    public void setAndroidUserConfig(AndroidUserConfig androidUserConfig) {
        this.androidUserConfig = androidUserConfig;
    }

    public EnableDisableAppModel getDisableAppModel() {
        return disableAppModel;
    }

    public void setDisableAppModel(EnableDisableAppModel disableAppModel) {
        this.disableAppModel = disableAppModel;
    }

    public EnableDisableAppModel getEnableAppModel() {
        return enableAppModel;
    }

    public void setEnableAppModel(EnableDisableAppModel enableAppModel) {
        this.enableAppModel = enableAppModel;
    }

    public RepeatNotificationConfig getRepeatNotifications() {
        return repeatNotifications;
    }

    public void setRepeatNotifications(RepeatNotificationConfig repeatNotifications) {
        this.repeatNotifications = repeatNotifications;
    }

    public LockScreenMessage getLockScreenMessage() {
        return lockScreenMessage;
    }

    public void setLockScreenMessage(LockScreenMessage lockScreenMessage) {
        this.lockScreenMessage = lockScreenMessage;
    }

    /**
     * The key "brightness" fills displayBrightness; the field is also public, so code can bypass
     * getDisplayBrightness.
     */
    @SerializedName("brightness")
    public DisplayBrightness displayBrightness;

    public DisplayBrightness getDisplayBrightness() {
        return displayBrightness;
    }

    public void setDisplayBrightness(DisplayBrightness displayBrightness) {
        this.displayBrightness = displayBrightness;
    }

    public UsbPowerSaving getUsbPowerSaving() {
        return usbPowerSaving;
    }

    public void setUsbPowerSaving(UsbPowerSaving usbPowerSaving) {
        this.usbPowerSaving = usbPowerSaving;
    }

    public SpeedDial getSpeedDial() {
        return speedDial;
    }

    public void setSpeedDial(SpeedDial speedDial) {
        this.speedDial = speedDial;
    }


    /**
     * Filled from the "reflectionApi" object and left null when that key is absent, so
     * getReflectionApi needs a null check like the other sections.
     */
    @SerializedName("reflectionApi")
    private ReflectionApi reflectionApi;


    public ReflectionApi getReflectionApi() {
        return reflectionApi;
    }

    public void setReflectionApi(ReflectionApi reflectionApi) {
        this.reflectionApi = reflectionApi;
    }
}
