/*
 * Stores the app's settings in one private SharedPreferences file through typed getters and
 * setters over fixed key strings. Each getter returns a default when its key is unset. Many
 * methods are aliases that read or write the same key under other names, so a value written
 * through one is seen through all of them. Every write uses apply(), so later reads in the process
 * see it at once and it is saved to disk in the background.
 */
package com.pridanex.scout.service.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridanex.scout.scoutclient.models.scoutmodel.AccessoryInfo;

import java.util.List;

/**
 * The app's settings, kept in one SharedPreferences file. Each value has one key; where the files
 * write a value under one name and read it under another, the names share that key.
 */
public class SharedPreferenceManager {
    /**
     * The file name on disk. Changing it starts a new, empty file and leaves every stored value
     * behind in the old one.
     */
    private static final String PREFS_NAME = "scout_preferences";
    /**
     * Returned by getServerUrl only while no URL has been stored.
     */
    private static final String DEFAULT_SERVER_URL = "https://www.devicecloud.example";

    /**
     * The string values are the stored key names. Renaming one orphans the value already saved
     * under the old name, even if the constant's name stays the same.
     */
    private static final String KEY_ACCESSORY_LIST = "accessoryList";
    private static final String KEY_ALARM_MAX_VOLUME = "alarmMaxVolume";
    private static final String KEY_ALARM_VOLUME_BACKUP = "alarmVolumeBackup";
    private static final String KEY_APPS_PERMISSION_PENDING = "appsPermissionPending";
    private static final String KEY_CHECK_FOR_UPDATE = "checkForUpdate";
    private static final String KEY_COMPLETE_LIST = "completeList";
    private static final String KEY_CONTINUOUS_BEEP = "continuousBeep";
    private static final String KEY_CREATOR_UID = "creatorUid";
    private static final String KEY_DEBUG_ENABLED = "debugEnabled";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_DISABLED_FOTA_PACKAGE = "disabledFotaPackage";
    private static final String KEY_ENABLE_OPTION = "enableOption";
    private static final String KEY_EULA_ACCEPTED = "eulaAccepted";
    private static final String KEY_EULA_ACCEPTED_TIME = "eulaAcceptedTime";
    private static final String KEY_EULA_STATUS = "eulaStatus";
    private static final String KEY_FACTORY_RESET = "factoryReset";
    private static final String KEY_FIRST_COMM_SENT = "firstCommSent";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    private static final String KEY_FOTA_DAY = "fotaDay";
    private static final String KEY_FOTA_DOWNLOAD_COMPLETE = "fotaDownloadComplete";
    private static final String KEY_FOTA_DOWNLOAD_IN_PROGRESS = "fotaDownloadInProgress";
    private static final String KEY_FOTA_DOWNLOAD_PAUSED = "fotaDownloadPaused";
    private static final String KEY_FOTA_DOWNLOAD_PENDING = "fotaDownloadPending";
    private static final String KEY_FOTA_INSTALL_COMPLETED = "fotaInstallCompleted";
    private static final String KEY_FOTA_INSTALL_PENDING = "fotaInstallPending";
    private static final String KEY_FOTA_INSTALL_STARTED = "fotaInstallStarted";
    private static final String KEY_FOTA_MESSAGE = "fotaMessage";
    private static final String KEY_FOTA_NOTIFICATION = "fotaNotification";
    private static final String KEY_FOTA_PROGRESS = "fotaProgress";
    private static final String KEY_FOTA_SIZE = "fotaSize";
    private static final String KEY_FOTA_STATUS = "fotaStatus";
    private static final String KEY_FOTA_TIME = "fotaTime";
    private static final String KEY_FOTA_TRANSPORT = "fotaTransport";
    private static final String KEY_FOTA_VERSION = "fotaVersion";
    private static final String KEY_HOTSPOT_CONFIG = "hotspotConfig";
    private static final String KEY_HOTSPOT_SETTINGS = "hotspotSettings";
    private static final String KEY_INITIALIZED = "initialized";
    private static final String KEY_INSTALLED_APPS_SYNCED = "installedAppsSynced";
    private static final String KEY_INSTALLED_APPS_SYNC_PENDING = "installedAppsSyncPending";
    private static final String KEY_INSTALLED_PACKAGE_LIST = "installedPackageList";
    private static final String KEY_KIOSK_ALWAYS_ON = "kioskAlwaysOn";
    private static final String KEY_KIOSK_ENABLED = "kioskEnabled";
    private static final String KEY_KIOSK_END_TIME = "kioskEndTime";
    private static final String KEY_KIOSK_NAME = "kioskName";
    private static final String KEY_KIOSK_PIN_LOCK = "kioskPinLock";
    private static final String KEY_KIOSK_START_TIME = "kioskStartTime";
    private static final String KEY_LAST_VERSION_CODE = "lastVersionCode";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LAUNCHER_STATUS_COUNT = "launcherStatusCount";
    private static final String KEY_LOCATION_ACCURACY = "locationAccuracy";
    private static final String KEY_LOCATION_REQUESTED = "locationRequested";
    /**
     * The stored name differs from the constant's name, and the stored name "scoutLogsEnabled" is
     * the one that counts on disk.
     */
    private static final String KEY_LOGGING_ENABLED = "scoutLogsEnabled";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_PACKAGE_COUNT = "packageCount";
    /**
     * A prefix, not a full key: the package name is appended. Example: package "a.b" is stored
     * under "notificationStopped_a.b".
     */
    private static final String KEY_PACKAGE_NOTIFICATION_STOPPED = "notificationStopped_";
    private static final String KEY_PACKAGES_INSERTED = "packagesInserted";
    private static final String KEY_PACKAGES_SYNCED = "packagesSynced";
    private static final String KEY_PUBLIC_KEY_SHARED = "publicKeyShared";
    private static final String KEY_PUSHY_AVAILABLE = "pushyAvailable";
    private static final String KEY_PUSHY_ENABLED = "pushyEnabled";
    private static final String KEY_PUSHY_REGISTERED = "pushyRegistered";
    private static final String KEY_RE_ENTER_KIOSK = "reEnterKiosk";
    private static final String KEY_RE_ENTER_KIOSK_TIME = "reEnterKioskTime";
    private static final String KEY_REMOTE_SUPPORT_DIALOG_SHOWN = "remoteSupportDialogShown";
    private static final String KEY_REMOTE_SUPPORT_PERMISSION = "remoteSupportPermissionGranted";
    private static final String KEY_REPEAT_COUNT = "repeatCount";
    private static final String KEY_REPEAT_ENABLED = "repeatEnabled";
    private static final String KEY_REPEAT_INTERVAL = "repeatInterval";
    private static final String KEY_REPEAT_UNTIL_CLEARED = "repeatUntilCleared";
    private static final String KEY_RESPONSE_RECEIVED = "responseReceived";
    private static final String KEY_SCOUT_CLIENT_STATUS = "scoutClientStatus";
    private static final String KEY_SCOUT_TOKEN = "scoutToken";
    private static final String KEY_SCREEN_LOCK_PASSWORD = "screenLockPassword";
    private static final String KEY_SCREEN_LOCK_PIN = "screenLockPin";
    private static final String KEY_SCREEN_LOCK_TYPE = "screenLockType";
    private static final String KEY_SCREEN_MODE = "screenMode";
    private static final String KEY_SERVER_TOKEN = "serverToken";
    private static final String KEY_SERVER_URL = "serverUrl";
    private static final String KEY_SERVICE = "service";
    // ApiConfig.clearSession (a new server chosen) ends the session: the key exchange and the token
    private static final String KEY_SESSION_ACTIVE = KEY_PUBLIC_KEY_SHARED;
    /**
     * Same key as the server token, so setSessionId("") empties what getServerToken returns, and
     * the next request body then carries an empty token.
     */
    private static final String KEY_SESSION_ID = KEY_SERVER_TOKEN;
    private static final String KEY_SIGNAL_ASU = "signalStrengthAsu";
    private static final String KEY_SIGNAL_DBM = "signalStrengthDbm";
    private static final String KEY_STORED_FINGERPRINT = "storedFingerprint";
    private static final String KEY_SYNC_REQUEST_TYPE = "syncRequestType";
    private static final String KEY_TOKEN = "token";

