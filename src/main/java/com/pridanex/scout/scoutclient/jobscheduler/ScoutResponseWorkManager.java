/*
 * Runs as a WorkManager task that applies one server sync reply to the device and to local
 * storage. doWork passes the input Data to processResponse, which reads a JSON string under the
 * "data" key, unwraps a second "data" string with Gson into ScoutData, and then handles the
 * reply's sections one after another. Each section that is present pushes settings through
 * Scoututils, the SPCC settings manager, system settings or broadcasts, and records its profile
 * name on a ScoutInfoEntity; that entity is inserted back into the repository only after every
 * section has run. FOTA handling is spread over helper methods that send block, check-version and
 * start-download broadcasts and keep a single static FotaUpdateReceiver registered while results
 * may arrive. The closing "com.pridanex.cloud" broadcast is sent even when an exception cuts the
 * section walk short, but not when a service value of 0 returns early.
 */
package com.pridanex.scout.scoutclient.jobscheduler;

import scout.common.AppLogger;
import scout.common.NetworkUtils;
import scout.common.FileUtils;
import scout.common.ApiConfig;

import zello.ZelloManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.persistentdata.PersistentDataBlockManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.db.ScoutMessagesEntity;
import com.pridanex.scout.scoutclient.db.SupportContactEntity;
import com.pridanex.scout.scoutclient.models.scoutmodel.AcceptPermissionConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.AccessoryInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.AndroidUserConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.ApnInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.AppConfiguration;
import com.pridanex.scout.scoutclient.models.scoutmodel.CloudNotifications;
import com.pridanex.scout.scoutclient.models.scoutmodel.DeleteApnInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.DeviceOwner;
import com.pridanex.scout.scoutclient.models.scoutmodel.DeviceScreenLockConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.DisplayBrightness;
import com.pridanex.scout.scoutclient.models.scoutmodel.FotaConfigModel;
import com.pridanex.scout.scoutclient.models.scoutmodel.HomeScreenShortcut;
import com.pridanex.scout.scoutclient.models.scoutmodel.HotspotSettingsModel;
import com.pridanex.scout.scoutclient.models.scoutmodel.Keys;
import com.pridanex.scout.scoutclient.models.scoutmodel.LockScreenMessage;
import com.pridanex.scout.scoutclient.models.scoutmodel.MdmHelper;
import com.pridanex.scout.scoutclient.models.scoutmodel.MobileDataModel;
import com.pridanex.scout.scoutclient.models.scoutmodel.PhoneFavoritesConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.PhoneFavouritesModel;
import com.pridanex.scout.scoutclient.models.scoutmodel.PhoneInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.ProgrammableKey;
import com.pridanex.scout.scoutclient.models.scoutmodel.ReflectionApi;
import com.pridanex.scout.scoutclient.models.scoutmodel.RepeatNotificationConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.ScoutData;
import com.pridanex.scout.scoutclient.models.scoutmodel.ScoutResponse;
import com.pridanex.scout.scoutclient.models.scoutmodel.SpeakerKeyConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.SpeedDial;
import com.pridanex.scout.scoutclient.models.scoutmodel.SupportContact;
import com.pridanex.scout.scoutclient.models.scoutmodel.UsbPowerSaving;
import com.pridanex.scout.scoutclient.models.scoutmodel.WallpaperConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.Warranty;
import com.pridanex.scout.scoutclient.models.scoutmodel.WhiteListApps;
import com.pridanex.scout.scoutclient.models.scoutmodel.WifiSetting;
import com.pridanex.scout.scoutclient.models.scoutmodel.WorkMode;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.NotificationServiceHandler;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.utils.PeriodicTaskScheduler;
import com.pridanex.scout.scoutclient.utils.ScoutJsonParser;
import com.pridanex.scout.scoutclient.utils.StringCheckHelper;
import com.pridanex.scout.scoutclient.utils.WallpaperDownloadTask;
import com.pridanex.scout.service.NotifyService;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.britetia.spcclib.SPCCServiceProvider;

import accessory.RegisteredAccessory;
import app.receiver.FotaUpdateReceiver;
import com.google.gson.Gson;
import app.datarepository.AppSelectDatabase;
import spcc.SpccSettingsManager;
import tethering.TetheringController;
import vendor.VendorFramework;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkManager creates a new Worker instance for each run, so every instance field here starts
 * unset on each sync; only the static fotaReceiver carries over from one run to the next.
 */
@SuppressLint("SpecifyWorkManagerIdRange")
public class ScoutResponseWorkManager extends Worker {

    private static final String TAG = ScoutResponseWorkManager.class.getSimpleName();
    /**
     * Assigned at the start of processResponse and used for every database read and write in it;
     * it is null before that call.
     */
    private LocalRepository repository;
    /**
     * Context passed to the constructor. It is used for broadcasts, content resolver access and
     * permission checks, while many other calls use getApplicationContext() instead.
     */
    private Context context;
    /**
     * Holds the FOTA status from the current reply's FOTA config. It stays at the int default of 0
     * when the reply has no FOTA section, and the delayed runnable reads it after processResponse
     * has returned.
     */
    private int fotaStatus;

    /**
     * Created only when the reply has hotspot settings. It is a field rather than a local because
     * the delayed Bluetooth tethering runnable reads it after the handler fires.
     */
    private TetheringController hotspotManager;
    /**
     * Static so that a later worker run can unregister a receiver that an earlier run registered.
     * null means this process has no receiver registered through this class, and
     * registerFotaReceiver relies on that to avoid registering twice.
     */
    private static FotaUpdateReceiver fotaReceiver = null;
    /**
     * Set only inside the repeat-notification section, where it replaces the stored list of apps
     * whose notifications repeat.
     */
    private AppSelectDatabase repeatNotificationManager;
    /**
     * Global setting key written only on the X320/X400 branch of the extended-battery section, as
     * 1 or 0.
     */
    private String batteryAgingKey = "reduce_battery_aging";