    /**
     * The platform keeps one shared object per file name in a process, so all managers reach the
     * same in-memory values.
     */
    private final SharedPreferences preferences;

    private SharedPreferenceManager(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The platform keeps one SharedPreferences object per file and process, so each manager
     * handed out here reads and writes the same values.
     */
    public static SharedPreferenceManager getInstance(Context context) {
        return new SharedPreferenceManager(context);
    }

    /**
     * Each helper opens its own editor and applies one key at a time, so a group of setters is not
     * atomic: a reader can see some of the values changed and some not yet.
     */
    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    // Server URL: the Settings screen writes it; ApiConfig.getBaseUrl, the content provider and the
    // environment check read it. Point it at a local server with setServerUrl("http://127.0.0.1:PORT").
    public String getServerUrl() {
        // An empty string stored here is returned as it is, because the default applies only when
        // the key is absent.
        return preferences.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    public void setServerUrl(String url) {
        putString(KEY_SERVER_URL, url);
    }

    /**
     * Both this and getServerEnvironment return the same stored URL as getServerUrl.
     */
    public String getScoutServerUrl() {
        return getServerUrl();
    }

    public String getServerEnvironment() {
        return getServerUrl();
    }

    public boolean isEnableOption() {
        return preferences.getBoolean(KEY_ENABLE_OPTION, false);
    }

    public void setEnableOption(boolean enabled) {
        putBoolean(KEY_ENABLE_OPTION, enabled);
    }

    // Tokens and keys
    public String getServerToken() {
        // An empty string when none is stored. BaseRequestHandler puts the value into each request
        // body, and isTokenValid resets it to empty on a 402 answer.
        return preferences.getString(KEY_SERVER_TOKEN, "");
    }

    public void setServerToken(String token) {
        putString(KEY_SERVER_TOKEN, token);
    }

    /**
     * Stored under its own key, so getToken and getServerToken do not return this value.
     */
    public void setScoutToken(String token) {
        putString(KEY_SCOUT_TOKEN, token);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /**
     * Same key as getToken.
     */
    public String getStoredValue() {
        return getToken();
    }

    public boolean isPublicKeyShared() {
        return preferences.getBoolean(KEY_PUBLIC_KEY_SHARED, false);
    }

    /**
     * Written under the key that isPublicKeyShared reads.
     */
    public void setPublicKeyStored(boolean stored) {
        putBoolean(KEY_PUBLIC_KEY_SHARED, stored);
    }

    /**
     * Shares the key with isPublicKeyShared, so setSessionActive(false) makes isPublicKeyShared
     * return false.
     */
    public void setSessionActive(boolean active) {
        putBoolean(KEY_SESSION_ACTIVE, active);
    }

    public void setSessionId(String sessionId) {
        putString(KEY_SESSION_ID, sessionId);
    }

    public boolean isDebugEnabled() {
        return preferences.getBoolean(KEY_DEBUG_ENABLED, false);
    }

    /**
     * Defaults to false, so logging stays off until setScoutLogsEnabled(true) is called.
     */
    public boolean isLoggingEnabled() {
        return preferences.getBoolean(KEY_LOGGING_ENABLED, false);
    }

    public void setScoutLogsEnabled(boolean enabled) {
        putBoolean(KEY_LOGGING_ENABLED, enabled);
    }

    public int getScoutClientStatus() {
        // 0 until set, the value that existing comment's "1 once the server has answered" is set
        // against.
        return preferences.getInt(KEY_SCOUT_CLIENT_STATUS, 0);
    }

    // 1 once the server has answered the scout client (ScoutRequestProcessor); CommonService serves
    // the companion apps only then.
    public void setScoutClientStatus(int status) {
        putInt(KEY_SCOUT_CLIENT_STATUS, status);
    }

    // Device ID that the server gives
    public String getId() {
        // Empty until the server's ID is stored. getDeviceId reads the same key.
        return preferences.getString(KEY_DEVICE_ID, "");
    }

    public String getDeviceId() {
        return getId();
    }

    public void setId(String id) {
        putString(KEY_DEVICE_ID, id);
    }

    public boolean isFirstCommSent() {
        return preferences.getBoolean(KEY_FIRST_COMM_SENT, false);
    }

    /**
     * Unlike most string getters here, the default is null, not "", so callers must check for
     * null.
     */
    public String getFactoryReset() {
        return preferences.getString(KEY_FACTORY_RESET, null);
    }

    public boolean isCompleteList() {
        return preferences.getBoolean(KEY_COMPLETE_LIST, false);
    }

    public int getSyncRequestType() {
        return preferences.getInt(KEY_SYNC_REQUEST_TYPE, 0);
    }

    public void setResponseReceived(boolean received) {
        putBoolean(KEY_RESPONSE_RECEIVED, received);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        putBoolean(KEY_FIRST_LAUNCH, firstLaunch);
    }

    public boolean isInitialized() {
        return preferences.getBoolean(KEY_INITIALIZED, false);
    }

    public void setInitialized(boolean initialized) {
        putBoolean(KEY_INITIALIZED, initialized);
    }

    // EULA: -1 until it is accepted
    public int getEulaStatus() {
        return preferences.getInt(KEY_EULA_STATUS, -1);
    }

    public void setEulaStatus(int status) {
        putInt(KEY_EULA_STATUS, status);
    }

    public void setEulaAccepted(boolean accepted) {
        putBoolean(KEY_EULA_ACCEPTED, accepted);
    }

    public long getDateTime() {
        // Reads the EULA acceptance time that setEulaAcceptedTime stores as a long, and returns 0
        // when none has been stored.
        return preferences.getLong(KEY_EULA_ACCEPTED_TIME, 0);
    }

    public void setEulaAcceptedTime(long time) {
        preferences.edit().putLong(KEY_EULA_ACCEPTED_TIME, time).apply();
    }

    // Service state that the server sends ("Service"); 0 turns the service off
    public int getServiceAvailability() {
        // Defaults to 1, so the service counts as on until a value has been stored.
        return preferences.getInt(KEY_SERVICE, 1);
    }

    public void setServiceAvailability(int service) {
        putInt(KEY_SERVICE, service);
    }

    /**
     * setService, setServiceStatus and setServiceAvailability all write this one key, and
     * getActivationStatus reads it back.
     */
    public void setService(int service) {
        setServiceAvailability(service);
    }

    public void setServiceStatus(int service) {
        setServiceAvailability(service);
    }

    public int getActivationStatus() {
        return getServiceAvailability();
    }

    // Push
    public boolean isPushyRegistered() {
        return preferences.getBoolean(KEY_PUSHY_REGISTERED, false);
    }

    public void setPushyRegistered(boolean registered) {
        putBoolean(KEY_PUSHY_REGISTERED, registered);
    }

    public void setPushyAvailable(boolean available) {
        putBoolean(KEY_PUSHY_AVAILABLE, available);
    }

    public void setPushyEnabled(boolean enabled) {
        putBoolean(KEY_PUSHY_ENABLED, enabled);
    }

    public void setLocationRequested(boolean requested) {
        putBoolean(KEY_LOCATION_REQUESTED, requested);
    }

    // Location and signal
    public float getLatitude() {
        // 0 when unset, which cannot be told apart from a stored 0. A float holds about 7
        // significant digits, so 12.3456789 comes back near 12.345679.
        return preferences.getFloat(KEY_LATITUDE, 0f);
    }

    public void setLatitude(float latitude) {
        putFloat(KEY_LATITUDE, latitude);
    }

    public float getLongitude() {
        return preferences.getFloat(KEY_LONGITUDE, 0f);
    }

    public void setLongitude(float longitude) {
        putFloat(KEY_LONGITUDE, longitude);
    }

    public float getAccuracy() {
        return preferences.getFloat(KEY_LOCATION_ACCURACY, 0f);
    }

    public void setLocationAccuracy(float accuracy) {
        putFloat(KEY_LOCATION_ACCURACY, accuracy);
    }

    /**
     * 0 when no reading has been stored, and the same holds for getAsu.
     */
    public int getDbm() {
        return preferences.getInt(KEY_SIGNAL_DBM, 0);
    }

    public void setSignalStrengthDbm(int dbm) {
        putInt(KEY_SIGNAL_DBM, dbm);
    }

    public int getAsu() {
        return preferences.getInt(KEY_SIGNAL_ASU, 0);
    }

    public void setSignalStrengthAsu(int asu) {
        putInt(KEY_SIGNAL_ASU, asu);
    }

    // Installed packages
    public String getStoredPackageList() {
        // Empty when nothing is stored. The list is kept as one string, and splitting it is up to
        // the caller.
        return preferences.getString(KEY_INSTALLED_PACKAGE_LIST, "");
    }

    public void setInstalledPackageList(String packages) {
        putString(KEY_INSTALLED_PACKAGE_LIST, packages);
    }

    public void setInstalledAppsSynced(boolean synced) {
        putBoolean(KEY_INSTALLED_APPS_SYNCED, synced);
    }

    public boolean isInstalledAppsSyncPending() {
        return preferences.getBoolean(KEY_INSTALLED_APPS_SYNC_PENDING, false);
    }

    public boolean isPackagesInserted() {
        return preferences.getBoolean(KEY_PACKAGES_INSERTED, false);
    }

    public void setPackagesInserted(boolean inserted) {
        putBoolean(KEY_PACKAGES_INSERTED, inserted);
    }

    /**
     * Writes the same flag that isPackagesInserted reads.
     */
    public void setInstalledAppsInserted(boolean inserted) {
        setPackagesInserted(inserted);
    }

    public boolean isPackagesSynced() {
        return preferences.getBoolean(KEY_PACKAGES_SYNCED, false);
    }

    public void setPackagesSynced(boolean synced) {
        putBoolean(KEY_PACKAGES_SYNCED, synced);
    }

    public String getStoredFingerprint() {
        return preferences.getString(KEY_STORED_FINGERPRINT, "");
    }

    public void setStoredFingerprint(String fingerprint) {
        putString(KEY_STORED_FINGERPRINT, fingerprint);
    }

    /**
     * Defaults to 0, and this class only reads the value.
     */
    public int getPackageCount() {
        return preferences.getInt(KEY_PACKAGE_COUNT, 0);
    }

    public int getLastVersionCode() {
        return preferences.getInt(KEY_LAST_VERSION_CODE, 0);
    }

    public void setLastVersionCode(int versionCode) {
        putInt(KEY_LAST_VERSION_CODE, versionCode);
    }

    /**
     * ScoutAppsPermissionWorkManager writes false here once its job has run through all rows.
     */
    public void setAppsPermissionPending(boolean pending) {
        putBoolean(KEY_APPS_PERMISSION_PENDING, pending);
    }

    public void setCreatorUid(int uid) {
        putInt(KEY_CREATOR_UID, uid);
    }

    public void setCheckForUpdate(int check) {
        putInt(KEY_CHECK_FOR_UPDATE, check);
    }

    public int getScreenMode() {
        return preferences.getInt(KEY_SCREEN_MODE, 0);
    }

    public void setScreenMode(int mode) {
        putInt(KEY_SCREEN_MODE, mode);
    }

    // Screen lock
    public int getScreenLockType() {
        return preferences.getInt(KEY_SCREEN_LOCK_TYPE, 0);
    }

    public void setScreenLockType(int type) {
        putInt(KEY_SCREEN_LOCK_TYPE, type);
    }

    public String getScreenLockPin() {
        return preferences.getString(KEY_SCREEN_LOCK_PIN, "");
    }

    public void setScreenLockPin(String pin) {
        putString(KEY_SCREEN_LOCK_PIN, pin);
    }

    public String getScreenLockPassword() {
        return preferences.getString(KEY_SCREEN_LOCK_PASSWORD, "");
    }

    public void setScreenLockPassword(String password) {
        putString(KEY_SCREEN_LOCK_PASSWORD, password);
    }

    // Alarm volume: -1 while nothing is stored
    public int getAlarmVolumeBackup() {
        return preferences.getInt(KEY_ALARM_VOLUME_BACKUP, -1);
    }

    public void setAlarmVolumeBackup(int volume) {
        putInt(KEY_ALARM_VOLUME_BACKUP, volume);
    }

    public int getMaxAlarmVolume() {
        return preferences.getInt(KEY_ALARM_MAX_VOLUME, -1);
    }

    public void setAlarmMaxVolume(int volume) {
        putInt(KEY_ALARM_MAX_VOLUME, volume);
    }

    // Hotspot, Wi-Fi, Bluetooth and USB tethering settings (one JSON with wifiSetting,
    // bluetoothSetting and usbSetting)
    public String getTetheringSettings() {
        // Returns the whole JSON with all three parts. getUsbSettingJson gives the same string,
        // not only the usbSetting part.
        return preferences.getString(KEY_HOTSPOT_SETTINGS, "");
    }

    public String getUsbSettingJson() {
        return getTetheringSettings();
    }

    public void setHotspotSettings(String json) {
        putString(KEY_HOTSPOT_SETTINGS, json);
    }

    /**
     * Kept under its own key, separate from the JSON that getTetheringSettings reads.
     */
    public String getHotspotConfig() {
        return preferences.getString(KEY_HOTSPOT_CONFIG, "");
    }

    public void setHotspotConfig(String config) {
        putString(KEY_HOTSPOT_CONFIG, config);
    }

    // Accessories
    public List<AccessoryInfo> getSupportedAccessories() {
        // Returns null when nothing is stored, and a list parsed anew on each call otherwise. The
        // TypeToken gives Gson the element type, so the items come back as AccessoryInfo objects
        // and not as maps.
        String json = preferences.getString(KEY_ACCESSORY_LIST, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<AccessoryInfo>>() {}.getType());
    }

    public void setAccessoryList(List<AccessoryInfo> accessories) {
        // A null list is stored as a null string, which SharedPreferences treats as removing the
        // key, so the getter then returns null.
        putString(KEY_ACCESSORY_LIST, accessories == null ? null : new Gson().toJson(accessories));
    }

    // Kiosk
    public boolean isKioskEnabled() {
        return preferences.getBoolean(KEY_KIOSK_ENABLED, false);
    }

    /**
     * Alias of isKioskEnabled.
     */
    public boolean isKioskModeActive() {
        return isKioskEnabled();
    }

    public void setKioskEnabled(boolean enabled) {
        putBoolean(KEY_KIOSK_ENABLED, enabled);
    }

    public boolean isAlwaysOn() {
        return preferences.getBoolean(KEY_KIOSK_ALWAYS_ON, false);
    }

    public void setKioskAlwaysOn(boolean alwaysOn) {
        putBoolean(KEY_KIOSK_ALWAYS_ON, alwaysOn);
    }

    /**
     * Start and end times are kept as strings as given, "" when unset, and are not parsed here.
     */
    public String getKioskStartTime() {
        return preferences.getString(KEY_KIOSK_START_TIME, "");
    }

    public void setKioskStartTime(String time) {
        putString(KEY_KIOSK_START_TIME, time);
    }

    public String getKioskEndTime() {
        return preferences.getString(KEY_KIOSK_END_TIME, "");
    }

    public void setKioskEndTime(String time) {
        putString(KEY_KIOSK_END_TIME, time);
    }

    public String getKioskName() {
        return preferences.getString(KEY_KIOSK_NAME, "");
    }

    public String getKioskTitle() {
        return getKioskName();
    }

    public void setKioskName(String name) {
        putString(KEY_KIOSK_NAME, name);
    }

    // Re-enter kiosk after it was left: the flag and the minutes until the re-enter alarm
    public boolean isKioskDisablePending() {
        // Reads the re-enter kiosk flag that setReEnterKiosk writes.
        return preferences.getBoolean(KEY_RE_ENTER_KIOSK, false);
    }

    public void setReEnterKiosk(boolean reEnter) {
        putBoolean(KEY_RE_ENTER_KIOSK, reEnter);
    }

    public void setReEnterKioskStatus(int status) {
        // Any nonzero status sets the flag. Example: 2 gives true and 0 gives false.
        setReEnterKiosk(status != 0);
    }

    public int getReEnterKioskTime() {
        return preferences.getInt(KEY_RE_ENTER_KIOSK_TIME, 0);
    }

    /**
     * Same key as getReEnterKioskTime, 0 minutes when unset.
     */
    public int getKioskAlarmTime() {
        return getReEnterKioskTime();
    }

    public void setReEnterKioskTime(int minutes) {
        putInt(KEY_RE_ENTER_KIOSK_TIME, minutes);
    }

    public int getKioskPinLockState() {
        return preferences.getInt(KEY_KIOSK_PIN_LOCK, 0);
    }

    public void setKioskPinLockStatus(int status) {
        putInt(KEY_KIOSK_PIN_LOCK, status);
    }

    public int getLauncherStatusCount() {
        return preferences.getInt(KEY_LAUNCHER_STATUS_COUNT, 0);
    }

    public void setLauncherStatusCount(int count) {
        putInt(KEY_LAUNCHER_STATUS_COUNT, count);
    }

    // Dashboard remote support
    public boolean isRemoteSupportDialogShown() {
        return preferences.getBoolean(KEY_REMOTE_SUPPORT_DIALOG_SHOWN, false);
    }

    public void setRemoteSupportDialogShown(boolean shown) {
        putBoolean(KEY_REMOTE_SUPPORT_DIALOG_SHOWN, shown);
    }

    public boolean isRemoteSupportPermissionGranted() {
        return preferences.getBoolean(KEY_REMOTE_SUPPORT_PERMISSION, false);
    }

    public void setRemoteSupportPermissionGranted(boolean granted) {
        putBoolean(KEY_REMOTE_SUPPORT_PERMISSION, granted);
    }

    // Repeat notifications: the server's config and the Repeat settings screen write the same values
    public boolean isRepeatEnabled() {
        return preferences.getBoolean(KEY_REPEAT_ENABLED, false);
    }

    public void setRepeatEnabled(boolean enabled) {
        putBoolean(KEY_REPEAT_ENABLED, enabled);
    }

    public void setRepeatToggleStatus(boolean enabled) {
        setRepeatEnabled(enabled);
    }

    public int getRepeatInterval() {
        // Defaults to 1 when unset, and getRepeatNotificationInterval, setRepeatInterval and
        // setRepeatIntervalTime all use the same key.
        return preferences.getInt(KEY_REPEAT_INTERVAL, 1);
    }

    public int getRepeatNotificationInterval() {
        return getRepeatInterval();
    }

    public void setRepeatInterval(int minutes) {
        putInt(KEY_REPEAT_INTERVAL, minutes);
    }

    public void setRepeatIntervalTime(int minutes) {
        setRepeatInterval(minutes);
    }

    public int getRepeatCount() {
        // Defaults to 3. NotifyService stores this count with each notification it starts
        // repeating.
        return preferences.getInt(KEY_REPEAT_COUNT, 3);
    }

    public void setRepeatCount(int count) {
        putInt(KEY_REPEAT_COUNT, count);
    }

    public void setRepeatNumber(int count) {
        setRepeatCount(count);
    }

    public boolean isRepeatRequired() {
        // Reads the repeat-until-cleared flag, which setRepeatUntilCleared and setRepeatUnlimited
        // both write.
        return preferences.getBoolean(KEY_REPEAT_UNTIL_CLEARED, false);
    }

    public void setRepeatUntilCleared(boolean untilCleared) {
        putBoolean(KEY_REPEAT_UNTIL_CLEARED, untilCleared);
    }

    public void setRepeatUnlimited(boolean unlimited) {
        setRepeatUntilCleared(unlimited);
    }

    public boolean isBeepEnabled() {
        return preferences.getBoolean(KEY_CONTINUOUS_BEEP, false);
    }

    public void setContinuousBeep(boolean beep) {
        putBoolean(KEY_CONTINUOUS_BEEP, beep);
    }

    public void setPackageNotificationStopped(String packageName, boolean stopped) {
        // Each package gets its own key from the prefix. Clearing the flag for one package leaves
        // the others unchanged.
        putBoolean(KEY_PACKAGE_NOTIFICATION_STOPPED + packageName, stopped);
    }

    // FOTA
    public void setFotaStatus(int status) {
        putInt(KEY_FOTA_STATUS, status);
    }

    public void setFotaVersion(int version) {
        putInt(KEY_FOTA_VERSION, version);
    }

    public void setFotaSize(int size) {
        putInt(KEY_FOTA_SIZE, size);
    }

    public void setFotaProgress(int progress) {
        putInt(KEY_FOTA_PROGRESS, progress);
    }

    public void setFotaDownloadProgress(int progress) {
        setFotaProgress(progress);
    }

    public int getFotaNetworkType() {
        // -1 when unset. getFotaDownloadInfo and getFotaDownloadConfig return this same value.
        return preferences.getInt(KEY_FOTA_TRANSPORT, -1);
    }

    public int getFotaDownloadInfo() {
        return getFotaNetworkType();
    }

    public int getFotaDownloadConfig() {
        return getFotaNetworkType();
    }

    public void setFotaTransport(int transport) {
        putInt(KEY_FOTA_TRANSPORT, transport);
    }

    public int getFotaMessageFlag() {
        // Reads the int that setFotaNotification writes.
        return preferences.getInt(KEY_FOTA_NOTIFICATION, 0);
    }

    public void setFotaNotification(int notification) {
        putInt(KEY_FOTA_NOTIFICATION, notification);
    }

    public String getFotaMessage() {
        return preferences.getString(KEY_FOTA_MESSAGE, "");
    }

    public void setFotaMessage(String message) {
        putString(KEY_FOTA_MESSAGE, message);
    }

    // The install alarm's day and reboot time
    public int getFotaInstallStartTime() {
        // Despite its name, this reads the stored install day that setFotaDay writes.
        return preferences.getInt(KEY_FOTA_DAY, 0);
    }

    public void setFotaDay(int day) {
        putInt(KEY_FOTA_DAY, day);
    }

    public int getFotaInstallEndTime() {
        // Reads the stored time that setFotaTime writes.
        return preferences.getInt(KEY_FOTA_TIME, 0);
    }

    public void setFotaTime(int time) {
        putInt(KEY_FOTA_TIME, time);
    }

    public boolean isFotaDownloadPending() {
        // Defaults to false, and this class only reads the flag.
        return preferences.getBoolean(KEY_FOTA_DOWNLOAD_PENDING, false);
    }

    public boolean isFotaDownloadInProgress() {
        return preferences.getBoolean(KEY_FOTA_DOWNLOAD_IN_PROGRESS, false);
    }

    /**
     * Alias of isFotaDownloadInProgress.
     */
    public boolean isFotaDownloadStarted() {
        return isFotaDownloadInProgress();
    }

    public void setFotaDownloadInProgress(boolean inProgress) {
        putBoolean(KEY_FOTA_DOWNLOAD_IN_PROGRESS, inProgress);
    }

    public boolean isFotaDownloadPaused() {
        return preferences.getBoolean(KEY_FOTA_DOWNLOAD_PAUSED, false);
    }

    public void setFotaDownloadPaused(boolean paused) {
        putBoolean(KEY_FOTA_DOWNLOAD_PAUSED, paused);
    }

    public boolean isFotaDownloadComplete() {
        return preferences.getBoolean(KEY_FOTA_DOWNLOAD_COMPLETE, false);
    }

    /**
     * isFotaDownloaded, setFotaDownloadCompleted and setFotaDownloadComplete all share the one
     * completion flag.
     */
    public boolean isFotaDownloaded() {
        return isFotaDownloadComplete();
    }

    public void setFotaDownloadComplete(boolean complete) {
        putBoolean(KEY_FOTA_DOWNLOAD_COMPLETE, complete);
    }

    public void setFotaDownloadCompleted(boolean complete) {
        setFotaDownloadComplete(complete);
    }

    public boolean isFotaInstallStarted() {
        return preferences.getBoolean(KEY_FOTA_INSTALL_STARTED, false);
    }

    public void setFotaInstallStarted(boolean started) {
        putBoolean(KEY_FOTA_INSTALL_STARTED, started);
    }

    public boolean isFotaInstallPending() {
        return preferences.getBoolean(KEY_FOTA_INSTALL_PENDING, false);
    }

    /**
     * Writes the flag that isFotaInstallPending reads.
     */
    public void setFotaPending(boolean pending) {
        putBoolean(KEY_FOTA_INSTALL_PENDING, pending);
    }

    public void setFotaInstallCompleted(boolean completed) {
        putBoolean(KEY_FOTA_INSTALL_COMPLETED, completed);
    }

    public String getDisabledFotaPackage() {
        // An empty string when no package has been stored.
        return preferences.getString(KEY_DISABLED_FOTA_PACKAGE, "");
    }

    public void setDisabledFotaPackage(String packageName) {
        putString(KEY_DISABLED_FOTA_PACKAGE, packageName);
    }
}