    public ScoutResponseWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Turns the omadmclient package on or off with the given PackageManager state constant and
     * flags 0. Any exception, such as a missing permission, is only printed, so the caller gets no
     * sign of failure. It is called only from the check-for-update section, after
     * isVzwFotaPackageEnabled shows the package is not already in the target state.
     */
    private void setVzwFotaPackageEnabled(int action) {
        try {
            AppLogger.debug(TAG, "FOTA enableDisableVZWFotaPackage : " + action);
            getApplicationContext().getPackageManager().setApplicationEnabledSetting("com.fihtdc.omadmclient", action, 0);
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Removes PhoneInfo entries that share a number and returns the same list, mutated in place,
     * as a raw List; null input returns null. After the descending name sort, an entry is dropped
     * whenever a later entry has an equal number, so the copy that survives is the last one in
     * sorted order. Example: [A:12, B:34, C:12] sorts to [C:12, B:34, A:12]; C matches A and is
     * removed, which leaves [B:34, A:12].
     */
    private List removeDuplicateNumbers(List<PhoneInfo> phoneInfoList) {
        if (phoneInfoList == null) return null;
        AppLogger.debug(TAG, "list: " + phoneInfoList.size());
        // Sorting first makes the surviving duplicate depend on names rather than on the order of
        // the contacts query, and it matches the order in which favorites are starred.
        sortByName(phoneInfoList);
        for (int i = 0; i < phoneInfoList.size(); i++) {
            for (int j = i + 1; j < phoneInfoList.size(); j++) {
                if (phoneInfoList.get(i).getNumber().equals(phoneInfoList.get(j).getNumber())) {
                    // Removing index i shifts every later element down one place. The i-- together
                    // with the loop's i++ examines the new occupant of index i, and the break
                    // stops scanning the old one.
                    phoneInfoList.remove(i);
                    i--;
                    break;
                }
            }

        }
        return phoneInfoList;
    }

    /**
     * Pulls the "name" field from an app-config content string and returns "" when the string is
     * null or empty, has no "name", or is not valid JSON. The JSONException is printed rather than
     * thrown, so one bad config cannot abort the whole reply.
     */
    private String getAppConfigName(String responseStr) {
        String appDisplayName = "";
        if (responseStr == null || responseStr.isEmpty()) return appDisplayName;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (jsonObject.has("name")) {
                appDisplayName = jsonObject.getString("name");
                AppLogger.error(TAG, "getAppConfig name:--->" + appDisplayName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appDisplayName;
    }

    /**
     * Applies every section of one reply in a fixed order. All of the work runs inside one try
     * block, so a runtime exception in any section, such as a NumberFormatException from a
     * non-numeric string, skips every later section and the final ScoutInfo insert. Device changes
     * already made by earlier sections stay in place.
     */
    private void processResponse(Data data) {
        repository = LocalRepository.getInstance(getApplicationContext());
        ScoutInfoEntity scoutInfo;
        // Set before any parsing, so the flag is true even when the body turns out to be malformed
        // and nothing else is applied.
        SharedPreferenceManager.getInstance(getApplicationContext()).setResponseReceived(true);
        // A missing "data" key gives null here. The JSONObject constructor then throws, and the
        // broad catch at the end of the method handles it.
        String responseBody = data.getString("data");
        String time;

        try {
            // The reply is wrapped twice. The input's "data" string is a JSON object whose own
            // "data" field holds a second JSON string, and Gson maps that inner string to
            // ScoutData.
            JSONObject result = new JSONObject(responseBody);
            ScoutData scoutData = new Gson().fromJson(result.getString("data"), ScoutData.class);
            ScoutResponse scoutResponse = scoutData.getResponse();

            // Push registration is re-synced on every processed reply, before any policy is
            // applied and before the service check can return.
            Scoututils.syncPushyRegistration(getApplicationContext());

            // A stored screen mode of 1 is reset to 0 on every reply; other values are left as
            // they are.
            int screenMode = SharedPreferenceManager.getInstance(getApplicationContext()).getScreenMode();
            if (screenMode == 1) {
                SharedPreferenceManager.getInstance(getApplicationContext()).setScreenMode(0);
            }

            // The service value is parsed as an int and persisted. A value of 0 clears recent
            // tasks and returns from the method at once, so no later section, ScoutInfo insert or
            // closing broadcast happens for this reply. A non-numeric value throws and ends up in
            // the general catch.
            if (scoutResponse.getService() != null) {
                int key = Integer.parseInt(scoutResponse.getService());
                AppLogger.warning(TAG, "service disable " + key);
                SharedPreferenceManager.getInstance(getApplicationContext()).setServiceStatus(key);
                if (key == 0) {
                    Scoututils.removeRecentScoutTasks(getApplicationContext(), true);
                    return;
                }
            }

            // The parser gets the whole ScoutResponse before this method handles any section
            // itself, so anything it applies is already in effect when the sections below run.
            ScoutJsonParser scoutJsonParser = new ScoutJsonParser();
            scoutJsonParser.handleResponse(getApplicationContext(), scoutResponse);

            // CIC is a number carried as a string and used as the repeating alarm interval for
            // periodic syncs. The same raw string is also stored on the support contact row below.
            String periodicChange = scoutResponse.getCIC();
            if (periodicChange != null) {
                // Fetch periodic time change from server and save
                new PeriodicTaskScheduler().scheduleRepeatingAlarm(getApplicationContext(), Integer.parseInt(periodicChange));
            }

            // Set to true on every reply that gets past the service check, whether or not later
            // sections succeed.
            SharedPreferenceManager.getInstance(getApplicationContext()).setFirstLaunch(true); //firstLaunch  flag true

            // These three lists are captured now but applied only after scoutInfo has been
            // inserted at the very end, so restriction updates see the freshly written row.
            ArrayList<String> restrictedElements = scoutResponse.getRestrictedElements();
            ArrayList<String> hiddenElements = scoutResponse.getHiddenElements();
            ArrayList<String> pkgList = scoutResponse.getaddHiddenElements();
            // The stored row is reused so that profile names of sections missing from this reply
            // keep their earlier values. A new entity is created only on first sync.
            scoutInfo = repository.getScoutInfoDao().getScoutInfo();

            if (scoutInfo == null)
                scoutInfo = new ScoutInfoEntity();

            MdmHelper mdm = scoutResponse.getMDM();

            // The support-contact table is cleared and then given exactly one row, so it never
            // holds more than the latest contact. A null or empty name is stored as "" in the
            // table row.
            SupportContact supportContact = scoutResponse.getSupportContact();
            if (supportContact != null) {
                SupportContactEntity supportContactEntity = new SupportContactEntity();
                supportContactEntity.setPhone(supportContact.getPhone());
                supportContactEntity.setEmail(supportContact.getEmail());
                if (supportContact.getName() != null && !supportContact.getName().isEmpty()) {
                    supportContactEntity.setName(supportContact.getName());
                } else {
                    supportContactEntity.setName("");
                }
                supportContactEntity.setCic(scoutResponse.getCIC());
                repository.getSupportContactDao().deleteSupportContact();
                repository.getSupportContactDao().insert(supportContactEntity);
                // The profile name comes from the raw contact name and can be null here, unlike
                // the name stored in the table row.
                scoutInfo.setSupportContactProfile(supportContact.getName());

            }

            // When the warranty package is not installed, the warranty object is serialised to
            // Warranty.txt, presumably for later pickup. When it is installed, the data goes to
            // its content provider, but only if a first name is present. A warranty without a
            // first name on a device that has the package does nothing.
            Warranty warranty = scoutResponse.getWarranty();
            if (warranty != null) {
                Context context = getApplicationContext();
                if (context != null && !Scoututils.isPackageInstalled("com.pridanex.scout.warranty", context.getPackageManager())) {
                    String warrantyJson = new Gson().toJson(warranty);
                    AppLogger.error(TAG, "data that has inserted " + warrantyJson);
                    FileUtils.writeJsonFile(getApplicationContext(), new JSONObject(warrantyJson), "Warranty.txt");
                } else if (warranty.getFirstName() != null) {
                    saveWarrantyInfo(warranty);
                }
            }

            // Each app config is matched to a profile field by package name, ignoring case, and
            // unmatched packages are skipped. Two different packages both write the scan profile
            // name, so when both appear the one later in the list wins.
            if (scoutData.getResponse().getAppConfig() != null) {
                String appName;
                String responseStr;
                for (int i = 0; i < scoutData.getResponse().getAppConfig().size(); i++) {
                    // The cast is needed because getAppConfig returns a raw list.
                    AppConfiguration appConfiguration = (AppConfiguration) scoutData.getResponse().getAppConfig().get(i);
                    responseStr = appConfiguration.getContent();
                    if ("com.pridanex.safeguard".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setSafeguardrofile(appName);
                    } else if ("com.pridanex.scout.callscreening".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setCallScreeningProfile(appName);
                    } else if ("com.pridanex.scout.contact".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setContactProfile(appName);
                    } else if ("com.pridanex.scout.stealthmode".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setStealthModeProfile(appName);
                    } else if ("com.pridanex.scout.rs.scan".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setScanProfileName(appName);
                    } else if ("com.pridanex.scout.sos".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setSosProfileName(appName);
                    } else if ("com.pridanex.sonimscan".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setScanProfileName(appName);
                    } else if ("com.pridanex.safedrive".equalsIgnoreCase(appConfiguration.getPkgName())) {
                        appName = getAppConfigName(responseStr);
                        scoutInfo.setSafeDriveProfileName(appName);
                    }
                }
            }

            // The string value is parsed to an int and written as a secure setting through the
            // SPCC service with id 12. When the provider or that service is null, the setting is
            // skipped silently and processing continues.
            if (scoutResponse.getPowerButtonOption() != null) {
                SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(getApplicationContext());

                if (spccServiceProvider != null) {
                    SpccSettingsManager spccServiceManager = (SpccSettingsManager) spccServiceProvider.getSpccService(12);
                    if (spccServiceManager != null) {
                        spccServiceManager.putSecureInt("show_emergency_option_in_power_menu", Integer.parseInt(scoutResponse.getPowerButtonOption()));
                        AppLogger.debug(TAG, "PowerButton option changed successfully");
                    }
                }
            }

            // Same lookup as the power-button option, but the value is written as a system
            // setting, not a secure one.
            if (scoutResponse.getPowermenuoption() != null) {
                SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(getApplicationContext());

                if (spccServiceProvider != null) {
                    SpccSettingsManager spccServiceManager = (SpccSettingsManager) spccServiceProvider.getSpccService(12);
                    if (spccServiceManager != null) {
                        spccServiceManager.putSystemInt("power_button_long_press", Integer.parseInt(scoutResponse.getPowermenuoption()));
                        AppLogger.debug(TAG, "PowerMenu option changed successfully");
                    }
                }
            }

            // A section with a name records the profile and applies the settings. A section
            // without a name means the resource was removed, so only the profile name is cleared
            // and no reset call is made.
            UsbPowerSaving usbPowerSaving = scoutResponse.getUsbPowerSaving();
            if (usbPowerSaving != null) {

                if (usbPowerSaving.getName() != null) {
                    String name = usbPowerSaving.getName();
                    if (name != null) {
                        scoutInfo.setUsbPowerSavingProfileName(name);
                        Scoututils.applyUsbPowerSaving(usbPowerSaving, ScoutApplication.getInstance());
                    }
                } else {
                    AppLogger.debug(TAG, "---USB Power Saving resource removed---");
                    scoutInfo.setUsbPowerSavingProfileName("");
                }
            }
            // With a name, device admin is set for the given package. Without a name, the owner is
            // cleared using the section's clear value and the profile name is emptied. The
            // receiver and clear values are only read for logging on the first path.
            DeviceOwner deviceOwner = scoutResponse.getDeviceOwner();
            if (deviceOwner != null) {
                if (deviceOwner.getName() != null) {
                    String name = deviceOwner.getName();
                    String appName = deviceOwner.getPackageName();
                    String receiverName = deviceOwner.getReceiver();
                    int clearValue = deviceOwner.getClear();
                    AppLogger.debug(TAG, "--Name---->" + name + "\n--appName---->" + appName + "\n--receiverName-->" + receiverName + "\n--clearValue--->" + clearValue);
                    if (name != null) {
                        scoutInfo.setDeviceOwnerProfileName(name);
                        Scoututils.setDeviceAdminForPackage(appName, ScoutApplication.getInstance());
                    }

                } else {
                    AppLogger.debug(TAG, "---Device Owner resource removed---");
                    Scoututils.clearDeviceOwner(deviceOwner.getClear(), ScoutApplication.getInstance());
                    scoutInfo.setDeviceOwnerProfileName("");
                }

            }
            // Bookmarks are sent only when the list is non-empty, so an empty list leaves earlier
            // bookmarks as they are.
            if (scoutResponse.getBookmarksList() != null && scoutResponse.getBookmarksList().size() > 0) {
                int bookMarksListSize = scoutResponse.getBookmarksList().size();
                AppLogger.debug(TAG, "---bookMarksListSize--->" + bookMarksListSize);
                Scoututils.sendBookmarks(scoutResponse.getBookmarksList(), ScoutApplication.getInstance());
            }

            // A named speed-dial section is applied and recorded. A section without a name only
            // clears the profile name and does not remove speed dials already applied.
            SpeedDial speedDial = scoutResponse.getSpeedDial();
            if (speedDial != null) {
                if (speedDial.getName() != null) {
                    Scoututils.applySpeedDials(speedDial, ScoutApplication.getInstance());
                    scoutInfo.setSpeedDialProfileName(speedDial.getName());
                } else {
                    AppLogger.debug(TAG, "---SpeedDial resource removed---");
                    scoutInfo.setSpeedDialProfileName("");
                }
            }
            // Removing the brightness resource does not just clear the name: it applies an
            // unlocked brightness with level 50. A named section applies its own lock and level.
            DisplayBrightness displayBrightness = scoutResponse.getDisplayBrightness();
            if (displayBrightness != null) {
                if (displayBrightness.getName() != null) {
                    AppLogger.debug(TAG, "---Display Brightness Name--->" + displayBrightness.getName());
                    Scoututils.applyDisplayBrightness(displayBrightness, ScoutApplication.getInstance());
                    scoutInfo.setBrightnessProfileName(displayBrightness.getName());
                } else {
                    AppLogger.debug(TAG, "---Brightness resource removed---");
                    DisplayBrightness db = new DisplayBrightness();
                    db.setLock(0);
                    db.setLevel(50);
                    Scoututils.applyDisplayBrightness(db, ScoutApplication.getInstance());
                    scoutInfo.setBrightnessProfileName("");
                }
            }
            // Last-sync time is recorded in local time as day/month/year with a 24-hour clock, for
            // example "05/03/2024 14:07:09"-style text, and only reaches storage with the final
            // insert.
            time = Scoututils.formatCurrentDate("dd/MM/yyyy HH:mm:ss");
            scoutInfo.setLastSync(time);

            // Whitelisted package names are wrapped into WhiteListApps for the application
            // singleton, and the raw list is broadcast unchanged. Each element is cast to String,
            // so the list must contain only strings.
            if (scoutResponse.getPackageInstaller() != null) {
                AppLogger.debug(TAG, "---------we got the whitelisted elements....");
                ArrayList whiteListApps = new ArrayList();
                ArrayList WhiteElements = scoutResponse.getPackageInstaller().getWhiteListApps();
                for (int i = 0; i < WhiteElements.size(); i++) {
                    whiteListApps.add(new WhiteListApps((String) WhiteElements.get(i)));
                }
                AppLogger.debug(TAG, "-------add white list apps-----");

                // add white list in repository
                ScoutApplication.getInstance().setWhiteListApps(whiteListApps);
                sendWhitelistChangedBroadcast(WhiteElements);
            }
            // The programmable-key profile name is recorded before any key is handled. The null
            // keys check below then decides whether anything is applied.
            if (scoutResponse.getProgrammableKeys() != null) {
                scoutInfo.setProgrammableKeyProfileName(scoutResponse.getProgrammableKeys().getName());
                ProgrammableKey programmableKeys = scoutResponse.getProgrammableKeys();
                Keys keys = programmableKeys.getKey();
                // These names start empty and are filled only by the key branches that run for
                // this model. They are reused by the lock section below, which passes "" for any
                // key not set in this run.
                String red_packageName = "", yellow_packageName = "", ptt_packageName = "";


                if (keys != null) {

                    String keyValue;
                    PackageManager pm = getApplicationContext().getPackageManager();

                    // First group of model checks. PTT and red keys are handled on the
                    // XP8/XP9/XP3900/XP5900/X800/X320/X400/X802 family, and F1/F2 keys on
                    // RS80/RS60. A later independent chain handles yellow and Fn/side keys, so an
                    // RS60 goes through both chains.
                    if (Build.MODEL.contains("XP8") || Build.MODEL.contains("XP9") ||
                            Build.MODEL.contains("XP3900") || Build.MODEL.contains("XP5900") ||
                            Build.MODEL.contains("X800") || Build.MODEL.contains("X320") ||
                            Build.MODEL.contains("X400") || Build.MODEL.contains("X802")) {
                        if (keys.getPtt_key() != null) {
                            // Only the first comma-separated token is used on this family. The
                            // length check covers strings made only of commas, which split to an
                            // empty array; for example "," gives length 0 while "a,b" gives "a".
                            String[] separated = keys.getPtt_key().split(",");

                            if (separated.length > 0) {
                                keyValue = separated[0];
                                ptt_packageName = keyValue;
                                String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 1);
                                AppLogger.debug(TAG, "Existing Package Name :" + packageName + "package received from cloud :" + keyValue);
                                // When the current SPCC value for this key cannot be read (null),
                                // the key is left untouched.
                                if (packageName != null) {
                                    // "none" is always re-assigned and stops the key from waking
                                    // the device. Any other package is assigned with wakeup
                                    // allowed, but only when it differs, ignoring case, from the
                                    // current value. When it is the same, neither the key nor its
                                    // wakeup flag changes.
                                    if (keyValue.equalsIgnoreCase("none")) {
                                        Scoututils.assignPackageToKey(ScoutApplication.getInstance(), keyValue, 1);
                                        Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "ptt", false);
                                    } else if (!packageName.equalsIgnoreCase(keyValue)) {
                                        Scoututils.assignPackageToKey(ScoutApplication.getInstance(), keyValue, 1);
                                        Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "ptt", true);
                                    }

                                }
                            }
                        }

                        if (keys.getRed_key() != null) {
                            String[] separated = keys.getRed_key().split(",");
                            if (separated.length > 0) {
                                keyValue = separated[0];
                                red_packageName = keyValue;
                                String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 2);
                                AppLogger.debug(TAG, "Existing Package Name :" + packageName + " package received from cloud :" + keyValue);
                                if (packageName != null) {
                                    if (keyValue.equalsIgnoreCase("none")) {
                                        Scoututils.assignPackageToKey(ScoutApplication.getInstance(), keyValue, 2);
                                        Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "rk", false);
                                    } else if (!packageName.equalsIgnoreCase(keyValue)) {
                                        Scoututils.assignPackageToKey(ScoutApplication.getInstance(), keyValue, 2);
                                        Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "rk", true);
                                    }

                                }
                            }
                        }
                    } else if (Build.MODEL.contains("RS80") || Build.MODEL.contains("RS60")) {
                        if (keys.getF1_key() != null) {
                            String[] separated = keys.getF1_key().split(",");
                            // On RS models the list is a priority order. The first installed
                            // package is chosen, the loop stops there whether or not an assignment
                            // happened, and when none is installed the key keeps its current
                            // package.
                            for (String pkg : separated) {
                                if (Scoututils.isPackageInstalled(pkg, pm)) {
                                    String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 4);
                                    AppLogger.debug(TAG, "Existing Package Name :" + packageName + " package received from cloud :" + pkg);
                                    if (packageName != null) {
                                        if (!packageName.equalsIgnoreCase(pkg)) {
                                            Scoututils.assignPackageToKey(ScoutApplication.getInstance(), pkg, 4);
                                        }
                                    }
                                    break;

                                }
                            }
                        }

                        if (keys.getF2_key() != null) {
                            String[] separated = keys.getF2_key().split(",");
                            for (String pkg : separated) {
                                if (Scoututils.isPackageInstalled(pkg, pm)) {
                                    String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 5);
                                    AppLogger.debug(TAG, "Existing Package Name :" + packageName + " package received from cloud :" + pkg);
                                    if (packageName != null) {
                                        if (!packageName.equalsIgnoreCase(pkg)) {
                                            Scoututils.assignPackageToKey(ScoutApplication.getInstance(), pkg, 5);
                                        }
                                    }
                                    break;
                                }

                            }
                        }

                    }

                    // Second, independent model chain. The XP8/XP9/X800/X400/X802 family gets both
                    // key timers and the yellow key, while XP3900/XP5900/X320 are not in it and
                    // get only the PTT timer setting further below.
                    if (Build.MODEL.contains("XP8") || Build.MODEL.contains("XP9") || Build.MODEL.contains("X800") || Build.MODEL.contains("X400") || Build.MODEL.contains("X802")) {
                        // Both timer checks search the raw response text for the field name rather
                        // than reading the parsed field. A missing int field reads as 0 after Gson
                        // mapping, so the text search is what separates an absent timer from a
                        // zero timer; the name appearing anywhere in the body counts.
                        if (responseBody.contains("pttTimer")) {
                            Settings.System.putInt(ScoutApplication.getInstance().getContentResolver(), "ptt_key_press_delay", keys.getPtt_timer());
                        }
                        if (responseBody.contains("applicationTimer")) {
                            Settings.System.putInt(ScoutApplication.getInstance().getContentResolver(), "app_key_press_delay", keys.getApplicationTimer());
                        }
                        // Same rules as the PTT and red keys: only the first token is used, "none"
                        // disables wakeup, and an unchanged package is left alone.
                        if (keys.getYellow_key() != null) {
                            String[] separated = keys.getYellow_key().split(",");
                            if (separated.length > 0) {
                                keyValue = separated[0];
                                yellow_packageName = keyValue;
                                String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 3);
                                AppLogger.debug(TAG, "Existing Package Name :" + packageName + " package received from cloud :" + keyValue);
                                if (packageName != null) {
                                    if (keyValue.equalsIgnoreCase("none")) {
                                        Scoututils.assignPackageToKey(ScoutApplication.getInstance(), keyValue, 3);
                                        Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "yk", false);
                                    } else if (!packageName.equalsIgnoreCase(keyValue)) {
                                        Scoututils.assignPackageToKey(ScoutApplication.getInstance(), keyValue, 3);
                                        Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "yk", true);
                                    }
                                }
                            }
                        }
                    } else if (Build.MODEL.contains("RS60")) {
                        // RS60 also assigns Fn and side keys, each to the first installed package
                        // in its list.
                        if (keys.getFn_key() != null) {
                            String[] separated = keys.getFn_key().split(",");
                            for (String pkg : separated) {
                                if (Scoututils.isPackageInstalled(pkg, pm)) {
                                    String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 6);
                                    AppLogger.debug(TAG, "Existing Package Name :" + packageName + " package received from cloud :" + pkg);
                                    if (packageName != null) {
                                        if (!packageName.equalsIgnoreCase(pkg)) {
                                            Scoututils.assignPackageToKey(ScoutApplication.getInstance(), pkg, 6);
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        if (keys.getSide_key() != null) {
                            String[] separated = keys.getSide_key().split(",");
                            for (String pkg : separated) {
                                if (Scoututils.isPackageInstalled(pkg, pm)) {
                                    // The side key on RS60 uses the same SPCC slot, index 1, that
                                    // the PTT key uses on the other family.
                                    String packageName = Scoututils.getSpccStringValue(ScoutApplication.getInstance(), 1);
                                    AppLogger.debug(TAG, "Existing Package Name :" + packageName + " package received from cloud :" + pkg);
                                    if (packageName != null) {
                                        if (!packageName.equalsIgnoreCase(pkg)) {
                                            Scoututils.assignPackageToKey(ScoutApplication.getInstance(), pkg, 1);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // On these three models the PTT timer goes to "ptt_key_delay" instead of
                    // "ptt_key_press_delay", and it is still gated on the field name appearing in
                    // the raw body.
                    if ((Build.MODEL.contains("XP3900") || Build.MODEL.contains("XP5900") || Build.MODEL.contains("X320"))
                            && responseBody.contains("pttTimer")) {
                        Settings.System.putInt(ScoutApplication.getInstance().getContentResolver(), "ptt_key_delay", keys.getPtt_timer());
                    }

                }

                // update key lock functionality
                if (keys != null) {
                    // With a non-empty lock list, each key is locked if its short name is in the
                    // list and unlocked otherwise. "timer" and "lockApplicationTimer" turn the two
                    // lock flags on, and their absence turns them off. With no lock list, every
                    // key set in this reply is unlocked and both flags are reset to 0.
                    if (programmableKeys.getLockKeys() != null && programmableKeys.getLockKeys().size() > 0) {
                        List<String> lockKey = programmableKeys.getLockKeys();


                        Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), lockKey.contains("ptt"), "ptt_activation_status", ptt_packageName);
                        Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), lockKey.contains("rk"), "sos_activation_status", red_packageName);
                        // The yellow key's activation setting name depends on the model: XP9,
                        // X800, X400 and X802 use "app_activation_status", and every other model,
                        // including XP8, uses "yellow_activation_status".
                        if (!Build.MODEL.contains("XP9") && !Build.MODEL.contains("X800") && !Build.MODEL.contains("X400") && !Build.MODEL.contains("X802")) {
                            Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), lockKey.contains("yk"), "yellow_activation_status", yellow_packageName);
                        } else {
                            Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), lockKey.contains("yk"), "app_activation_status", yellow_packageName);
                        }
                        if (lockKey.contains("timer")) {
                            Scoututils.writePttTimerToSecureSettings(1);
                        } else {
                            Scoututils.writePttTimerToSecureSettings(0);
                        }
                        if (lockKey.contains("lockApplicationTimer")) {
                            Scoututils.writeAppKeyDelayLockState(1);
                        } else {
                            Scoututils.writeAppKeyDelayLockState(0);
                        }

                    } else {
                        if (keys.getPtt_key() != null) {
                            Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), false, "ptt_activation_status", ptt_packageName);
                        }
                        if (keys.getRed_key() != null) {
                            Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), false, "sos_activation_status", red_packageName);
                        }
                        if (keys.getYellow_key() != null) {
                            if (Build.MODEL.contains("XP9") || Build.MODEL.contains("X800") || Build.MODEL.contains("X400") || Build.MODEL.contains("X802")) {
                                Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), false, "app_activation_status", yellow_packageName);
                            } else {
                                Scoututils.lockKeyForPackage(ScoutApplication.getInstance(), false, "yellow_activation_status", yellow_packageName);
                            }
                        }
                        Scoututils.writePttTimerToSecureSettings(0);
                        Scoututils.writeAppKeyDelayLockState(0);
                    }
                }

            } else {
                // When the reply has no programmable-key section, wakeup is allowed again for all
                // three keys. Key assignments and locks from earlier replies are not touched.
                Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "ptt", true);
                Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "rk", true);
                Scoututils.allowKeyWakeup(ScoutApplication.getInstance(), "yk", true);
            }

            // Device-setting content replaces the table. A section with null content empties the
            // table, and when the section itself is absent the table is not touched.
            if (scoutResponse.getDeviceSettings() != null) {
                scoutInfo.setDeviceSettingProfileName(scoutResponse.getDeviceSettings().getName());

                if (scoutResponse.getDeviceSettings().getDeviceSetttingContent() != null) {
                    repository.getScoutDeviceSettingDao().deleteDeviceSettingInfo();
                    repository.getScoutDeviceSettingDao().insert(scoutResponse.getDeviceSettings().getDeviceSetttingContent());

                } else {
                    repository.getScoutDeviceSettingDao().deleteDeviceSettingInfo();
                }
            }
            // The manager singleton is initialised before configure is called, and this happens on
            // every reply that carries the section, with the URL, user name and password taken
            // straight from it.
            if (scoutResponse.getZelloConfig() != null) {

                scoutInfo.setZelloConfigProfileName(scoutResponse.getZelloConfig().getName());
                ZelloManager.getInstance().initialize(context);
                ZelloManager.getInstance().configure(scoutResponse.getZelloConfig().getUrl(),
                        scoutResponse.getZelloConfig().getUserName(),
                        scoutResponse.getZelloConfig().getPassword());
            }
            // Gated on the field name appearing in the raw body, like the key timers, since an
            // absent int would read as 0. XP9/X800/X802 set one system property; X320/X400 set
            // another property and also mirror the value to a global setting through SPCC; every
            // other model writes the battery lifecycle flag through the persistent data block
            // service.
            if (responseBody.contains("extendedBattery")) {
                try {
                    if (Build.MODEL.contains("XP9") || Build.MODEL.contains("X800") || Build.MODEL.contains("X802")) {
                        SystemProperties.set("persist.sys.battery.aging", String.valueOf(scoutResponse.getExtendedBattery()));
                        AppLogger.debug(TAG, "--------getReduce battery aging Prop---:" + SystemProperties.get("persist.sys.battery.aging"));
                    } else if (Build.MODEL.contains("X320") || Build.MODEL.contains("X400")) {
                        SystemProperties.set("persist.sys.reduce_battery_aging", String.valueOf(scoutResponse.getExtendedBattery()));
                        AppLogger.debug(TAG, "--------getReduce battery aging Prop xp3p5g ---:" + SystemProperties.get("persist.sys.reduce_battery_aging"));
                        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
                        SpccSettingsManager serviceManager = null;
                        if (null != spccServiceProvider) {
                            serviceManager = (SpccSettingsManager) spccServiceProvider.getSpccService(12);
                        }
                        if (serviceManager != null) {
                            // Any value other than 1 is written as 0, so the global setting is
                            // always strictly 0 or 1.
                            if (scoutResponse.getExtendedBattery() == 1) {
                                serviceManager.putGlobalInt(batteryAgingKey, 1);
                            } else {
                                serviceManager.putGlobalInt(batteryAgingKey, 0);
                            }
                        }
                    } else {
                        PersistentDataBlockManager binder = (PersistentDataBlockManager) ScoutApplication.getInstance().getSystemService(Context.PERSISTENT_DATA_BLOCK_SERVICE);
                        VendorFramework.setBatteryLifecycle(binder, scoutResponse.getExtendedBattery() == 1);
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, "Exception : " + e.getMessage());
                } catch (NoSuchMethodError e) {
                    AppLogger.error(TAG, "NoSuchMethodError : " + e.getMessage());
                }
            }

            // Status 0 blocks updates and drops the receiver. Status 1 makes sure the generic OTA
            // package is enabled and then unblocks. Any other status stores the schedule fields
            // and starts a version check unless a download is already in progress or finished.
            FotaConfigModel fotaConfigModel = scoutResponse.getFotaConfig();
            if (fotaConfigModel != null) {
                scoutInfo.setFotaConfigProfileName(scoutResponse.getFotaConfig().getName());
                fotaStatus = scoutResponse.getFotaConfig().getStatus();
                AppLogger.debug(TAG, "FOTA status : " + fotaStatus);

                // The status is persisted before any action, so other readers see the new mode
                // even if a later step fails.
                SharedPreferenceManager.getInstance(getApplicationContext()).setFotaStatus(fotaStatus);
                if (fotaStatus == 0) {
                    setFotaBlocked(true);
                    unregisterFotaReceiver();
                } else if (fotaStatus == 1) {
                    // When the package had to be enabled first, the unblock is posted one second
                    // later on the main looper rather than sent at once. When the package was
                    // already enabled, the unblock goes out immediately.
                    if (!isGenericFotaPackageEnabled()) {
                        enableDisableGenericFotaPackage(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setFotaBlocked(false);
                            }
                        }, 1000L);
                    } else {
                        setFotaBlocked(false);
                    }

                    unregisterFotaReceiver();
                } else {
                    /** FOTA customized */
                    AppLogger.debug(TAG, "FOTA transport : " + scoutResponse.getFotaConfig().getTransport());
                    AppLogger.debug(TAG, "FOTA notification : " + scoutResponse.getFotaConfig().getNotification());
                    AppLogger.debug(TAG, "FOTA message : " + scoutResponse.getFotaConfig().getMessage());
                    AppLogger.debug(TAG, "FOTA week day : " + scoutResponse.getFotaConfig().getDay());
                    AppLogger.debug(TAG, "FOTA time : " + scoutResponse.getFotaConfig().getTime());

                    SharedPreferenceManager.getInstance(getApplicationContext()).setFotaTransport(scoutResponse.getFotaConfig().getTransport());
                    SharedPreferenceManager.getInstance(getApplicationContext()).setFotaNotification(scoutResponse.getFotaConfig().getNotification());
                    SharedPreferenceManager.getInstance(getApplicationContext()).setFotaMessage(scoutResponse.getFotaConfig().getMessage());
                    SharedPreferenceManager.getInstance(getApplicationContext()).setFotaDay(scoutResponse.getFotaConfig().getDay());
                    SharedPreferenceManager.getInstance(getApplicationContext()).setFotaTime(scoutResponse.getFotaConfig().getTime());

                    // The same one-second deferral applies to the version check. The runnable
                    // reads the in-progress and downloaded flags when it fires, not when it is
                    // posted.
                    if (!isGenericFotaPackageEnabled()) {
                        enableDisableGenericFotaPackage(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloadInProgress() || SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloaded()) {
                                    AppLogger.info(TAG, "FOTA download already in progress/downloaded");
                                } else {
                                    checkFotaAvailableVersion(fotaStatus);
                                }
                            }
                        }, 1000L);
                    } else {
                        if (SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloadInProgress() || SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloaded()) {
                            AppLogger.info(TAG, "FOTA download already in progress/downloaded");
                        } else {
                            checkFotaAvailableVersion(fotaStatus);
                        }
                    }
                }
            } else if (SharedPreferenceManager.getInstance(getApplicationContext()).getSyncRequestType() == 2
                    && !SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloaded()
                    && (Scoututils.isWifiConnected(context) || NetworkUtils.isMobileDataConnected(context))
                    && !SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloadInProgress()) {
                /** Update available version in Delta sync */
                AppLogger.info(TAG, "Check FOTA available version in Delta sync");
                checkFotaAvailableVersion(fotaStatus);
            } else if (SharedPreferenceManager.getInstance(getApplicationContext()).isFotaDownloadPaused()) {
                if ((SharedPreferenceManager.getInstance(getApplicationContext()).getFotaNetworkType() == 1)
                        && (Scoututils.isWifiConnected(context))) {
                    AppLogger.info(TAG, "Initiate FOTA download if paused Wifi only");
                    startFotaDownload();

                } else if ((SharedPreferenceManager.getInstance(getApplicationContext()).getFotaNetworkType() == 2)
                        && (Scoututils.isWifiConnected(context) || NetworkUtils.isMobileDataConnected(context))) {
                    AppLogger.info(TAG, "Initiate FOTA download if paused Either Mobile data/Wifi");
                    startFotaDownload();
                }
            }

            // Only the profile name is recorded here; a null name is stored as "".
            if (scoutResponse.getAcceptPermissions() != null) {
                AcceptPermissionConfig acceptPermissionConfig = scoutResponse.getAcceptPermissions();
                if (acceptPermissionConfig.getName() != null) {
                    scoutInfo.setAcceptPermissionProfileName(acceptPermissionConfig.getName());
                } else {
                    scoutInfo.setAcceptPermissionProfileName("");
                }
            }

            // For each data-usage toggle only 1 and 0 do anything, and any other value leaves the
            // current device setting unchanged. A cycle day of 0 and a warning or limit amount of
            // 0 also mean "leave as is".
            if (scoutResponse.getMobileDataUsage() != null) {
                MobileDataModel dataUsageModel = scoutResponse.getMobileDataUsage();
                scoutInfo.setMobileDataProfileName(dataUsageModel.getName());

                int cycleDay = dataUsageModel.getCycleDay();
                if (cycleDay != 0) {
                    Scoututils.setDataCycleDay(getApplicationContext(), cycleDay);
                }

                if (dataUsageModel.getDataWarn() == 1) {
                    // The one-byte warning is set first. A non-zero GB value from the section then
                    // replaces it, so an enabled warning with amount 0 stays at the one-byte
                    // threshold.
                    Scoututils.setDataWarningOneByte(getApplicationContext());
                    double usageWarn = dataUsageModel.getUsageWarn();
                    if (usageWarn != 0) {
                        Scoututils.setDataWarningGb(getApplicationContext(), usageWarn);
                    }
                } else if (dataUsageModel.getDataWarn() == 0) {
                    Scoututils.clearDataWarning(getApplicationContext());
                }

                if (dataUsageModel.getDataLimit() == 1) {
                    Log.d(TAG, "getUsageLimit: " + dataUsageModel.getUsageLimit());
                    double usageLimit = dataUsageModel.getUsageLimit();
                    if (usageLimit != 0) {
                        Scoututils.setDataLimitGb(getApplicationContext(), usageLimit);
                    }
                } else if (dataUsageModel.getDataLimit() == 0) {
                    Scoututils.clearDataLimit(getApplicationContext());
                }

                if (dataUsageModel.getLockCycleData() == 1) {
                    Scoututils.setDataUsageCycleResetLock(getApplicationContext(), true);
                } else if (dataUsageModel.getLockCycleData() == 0) {
                    Scoututils.setDataUsageCycleResetLock(getApplicationContext(), false);
                }
                if (dataUsageModel.getLockDataWarn() == 1) {
                    Scoututils.setMobileDataWarningLock(getApplicationContext(), true);
                } else if (dataUsageModel.getLockDataWarn() == 0) {
                    Scoututils.setMobileDataWarningLock(getApplicationContext(), false);
                }
                if (dataUsageModel.getLockDataLimit() == 1) {
                    Scoututils.setMobileDataLock(getApplicationContext(), true);
                } else if (dataUsageModel.getLockDataLimit() == 0) {
                    Scoututils.setMobileDataLock(getApplicationContext(), false);
                }
            }

            // The boolean passed to enableOrDisablePackages is true here, for the disable list,
            // and false in the enable section below. On XP5900/XP3900/X320, when the FOTA section
            // is also present and omadmclient is in the disable list, its name is stored so that
            // enableDisableGenericFotaPackage re-enables that package next time instead of the
            // generic OTA one.
            if (scoutResponse.getDisableAppModel() != null) {
                if (scoutResponse.getDisableAppModel().getName() != null) {
                    AppLogger.debug(TAG, " getDisableApp PackageList Name " + scoutResponse.getDisableAppModel().getName());
                    scoutInfo.setDisableApplicationProfileName(scoutResponse.getDisableAppModel().getName());
                    List<String> pkgList1 = scoutResponse.getDisableAppModel().getAppPackage();
                    Scoututils.enableOrDisablePackages(pkgList1, true);
                    if (Build.MODEL.contains("XP5900") || Build.MODEL.contains("XP3900") || Build.MODEL.contains("X320")) {
                        if (scoutResponse.getFotaConfig() != null && pkgList1.contains("com.fihtdc.omadmclient")) {
                            SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).setDisabledFotaPackage("com.fihtdc.omadmclient");
                        }
                    }
                } else {
                    scoutInfo.setDisableApplicationProfileName("");
                }
            }
            if (scoutResponse.getEnableAppModel() != null) {
                if (scoutResponse.getEnableAppModel().getName() != null) {
                    AppLogger.debug(TAG, " getEnableApp PackageList Name " + scoutResponse.getEnableAppModel().getName());
                    scoutInfo.setEnableApplicationProfileName(scoutResponse.getEnableAppModel().getName());
                    List<String> pkgList1 = scoutResponse.getEnableAppModel().getAppPackage();
                    Scoututils.enableOrDisablePackages(pkgList1, false);
                } else {
                    scoutInfo.setEnableApplicationProfileName("");
                }
            }
            // The profile name is rewritten on every pass with the growing list's text form, so
            // after carriers "A" and "B" it reads "[A, B]". The delete section below parses it
            // back from that form.
            if (scoutResponse.getAddAPN() != null && scoutResponse.getAddAPN().size() > 0) {
                ArrayList apnNamesList = new ArrayList();
                for (ApnInfo apnInfo : scoutResponse.getAddAPN()) {
                    apnNamesList.add(apnInfo.getCarrierName());
                    scoutInfo.setApnProfileName(String.valueOf(apnNamesList));
                    Scoututils.provisionApn(apnInfo, ScoutApplication.getInstance());
                    AppLogger.debug(TAG, "apnInfo Name " + apnInfo.getCarrierName());
                }
            }

            // The stored profile name is turned back into tokens by stripping the brackets and
            // splitting on commas. The profile is cleared only when every deleted carrier name
            // matches a stored token. Example: stored "[A]" and delete A gives no unmatched names,
            // so the profile is cleared; deleting C leaves ["C"] unmatched and the profile is
            // kept.
            if (scoutResponse.getDeleteAPN() != null && scoutResponse.getDeleteAPN().size() > 0) {
                ArrayList apnNamesList = new ArrayList();
                String[] commaSeparated = scoutInfo.getApnProfileName().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                for (DeleteApnInfo deleteApnInfo :
                        scoutResponse.getDeleteAPN()) {
                    apnNamesList.add(deleteApnInfo.getCarrierName());
                    Scoututils.deleteApn(deleteApnInfo.getCarrierName(), deleteApnInfo.getAPN(), ScoutApplication.getInstance());
                    AppLogger.debug(TAG, "deleted ApnProfile :" + deleteApnInfo.getCarrierName());

                }
                ArrayList notAvailableValue = getUnmatchedItems(commaSeparated, apnNamesList);
                if (notAvailableValue.size() <= 0) {
                    scoutInfo.setApnProfileName("");
                }
            }
            // Existing networks with each incoming SSID are removed first. The networks are then
            // added in reverse order, last entry first, by counting wifiSettingSize down to 0.
            if (scoutResponse.getWifiSetting() != null && scoutResponse.getWifiSetting().size() > 0) {
                int wifiSettingSize = scoutResponse.getWifiSetting().size();
                List<WifiSetting> wifiSettingList = scoutResponse.getWifiSetting();

                for (int i = 0; i < wifiSettingSize; i++) {
                    String ssid = wifiSettingList.get(i).getSsid();

                    Scoututils.removeDuplicateWifiSsid(ssid);
                }

                while (wifiSettingSize != 0) {
                    wifiSettingSize = wifiSettingSize - 1;
                    Scoututils.addWifiNetwork(wifiSettingList.get(wifiSettingSize).getSsid(),
                            wifiSettingList.get(wifiSettingSize).getPassword(),
                            wifiSettingList.get(wifiSettingSize).getType());
                }
            }
            // The profile name is recorded even on devices without tethering support, but the JSON
            // copy in preferences and every start or stop call happen only when tethering is
            // supported. Type 1 is driven by the USB setting, 2 by Bluetooth and 0 by Wi-Fi. A
            // missing sub-setting stops that tethering type.
            if (scoutResponse.getHotspotSettings() != null) {
                AppLogger.debug(TAG, "---hotspotSettings()---");
                scoutInfo.setHotspotSettingProfileName(scoutResponse.getHotspotSettings().getName());
                hotspotManager = new TetheringController(getApplicationContext());

                if (hotspotManager.isTetheringSupported()) {

                    HotspotSettingsModel hotspotSettings = scoutResponse.getHotspotSettings();
                    String json = new Gson().toJson(hotspotSettings);
                    SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).setHotspotSettings(json);

                    HotspotSettingsModel.BluetoothsettingModel Bluetoothsetting = hotspotSettings.getBluetoothsetting();
                    HotspotSettingsModel.UsbsettingModel Usbsetting = hotspotSettings.getUsbsetting();
                    HotspotSettingsModel.WifisettingModel Wifisetting = hotspotSettings.getWifisetting();

                    if (Usbsetting != null) {
                        if (Usbsetting.getStatus() == 1) { //------Usb tethering On

                            hotspotManager.startTethering(1);
                        } else {
                            hotspotManager.stopTethering(1);
                        }
                    } else {
                        hotspotManager.stopTethering(1);
                    }

                    if (Bluetoothsetting != null) {
                        int delay = 0;
                        // When Bluetooth is off, it is switched on and tethering starts 5000 ms
                        // later on the main looper, giving the adapter time to come up. When it is
                        // already on, the start is still posted, with a delay of 0.
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (Bluetoothsetting.getStatus() == 1) { //------Bluetooth tethering On

                            if (!mBluetoothAdapter.isEnabled()) {
                                mBluetoothAdapter.enable();
                                delay = 5000;
                            }

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hotspotManager.startTethering(2);
                                }
                            }, delay);
                        } else {
                            hotspotManager.stopTethering(2);
                        }
                    } else {
                        hotspotManager.stopTethering(2);
                    }

                    if (Wifisetting != null) {
                        JSONObject jsonSettings = new JSONObject();
                        // Before Android R the config uses security 4 for "WPA2 PSK" and 0 for
                        // anything else, and apBand 0 for 2.4 and 1 otherwise, with a default of 0
                        // when the band is missing. A band of "5" gives 1. broadcast is true
                        // unless the cloud value is 1.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            if (Wifisetting.getStatus() == 1) {

                                jsonSettings.put("ssid", Wifisetting.getSsid());
                                jsonSettings.put("password", Wifisetting.getPassword() != null ? Wifisetting.getPassword() : "");

                                int wifiSetting = Wifisetting.getSecurity().equalsIgnoreCase("WPA2 PSK") ? 4 : 0;
                                jsonSettings.put("security", wifiSetting);
                                if (Wifisetting.getApBand() != null) {
                                    int apBand = Double.parseDouble(Wifisetting.getApBand()) == 2.4 ? 0 : 1;
                                    jsonSettings.put("apBand", apBand);
                                } else {
                                    jsonSettings.put("apBand", 0);
                                }

                                jsonSettings.put("broadcast", Wifisetting.getBroadcast() == 1 ? false : true);
                                String config = jsonSettings.toString();
                                hotspotManager.setWifiApConfiguration(config);
                            }
                        }
                        // From Android R the security labels map to 1, 2 or 3 by exact
                        // case-insensitive match, and any other label maps to 0. apBand is 1 for
                        // 2.4 and 2 otherwise, and is left out when missing. Auto-shutdown is on
                        // only for "YES", and timeout, client limit and block list are copied as
                        // given.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Wifisetting.getStatus() == 1) {
                                jsonSettings.put("ssid", Wifisetting.getSsid());
                                jsonSettings.put("password", Wifisetting.getPassword() != null ? Wifisetting.getPassword() : "");

                                int wifiSetting = Wifisetting.getSecurity().equalsIgnoreCase("WPA2 PSK") ? 1 :
                                        Wifisetting.getSecurity().equalsIgnoreCase("WAP2 / WAP3 PSK") ? 2 :
                                                Wifisetting.getSecurity().equalsIgnoreCase("WPA3 PSK") ? 3 :
                                                        0;

                                jsonSettings.put("security", wifiSetting);

                                if (Wifisetting.getApBand() != null) {
                                    int apBand = Double.parseDouble(Wifisetting.getApBand()) == 2.4 ? 1 : 2;
                                    jsonSettings.put("apBand", apBand);
                                }
                                jsonSettings.put("broadcast", Wifisetting.getBroadcast() == 1 ? false : true);
                                jsonSettings.put("autoshutdownenable", Wifisetting.getTurnOffHotspot().equalsIgnoreCase("YES") ? true : false);
                                jsonSettings.put("shutdowntimeoutmillis", Wifisetting.getTurnOffTimer());
                                jsonSettings.put("maxnumberofclient", Wifisetting.getMaxConnection());
                                jsonSettings.put("blocklist", Wifisetting.getBlockDevices());
                                String config = jsonSettings.toString();
                                hotspotManager.setWifiApConfiguration(config);
                            }
                        }
                        // Wi-Fi tethering is started or stopped after the configuration step. A
                        // configuration is written only when the status is 1, so stopping keeps
                        // whatever configuration was set before.
                        if (Wifisetting.getStatus() == 1) {
                            hotspotManager.startTethering(0);
                        } else {
                            hotspotManager.stopTethering(0);
                        }
                    } else {
                        hotspotManager.stopTethering(0);
                    }
                }
            }
            // A non-empty list replaces every registered accessory and saves a copy to
            // preferences. An empty list deletes all registered accessories and saves null. A null
            // list changes nothing.
            if (scoutResponse.getAccessoryList() != null) {

                List<AccessoryInfo> accessoryList = scoutResponse.getAccessoryList();

                if (accessoryList != null && accessoryList.size() > 0) {
                    updateAccessories(accessoryList);
                    // The entries are copied into a new list before they are persisted. Only the
                    // list is new; the AccessoryInfo objects are the same ones.
                    List<AccessoryInfo> temp = new ArrayList<>();
                    for (int i = 0; i < accessoryList.size(); i++) {
                        temp.add(accessoryList.get(i));
                    }
                    SharedPreferenceManager.getInstance(getApplicationContext()).setAccessoryList(temp);

                } else {
                    List<RegisteredAccessory> allAccessories = Scoututils.getAccessoryList(getApplicationContext());

                    if (allAccessories != null && allAccessories.size() > 0) {
                        for (int i = 0; i < allAccessories.size(); i++) {
                            Scoututils.deleteAccessory(getApplicationContext(), allAccessories.get(i).getVid(), allAccessories.get(i).getPid());
                        }
                    }

                    SharedPreferenceManager.getInstance(getApplicationContext()).setAccessoryList(null);

                }

            }
            // The up, centre and down values are handed to one broadcast helper; the profile name
            // is recorded first and saved with the final insert.
            if (scoutResponse.getHomeScreenShortcut() != null) {
                HomeScreenShortcut homeScreenShortcut = scoutResponse.getHomeScreenShortcut();
                scoutInfo.setHomeScreenShortcutProfileName(homeScreenShortcut.getName());
                Scoututils.sendKeyConfigBroadcast(getApplicationContext(), homeScreenShortcut.getKeyUpValue(), homeScreenShortcut.getKeyCenterValue(), homeScreenShortcut.getKeyDownValue());
            }

            // A download URL starts an asynchronous download task, which may finish after this
            // worker has returned. A null URL resets both home and lock screen to the built-in
            // wallpaper instead.
            if (scoutResponse.getWallpaperConfig() != null) {
                WallpaperConfig wallpaperConfig = scoutResponse.getWallpaperConfig();
                scoutInfo.setWallpaperProfileName(wallpaperConfig.getName());

                if (wallpaperConfig.getDownloadUrl() != null) {
                    AppLogger.debug(TAG, "wallpaperUrl: " + wallpaperConfig.getDownloadUrl());

                    new WallpaperDownloadTask(getApplicationContext(), wallpaperConfig.getDownloadUrl()).execute();
                } else {
                    //restore default
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {

                        // Without the permission only the reset is skipped; the rest of the reply is still applied
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Drawable wallpaperDrawable = myWallpaperManager.getBuiltInDrawable();
                            // The cast expects the built-in wallpaper drawable to be a
                            // BitmapDrawable. Any other type throws, and only IOException is
                            // caught locally, so the outer catch would end the rest of the reply.
                            Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                            AppLogger.debug(TAG, "wallpaperConfig default: ");
                            myWallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

            }

            // The deploy code is sent as an explicit broadcast limited with setPackage, so only
            // that one package can receive it.
            if (scoutResponse.getSplashtopCode() != null) {
                AppLogger.debug(TAG, "getSplashtopCode: " + scoutResponse.getSplashtopCode());
                Intent splashTopIntent = new Intent("com.splashtop.streamer.api.DEPLOY");
                splashTopIntent.putExtra("MDM_DEPLOY_CODE", scoutResponse.getSplashtopCode());
                splashTopIntent.setPackage("com.splashtop.streamer.csrs");
                context.sendBroadcast(splashTopIntent);
            }

            // The branch is chosen by the model string inside the config, not by Build.MODEL. Lock
            // type 0 removes the lock and 2 sets a PIN when one is given. Type 1 applies a lock
            // type only on XP3900/X320/XP5900, and type 3 sets a password only on the
            // XP9900/X800/X400/X802 group.
            DeviceScreenLockConfig deviceScreenLockConfig = scoutResponse.getDeviceScreenLockConfig();
            if (deviceScreenLockConfig != null) {
                scoutInfo.setDeviceScreenLockProfileName(deviceScreenLockConfig.getName());
                String deviceModel = "";
                if (deviceScreenLockConfig.getDeviceModel() != null) {
                    deviceModel = deviceScreenLockConfig.getDeviceModel();
                    if (deviceModel != null) {
                        if (deviceModel.equalsIgnoreCase("XP3900") || deviceModel.equalsIgnoreCase("X320")) {
                            if (deviceScreenLockConfig.getDeviceScreenLock() == 0) {
                                Scoututils.setScreenLockNone(getApplicationContext());
                            } else if (deviceScreenLockConfig.getDeviceScreenLock() == 1) {
                                Scoututils.applyScreenLockType(getApplicationContext());
                            } else if (deviceScreenLockConfig.getDeviceScreenLock() == 2) {
                                if (deviceScreenLockConfig.getLockPin() != null) {
                                    Scoututils.setDeviceScreenLockPin(getApplicationContext(), deviceScreenLockConfig.getLockPin());
                                }
                            }
                            // Only XP3900/X320 set the external keyguard. 0, 1 and 2 map to off,
                            // one key and two keys, and any other value leaves the secure setting
                            // unchanged.
                            int external_key = deviceScreenLockConfig.getExternalScreenKeyguard();

                            if (external_key == 0) {
                                Settings.Secure.putString(this.context.getContentResolver(),
                                        "external_keyguard_setting",
                                        "ekeyguard_off");
                            } else if (external_key == 1) {
                                Settings.Secure.putString(this.context.getContentResolver(),
                                        "external_keyguard_setting",
                                        "ekeyguard_one_key");
                            } else if (external_key == 2) {
                                Settings.Secure.putString(this.context.getContentResolver(),
                                        "external_keyguard_setting",
                                        "ekeyguard_two_keys");
                            }
                            AppLogger.debug(TAG, "KEYGUARD: " + Settings.Secure.getString(this.context.getContentResolver(), "external_keyguard_setting"));
                        } else if (deviceModel.equalsIgnoreCase("XP5900")) {
                            if (deviceScreenLockConfig.getDeviceScreenLock() == 0) {
                                Scoututils.setScreenLockNone(getApplicationContext());
                            } else if (deviceScreenLockConfig.getDeviceScreenLock() == 1) {
                                Scoututils.applyScreenLockType(getApplicationContext());
                            } else if (deviceScreenLockConfig.getDeviceScreenLock() == 2) {
                                if (deviceScreenLockConfig.getLockPin() != null) {
                                    Scoututils.setDeviceScreenLockPin(getApplicationContext(), deviceScreenLockConfig.getLockPin());
                                }
                            }
                        } else if (deviceModel.equalsIgnoreCase("XP9900") || (deviceModel.equalsIgnoreCase("X800") || deviceModel.equalsIgnoreCase("X400") || deviceModel.equalsIgnoreCase("X802"))) {
                            if (deviceScreenLockConfig.getDeviceScreenLock() == 0) {
                                Scoututils.setScreenLockNone(getApplicationContext());
                            } else if (deviceScreenLockConfig.getDeviceScreenLock() == 2) {
                                if (deviceScreenLockConfig.getLockPin() != null) {
                                    Scoututils.setDeviceScreenLockPin(getApplicationContext(), deviceScreenLockConfig.getLockPin());
                                }
                            } else if (deviceScreenLockConfig.getDeviceScreenLock() == 3) {
                                if (deviceScreenLockConfig.getLockPassword() != null) {
                                    Scoututils.setDeviceScreenLockPassword(getApplicationContext(), deviceScreenLockConfig.getLockPassword());
                                }
                            }
                        }
                    }
                }
            }
            // Favorites are applied only when getPhoneNumber is non-null, yet the numbers are read
            // from getPhoneFavourites. Each contact is matched, ignoring case, against the bare
            // number or the country code joined to it; for example a code "+1" and number "12345"
            // match a contact stored as "+112345".
            PhoneFavoritesConfig phoneFavoritesConfig = scoutResponse.getPhoneFavoritesConfig();
            if (phoneFavoritesConfig != null) {
                scoutInfo.setPhoneFavoritesProfileName(phoneFavoritesConfig.getName());
                if (phoneFavoritesConfig.getPhoneNumber() != null) {
                    ArrayList<PhoneFavouritesModel> phoneFavouritesNumbers = phoneFavoritesConfig.getPhoneFavourites();
                    List<PhoneInfo> phoneInfoList = Scoututils.getContactsList(getApplicationContext());
                    List<PhoneInfo> favoritesInfoArrayList = new ArrayList<>();
                    for (int j = 0; j < phoneFavouritesNumbers.size(); j++) {
                        for (int i = 0; i < phoneInfoList.size(); i++) {
                            if (phoneInfoList.get(i).getNumber().equalsIgnoreCase(phoneFavouritesNumbers.get(j).getPhoneNumberNoCC())
                                    || phoneInfoList.get(i).getNumber().equalsIgnoreCase(phoneFavouritesNumbers.get(j).getCountryCode() + phoneFavouritesNumbers.get(j).getPhoneNumberNoCC())) {
                                PhoneInfo phoneInfo = new PhoneInfo(phoneInfoList.get(i).getId(), phoneInfoList.get(i).getNumber(), phoneInfoList.get(i).getName());
                                AppLogger.debug(TAG, "getNumber: " + phoneInfo.getNumber());
                                favoritesInfoArrayList.add(phoneInfo);
                            }
                        }

                    }

                    // Duplicate numbers are removed before starring, and each remaining contact is
                    // starred by its _ID. Contacts starred earlier are never un-starred here.
                    List<PhoneInfo> phoneInfos = removeDuplicateNumbers(favoritesInfoArrayList);
                    for (int h = 0; h < phoneInfos.size(); h++) {
                        AppLogger.debug(TAG, "number: " + phoneInfos.get(h).getName());
                        ContentValues cv = new ContentValues();
                        cv.put(ContactsContract.Contacts.STARRED, 1);
                        context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, cv, ContactsContract.Contacts._ID + "= ?", new String[]{phoneInfos.get(h).getId()});

                    }
                }
            }
            // The message text is applied directly from the section and its profile name is saved
            // with the final insert.
            LockScreenMessage lockScreenMessage = scoutResponse.getLockScreenMessage();
            if (lockScreenMessage != null) {
                scoutInfo.setLockscreenMessageProfileName(lockScreenMessage.getName());
                Scoututils.setLockScreenMessage(getApplicationContext(), lockScreenMessage.getLockMessage());
            }

            // For both user controls, 1 allows and 0 forbids; any other value leaves the current
            // restriction unchanged.
            AndroidUserConfig androidUserConfig = scoutResponse.getAndroidUserConfig();
            if (androidUserConfig != null) {

                if (androidUserConfig.getCreateUsersControl() == 1) {
                    Scoututils.setCreatingNewUserAllowed(getApplicationContext(), true);
                } else if (androidUserConfig.getCreateUsersControl() == 0) {
                    Scoututils.setCreatingNewUserAllowed(getApplicationContext(), false);
                }
                if (androidUserConfig.getSwitchUsersControl() == 1) {
                    Scoututils.setSwitchingUserAllowed(getApplicationContext(), true);
                } else if (androidUserConfig.getSwitchUsersControl() == 0) {
                    Scoututils.setSwitchingUserAllowed(getApplicationContext(), false);
                }
            }
            // The profile name is recorded even when it is null. A null name resets every stream's
            // min and max through SPCC. With a name, the speaker key is allowed only for value 1,
            // and when disabled is 1 nothing else is applied.
            SpeakerKeyConfig speakerKeyConfig = scoutResponse.getSoundsAdvanced();
            if (speakerKeyConfig != null) {

                scoutInfo.setSpeakerKeyProfileName(speakerKeyConfig.getName());

                if (speakerKeyConfig.getName() != null) {
                    boolean mediaMin, mediaMax, callMin, callMax, notificationMin, notificationMax, ringMin, ringMax, alarmMin, alarmMax;
                    if (speakerKeyConfig.getSpeakerKey() == 1) {
                        Scoututils.setSpeakerKeyAllowed(getApplicationContext(), true);
                    } else {
                        Scoututils.setSpeakerKeyAllowed(getApplicationContext(), false);
                    }
                    if (speakerKeyConfig.getDisabled() == 1) {
                        //Nothing to do here
                    } else {
                        // Tones are set only when a type is given, but all volumes and sound
                        // toggles are written unconditionally from the section's values.
                        if (speakerKeyConfig.getPhoneRingType() != null) {
                            Scoututils.setRingtone(getApplicationContext(), speakerKeyConfig.getPhoneRingType());
                        }
                        if (speakerKeyConfig.getNotificationType() != null) {
                            Scoututils.setNotificationTone(getApplicationContext(), speakerKeyConfig.getNotificationType());
                        }
                        if (speakerKeyConfig.getAlarmType() != null) {
                            Scoututils.setAlarmTone(getApplicationContext(), speakerKeyConfig.getAlarmType());
                        }
                        Scoututils.setRingToneVolume(getApplicationContext(), speakerKeyConfig.getRingToneVolume());
                        Scoututils.setAlarmToneVolume(getApplicationContext(), speakerKeyConfig.getAlarmToneVolume());
                        Scoututils.setNotificationsVolume(getApplicationContext(), speakerKeyConfig.getNotificationToneVolume());
                        Scoututils.setMediaVolume(getApplicationContext(), speakerKeyConfig.getMediaToneVolume());
                        Scoututils.setCallVolume(getApplicationContext(), speakerKeyConfig.getCallToneVolume());
                        Scoututils.setDialPadSounds(getApplicationContext(), speakerKeyConfig.getDialPadTones());
                        Scoututils.setLockScreenSounds(getApplicationContext(), speakerKeyConfig.getScreenLockingSound());
                        Scoututils.setChargingSounds(getApplicationContext(), speakerKeyConfig.getChargingSoundsAndVibration());
                        Scoututils.setTouchSounds(getApplicationContext(), speakerKeyConfig.getTouchSounds());
                        Scoututils.setTouchVibration(getApplicationContext(), speakerKeyConfig.getTouchVibration());
                        Scoututils.setKeyPressTones(getApplicationContext(), speakerKeyConfig.getKeyPressTones());

                        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(getApplicationContext());
                        if (spccServiceProvider != null) {

                            SpccSettingsManager spccServiceManager = (SpccSettingsManager) spccServiceProvider.getSpccService(12);
                            if (spccServiceManager != null) {

                                // The SPCC min/max calls return booleans that are only logged, so
                                // a refused limit does not stop the other streams. Only the alarm
                                // maximum is also kept in preferences.
                                alarmMin = spccServiceManager.setStreamMinVolume((int) 4, speakerKeyConfig.getAlarmMin());
                                alarmMax = spccServiceManager.setStreamMaxVolume((int) 4, speakerKeyConfig.getAlarmMax());

                                SharedPreferenceManager.getInstance(getApplicationContext()).setAlarmMaxVolume(speakerKeyConfig.getAlarmMax());

                                mediaMin = spccServiceManager.setStreamMinVolume((int) 3, speakerKeyConfig.getMediaMin());
                                mediaMax = spccServiceManager.setStreamMaxVolume((int) 3, speakerKeyConfig.getMediaMax());

                                callMin = spccServiceManager.setStreamMinVolume((int) 0, speakerKeyConfig.getCallMin());
                                callMax = spccServiceManager.setStreamMaxVolume((int) 0, speakerKeyConfig.getCallMax());
                                notificationMin = spccServiceManager.setStreamMinVolume((int) 5, speakerKeyConfig.getNotificationMin());
                                notificationMax = spccServiceManager.setStreamMaxVolume((int) 5, speakerKeyConfig.getNotificationMax());
                                ringMin = spccServiceManager.setStreamMinVolume((int) 2, speakerKeyConfig.getPhoneRingMin());
                                ringMax = spccServiceManager.setStreamMaxVolume((int) 2, speakerKeyConfig.getPhoneRingMax());

                                AppLogger.debug(TAG, "mediaMin: " + mediaMin);
                                AppLogger.debug(TAG, "mediaMax: " + mediaMax);
                                AppLogger.debug(TAG, "callMin: " + callMin);
                                AppLogger.debug(TAG, "callMax: " + callMax);
                                AppLogger.debug(TAG, "notificationMin: " + notificationMin);
                                AppLogger.debug(TAG, "notificationMax: " + notificationMax);
                                AppLogger.debug(TAG, "ringMin: " + ringMin);
                                AppLogger.debug(TAG, "ringMax: " + ringMax);
                                AppLogger.debug(TAG, "alarmMin: " + alarmMin);
                                AppLogger.debug(TAG, "alarmMax: " + alarmMax);
                            }
                        }
                    }
                } else {
                    SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(getApplicationContext());
                    if (spccServiceProvider != null) {

                        SpccSettingsManager spccServiceManager = (SpccSettingsManager) spccServiceProvider.getSpccService(12);

                        if (spccServiceManager != null) {

                            AppLogger.debug(TAG, "resetAllStreamValues()");
                            spccServiceManager.resetAllStreamValues();

                        }
                    }
                }

            }
            // Listener access is granted before any message is shown. Each message gets a random
            // id from 0 to 999 that is unique only within this reply; that id is used both as the
            // stored key and as the notification id.
            if (scoutResponse.getNotificationMsg() != null) {
                setNotifyServiceAccess(true);
                List<CloudNotifications> notificationMessages = scoutResponse.getNotificationMsg();
                Random rand = new Random();
                List<ScoutMessagesEntity> messageList = new ArrayList<>();
                List<Integer> usedValues = new ArrayList<>();
                for (int i = 0; i < notificationMessages.size(); i++) {
                    int randomValue = rand.nextInt(1000);//To get Unique value to differentiate notifications
                    while (usedValues.contains(randomValue)) {
                        randomValue = rand.nextInt(1000);
                    }
                    usedValues.add(randomValue);

                    messageList.add(new ScoutMessagesEntity(randomValue, notificationMessages.get(i).getTitle(),
                            (int) notificationMessages.get(i).getSaveTime(),
                            notificationMessages.get(i).getMessage(), notificationMessages.get(i).getPriority()));
                    repository.getScoutMessagesDao().insert(messageList);
                    String saveTime = Scoututils.formatTimestamp(notificationMessages.get(i).getSaveTime());
                    Scoututils.showCloudMessageNotification(context, notificationMessages.get(i).getTitle(), notificationMessages.get(i).getMessage(),
                            randomValue, saveTime, notificationMessages.get(i).getPriority());
                }

            }

            // A named config turns repeats on. The stored app list is replaced, after a cancel
            // broadcast, only when the new list is non-empty, and a repeat number of 0 means
            // unlimited. An unnamed config cancels repeats, clears the apps and restores interval
            // 1, three repeats, limited, and no continuous beep.
            RepeatNotificationConfig repeatNotificationConfig = scoutResponse.getRepeatNotifications();


            if (repeatNotificationConfig != null) {
                scoutInfo.setRepeatNotificationProfileName(repeatNotificationConfig.getName());
                repeatNotificationManager = AppSelectDatabase.getInstance(getApplicationContext());

                if (repeatNotificationConfig.getName() != null) {
                    setNotifyServiceAccess(true);
                    AppLogger.debug(TAG, "setRepeatToggleStatus:true ");
                    SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatToggleStatus(true);
                    ArrayList<String> list = repeatNotificationConfig.getApplications();

                    if (list != null) {
                        if (list.size() > 0) {
                            Intent cancelIntent = new Intent("cancel_repeat_notification");
                            context.sendBroadcast(cancelIntent);

                            repeatNotificationManager.deleteAllApp();

                            for (int i = 0; i < list.size(); i++) {
                                String pkgName = list.get(i);
                                AppLogger.debug(TAG, "getRepeatNotifications: " + pkgName);
                                repeatNotificationManager.addApp(pkgName, "");
                            }
                        }

                    }
                    // An interval of 0 keeps the previously stored interval. The repeat number, by
                    // contrast, is always written, with 0 switching to unlimited mode.
                    if (repeatNotificationConfig.getIntervalTime() != 0) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatIntervalTime(repeatNotificationConfig.getIntervalTime());
                    }
                    if (repeatNotificationConfig.getRepeatNumber() != 0) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatNumber(repeatNotificationConfig.getRepeatNumber());
                        SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatUnlimited(false);
                    } else {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatNumber(repeatNotificationConfig.getRepeatNumber());
                        SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatUnlimited(true);
                    }

                    if (repeatNotificationConfig.getContinuousBeep() == 1) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setContinuousBeep(true);
                    } else if (repeatNotificationConfig.getContinuousBeep() == 0) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setContinuousBeep(false);
                    }

                } else {

                    Intent cancelIntent = new Intent("cancel_repeat_notification");
                    context.sendBroadcast(cancelIntent);

                    repeatNotificationManager.deleteAllApp();
                    SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatIntervalTime(1);
                    SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatNumber(3);
                    SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatUnlimited(false);
                    SharedPreferenceManager.getInstance(getApplicationContext()).setContinuousBeep(false);
                }


            }

            // The package list is copied into an ArrayList because putStringArrayListExtra needs
            // that concrete type. An empty or missing list sends nothing.
            ReflectionApi reflectionApi = scoutResponse.getReflectionApi();
            if (reflectionApi != null) {

                if ((reflectionApi.getWhiteListApps() != null) && (reflectionApi.getWhiteListApps().size() > 0)) {
                    AppLogger.info(TAG, "we got the reflectionApi whitelisted elements ***" + reflectionApi.getWhiteListApps().size());

                    Intent reflectionApiIntent = new Intent("com.pridanex.scout.intent.action.HIDDEN_API_PACKAGE_LIST_CHANGED");

                    ArrayList<String> arrListPkgNames = new ArrayList<>();
                    arrListPkgNames.addAll(reflectionApi.getWhiteListApps());

                    reflectionApiIntent.putStringArrayListExtra("pkgnamelist", arrListPkgNames);
                    context.sendBroadcast(reflectionApiIntent);
                }
            }
            // The stored app versions are replaced only when the list is non-empty, so an empty
            // list keeps the old rows.
            if (scoutResponse.getScoutApps() != null && scoutResponse.getScoutApps().size() > 0) {
                repository.getScoutAppVersionDao().deleteScoutApps();
                repository.getScoutAppVersionDao().insert(scoutResponse.getScoutApps());
            }
            // The parsed value is saved first. For 0 the first matching update package in the
            // chain is disabled, and for 1 it is enabled; the chain stops at the first installed
            // candidate, so later ones are never touched. Other values are saved but change
            // nothing.
            String manualCheckForUpdates = scoutResponse.getCheckForUpdate();
            if (manualCheckForUpdates != null) {
                SharedPreferenceManager.getInstance(getApplicationContext()).setCheckForUpdate(Integer.parseInt(manualCheckForUpdates));
                PackageManager packageManager = getApplicationContext().getPackageManager();

                if (Integer.parseInt(manualCheckForUpdates) == 0) {
                    if (Build.PRODUCT.contains("812") && ApiConfig.isPackageInstalled(context, "com.thundersoft.zdm")) {
                        NotificationServiceHandler.updatePackageName = "com.thundersoft.zdm";
                        packageManager.setApplicationEnabledSetting("com.thundersoft.zdm", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                    } else if (Build.PRODUCT.contains("VZW") && ApiConfig.isPackageInstalled(context, "com.oma.dm")) {
                        NotificationServiceHandler.updatePackageName = "com.oma.dm";
                        packageManager.setApplicationEnabledSetting("com.oma.dm", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                    } else if (Build.PRODUCT.contains("XP9901") && ApiConfig.isPackageInstalled(context, "com.tinno.dm")) {
                        NotificationServiceHandler.updatePackageName = "com.tinno.dm";
                        packageManager.setApplicationEnabledSetting("com.tinno.dm", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                    } else if (Build.PRODUCT.contains("815") && ApiConfig.isPackageInstalled(context, "com.ts.zdm")) {
                        NotificationServiceHandler.updatePackageName = "com.ts.zdm";
                        packageManager.setApplicationEnabledSetting("com.ts.zdm", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                    } else if (ApiConfig.isPackageInstalled(context, "com.thunderst.update")) {
                        NotificationServiceHandler.updatePackageName = "com.thunderst.update";
                        packageManager.setApplicationEnabledSetting("com.thunderst.update", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                    } else if (ApiConfig.isPackageInstalled(context, "com.google.android.gms")) {
                        NotificationServiceHandler.updatePackageName = "com.google.android.gms";
                        setComponentEnabled("com.google.android.gms", "com.google.android.gms.update.SystemUpdateActivity", PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                        if (!NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
                            setSystemUpdateAccess(true);
                        }
                    } else if (((Build.MODEL.contains("XP3900") || Build.MODEL.contains("X320")) && Build.PRODUCT.contains("VZW"))
                            && ApiConfig.isPackageInstalled(context, "com.fihtdc.omadmclient")
                            && isVzwFotaPackageEnabled()) {
                        setVzwFotaPackageEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                    }
                } else if (Integer.parseInt(manualCheckForUpdates) == 1) {
                    if (Build.PRODUCT.contains("812") && ApiConfig.isPackageInstalled(context, "com.thundersoft.zdm")) {
                        NotificationServiceHandler.updatePackageName = "com.thundersoft.zdm";
                        packageManager.setApplicationEnabledSetting("com.thundersoft.zdm", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } else if (Build.PRODUCT.contains("VZW") && ApiConfig.isPackageInstalled(context, "com.oma.dm")) {
                        NotificationServiceHandler.updatePackageName = "com.oma.dm";
                        packageManager.setApplicationEnabledSetting("com.oma.dm", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } else if (Build.PRODUCT.contains("XP9901") && ApiConfig.isPackageInstalled(context, "com.tinno.dm")) {
                        NotificationServiceHandler.updatePackageName = "com.tinno.dm";
                        packageManager.setApplicationEnabledSetting("com.tinno.dm", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } else if (Build.PRODUCT.contains("815") && ApiConfig.isPackageInstalled(context, "com.ts.zdm")) {
                        NotificationServiceHandler.updatePackageName = "com.ts.zdm";
                        packageManager.setApplicationEnabledSetting("com.ts.zdm", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } else if (ApiConfig.isPackageInstalled(context, "com.thunderst.update")) {
                        NotificationServiceHandler.updatePackageName = "com.thunderst.update";
                        packageManager.setApplicationEnabledSetting("com.thunderst.update", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } else if (ApiConfig.isPackageInstalled(context, "com.google.android.gms")) {
                        NotificationServiceHandler.updatePackageName = "com.google.android.gms";
                        setComponentEnabled("com.google.android.gms", "com.google.android.gms.update.SystemUpdateActivity", PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                        if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
                            setSystemUpdateAccess(false);
                        }

                    } else if (((Build.MODEL.contains("XP3900") || Build.MODEL.contains("X320")) && Build.PRODUCT.contains("VZW"))
                            && ApiConfig.isPackageInstalled(context, "com.fihtdc.omadmclient")
                            && !isVzwFotaPackageEnabled()) {
                        setVzwFotaPackageEnabled(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                    }

                }
            }
            // Device name is always overwritten, even with null, while the scout name and MDM
            // profile are updated only when present. The group list is stored as its JSON array
            // text, or "" when absent.
            String deviceName = scoutResponse.getDeviceName();
            ArrayList<String> deviceGroup = scoutResponse.getDeviceGroup();
            String localScoutName = scoutResponse.getScoutName();

            scoutInfo.setDeviceName(deviceName);
            if (deviceGroup != null) {
                scoutInfo.setDeviceGroup(new Gson().toJson(deviceGroup).toString());
            } else {
                scoutInfo.setDeviceGroup("");
            }
            if (mdm != null) {
                scoutInfo.setMdmProfile(mdm.getName());
            }
            if (localScoutName != null) {
                scoutInfo.setScoutName(localScoutName);
            }

            // Any kiosk disabled value other than 1 enables kiosk, taking the profile name and
            // re-entry flag from the first work mode.
            if (scoutData.getResponse().getKiosk() != null) {
                if (scoutData.getResponse().getKiosk().getDisabled() != 1) {
                    scoutInfo.setKioskProfile(((WorkMode) scoutData.getResponse().getKiosk().getWorkMode().get(0)).getName());
                    SharedPreferenceManager.getInstance(getApplicationContext()).setKioskEnabled(true);
                    if (((WorkMode) scoutData.getResponse().getKiosk().getWorkMode().get(0)).getReEnterKiosk() == 1) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setReEnterKiosk(true);
                    } else {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setReEnterKiosk(false);
                    }

                } else {
                    scoutInfo.setKioskProfile("");
                    SharedPreferenceManager.getInstance(getApplicationContext()).setKioskEnabled(false);
                    SharedPreferenceManager.getInstance(getApplicationContext()).setReEnterKiosk(false);
                }
            }

            // This single insert writes every profile name gathered above. Because it comes last,
            // an exception in any earlier section leaves the stored row from the previous sync,
            // even though the earlier sections' device changes already happened.
            repository.getScoutInfoDao().insert(scoutInfo);
            // Restrictions are updated through the repository after the insert, and are skipped
            // when both lists are null.
            if (restrictedElements != null || hiddenElements != null) {
                Scoututils.updateScoutListRestrictions(repository, restrictedElements, hiddenElements);
            }
            if (pkgList != null) {
                Scoututils.updateRestrictedElementStatus(repository, pkgList);
            }


        } catch (JSONException e) {
            AppLogger.error(TAG, "exception " + e.getMessage());
        } catch (Exception e) {
            AppLogger.error(TAG, "Exception " + e.getMessage());
        }

        // This broadcast sits outside the try, so it also goes out after a caught exception. The
        // early return for service value 0 skips it.
        Intent intent = new Intent();
        intent.setAction("com.pridanex.cloud");
        context.sendBroadcast(intent);
        // The check runs only on these model families and runs after the reply has been handled,
        // whether or not it succeeded.
        if (Build.MODEL.contains("XP8") || Build.MODEL.contains("XP9") || Build.MODEL.contains("X800") || Build.MODEL.contains("X802") ||
                Build.MODEL.contains("X400") || Build.MODEL.contains("KWSA80K") || Build.MODEL.contains("RS60") || Build.MODEL.contains("RS80")) {
            StringCheckHelper.getInstance().check("com.britetia.spcc");
        }
    }

    /**
     * Returns the enabled flag of the generic OTA package, and false when the package is not
     * installed. Callers treat both cases the same and try to enable it.
     */
    private boolean isGenericFotaPackageEnabled() {
        try {
            ApplicationInfo info = getApplicationContext().getPackageManager().getApplicationInfo("com.evenwell.OTAUpdate", 0);
            AppLogger.info(TAG, " isGenericFotaPackageEnabled : " + info.enabled);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppLogger.info(TAG, " isGenericFotaPackageEnabled catch block " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns the enabled flag of the omadmclient package, with false also meaning it is not
     * installed.
     */
    private boolean isVzwFotaPackageEnabled() {
        try {
            ApplicationInfo info = getApplicationContext().getPackageManager().getApplicationInfo("com.fihtdc.omadmclient", 0);
            AppLogger.info(TAG, "isVZWFotaPackageEnabled : " + info.enabled);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppLogger.info(TAG, "isVZWFotaPackageEnabled catch block ");
        }
        return false;
    }

    /**
     * The receiver is registered before the start broadcast is sent, so progress and completion
     * replies are not missed. The stored network type goes along with the request.
     */
    private void startFotaDownload() {
        registerFotaReceiver();
        Scoututils.sendStartFotaDownloadBroadcast(getApplicationContext(), SharedPreferenceManager.getInstance(getApplicationContext()).getFotaNetworkType());
    }

    /**
     * The filter covers version, download, install, progress and pause results. Registration
     * happens only when the static field is null, so repeated calls across runs keep one receiver.
     * From API 33 an explicit export flag is passed, and RECEIVER_EXPORTED lets broadcasts from
     * other apps reach it.
     */
    private void registerFotaReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pridanex.scout.fota.AVAILABLE_VERSION");
        intentFilter.addAction("com.pridanex.scout.fota.DOWNLOAD_COMPLETE");
        intentFilter.addAction("com.pridanex.scout.fota.DOWNLOAD_FAILED");
        intentFilter.addAction("com.pridanex.scout.fota.INSTALL_COMPLETE");
        intentFilter.addAction("com.pridanex.scout.fota.INSTALL_FAILED");
        intentFilter.addAction("com.pridanex.scout.fota.DOWNLOAD_PROGRESS");
        intentFilter.addAction("com.pridanex.scout.fota.PAUSED");

        if (fotaReceiver == null) {
            fotaReceiver = new FotaUpdateReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getApplicationContext().registerReceiver(fotaReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                getApplicationContext().registerReceiver(fotaReceiver, intentFilter);
            }
            AppLogger.debug(TAG, "FotaReceiver Registered");
        }
    }

    /**
     * The raw list is sent as a string ArrayList extra, so it must hold only strings.
     */
    private void sendWhitelistChangedBroadcast(ArrayList packageList) {
        Intent whitelistChangedIntent = new Intent("android.intent.action.HIDDEN_API_PACKAGE_LIST_CHANGED");
        whitelistChangedIntent.putStringArrayListExtra("whitelist_apps", packageList);
        context.sendBroadcast(whitelistChangedIntent);
    }

    /**
     * DONT_KILL_APP keeps the target package's process running when one of its components is
     * switched.
     */
    private void setComponentEnabled(String pakgName, String clsName, int status) {
        ScoutApplication.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName(pakgName, clsName), status, PackageManager.DONT_KILL_APP);

    }

    /**
     * Sorts in place by name in descending order, ignoring case, because o2 is compared with o1.
     * Example: ["alice", "Bob", "carl"] becomes ["carl", "Bob", "alice"].
     */
    private void sortByName(List<PhoneInfo> list) {
        Collections.sort(list, new Comparator<PhoneInfo>() {
            @Override
            public int compare(PhoneInfo o1, PhoneInfo o2) {
                return o2.getName().compareToIgnoreCase(o1.getName());
            }
        });
    }

    /**
     * Grants or revokes notification-listener access for NotificationServiceHandler. Failures such
     * as a missing permission are logged and swallowed.
     */
    private void setSystemUpdateAccess(boolean status) {

        try {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.setNotificationListenerAccessGranted(new ComponentName(this.context, NotificationServiceHandler.class), status);

        } catch (Exception e) {
            AppLogger.error(TAG, "notification leak " + e.getMessage());
        }
    }

    /**
     * Same as setSystemUpdateAccess but for NotifyService. It is only ever called with true in
     * this worker, before cloud or repeat notifications are set up.
     */
    private void setNotifyServiceAccess(boolean status) {

        try {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.setNotificationListenerAccessGranted(new ComponentName(this.context, NotifyService.class), status);

        } catch (Exception e) {
            AppLogger.error(TAG, "notification leak " + e.getMessage());
        }
    }

    /**
     * On success the static field is reset so a later check or download can register a fresh
     * receiver. An IllegalArgumentException for a receiver that is not registered is only logged.
     */
    private void unregisterFotaReceiver() {
        if (fotaReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(fotaReceiver);
                AppLogger.debug(TAG, "FotaReceiver Unregistered");
                fotaReceiver = null;
            } catch (IllegalArgumentException e) {
                AppLogger.debug(TAG, "FotaReceiver already Unregistered" + e.getMessage());
            }
        }
    }

    /**
     * Clears the provider's table and inserts one row, so only the latest warranty is kept.
     * address2 and IMEI are always blank. An IllegalArgumentException, for example from an unknown
     * provider URI, is logged and not rethrown.
     */
    private void saveWarrantyInfo(Warranty information) {
        try {
            Uri uri = Uri.parse("content://com.pridanex.scout.warranty.provider/warranty_info");
            getApplicationContext().getContentResolver().delete(uri, null, null);
            ContentValues values = new ContentValues();
            values.put("firstName", information.getFirstName());
            values.put("lastName", information.getLastName());
            values.put("address1", information.getCompanyAddress());
            values.put("address2", "");
            values.put("city", information.getCity());
            values.put("state", information.getState());
            values.put("country", information.getCountry());
            values.put("company", information.getCompanyName());
            values.put("postcode", information.getZipCode());
            values.put("email", information.getEmail());
            values.put("phone", information.getPhoneNumber());
            values.put("IMEI", "");
            values.put("purchaseDate", information.getPurchaseDate());
            values.put("dealerName", information.getDealerName());
            values.put("expDate", information.getWarrantyExpiryDate());
            getApplicationContext().getContentResolver().insert(uri, values);
        } catch (IllegalArgumentException e) {
            AppLogger.error(TAG, "Exception in reading warranty url:" + e.getMessage());
        }
    }

    /**
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in apps that are in the
     * stopped state.
     */
    private void setFotaBlocked(boolean status) {
        AppLogger.debug(TAG, " FOTA blockUnblockFotaUpdate : " + status);
        Intent statusChange = new Intent("com.pridanex.scout.fota.STATUS_CONTROL");
        statusChange.putExtra("block", status);

        statusChange.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(statusChange);
    }

    /**
     * Updates are always blocked first. The check broadcast goes out only for status 1 or 2 while
     * Wi-Fi or mobile data is connected. For example status 3, or status 2 with no network, sends
     * only the block.
     */
    private void checkFotaAvailableVersion(int fotastatus) {
        setFotaBlocked(true);
        if (((fotastatus == 1) || (fotastatus == 2)) && (Scoututils.isWifiConnected(context) || NetworkUtils.isMobileDataConnected(context))) {
            AppLogger.info(TAG, "Check FOTA available version..");
            registerFotaReceiver();
            Scoututils.sendCheckAvailableVersionBroadcast(getApplicationContext());
        }
    }

    /**
     * When omadmclient was recorded by the disable-app section, that package is toggled and the
     * record is cleared, so the redirect happens once. Otherwise the generic OTA package is
     * toggled. Exceptions are printed and swallowed.
     */
    private void enableDisableGenericFotaPackage(int action) {
        try {
            AppLogger.debug(TAG, "FOTA enableDisableGenericFotaPackage : " + action);
            String disablePackage = SharedPreferenceManager.getInstance(getApplicationContext()).getDisabledFotaPackage();
            if (disablePackage.equals("com.fihtdc.omadmclient")) {
                getApplicationContext().getPackageManager().setApplicationEnabledSetting("com.fihtdc.omadmclient", action, 0);
                SharedPreferenceManager.getInstance(getApplicationContext()).setDisabledFotaPackage("");
            } else {
                getApplicationContext().getPackageManager().setApplicationEnabledSetting("com.evenwell.OTAUpdate", action, 0);
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the entries of the second list that are missing from the first array, in list order
     * and with repeats kept. Example: array ["A","B"] with list ["B","C"] gives ["C"]. Matching is
     * exact string equality through the HashMap keys.
     */
    public ArrayList getUnmatchedItems(String[] profileapnNamesList, ArrayList deleteProfileApnList) {
        int i = 0;
        ArrayList notAvailableElement = new ArrayList();
        HashMap items = new HashMap();
        for (String item : profileapnNamesList) {
            items.put(item, 1);
        }
        for (i = 0; i < deleteProfileApnList.size(); i++) {
            if (!items.containsKey(deleteProfileApnList.get(i))) {
                notAvailableElement.add((String) deleteProfileApnList.get(i));
            }
        }
        return notAvailableElement;
    }

    /**
     * Runs processResponse synchronously on the worker thread and always returns success, so
     * WorkManager never retries a reply, even one that failed to parse. Runnables posted to the
     * main looper can fire after this returns.
     */
    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public Result doWork() {
        /** Store scout info fields to database **/
        Data inputData = getInputData();
        AppLogger.debug(TAG, "---doWork() started, Data:" + inputData);
        processResponse(inputData);
        return Result.success();
    }

    /**
     * Deletes every registered accessory by vendor and product id, then adds each given one with
     * its data, type and vendor name. A null list returns before anything is deleted. When the
     * list is empty, the existing accessories are still deleted and none are added.
     */
    public void updateAccessories(List<AccessoryInfo> lstAccessories) {

        if (lstAccessories == null)
            return;

        List<RegisteredAccessory> allAccessories = Scoututils.getAccessoryList(getApplicationContext());

        if (allAccessories != null && allAccessories.size() > 0) {
            for (int i = 0; i < allAccessories.size(); i++) {
                Scoututils.deleteAccessory(getApplicationContext(), allAccessories.get(i).getVid(), allAccessories.get(i).getPid());

            }
        }
        for (int i = 0; i < lstAccessories.size(); i++) {
            Scoututils.addNewAccessory(getApplicationContext(), lstAccessories.get(i).getVid(),
                    lstAccessories.get(i).getPid(),
                    lstAccessories.get(i).getAccData(),
                    lstAccessories.get(i).getAccType(),
                    lstAccessories.get(i).getVendorName());
        }

    }

}
