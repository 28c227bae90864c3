package com.pridanex.scout.scoutclient.utils;

import accessory.CloudMessageState;
import apn.ApnConfigureService;
import constants.AppConstants;
import device.DeviceInfo;
import deviceidentity.DeviceIdentityService;
import devicepolicy.DeviceManagerPolicyService;
import deviceprofile.DeviceProfileService;
import lock.DeviceLockService;
import miscellaneous.MiscellaneousService;
import power.PowerManagerService;
import scout.common.ApiConfig;
import scout.common.AppLogger;
import scout.common.NetworkUtils;
import vendor.VendorFramework;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.IActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkPolicy;
import android.net.NetworkPolicyManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.db.ListOfInstalledAppsEntity;
import com.pridanex.scout.scoutclient.db.PushyCredentialsDao;
import com.pridanex.scout.scoutclient.db.PushyCredentialsEntity;
import com.pridanex.scout.scoutclient.db.ScoutAddElementEntity;
import com.pridanex.scout.scoutclient.db.ScoutAppsEntity;
import com.pridanex.scout.scoutclient.models.scoutmodel.ApnInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.BookmarksList;
import com.pridanex.scout.scoutclient.models.scoutmodel.DisplayBrightness;
import com.pridanex.scout.scoutclient.models.scoutmodel.PhoneInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.PowerOff;
import com.pridanex.scout.scoutclient.models.scoutmodel.SpeedDial;
import com.pridanex.scout.scoutclient.models.scoutmodel.UsbPowerSaving;
import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.view.DashboardActivity;
import com.pridanex.scout.scoutclient.view.FotaNotificationDialogActivity;
import com.pridanex.scout.scoutclient.view.KioskModeActivity;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.model.RequestData;
import com.britetia.spcclib.SPCCServiceProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.config.PushyMQTT;
import me.pushy.sdk.model.PushyDeviceCredentials;
import me.pushy.sdk.util.PushyAuthentication;
import me.pushy.sdk.util.PushyServiceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Scoututils {
    /**
     * Besides tagging log lines, this value is the unique work name used by scheduleSyncWork, so
     * changing it starts a separate sync queue beside any work already enqueued under the old
     * name.
     */
    private static String LOG_TAG = "Scoututils";
    /**
     * Set to true by PushyRegistrationTask once Pushy.register returns a token; nothing in this
     * class clears it again.
     */
    public static boolean pushyRegistered = false;
    /**
     * The single player shared by playAlarmSound and stopRingtone; it is non-null from the moment
     * playAlarmSound builds it until stopRingtone releases it and sets it back to null.
     */
    private static MediaPlayer ringtonePlayer;


    /**
     * Resolves the activity that would handle a HOME intent with MATCH_DEFAULT_ONLY and returns
     * its package name; this is the same lookup that getDefaultLauncherPackage performs.
     */
    public static String getHomePackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName;
    }

    // Schedules a daily unique periodic work that shows the FOTA install notification
    public static void schedulePeriodicInstallNotification(Context context) {
        // KEEP leaves an already scheduled periodic request untouched, so calling this on every
        // start does not push the next run out by another 24 hours; the context argument is not
        // used, since WorkManager gets the application instance.
        AppLogger.info(LOG_TAG, "schedulePeriodicWorkToShowNotification");
        int DAILY_WORK_INTERVAL_HOURS = 24;
        // WorkManager runs a periodic request once within each 24-hour interval, not at a fixed
        // clock time, so the notification may appear at any hour of the day.
        PeriodicWorkRequest workTask =
                new PeriodicWorkRequest.Builder(InstallNotificationPeriodicWork.class, DAILY_WORK_INTERVAL_HOURS, TimeUnit.HOURS)
                        .build();
        WorkManager.getInstance(ScoutApplication.getInstance()).enqueueUniquePeriodicWork("fota_install_notification",
                ExistingPeriodicWorkPolicy.KEEP, workTask);
    }

    /**
     * Shows a dialog that cannot be dismissed by back or an outside tap and repeats subject,
     * timestamp and message in its body. Its OK button is the only way to close it: it cancels the
     * notification with the given id, stops the looping tone started by playAlarmSound and
     * switches off the torch.
     */
    public static void showNotificationDialog(Context context, String subject, String timestamp, String message, int notificationId) {
        // No overlay window type is set, unlike showKioskDialog, so the context must be one that
        // can show a dialog window, such as an Activity.
        androidx.appcompat.app.AlertDialog.Builder alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialog.setTitle(subject);
        // Build the detailed message
        String detailedMessage = "Subject: " + subject + "\n\n" +
                "Timestamp: " + timestamp + "\n\n" +
                "Message: " + message;
        alertDialog.setMessage(detailedMessage);
        // Add OK button that also cancels the notification and stops a priority message's alarm and torch
        alertDialog.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                // stopRingtone also puts back the backed-up alarm volume and cap, even when no
                // tone was playing.
                stopRingtone(context);
                // The torch helper can throw when there is no camera or no torch to close; that is
                // only logged and the dialog still closes.
                try {
                    FlashLightUtil.getInstance(context).closeCamera();
                } catch (IllegalArgumentException | NullPointerException e) {
                    AppLogger.error(LOG_TAG, "no torch to switch off: " + e.getMessage());
                }
                dialog.dismiss();
            }
        });
        // Show the dialog
        alertDialog.setCancelable(false).show();
    }

    /**
     * Same HOME resolution as getHomePackageName; showKioskDialog compares this result with the
     * kiosk package to choose what its OK button does.
     */
    public static String getDefaultLauncherPackage(Context ctx) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return res.activityInfo.packageName;
    }

    /**
     * Handles a change to an app that is already in the inventory. The synced flag is cleared
     * first, so the next report resends the list. Only when the installed versionCode differs from
     * the stored one is the row rewritten, with status 2 and sync 0. Packages not in the table are
     * ignored, and a package that is no longer installed ends in the NameNotFoundException branch
     * with nothing written.
     */
    synchronized public static void updateSelfRemovedPackageInDb(final Context context, final String packageName) {
        AppLogger.info(LOG_TAG, " selfRemovedPackageUpdateDetailsInDb called ");
        SharedPreferenceManager.getInstance(context.getApplicationContext()).setInstalledAppsSynced(false);
        LocalRepository repository = LocalRepository.getInstance(context);
        List<String> apps = repository.getListOfInstallAppsDao().getAllPackageName();
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (apps.contains(packageName)) {
                // Equal version codes only log; the row keeps its stored status and sync values.
                if (packageInfo.versionCode != repository.getListOfInstallAppsDao().getAppVersionCode(packageName)) {
                    AppLogger.info(LOG_TAG, " selfRemovedPackageUpdateDetailsInDb : " + packageInfo.versionCode + " : removed/update :" + repository.getListOfInstallAppsDao().getAppVersionCode(packageName));
                    // The write runs 2 s later on a Handler bound to the calling thread's Looper,
                    // so the caller needs a Looper. The runnable uses the packageInfo captured
                    // now, not a fresh lookup taken when it fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            repository.getListOfInstallAppsDao().updateInstallAppList(packageInfo.versionName, packageInfo.versionCode, 2, 0, packageName, packageInfo.applicationInfo.enabled, packageInfo.applicationInfo.icon);
                        }
                    }, 2 * 1000);
                } else {
                    AppLogger.info(LOG_TAG, " selfRemovedPackageUpdateDetailsInDb : same package is removed/update");
                }
            }
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            AppLogger.error(LOG_TAG, " :selfRemovedPackageUpdateDetailsInDb : " + nameNotFound.getMessage());
        }
    }

    /**
     * Stops and frees the shared alarm player, then always restores the alarm volume through
     * restoreAlarmVolume. An IllegalStateException from the player is logged.
     */
    public static void stopRingtone(Context context) {
        AppLogger.info(LOG_TAG, "stopPlayRingTone: ");
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
                ringtonePlayer.reset();
                ringtonePlayer.release();
                // Nulling the field after release lets playAlarmSound build a fresh player next
                // time instead of touching a released one.
                ringtonePlayer = null;
            } catch (IllegalStateException exception) {
                AppLogger.error(LOG_TAG, "IllegalStateException : " + exception.getMessage());
            }
        }
        // Runs even when nothing was playing; restoreAlarmVolume itself skips any value still
        // stored as -1.
        restoreAlarmVolume(context);
    }

    /**
     * Returns Build.MODEL except for one specific model string. For that model, the name comes
     * from the DeviceIdentityService fetched from SPCCServiceProvider, and a NullPointerException
     * on that path (missing provider or service) falls back to Build.MODEL.
     */
    public static String getDeviceModel(Context context) {
        String deviceModel = Build.MODEL;
        if (deviceModel.equals("RS80")) {
            try {
                return ((DeviceIdentityService) SPCCServiceProvider.get(context).getSpccService(3)).getModelName();
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "Null in SPCC" + e.getMessage());
                return Build.MODEL;
            }
        }
        return deviceModel;
    }

    /**
     * Builds a broadcast limited to one package, carrying one string extra. When ApiConfig can
     * name a component for that package and action, the intent is made fully explicit as well. A
     * null context sends nothing.
     */
    public static void sendBroadcastToPackage(Context context, String extraName, String extraValue, String action, String packageName) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra(extraName, extraValue);
            intent.setPackage(packageName);
            ComponentName componentName = ApiConfig.getMainActivityName(context, packageName, action);
            if (componentName != null) {
                intent.setComponent(componentName);
            }
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach an app that was never
            // launched or was force-stopped; without it such apps are skipped by the system.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Inserts a new credentials row with all three Pushy flags set to "0" and the EULA status
     * passed in. acceptEulaAndOpenDashboard uses it when updateEULAStatus changed no row. An
     * insert exception is logged, not rethrown.
     */
    public static void insertPushyEulaStatusAfterAccept(LocalRepository repository, int isApproved) {
        AppLogger.error(LOG_TAG, "insertPushyEulaInfoToDBAfterAccept");

        PushyCredentialsEntity pushyCredentialsEntity = new PushyCredentialsEntity();
        pushyCredentialsEntity.setPushyAllowed("0");
        pushyCredentialsEntity.setPushyAvailableInClient("0");
        pushyCredentialsEntity.setPushyAvailableInServer("0");
        pushyCredentialsEntity.setEulaStatus(isApproved);

        try {
            repository.getPushyCredentialsDao().insert(pushyCredentialsEntity);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "updateEulaInfoAfterUserAction Exception e = " + e.getMessage());
        }
    }

    /**
     * Serializes DeviceInfo fields under short keys; serialNo comes from the static
     * DeviceInfo.getSerialNo, not from the instance. carrier is left out when null. skuId and
     * productName are added only for one group of models, and kioskPinLock only when the stored
     * state is 1. A JSONException stops the filling, and the partly built object is still
     * returned.
     */
    public static JSONObject getDeviceInfoJson(DeviceInfo deviceInfo) {
        JSONObject deviceInfoJson = new JSONObject();
        try {
            deviceInfoJson.put("MCC", deviceInfo.getMcc());
            deviceInfoJson.put("MNC", deviceInfo.getMnc());
            deviceInfoJson.put("pkgName", deviceInfo.getPackageName());
            deviceInfoJson.put("appName", deviceInfo.getAppName());
            deviceInfoJson.put("vname", deviceInfo.getVersionName());
            deviceInfoJson.put("vCode", deviceInfo.getVersionCode());
            deviceInfoJson.put("lang", deviceInfo.getLanguage());
            deviceInfoJson.put("firmware", deviceInfo.getFirmware());
            deviceInfoJson.put("protocolId", deviceInfo.getProtocolId());
            deviceInfoJson.put("model", deviceInfo.getModel());
            deviceInfoJson.put("serialNo", DeviceInfo.getSerialNo());

            if (deviceInfo.getCarrier() != null)
                deviceInfoJson.put("carrier", deviceInfo.getCarrier());

            // The model group is matched by substring, so any model name containing one of these
            // three fragments gets the SKU and product fields.
            String deviceModel = Build.MODEL;
            if (deviceModel.contains("XP3900") ||
                    deviceModel.contains("XP5900") ||
                    deviceModel.contains("X320")) {
                deviceInfoJson.put("skuId", Scoututils.getSkuId());
                deviceInfoJson.put("productName", Scoututils.getProductName());
            }

            deviceInfoJson.put("wifiConnected", deviceInfo.getWifiConnected());
            deviceInfoJson.put("phoneNumber", deviceInfo.getPhoneNumber());
            deviceInfoJson.put("battery", deviceInfo.getBattery());

            // kioskPinLock is present only with value 1; any other stored state leaves the key out
            // rather than sending 0.
            if(SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).getKioskPinLockState() == 1) {
                deviceInfoJson.put("kioskPinLock", 1);
            }

        } catch (JSONException e) {
            AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
        }
        return deviceInfoJson;
    }

    /**
     * Chooses between handing the update check to the updater app and syncing directly.
     * packageCode stays 0 when the updater package is not installed, which leads to the else
     * branch. The broadcast is sent only when the updater's long version code is above the fixed
     * threshold and either Wi-Fi or any network is connected.
     */
    public static void checkAppUpdater(Context context) {

        long packageCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo("com.britetia.sonimupdater", 0);
            packageCode = pInfo.getLongVersionCode();
            AppLogger.info(LOG_TAG, "Appupdater Version code " + packageCode);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(LOG_TAG, "NameNotFoundException " + e.getMessage());
        }
        // Both conditions must hold: a recent enough updater alone is not enough when neither
        // connectivity check passes, and the sync fallback then runs instead.
        if (packageCode > 1011913L &&
                (isWifiConnected(context) || NetworkUtils.isNetworkConnected(context))) {
            AppLogger.info(LOG_TAG, "sendCheckForAppUpdaterBroadcast to AppUpdater");
            Intent intent = new Intent("com.britetia.sonimupdater.CHECK_FOR_UPDATES");
            intent.setPackage("com.britetia.sonimupdater");
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
            showToast(context, context.getResources().getString(R.string.myVersionToast));
        } else {
            // scheduleSyncWork replaces any pending sync request, so this "1" request supersedes a
            // "0" request still waiting in the queue.
            Scoututils.scheduleSyncWork("1");
            showToast(context, context.getResources().getString(R.string.noPackageToast));
            AppLogger.info(LOG_TAG, "AppUpdaterPackage not found or old version. so Initiating sync");
        }
    }

    /**
     * Second half of the installed-apps handshake. On a background thread it decodes the
     * package-name list stored in preferences (parseStoredPackageList) and sets sync status 1 on
     * each name. When nothing usable is stored, the method changes neither rows nor flags.
     */
    synchronized public static void updateInstalledAppsSyncStatus(final Context context) {
        LocalRepository repository = LocalRepository.getInstance(context);
        AppLogger.info(LOG_TAG, ": updateInstalledAppsSyncStatus called ");
        // doInBackground runs on AsyncTask's executor, so the synchronized modifier covers only
        // building and starting the task, not the DAO writes inside it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SharedPreferenceManager preferenceManager = SharedPreferenceManager
                        .getInstance(context.getApplicationContext());
                ArrayList<String> packNames = parseStoredPackageList(preferenceManager);
                if (packNames != null) {
                    AppLogger.info(LOG_TAG, ": updateInstalledAppsSyncStatus size : " + packNames.size());
                    for (String packageName : packNames) {
                        repository.getListOfInstallAppsDao().updateSyncInstalledAppList(packageName, 1);
                    }
                    // The flag is set to true and then back to false when
                    // isInstalledAppsSyncPending reports true, so a change recorded during the
                    // report keeps the list marked unsynced for the next round.
                    preferenceManager.setInstalledAppsSynced(true);

                    if (preferenceManager.isInstalledAppsSyncPending()) {
                        preferenceManager.setInstalledAppsSynced(false);
                    }
                }
                return null;
            }

        }.execute();
    }

    /**
     * Returns an hour count measured from midnight today, not from now. scheduleFotaInstallAlarm
     * puts it into HOUR_OF_DAY of today's Calendar, and the Calendar's lenient rollover turns
     * values of 24 or more into later days. rebootDay 0 ignores the weekday; otherwise rebootDay
     * is compared with Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7).
     */
    public static int getInitialDelayHours(final Context context, final int rebootDay, final int rebootHour) {
        int initialDelayHours = 0;

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int minute = calendar.get(Calendar.MINUTE);

        AppLogger.info(LOG_TAG, "getInitialDelayHours : currentHour : " + currentHour);
        AppLogger.info(LOG_TAG, "getInitialDelayHours : currentDayOfWeek : " + currentDayOfWeek);
        AppLogger.info(LOG_TAG, "getInitialDelayHours : rebootHour : " + rebootHour);
        AppLogger.info(LOG_TAG, "getInitialDelayHours : rebootDay : " + rebootDay);

        if (rebootDay != 0) {
            if (currentDayOfWeek != rebootDay) {
                // For a later weekday, every sub-case computes rebootHour + 24 × (rebootDay −
                // today). Tuesday (3) with rebootDay 5 and rebootHour 2 gives 2 + 48 = 50, which
                // is Thursday 02:00 once applied to today's date.
                if (rebootDay > currentDayOfWeek) {
                    if (currentHour == rebootHour) {
                        if (minute > 0)
                            initialDelayHours = rebootHour + (24 * (rebootDay - currentDayOfWeek));
                        else {
                            initialDelayHours = rebootHour + (24 * (rebootDay - currentDayOfWeek));
                        }
                    } else if (rebootHour > currentHour) {
                        initialDelayHours = rebootHour + (24 * (rebootDay - currentDayOfWeek));
                    } else {
                        initialDelayHours = rebootHour + (24 * (rebootDay - currentDayOfWeek));
                    }
                } else {
                    // For an earlier weekday the count wraps past the end of the week: Friday (6)
                    // with rebootDay 2 and rebootHour 3 gives 3 + 24 × (7 − 6 + 2) = 75, which is
                    // Monday 03:00.
                    initialDelayHours = rebootHour + (24 * (7 - currentDayOfWeek + rebootDay));
                }

            } else {
                // On the reboot weekday, a past minute in the same hour moves to the same hour
                // tomorrow, a later rebootHour stays today, and an earlier one becomes tomorrow:
                // at 10:xx with rebootHour 2 the result is 26, tomorrow 02:00.
                if (currentHour == rebootHour) {
                    if (minute > 0) {
                        initialDelayHours = 24 + currentHour;
                    } else {
                        // Exactly at minute 0 of the reboot hour, the install is triggered right
                        // away and initialDelayHours stays 0.
                        Scoututils.triggerFotaInstall(context);
                    }
                } else if (rebootHour > currentHour) {
                    initialDelayHours = rebootHour;
                } else {
                    initialDelayHours = 24 + rebootHour;
                }
            }
        } else if (currentHour == rebootHour) {
            if (minute > 0) {
                initialDelayHours = 24 + currentHour;
            } else {
                Scoututils.triggerFotaInstall(context);
            }
        } else if (rebootHour > currentHour) {
            initialDelayHours = rebootHour;
        } else {
            initialDelayHours = 24 + rebootHour;
        }
        return initialDelayHours;
    }

    /**
     * Implicit broadcast that includes stopped packages; triggerFotaInstall falls back to it
     * whenever no finished download is waiting to install.
     */
    public static void sendCheckAvailableVersionBroadcast(Context context) {
        Intent versionIntent = new Intent("com.pridanex.scout.fota.CHECK_AVAILABLE_VERSION");
        versionIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(versionIntent);
    }

    /**
     * Inserts or updates one package row after an install or update event. A package not yet in
     * the table is inserted with the given status and sync 0. A known package is rewritten when
     * its versionCode changed or its stored status is 3, and is otherwise left alone. Every call
     * clears the synced flag first, even when nothing gets written.
     */
    synchronized public static void updateInstalledPackagesDetailsInDb(final Context context, final String packageName, int status) {
        SharedPreferenceManager.getInstance(context.getApplicationContext()).setInstalledAppsSynced(false);
        LocalRepository repository = LocalRepository.getInstance(context);
        try {
            // The package lookup comes before any DAO read, so a package that has already
            // disappeared goes straight to the NameNotFoundException branch and nothing is
            // written.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            List<String> packages = repository.getListOfInstallAppsDao().getAllPackageName();
            AppLogger.info(LOG_TAG, " updateInstalledPackagesDetailsInDb called : " + packages.size());
            if (packages.contains(packageName)) {
                AppLogger.info(LOG_TAG, " updateInstalledPackagesDetailsInDb package is already available in DB");
                // A changed versionCode rewrites the row. An unchanged versionCode still rewrites
                // it when the stored status is 3, which replaces that status with the caller's
                // value and resets sync to 0.
                if (packageInfo.versionCode != repository.getListOfInstallAppsDao().getAppVersionCode(packageName)) {
                    repository.getListOfInstallAppsDao().updateInstallAppList(packageInfo.versionName, packageInfo.versionCode, status, 0, packageName, packageInfo.applicationInfo.enabled, packageInfo.applicationInfo.icon);
                } else if (repository.getListOfInstallAppsDao().getAppStatusType(packageName) == 3) {
                    AppLogger.info(LOG_TAG, " updateInstalledPackagesDetailsInDb : Existing package re-installed");
                    repository.getListOfInstallAppsDao().updateInstallAppList(packageInfo.versionName, packageInfo.versionCode, status, 0, packageName, packageInfo.applicationInfo.enabled, packageInfo.applicationInfo.icon);
                } else {
                    AppLogger.info(LOG_TAG, " updateInstalledPackagesDetailsInDb : same package is installed");
                }
            } else {
                // New rows start with sync status 0, so getNonSyncPackagesInfo picks them up in
                // the next report.
                AppLogger.info(LOG_TAG, " updateInstalledPackagesDetailsInDb package is newly inserting to DB");
                ListOfInstalledAppsEntity entity = new ListOfInstalledAppsEntity();
                entity.setPackageName(packageName);
                entity.setAppVersionName(packageInfo.versionName);
                entity.setAppVersionCode(packageInfo.versionCode);
                entity.setStatusType(status);
                entity.setSyncStatus(0);
                entity.setEnableStatus(packageInfo.applicationInfo.enabled);
                entity.setLauncherIcon(packageInfo.applicationInfo.icon);
                repository.getListOfInstallAppsDao().insert(entity);
            }
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            AppLogger.error(LOG_TAG, " :updateInstalledPackagesDetailsInDb : " + nameNotFound.getMessage());
        }
    }

    /**
     * Maps the three activation setting names, ignoring case, to the key codes 1, 2 and 3. Any
     * other name gives 0, and lockKey still forwards that 0 to the policy service.
     */
    private static int getActivationKeyCode(String key) {
        if (key.equalsIgnoreCase("ptt_activation_status")) {
            return 1;
        }
        if (key.equalsIgnoreCase("sos_activation_status")) {
            return 2;
        }
        if (key.equalsIgnoreCase("yellow_activation_status")) {
            return 3;
        }
        return 0;
    }

    /**
     * Sends one explicit copy of the intent to each receiver that queryBroadcastReceivers finds,
     * so manifest-declared receivers get it even where implicit broadcasts would not be delivered
     * to them. When no receiver matches, nothing is sent.
     */
    public static void broadcastToReceivers(Context context, Intent intent) {

        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> activities = pm.queryBroadcastReceivers(intent, 0);
        int count = activities.size();
        for (int i = 0; i < count; i++) {
            ResolveInfo resolveInfo = activities.get(i);

            // Copying leaves the caller's intent untouched and gives each copy its own target
            // component.
            Intent launchIntent = new Intent(intent);
            launchIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
            context.sendBroadcast(launchIntent);
        }
    }

    /**
     * Reacts to an enable or disable change. A known package only has its enabled flag refreshed
     * through updateEnableInstalledAppList, with 0 as the second argument. An unknown package is
     * inserted with status 1 and sync 0. The version fields of an existing row are not touched
     * here.
     */
    synchronized public static void updateInstalledPackagesStatusInDb(Context context, String packageName) {
        SharedPreferenceManager.getInstance(context.getApplicationContext()).setInstalledAppsSynced(false);
        LocalRepository repository = LocalRepository.getInstance(context);
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            List<String> packages = repository.getListOfInstallAppsDao().getAllPackageName();
            AppLogger.info(LOG_TAG, " updateInstalledPackagesStatusInDb called : " + packages.size());
            if (packages.contains(packageName)) {
                AppLogger.info(LOG_TAG, " updateInstalledPackagesStatusInDb package is already available in DB");
                Log.d(LOG_TAG, "updateInstalledPackagesStatusInDb enabled: " + packageInfo.applicationInfo.enabled);
                // Only the enabled state is passed; a version change that arrives through this
                // path is not recorded in the row.
                repository.getListOfInstallAppsDao().updateEnableInstalledAppList(packageName, 0, packageInfo.applicationInfo.enabled);
            } else {
                AppLogger.info(LOG_TAG, " updateInstalledPackagesStatusInDb package is newly inserting to DB");
                ListOfInstalledAppsEntity entity = new ListOfInstalledAppsEntity();
                entity.setPackageName(packageName);
                entity.setAppVersionName(packageInfo.versionName);
                entity.setAppVersionCode(packageInfo.versionCode);
                entity.setStatusType(1);
                entity.setSyncStatus(0);
                entity.setEnableStatus(packageInfo.applicationInfo.enabled);
                entity.setLauncherIcon(packageInfo.applicationInfo.icon);
                repository.getListOfInstallAppsDao().insert(entity);
            }
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            AppLogger.error(LOG_TAG, " :updateInstalledPackagesStatusInDb : " + nameNotFound.getMessage());
        }
    }

    /**
     * Builds location JSON from the last values stored in preferences, not from a fresh fix.
     * Status 0 yields only {"status":0}. Status 1 adds lat, long and accuracy, and is changed to 2
     * when accuracy exceeds 50, the same limit isAccuracyAcceptable uses. Any other status returns
     * an empty object.
     */
    public static JSONObject buildLocationJson(Context context, int status) {
        JSONObject locationJson = new JSONObject();
        AppLogger.debug(LOG_TAG, "lat" + SharedPreferenceManager.getInstance(context).getLatitude());
        AppLogger.debug(LOG_TAG, "long" + SharedPreferenceManager.getInstance(context).getLongitude());
        AppLogger.debug(LOG_TAG, "acc" + SharedPreferenceManager.getInstance(context).getAccuracy());
        if (status == 0) {
            try {
                locationJson.put("status", status);
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        } else if (status == 1) {
            // The status is downgraded in place, so a caller passing 1 receives status 2 in the
            // JSON when the stored accuracy is, for example, 75.
            if (SharedPreferenceManager.getInstance(context).getAccuracy() > 50)
                status = 2;
            try {
                locationJson.put("status", status);
                locationJson.put("lat", SharedPreferenceManager.getInstance(context).getLatitude());
                locationJson.put("long", SharedPreferenceManager.getInstance(context).getLongitude());
                // DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros, so 7.5
                // becomes "7.5" and 12.0 becomes "12"; the value is sent as a string, not a
                // number.
                locationJson.put("accuracy", new DecimalFormat("#.##").format(SharedPreferenceManager.getInstance(context).getAccuracy()));
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        }
        return locationJson;
    }

    /**
     * Installs only when the download has completed and no install has started; both flags live in
     * preferences, and clearFotaConfigValues resets them. In every other case it asks for the
     * available version instead, so repeated triggers after an install has started do not send
     * INSTALL_PACKAGE again.
     */
    public static void triggerFotaInstall(Context context) {
        if (SharedPreferenceManager.getInstance(context).isFotaDownloadComplete() &&
                !SharedPreferenceManager.getInstance(context).isFotaInstallStarted()) {
            Intent installIntent = new Intent("com.pridanex.scout.fota.INSTALL_PACKAGE");
            installIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(installIntent);
        } else {
            Scoututils.sendCheckAvailableVersionBroadcast(context);
        }

    }

    /**
     * Records a removal through the DAO with the caller's status and sync 0, without checking that
     * the row exists, and then clears the synced flag.
     */
    synchronized public static void updateRemovedPackagesDetailsInDb(Context context, String packageName, int statusType) {
        AppLogger.info(LOG_TAG, " updateRemovedPackagesDetailsInDb called ");
        LocalRepository repository = LocalRepository.getInstance(context);
        repository.getListOfInstallAppsDao().updateRemovedAppInfo(packageName, statusType, 0);
        SharedPreferenceManager.getInstance(context.getApplicationContext()).setInstalledAppsSynced(false);
    }

    /**
     * Returns the activity name only when the package has exactly one ACTION_MAIN activity; zero
     * or several matches return "", so callers must treat "" as not found. No category is set, so
     * every MAIN activity of the package counts, not only launcher entries.
     */
    public static String getMainActivityName(Context context, String packageName) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Intent intentFilter = new Intent(Intent.ACTION_MAIN);
        intentFilter.setPackage(packageName);

        List<ResolveInfo> appList = pm.queryIntentActivities(intentFilter, 0);
        AppLogger.info(LOG_TAG, "getMainActivityName(), appList.size(): " + (appList != null ? appList.size() : -1));
        // A null list and an empty list both fall through to "".
        if ((appList != null) && (appList.size() == 1)) {
            AppLogger.info(LOG_TAG, "getMainActivityName(), package name: " + appList.get(0).activityInfo.packageName + ", activity name: " + appList.get(0).activityInfo.name);
            return appList.get(0).activityInfo.name;
        }
        return "";
    }

    /**
     * Reports a static-IP result to one package as the boolean extra "response". The broadcast is
     * sent from the application instance, so no caller context is needed.
     */
    public static void sendStaticIpResponse(boolean result, String packageName) {
        Intent staticIPIntent = new Intent();
        staticIPIntent.setAction("com.pridanex.scout.STATICIP_RESPONSE");
        staticIPIntent.putExtra("response", result);
        staticIPIntent.setPackage(packageName);
        staticIPIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        ScoutApplication.getInstance().sendBroadcast(staticIPIntent);
    }

    /**
     * Walks every stored element row and rewrites its restriction: 2 when the trimmed name is in
     * restrictedPacks, 0 otherwise. Returns true when the loop visited as many rows as the cursor
     * reported, which also holds for a null or empty cursor (0 == 0).
     */
    public static boolean updateRestrictedElementStatus(LocalRepository repository, ArrayList<String> restrictedPacks) {

        Cursor cursor = repository.getScoutAddElementDao().selectAll();
        int cursorSize = cursor != null ? cursor.getCount() : 0;
        int size = 0;
        if (cursorSize > 0 && cursor.moveToFirst()) {
            do {
                String isRestricted = cursor.getString(cursor.getColumnIndex("isRestricted"));
                String packName = cursor.getString(cursor.getColumnIndex("elementName"));
                // Membership is tested on the trimmed name, so an element stored with surrounding
                // spaces still matches an entry without them.
                if (restrictedPacks.contains(packName.trim())) {
                    int i = repository.getScoutAddElementDao().updateScoutElementList((String) restrictedPacks.get(restrictedPacks.indexOf(packName)), 2);
                    AppLogger.info(LOG_TAG, "Restricted Status : " + i);
                } else {
                    int i = repository.getScoutAddElementDao().updateScoutElementList(packName, 0);
                }
                size++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // size counts one per visited row, so it differs from cursorSize only if the loop stopped
        // early.
        if (cursorSize == size) {
            return true;
        }
        return false;
    }

    /**
     * Takes seconds, not milliseconds: the long multiplication by 1000 gives the millisecond Date.
     * Formatting uses the default time zone and locale with minute precision, so seconds are
     * dropped.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(timestamp * 1000));
    }

    /**
     * Implicit broadcast carrying the transport mode as the int extra "transport"; receivers in
     * stopped packages are included.
     */
    public static void sendStartFotaDownloadBroadcast(Context context, int transportMode) {
        AppLogger.info(LOG_TAG, "sendStartFOTADownloadBroadcast");
        Intent intent = new Intent("com.pridanex.scout.fota.START_DOWNLOAD");
        intent.putExtra("transport", transportMode);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * Scans every app row. For each row whose pkgName matches packName ignoring case, it calls
     * updateScoutList with the caller's spelling of the name and the new status. No match means no
     * write.
     */
    public static void updateScoutListStatus(String packName, int restrictionStatus) {
        Cursor cursor = ScoutApplication.getInstance().getLocalRepository().getScoutDao().selectAll();
        int cursorSize = cursor != null ? cursor.getCount() : 0;
        if (cursorSize > 0 && cursor.moveToFirst()) {
            do {
                if (packName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("pkgName")))) {
                    ScoutApplication.getInstance().getLocalRepository().getScoutDao().updateScoutList(packName, restrictionStatus);
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * First half of the installed-apps handshake. Each row from getNonSyncAppList becomes a JSON
     * object, and the reported names are saved through saveInstalledPackageList so
     * updateInstalledAppsSyncStatus can later mark them synced. The raw ArrayList holds JSONObject
     * elements.
     */
    synchronized public static ArrayList getNonSyncPackagesInfo(Context context) {
        SharedPreferenceManager preferenceManager = SharedPreferenceManager
                .getInstance(context.getApplicationContext());
        LocalRepository repository = LocalRepository.getInstance(context);
        ArrayList<JSONObject> packages = new ArrayList<>();
        ArrayList<String> packageNames = new ArrayList<>();
        List<ListOfInstalledAppsEntity> apps = repository.getListOfInstallAppsDao()
                .getNonSyncAppList();
        for (ListOfInstalledAppsEntity app : apps) {
            try {
                JSONObject packageJson = new JSONObject();
                // The name is recorded before the JSON puts, so a row whose JSON fails is left out
                // of the returned list but still appears in the saved names.
                packageNames.add(app.getPackageName());
                packageJson.put("pkgName", app.getPackageName());
                packageJson.put("versionCode", app.getAppVersionCode());
                packageJson.put("versionName", app.getAppVersionName());
                packageJson.put("status", app.getStatusType());
                // enableStatus is first put as a boolean and then overwritten with 1 or 0, so the
                // JSON always carries an int.
                packageJson.put("enableStatus", app.isEnableStatus());
                if (app.isEnableStatus()) {
                    packageJson.put("enableStatus", 1);
                } else {
                    packageJson.put("enableStatus", 0);
                }
                // launcherIcon is reduced to a presence flag: resource id 0 gives 0 and any other
                // id gives 1.
                if (app.getLauncherIcon() == 0) {
                    packageJson.put("launcherIcon", 0);
                } else {
                    packageJson.put("launcherIcon", 1);
                }
                packages.add(packageJson);
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        }
        AppLogger.info(LOG_TAG, ": getNonSyncPackagesInfo size : " + packageNames.size());
        // Saving happens on every call, even when there were no rows, which stores an empty array.
        saveInstalledPackageList(preferenceManager, packageNames);
        return packages;
    }

    /**
     * Arms a weekly repeating RTC_WAKEUP alarm aimed at ScoutAlarmReceiver, with the first fire
     * one week from now. A week is 1000×60×60×24×7 = 604,800,000 ms, which still fits in an int
     * (maximum 2,147,483,647).
     */
    public static void setPermissionCheckAlarm(Context context) {
        AppLogger.info(LOG_TAG, "------setAlarm:Inside Set Alarm------");
        Intent startIntent = new Intent(context, ScoutAlarmReceiver.class);
        startIntent.setAction("pridanex.intent.action.permissioncheck");
        // A mutability flag is required for PendingIntents on Android 12 and later; the receiver
        // needs no fill-in extras, so immutable works.
        int flags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, startIntent, flags);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first removes any alarm set with this same PendingIntent (request code 1,
        // same action), so every call restarts the weekly schedule from now.
        am.cancel(pendingIntent);
        // setRepeating on current platforms is inexact, so each weekly fire may drift somewhat
        // from the exact interval.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7), (1000 * 60 * 60 * 24 * 7), pendingIntent);
        AppLogger.info(LOG_TAG, "-------setAlarm:Pending intent---------");
    }

    /**
     * Sets every app row's restriction in one pass: names in addList get 1, names in removeList
     * get 2 (addList wins when a name is in both), and all others get 0. The boolean reports that
     * every row the cursor announced was visited, which is also true for a null or empty cursor.
     */
    public static boolean updateScoutListRestrictions(LocalRepository repository, ArrayList<String> addList, ArrayList<String> removeList) {
        Cursor cursor = repository.getScoutDao().selectAll();
        int cursorSize = cursor != null ? cursor.getCount() : 0;
        int size = 0;
        if (cursorSize > 0 && cursor.moveToFirst()) {
            do {
                String isRestricted = cursor.getString(cursor.getColumnIndex("isRestricted"));
                String packName = cursor.getString(cursor.getColumnIndex("pkgName"));
                String appname = cursor.getString(cursor.getColumnIndex("appName"));
                // Lists are matched against the trimmed pkgName; the checks run in order, add
                // first, then remove, then the 0 default.
                if (addList.contains(packName.trim())) {
                    int status = 1;
                    int i = repository.getScoutDao().updateScoutList((String) addList.get(addList.indexOf(packName)), status);
                } else if (removeList.contains(packName.trim())) {
                    int i = repository.getScoutDao().updateScoutList((String) removeList.get(removeList.indexOf(packName)), 2);
                } else {
                    int i = repository.getScoutDao().updateScoutList(packName, 0);
                }
                size++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        if (cursorSize == size) {
            return true;
        }
        return false;
    }

    /**
     * Reads the assignment for a feature number from MiscellaneousService and normalizes "no
     * assignment" answers to "". A missing provider or service, a null value, "None" and "not
     * assigned" (any case) all return "". Exceptions are logged and also return "".
     */
    public static String getSpccStringValue(Context context, int feature) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        String spccResult = "";
        if (spccServiceProvider != null) {
            try {
                MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
                // getKeyAssignment is called twice, once for the null check and once for the value
                // kept.
                if (miscellaneousService == null || miscellaneousService.getKeyAssignment(feature) == null) {
                    return spccResult;
                }
                spccResult = miscellaneousService.getKeyAssignment(feature);
                // Both placeholder strings are compared ignoring case, so "NONE" and "Not
                // Assigned" are treated the same way.
                if (spccResult.equalsIgnoreCase("None")) {
                    return "";
                } else if (spccResult.equalsIgnoreCase("not assigned")) {
                    return "";
                }
            } catch (NullPointerException e) {
                AppLogger.error(LOG_TAG, "NullPointerException " + e.getMessage());
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, "Exception" + " : " + e.getMessage());
            }
        }
        return spccResult;
    }

    /**
     * Schedules the REBOOT_TIME_CHECK broadcast for the next reboot slot. The hour count from
     * getInitialDelayHours is written into HOUR_OF_DAY of today's Calendar with minutes and
     * seconds zeroed, and lenient rollover moves it to a later day: 50 becomes two days later at
     * 02:00.
     */
    public static void scheduleFotaInstallAlarm(final Context context, int scheduledDay, int initialRebootTime) {
        Intent fotaInstallIntent = new Intent(context, ScoutAlarmReceiver.class);
        fotaInstallIntent.setAction("com.pridanex.scout.REBOOT_TIME_CHECK");
        int flags = PendingIntent.FLAG_IMMUTABLE;
        // Request code 1605 keeps this PendingIntent separate from the permission alarm, which
        // uses code 1. Because the PendingIntent stays the same, each call replaces the previously
        // scheduled FOTA alarm.
        PendingIntent fotaInstallPendingIntent = PendingIntent.getBroadcast(context, 1605, fotaInstallIntent, flags);
        AlarmManager fotaInstallAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar updateTime = Calendar.getInstance();
        int initialDelayHours = getInitialDelayHours(context, scheduledDay, initialRebootTime);
        AppLogger.debug(LOG_TAG, "Install FOTA alarm initial delay hours : " + initialDelayHours);
        // Milliseconds are left as they were read from the current time; only hour, minute and
        // second are set.
        updateTime.set(Calendar.HOUR_OF_DAY, initialDelayHours);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);
        AppLogger.debug(LOG_TAG, "Install FOTA alarm has set to wake : " + updateTime.getTime());
        // On Android 12 and later, without exact-alarm permission setExactWhileIdleAlarm only
        // logs, and no alarm is set.
        setExactWhileIdleAlarm(fotaInstallAlarm, AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), fotaInstallPendingIntent);
    }

    /**
     * Pushes USB auto-power settings to MiscellaneousService. Any exception, including a null
     * provider or service or a non-numeric duration, is logged and ends the remaining steps.
     */
    public static void applyUsbPowerSaving(UsbPowerSaving usbPowerSaving, Context context) {

        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);

            // Only getPowerOn() == 1 enables auto power-on; every other value disables it.
            if (usbPowerSaving.getPowerOn() == 1) {
                boolean resOn = miscellaneousService.setUsbAutoPowerOn(true);
                AppLogger.info(LOG_TAG, "---usb Automatic Power ON--->" + resOn);
            } else {
                boolean resOff = miscellaneousService.setUsbAutoPowerOn(false);
                AppLogger.info(LOG_TAG, "---usb Automatic Power OFF--->" + resOff);
            }

            // A non-null time enables timed power-off and a non-null duration enables duration
            // power-off; each null disables only its own switch, and a missing PowerOff disables
            // both.
            PowerOff powerOff = usbPowerSaving.getPowerOff();
            if (powerOff != null) {
                if (powerOff.getTime() != null) {
                    boolean res1 = miscellaneousService.setUsbAutoPowerOffTimeEnabled(true);
                    miscellaneousService.setUsbAutoPowerOffTime(powerOff.getTime());
                    AppLogger.info(LOG_TAG, "---usb Automatic Power OFF Enable Time--->" + powerOff.getTime() + "," + res1);
                } else {
                    boolean resd2 = miscellaneousService.setUsbAutoPowerOffTimeEnabled(false);
                    AppLogger.info(LOG_TAG, "---usb Automatic Power Disable OFF--->" + resd2);
                }

                if (powerOff.getDuration() != null) {
                    boolean res2 = miscellaneousService.setUsbAutoPowerOffDurationEnabled(true);
                    // Integer.parseInt turns the duration string into an int, so "4" becomes 4; a
                    // non-numeric string throws NumberFormatException into the outer catch.
                    miscellaneousService.setUsbAutoPowerOffDuration(Integer.parseInt(powerOff.getDuration()));
                    AppLogger.info(LOG_TAG, "---usb Automatic Power OFF Enable Hours--->" + powerOff.getDuration() + "," + res2);
                } else {
                    boolean res3 = miscellaneousService.setUsbAutoPowerOffDurationEnabled(false);
                    AppLogger.info(LOG_TAG, "---usb Automatic Power OFF Disable Hours--->" + res3);
                }
            } else {
                // Without a PowerOff block, both power-off modes are turned off and no time or
                // duration is written.
                miscellaneousService.setUsbAutoPowerOffTimeEnabled(false);
                miscellaneousService.setUsbAutoPowerOffDurationEnabled(false);
            }
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Returns the scheme-specific part of the intent's data URI, for example "com.example.app" for
     * "package:com.example.app"; a null intent or null data gives "".
     */
    public static String getIntentDataPart(Intent intent) {
        String data = "";
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                data = uri.getSchemeSpecificPart();
            }
        }
        return data;
    }

    /**
     * Sets as the default alarm URI every alarm tone whose title equals alarmTone ignoring case,
     * so with duplicate titles the last match wins; when nothing matches, the default stays
     * unchanged.
     */
    public static void setAlarmTone(Context context, String alarmTone) {
        AppLogger.info(LOG_TAG, "setAlarmTone: " + alarmTone);
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = ringtoneManager.getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Titles are compared ignoring case but otherwise exactly; a partial title does
                // not match.
                if ((cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)).equalsIgnoreCase(alarmTone)) {
                    Uri alarmToneURI = ringtoneManager.getRingtoneUri(cursor.getPosition());
                    AppLogger.info(LOG_TAG, "alarmToneURI:" + alarmToneURI);
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, alarmToneURI);
                    AppLogger.info(LOG_TAG, "alarmTone has been set");
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * Trims extra copies of one element name. Only when the name occurs more than once in the list
     * does it call deleteScoutElement, up to frequency − 1 times and bounded by the number of
     * element rows. How many rows each call removes depends on the DAO.
     */
    private static void removeDuplicateElement(List<String> list, String element) {
        int frequency = Collections.frequency(list, element);
        if (frequency > 1) {
            Cursor cursor = ScoutApplication.getInstance().getLocalRepository().getScoutAddElementDao().selectAll();
            int cursorSize = cursor != null ? cursor.getCount() : 0;
            int size = 0;
            if (cursorSize > 0 && cursor.moveToFirst()) {
                do {
                    // With frequency 3, the loop deletes at size 0 and at size 1, then breaks when
                    // size reaches 2, because 3 <= 2 + 1.
                    if (frequency <= size + 1) {
                        break;
                    }
                    ScoutApplication.getInstance().getLocalRepository().getScoutAddElementDao().deleteScoutElement(element);
                    size++;
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same JSON shape and the same saved-names side effect as getNonSyncPackagesInfo, but built
     * from getAppList instead of only the unsynced rows.
     */
    synchronized public static ArrayList getInstalledAppsJson(Context context) {
        SharedPreferenceManager preferenceManager = SharedPreferenceManager
                .getInstance(context.getApplicationContext());
        LocalRepository repository = LocalRepository.getInstance(context);
        ArrayList<JSONObject> packages = new ArrayList<>();
        ArrayList<String> packageNames = new ArrayList<>();
        List<ListOfInstalledAppsEntity> apps = repository.getListOfInstallAppsDao()
                .getAppList();
        for (ListOfInstalledAppsEntity app : apps) {
            try {
                JSONObject packageJson = new JSONObject();
                packageNames.add(app.getPackageName());
                packageJson.put("pkgName", app.getPackageName());
                packageJson.put("versionCode", app.getAppVersionCode());
                packageJson.put("versionName", app.getAppVersionName());
                packageJson.put("status", app.getStatusType());
                packageJson.put("enableStatus", app.isEnableStatus());
                if (app.isEnableStatus()) {
                    packageJson.put("enableStatus", 1);
                } else {
                    packageJson.put("enableStatus", 0);
                }
                if (app.getLauncherIcon() == 0) {
                    packageJson.put("launcherIcon", 0);
                } else {
                    packageJson.put("launcherIcon", 1);
                }
                packages.add(packageJson);
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getPackagesInfo exception " + e.getMessage());
            }
        }
        AppLogger.info(LOG_TAG, ": getPackagesInfo size : " + packageNames.size());
        saveInstalledPackageList(preferenceManager, packageNames);
        return packages;
    }

    /**
     * Sets the alarm stream to the given index, which is the stream's own volume step rather than
     * a percentage.
     */
    public static void setAlarmToneVolume(Context context, int alarmToneVolume) {
        AppLogger.info(LOG_TAG, "setAlarmToneVolume: " + alarmToneVolume);
        AudioManager alarmAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Ringer mode is forced to normal before the stream change, so a call also takes the
        // device out of silent or vibrate; FLAG_PLAY_SOUND plays a short sample at the new level.
        alarmAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        alarmAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmToneVolume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Writes the value to a secure-settings key. Without permission to write secure settings the
     * exception is only logged, and the setting keeps its old value.
     */
    public static void writeAppKeyDelayLockState(int time) {
        AppLogger.info(LOG_TAG, "writeApplicationTimerToSecureSettings value : " + time);
        try {
            Settings.Secure.putInt(ScoutApplication.getInstance().getContentResolver(), "spcc_app_key_delay_lock_state", time);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "writeApplicationTimerToSecureSettings settings Exception " + e.getMessage());
        }
    }

    /**
     * Formats a pre-shared key for WifiConfiguration. ASCII keys are wrapped in double quotes, so
     * abc123 becomes "abc123" with the quotes. HEX keys pass through unquoted only when they match
     * the pattern of an optional leading minus followed by hex digits. A non-matching hex key or
     * an unknown type yields "".
     */
    static String formatWifiPassword(int passwordType, String password) {
        String formatedPassword = "";
        if (passwordType == AppConstants.WifiPasswordType.ASCII.getValue()) {
            formatedPassword = String.format("\"%s\"", password);
        } else if (passwordType == AppConstants.WifiPasswordType.HEX.getValue()) {
            // matches() requires the whole string to fit the pattern, so "12ab" passes and "12 ab"
            // or "zz" give "".
            if (password.matches("-?[0-9a-fA-F]+")) {
                formatedPassword = password;
            }
        }
        return formatedPassword;
    }

    /**
     * Builds one {title, url} JSON object per bookmark. Devices outside isFeaturePhone get
     * addBookmark once per entry, and devices inside it get a single addBookmarks call with the
     * whole array after the last entry. An empty list sends nothing, and any exception, such as a
     * null service, stops the rest.
     */
    public static void sendBookmarks(final List<BookmarksList> bookmarkslist, Context context) {
        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);

            String name = null;
            String url = null;
            Uri uri = null;

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < bookmarkslist.size(); i++) {
                name = bookmarkslist.get(i).getName();
                url = bookmarkslist.get(i).getUrl();
                JSONObject bookmarksURL = null;
                try {
                    bookmarksURL = new JSONObject();
                    bookmarksURL.put("title", name);
                    bookmarksURL.put("url", url);
                    // Exact model names plus one substring test decide whether the extra
                    // "bookmark":1 field is added.
                    String devicemodel = Build.MODEL;
                    if (devicemodel.equals("XP5900") ||
                            devicemodel.equals("XP3900") || devicemodel.contains("X320")) {
                        bookmarksURL.put("bookmark", 1);
                    }

                    AppLogger.info(LOG_TAG, "---bookmarksURL--->" + bookmarksURL.toString());

                    // The per-entry call passes the browser bookmarks content URI as a string
                    // together with the entry's JSON.
                    if (!isFeaturePhone()) {
                        uri = Uri.parse("content://browser/bookmarks");
                        String url2 = uri.toString();
                        boolean res = miscellaneousService.addBookmark(bookmarksURL.toString(), url2);
                        AppLogger.info(LOG_TAG, "---res Of bookmarks on feature phones---:" + res);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(bookmarksURL);

                // The last-index check makes the batch call happen exactly once, after every entry
                // has been added to jsonArray.
                if (i == (bookmarkslist.size() - 1)) {
                    if (isFeaturePhone()) {
                        AppLogger.info(LOG_TAG, "--bookMarks JsonArray--->" + jsonArray.toString());
                        boolean res2 = miscellaneousService.addBookmarks("content://com.android.partnerbookmarks/bookmarks", jsonArray.toString());
                        AppLogger.info(LOG_TAG, "---res Of bookMarks on smart phones--->" + res2);
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Same secure-setting write as writeAppKeyDelayLockState, under the PTT key-delay setting;
     * failures are logged only.
     */
    public static void writePttTimerToSecureSettings(int timer) {
        AppLogger.info(LOG_TAG, "writeTimerToSecureSettings value : " + timer);
        try {
            Settings.Secure.putInt(ScoutApplication.getInstance().getContentResolver(), "spcc_ptt_key_delay_lock_state", timer);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "Ptt timer writeTimerToSecureSettings settings Exception " + e.getMessage());
        }
    }

    /**
     * Tries several ways to get a volume's path, each only after the previous one threw. First
     * comes getDirectory on Android 11 and later, or a reflective getPath before that. Then a
     * reflective getPathFile, then the app's external files directory on the same volume object,
     * and finally the second string in the volume's parcel. If all fail it returns "".
     */
    static String getVolumePath(Context context, StorageVolume storageVolume) {
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path = storageVolume.getDirectory().getAbsolutePath();
            } else {
                // Before Android 11 the path getter is reached by reflection; a missing method or
                // an invocation failure lands in the catch below, as does a null directory for an
                // unmounted volume on Android 11 and later.
                Method method = storageVolume.getClass().getMethod("getPath");
                path = (String) method.invoke(storageVolume);
            }
            return path;
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, "Exception " + exception.getMessage());

            try {
                // Second attempt, also by reflection, through a File-returning getter.
                Method method = storageVolume.getClass().getMethod("getPathFile");
                File f = (File) method.invoke(storageVolume);
                return f.getAbsolutePath();
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, "Exception " + e.getMessage());

                try {
                    // Returns the app-specific files directory that lies on the matching volume,
                    // not the volume root.
                    File[] externalFilesDirs = context.getExternalFilesDirs(null);
                    for (File file : externalFilesDirs) {
                        StorageManager storagemanager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                        StorageVolume fileVolume = storagemanager.getStorageVolume(file);
                        // The volumes are compared by reference (==), not with equals.
                        if (fileVolume == storageVolume) {
                            // Retries the parent volume lookup until it completes without an exception
                            while (true) {
                                try {
                                    File parentFile = file.getParentFile();
                                    if (parentFile != null) {
                                        storagemanager.getStorageVolume(parentFile);
                                    }
                                    return file.getAbsolutePath();
                                } catch (Exception e2) {
                                    AppLogger.error(LOG_TAG, "Exception " + e2.getMessage());
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    AppLogger.error(LOG_TAG, "Exception " + e1.getMessage());
                }

                try {
                    // Skips the first string that writeToParcel wrote and returns the second, so
                    // this depends on the field order of StorageVolume's parcel format.
                    Parcel parcel = Parcel.obtain();
                    storageVolume.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    parcel.readString();
                    return parcel.readString();
                } catch (Exception e2) {
                    AppLogger.error(LOG_TAG, "exception " + e2.getMessage());
                    return path;
                }
            }
        }
    }

    /**
     * Same pattern as setAlarmToneVolume, applied to the voice-call stream, including forcing the
     * ringer mode to normal.
     */
    public static void setCallVolume(Context context, int callVolume) {
        AppLogger.info(LOG_TAG, "setCallVolume: " + callVolume);
        AudioManager callAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        callAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        callAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, callVolume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Reads a read-only system property; SystemProperties.get returns "" when the property is
     * unset.
     */
    public static String getProductName() {
        return SystemProperties.get("ro.product.name");
    }

    /**
     * Writes the secure setting directly; putInt returns false when the write did not happen, and
     * that result is only logged.
     */
    public static void setChargingSounds(Context context, int chargingSound) {
        boolean ChargingSounds = Settings.Secure.putInt(context.getContentResolver(), "charging_sounds_enabled", chargingSound);
        AppLogger.info(LOG_TAG, "chargingSounds:" + ChargingSounds);
    }

    /**
     * Reports the assignment string for each hardware key, with key names and feature numbers
     * chosen per model group: two keys for the first group, three for the second, two and four for
     * two single models. Unassigned keys come back as "" through getSpccStringValue, and other
     * models give {}.
     */
    public static JSONObject getFeatureKeysJson() {
        JSONObject featureStatus = new JSONObject();
        String devicemodel = Build.MODEL;
        if (devicemodel.contains("XP3900") ||
                devicemodel.contains("XP5900") ||
                devicemodel.contains("X320")) {
            try {
                featureStatus.put("rk", getSpccStringValue(ScoutApplication.getInstance(), 2));
                featureStatus.put("ptt", getSpccStringValue(ScoutApplication.getInstance(), 1));
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        } else if (devicemodel.contains("XP8") ||
                devicemodel.contains("XP9") ||
                devicemodel.contains("X800") ||
                devicemodel.contains("X400") ||
                devicemodel.contains("X802")) {
            try {
                featureStatus.put("rk", getSpccStringValue(ScoutApplication.getInstance(), 2));
                featureStatus.put("ptt", getSpccStringValue(ScoutApplication.getInstance(), 1));
                featureStatus.put("yk", getSpccStringValue(ScoutApplication.getInstance(), 3));
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        } else if (devicemodel.contains("RS80")) {
            try {
                featureStatus.put("f1", getSpccStringValue(ScoutApplication.getInstance(), 4));
                featureStatus.put("f2", getSpccStringValue(ScoutApplication.getInstance(), 5));
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        } else if (devicemodel.contains("RS60")) {
            try {
                featureStatus.put("f1", getSpccStringValue(ScoutApplication.getInstance(), 4));
                featureStatus.put("f2", getSpccStringValue(ScoutApplication.getInstance(), 5));
                featureStatus.put("fn", getSpccStringValue(ScoutApplication.getInstance(), 6));
                featureStatus.put("sk", getSpccStringValue(ScoutApplication.getInstance(), 1));
            } catch (JSONException e) {
                AppLogger.error(LOG_TAG, "getNonSyncPackagesInfo exception " + e.getMessage());
            }
        }
        return featureStatus;
    }

    /**
     * Rewrites only the first network policy's cycle rule to start on the given day of the month
     * in the system time zone, then saves the whole array. An empty policy array throws inside the
     * try, which is logged, and no policy changes.
     */
    public static void setDataCycleDay(Context context, int cycle) {
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            AppLogger.info(LOG_TAG, "cycle: " + cycle);
            ZoneId zone = ZoneId.systemDefault();
            // buildRule makes a recurring monthly cycle, so the day applies to every future month,
            // not just the current one.
            networkPolicies[0].cycleRule = NetworkPolicy.buildRule(cycle, zone);
            networkPolicyManager.setNetworkPolicies(networkPolicies);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Returns 1 when TelephonyManager reports roaming and 0 otherwise, so the result can go
     * straight into a numeric field.
     */
    public static int isNetworkRoaming(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.isNetworkRoaming()) {
            AppLogger.info(LOG_TAG, "isNetworkRoaming :: true ");
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Sets limitBytes to -1, the platform's disabled value (NetworkPolicy.LIMIT_DISABLED), on the
     * first policy only.
     */
    public static void clearDataLimit(Context context) {
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            // Like the other policy setters, only index 0 changes; any further policies are saved
            // back unchanged.
            networkPolicies[0].limitBytes = -1;
            networkPolicyManager.setNetworkPolicies(networkPolicies);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Decodes the stored JSON array of package names with Gson; the anonymous TypeToken subclass
     * keeps String as the element type at runtime. A null stored string yields null, which
     * updateInstalledAppsSyncStatus checks.
     */
    private static ArrayList parseStoredPackageList(SharedPreferenceManager preferenceManager) {
        String packContents = preferenceManager.getStoredPackageList();
        Gson jsonMapper = new Gson();
        return jsonMapper.fromJson(packContents, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Converts gibibytes to bytes with 1024³ = 1,073,741,824, which fits in an int, multiplied by
     * a double and truncated by the long cast: 1.5 gives 1,610,612,736 bytes. Only the first
     * policy changes.
     */
    public static void setDataLimitGb(Context context, double limit) {
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            // The int factor is widened to double before the multiplication, so values above 2 GiB
            // do not overflow.
            networkPolicies[0].limitBytes = (long) (limit * (1024 * 1024 * 1024));
            networkPolicyManager.setNetworkPolicies(networkPolicies);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Reports the last dbm and asu values stored in preferences rather than querying the radio.
     */
    public static JSONObject getSignalStrengthJson(Context context) {

        JSONObject signalStrengthJson = new JSONObject();
        try {
            signalStrengthJson.put("dbm", SharedPreferenceManager.getInstance(context).getDbm());
            signalStrengthJson.put("asu", SharedPreferenceManager.getInstance(context).getAsu());
        } catch (JSONException jsonException) {
            AppLogger.error(LOG_TAG, "getSignalStrength JSONException " + jsonException.getMessage());
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "getSignalStrength Exception " + e.getMessage());
        }
        return signalStrengthJson;
    }

    /**
     * Forwards the flag to MiscellaneousService only when both the provider and the service are
     * available; otherwise the call does nothing and reports nothing.
     */
    public static void setDataUsageCycleResetLock(Context context, boolean on) {
        AppLogger.info(LOG_TAG, "value: " + on);
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
            if (miscellaneousService != null) {
                boolean result = miscellaneousService.setDataUsageCycleResetDateLock(on);
                AppLogger.info(LOG_TAG, "setDataUsageCycleResetDateLock: " + result);
            }
        }
    }

    /**
     * Same unset-gives-"" behavior as getProductName, for the boot SKU property.
     */
    public static String getSkuId() {
        return SystemProperties.get("ro.boot.skuid");
    }

    /**
     * Sets warningBytes to -1 (NetworkPolicy.WARNING_DISABLED) on the first policy only.
     */
    public static void clearDataWarning(Context context) {
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            networkPolicies[0].warningBytes = -1;
            networkPolicyManager.setNetworkPolicies(networkPolicies);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Builds {"internal": {...}, "sdcard": {...}} with byte counts as strings. Internal figures
     * come from StorageStatsManager for the default storage UUID, and its IOException is passed on
     * to the caller. SD-card figures come from File free and total space at the volume path.
     */
    public static JSONObject getStorageInfoJson(Context context) throws IOException {
        JSONObject storageInfo = new JSONObject();
        JSONObject internalJSON = new JSONObject();
        JSONObject externalJSON = new JSONObject();

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumeList = storageManager.getStorageVolumes();
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);

        for (StorageVolume currentStorageVolume : storageVolumeList) {
            String storageVolumePath = getVolumePath(context, currentStorageVolume);

            String totalSpaceStr = "";
            String freeSpaceStr = "";
            String usedSpaceStr = "";
            // Only the primary volume fills "internal"; the default UUID is queried regardless of
            // which path the volume reports.
            if (currentStorageVolume.isPrimary()) {
                Long totalSpace = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
                Long freeSpace = storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT);
                // used = total − free; 64,000,000,000 total and 20,000,000,000 free give
                // 44,000,000,000.
                Long usedSpace = totalSpace - freeSpace;
                try {
                    internalJSON.put("total", totalSpace.toString());
                    internalJSON.put("free", freeSpace.toString());
                    internalJSON.put("used", usedSpace.toString());
                    storageInfo.put("internal", internalJSON);
                    totalSpaceStr = totalSpace.toString();
                    freeSpaceStr = freeSpace.toString();
                    usedSpaceStr = usedSpace.toString();
                    AppLogger.info(LOG_TAG, " PathgetStorageVolumesAccessState :-" + currentStorageVolume.getDescription(context) + "totalSpaceStr  " + totalSpaceStr + "usedSpaceStr " + usedSpaceStr + "freeSpaceStr  " + freeSpaceStr);
                } catch (JSONException e) {
                    AppLogger.error(LOG_TAG, "JSONException " + e.getMessage());
                }
            }
            // isSdCardPresent is checked again for each volume; getVolumePath returns "" rather
            // than null when all its fallbacks fail.
            if (isSdCardPresent() && storageVolumePath != null) {
                File sdcard = new File(storageVolumePath);
                Long freeSpace = sdcard.getFreeSpace();
                Long totalSpace = sdcard.getTotalSpace();
                Long usedSpace = totalSpace - freeSpace;

                try {
                    externalJSON.put("total", totalSpace.toString());
                    externalJSON.put("free", freeSpace.toString());
                    externalJSON.put("used", usedSpace.toString());
                    storageInfo.put("sdcard", externalJSON);
                } catch (JSONException e) {
                    AppLogger.error(LOG_TAG, "JSONException " + e.getMessage());
                }
            }
        }
        return storageInfo;
    }

    /**
     * Sets a warning of one byte on the first policy, so any data use crosses the warning
     * threshold.
     */
    public static void setDataWarningOneByte(Context context) {
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            networkPolicies[0].warningBytes = 1;
            networkPolicyManager.setNetworkPolicies(networkPolicies);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Returns the SSID only when DeviceInfo reports Wi-Fi connected (1); otherwise it returns ""
     * without asking WifiManager.
     */
    public static String getWifiSsidIfConnected(DeviceInfo deviceInfo, WifiManager wifiManager) {
        if (deviceInfo.getWifiConnected() == 1) {
            return getWifiSsid(wifiManager);
        } else {
            return "";
        }
    }

    /**
     * Same gibibyte conversion as setDataLimitGb, applied to warningBytes: 2.0 gives 2,147,483,648
     * bytes.
     */
    public static void setDataWarningGb(Context context, double warning) {
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            // The product is computed in double and cast to long, so fractional bytes are dropped.
            networkPolicies[0].warningBytes = (long) (warning * (1024 * 1024 * 1024));
            networkPolicyManager.setNetworkPolicies(networkPolicies);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * The boolean is passed unchanged to setPackageDisallowed; a missing provider or service makes
     * the call a no-op.
     */
    public static void setPackageAllowed(Context context, String packageName, boolean disallow) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceManagerPolicyService deviceManagerService = (DeviceManagerPolicyService) spccServiceProvider.getSpccService(17);
            if (deviceManagerService != null) deviceManagerService.setPackageDisallowed(packageName, disallow);
        }
    }

    /**
     * Locks only when a secure lock screen (PIN, pattern or password) is set up; on an unsecured
     * device the request is ignored without any log.
     */
    public static void lockDeviceFromServer(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The lock service is cast without a null check on this path.
        if (keyguardManager.isDeviceSecure()) {
            AppLogger.debug(LOG_TAG, "Received configuration to lock device from server ");
            DeviceLockService deviceManagerService = (DeviceLockService) SPCCServiceProvider.get(context).getSpccService(15);
            deviceManagerService.lockDevice();
        }
    }

    //fetch all the installed packages from device and write package details in db
    synchronized public static void insertInstalledAppsDetails(final Context context) {
        // The inventory table is emptied at once but refilled 2 s later on a Handler bound to the
        // calling thread, so readers in between see no rows and the caller needs a Looper. The
        // insert is a single batch after the loop, so rows appear all together.
        final LocalRepository repository = LocalRepository.getInstance(context);
        ArrayList<ListOfInstalledAppsEntity> packages = new ArrayList<>();
        repository.getListOfInstallAppsDao().deleteListOfInstalledApps();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = context.getPackageManager();
                List<ApplicationInfo> packInfo = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                AppLogger.info(LOG_TAG, " insertInstalledPackagesDetailsInDb packages size : " + packInfo.size());
                for (ApplicationInfo applicationInfo : packInfo) {
                    try {
                        ListOfInstalledAppsEntity listOfInstallApps = new ListOfInstalledAppsEntity();
                        listOfInstallApps.setPackageName(applicationInfo.packageName);
                        listOfInstallApps.setAppVersionName(packageManager.getPackageInfo(applicationInfo.packageName, 0).versionName);
                        listOfInstallApps.setAppVersionCode(packageManager.getPackageInfo(applicationInfo.packageName, 0).versionCode);
                        // Every app in the full inventory gets status 4 and sync 0, so the whole
                        // list is reported as unsynced next time.
                        listOfInstallApps.setStatusType(4);
                        listOfInstallApps.setSyncStatus(0);
                        listOfInstallApps.setEnableStatus(applicationInfo.enabled);
                        listOfInstallApps.setLauncherIcon(applicationInfo.icon);
                        packages.add(listOfInstallApps);
                    } catch (PackageManager.NameNotFoundException nameNotFound) {
                        AppLogger.error(LOG_TAG, " : insertInstalledPackagesDetailsInDb : " + nameNotFound.getMessage());
                    }
                }
                repository.getListOfInstallAppsDao().insert(packages);
            }
        }, 2 * 1000);
        AppLogger.info(LOG_TAG, " insertInstalledPackagesDetailsInDb size : " + packages.size());
    }

    /**
     * Makes this app's fixed device-admin receiver active only when pakName contains this app's
     * own package name. The test is a substring match, so longer names that contain it also pass.
     * Other packages are ignored, and failures are logged.
     */
    public static void setDeviceAdminForPackage(String pakName, Context context) {
        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);

            // Uses the caller's pakName, not getPackageName(), as the package passed to
            // setDeviceAdmin.
            if (pakName.contains(context.getPackageName())) {
                String packageName = pakName;
                String className = "com.pridanex.scout.scoutclient.receiver.ScoutDeviceAdminReceiver";
                miscellaneousService.setDeviceAdmin(packageName, className);
            }
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Inserts the initial credentials row with all three Pushy flags set to "0" and EULA status
     * -1; acceptEulaAndOpenDashboard later updates that status to 1.
     */
    public static void insertPushyEulaInfo(LocalRepository repository) {
        AppLogger.info(LOG_TAG, "insertPushyEulaInfoToDB");

        PushyCredentialsEntity pushyCredentialsEntity = new PushyCredentialsEntity();
        pushyCredentialsEntity.setPushyAllowed("0");
        pushyCredentialsEntity.setPushyAvailableInClient("0");
        pushyCredentialsEntity.setPushyAvailableInServer("0");
        pushyCredentialsEntity.setEulaStatus(-1);

        try {
            repository.getPushyCredentialsDao().insert(pushyCredentialsEntity);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "updateEulaInfoAfterUserAction Exception e = " + e.getMessage());
        }
    }

    /**
     * Writes the system setting "dtmf_tone" directly; this needs permission to write system
     * settings, and the putInt result is only logged.
     */
    public static void setDialPadSounds(Context context, int dialingSound) {
        boolean dialingSounds = Settings.System.putInt(context.getContentResolver(), "dtmf_tone", dialingSound);
        AppLogger.info(LOG_TAG, "dialPadSounds:" + dialingSounds);
    }

    /**
     * Marks the EULA as accepted, then records the acceptance time, sends the EULA request with
     * "0" and opens DashboardActivity.
     */
    public static void acceptEulaAndOpenDashboard(Context context) {
        // update status in DB and update shared prefs
        int result = ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().updateEULAStatus(1);
        // updateEULAStatus returns the number of rows changed; 0 means no credentials row existed
        // yet, so one is inserted with status 1 instead.
        if (result == 0) {
            AppLogger.error(LOG_TAG, "DB insert failed for EULA acceptance.");
            insertPushyEulaStatusAfterAccept(ScoutApplication.getInstance().getLocalRepository(), 1);
        }
        // The time is stored after the DB write, whichever of the update or the insert fallback
        // ran.
        SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).setEulaAcceptedTime(System.currentTimeMillis());
        ScoutApplication.getInstance().getDataManager().sendEulaRequest("0");

        Intent dashboardIntent = new Intent(context, DashboardActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a receiver or the
        // application, start the dashboard.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dashboardIntent);
    }

    /**
     * Makes sure each of the seven default element names exists. Names already present are passed
     * to removeDuplicateElement to trim extra copies, and missing names are collected with
     * isRestricted 0 and inserted in one batch. An empty table yields all seven.
     */
    public static void insertDefaultScoutElements(LocalRepository repository) {
        List<String> listOfElementAvailableInDb = new ArrayList<>();
        Cursor cursor = repository.getScoutAddElementDao().selectAll();
        int cursorSize = (cursor != null) ? cursor.getCount() : 0;

        // Names are read as stored, without trimming, so a name with extra spaces counts as
        // missing and is inserted again.
        if (cursorSize > 0 && cursor.moveToFirst()) {
            do {
                String elementName = cursor.getString(cursor.getColumnIndex("elementName"));
                listOfElementAvailableInDb.add(elementName);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        List<ScoutAddElementEntity> packList = new ArrayList<>();

        Log.d("ScoutClient" + LOG_TAG, " :: listOfElementAvailableInDb ::  " + listOfElementAvailableInDb);

        ScoutAddElementEntity settingsEntity = new ScoutAddElementEntity();
        // contains() only tells whether the name is present; removeDuplicateElement counts the
        // occurrences itself and does nothing for a single copy.
        if (listOfElementAvailableInDb.contains("DeviceSettings")) {
            removeDuplicateElement(listOfElementAvailableInDb, "DeviceSettings");
        } else {
            settingsEntity.setElementName("DeviceSettings");
            settingsEntity.setIsRestricted(0);
            packList.add(settingsEntity);
        }

        ScoutAddElementEntity infoEntity = new ScoutAddElementEntity();
        if (listOfElementAvailableInDb.contains("DeviceInformation")) {
            removeDuplicateElement(listOfElementAvailableInDb, "DeviceInformation");
        } else {
            infoEntity.setElementName("DeviceInformation");
            infoEntity.setIsRestricted(0);
            packList.add(infoEntity);
        }

        ScoutAddElementEntity infoEntity2 = new ScoutAddElementEntity();
        if (listOfElementAvailableInDb.contains("ScoutInformation")) {
            removeDuplicateElement(listOfElementAvailableInDb, "ScoutInformation");
        } else {
            infoEntity2.setElementName("ScoutInformation");
            infoEntity2.setIsRestricted(0);
            packList.add(infoEntity2);
        }

        ScoutAddElementEntity notificationEntity = new ScoutAddElementEntity();
        if (listOfElementAvailableInDb.contains("Repeat Notifications")) {
            removeDuplicateElement(listOfElementAvailableInDb, "Repeat Notifications");
        } else {
            notificationEntity.setElementName("Repeat Notifications");
            notificationEntity.setIsRestricted(0);
            packList.add(notificationEntity);
        }

        ScoutAddElementEntity usbTypeCCEntity = new ScoutAddElementEntity();
        if (listOfElementAvailableInDb.contains("USB-C Connect")) {
            removeDuplicateElement(listOfElementAvailableInDb, "USB-C Connect");
        } else {
            usbTypeCCEntity.setElementName("USB-C Connect");
            usbTypeCCEntity.setIsRestricted(0);
            packList.add(usbTypeCCEntity);
        }

        ScoutAddElementEntity messagesEntity = new ScoutAddElementEntity();
        if (listOfElementAvailableInDb.contains("Messages")) {
            removeDuplicateElement(listOfElementAvailableInDb, "Messages");
        } else {
            messagesEntity.setElementName("Messages");
            messagesEntity.setIsRestricted(0);
            packList.add(messagesEntity);
        }

        ScoutAddElementEntity supportEntity = new ScoutAddElementEntity();
        if (listOfElementAvailableInDb.contains("SupportContact")) {
            removeDuplicateElement(listOfElementAvailableInDb, "SupportContact");
        } else {
            supportEntity.setElementName("SupportContact");
            supportEntity.setIsRestricted(0);
            packList.add(supportEntity);
        }

        // A batch with no new names still reaches the DAO insert as an empty list.
        repository.getScoutAddElementDao().insert(packList);
    }

    /**
     * Applies brightness through MiscellaneousService, unlocking first when the current level is
     * locked. The level is sent as a string, and any exception is logged.
     */
    public static void applyDisplayBrightness(DisplayBrightness displayBrightness, Context context) {
        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);

            boolean brightnessLock = true;
            AppLogger.info(LOG_TAG, "---brightnessLevel--->" + displayBrightness.getLevel());

            // Reads the current lock state so the new level can be written; the initial true is
            // always overwritten here.
            brightnessLock = miscellaneousService.isDisplayBrightnessLocked();
            AppLogger.info(LOG_TAG, "---brightnessLockStatus--->" + brightnessLock);

            if (brightnessLock) {
                miscellaneousService.setDisplayBrightnessLock(false);
                AppLogger.info(LOG_TAG, "---displayBrightnessUnLocked---");
                miscellaneousService.setDisplayBrightness(String.valueOf(displayBrightness.getLevel()));
            } else {
                miscellaneousService.setDisplayBrightness(String.valueOf(displayBrightness.getLevel()));
            }

            // The lock is set again only when getLock() is 1, so a level that was locked before
            // stays unlocked after this call otherwise.
            if (displayBrightness.getLock() == 1) {
                miscellaneousService.setDisplayBrightnessLock(true);
                AppLogger.info(LOG_TAG, "---displayBrightnessLocked---");
            }

        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Inserts 17 fixed app rows in one batch, all with isRestricted 0; several app names repeat
     * with different package names. No existing-row check is made here, so the DAO's insert
     * conflict handling decides what a second call does.
     */
    public static void insertDefaultScoutApps(LocalRepository repository) {
        ScoutAppsEntity entity2 = new ScoutAppsEntity();
        entity2.setAppName("Pridanex Setup Wizard");
        entity2.setPkgName("com.britetia.setupwizard.ten");
        entity2.setIsRestricted(0);

        ScoutAppsEntity entity11 = new ScoutAppsEntity();
        entity11.setAppName("Pridanex Setup Wizard");
        entity11.setPkgName("com.pridanex.scout.ssw");
        entity11.setIsRestricted(0);

        ScoutAppsEntity entity3 = new ScoutAppsEntity();
        entity3.setAppName("SafeGuard");
        entity3.setPkgName("com.pridanex.safeguard");
        entity3.setIsRestricted(0);

        ScoutAppsEntity entity4 = new ScoutAppsEntity();
        entity4.setAppName("App Updater");
        entity4.setPkgName("com.britetia.sonimupdater");
        entity4.setIsRestricted(0);

        ScoutAppsEntity entity5 = new ScoutAppsEntity();
        entity5.setAppName("Kiosk Mode");
        entity5.setPkgName("com.pridanex.kiosk");
        entity5.setIsRestricted(0);

        ScoutAppsEntity entity6 = new ScoutAppsEntity();
        entity6.setAppName("MDM Helper");
        entity6.setPkgName("com.pridanex.scout.mdmhelper");
        entity6.setIsRestricted(0);

        ScoutAppsEntity entity7 = new ScoutAppsEntity();
        entity7.setAppName("Contact Transfer");
        entity7.setPkgName("com.pridanex.scout.contact");
        entity7.setIsRestricted(0);

        ScoutAppsEntity entity8 = new ScoutAppsEntity();
        entity8.setAppName("Contact Transfer");
        entity8.setPkgName("com.britetia.easycontactsshare");
        entity8.setIsRestricted(0);

        ScoutAppsEntity entity9 = new ScoutAppsEntity();
        entity9.setAppName("Pridanex BLE Connect");
        entity9.setPkgName("com.pridanex.ble.connect.xp8");
        entity9.setIsRestricted(0);

        ScoutAppsEntity entity10 = new ScoutAppsEntity();
        entity10.setAppName("Call Screening");
        entity10.setPkgName("com.pridanex.scout.callscreening");
        entity10.setIsRestricted(0);

        ScoutAppsEntity entity13 = new ScoutAppsEntity();
        entity13.setAppName("Stealth Mode");
        entity13.setPkgName("com.pridanex.scout.stealthmode");
        entity13.setIsRestricted(0);

        ScoutAppsEntity entity14 = new ScoutAppsEntity();
        entity14.setAppName("Chat");
        entity14.setPkgName("cyberswift.com.pridanex");
        entity14.setIsRestricted(0);

        List<ScoutAppsEntity> packList = new ArrayList<>();

        packList.add(entity2);
        packList.add(entity11);
        packList.add(entity3);
        packList.add(entity4);
        packList.add(entity5);
        packList.add(entity6);
        packList.add(entity7);
        packList.add(entity8);
        packList.add(entity9);
        packList.add(entity10);
        packList.add(entity13);
        packList.add(entity14);

        ScoutAppsEntity entity15 = new ScoutAppsEntity();
        entity15.setAppName("Remote Support");
        entity15.setPkgName("com.splashtop.sos.pridanex");
        entity15.setIsRestricted(0);
        packList.add(entity15);

        ScoutAppsEntity entity16 = new ScoutAppsEntity();
        entity16.setAppName("Pridanex Care");
        entity16.setPkgName("com.pridanex.sonimcustomercare.ten");
        entity16.setIsRestricted(0);
        packList.add(entity16);

        ScoutAppsEntity entity = new ScoutAppsEntity();
        entity.setAppName("Warranty Registration");
        entity.setPkgName("com.pridanex.scout.warranty");
        entity.setIsRestricted(0);

        ScoutAppsEntity entity1 = new ScoutAppsEntity();
        entity1.setAppName("Warranty Registration");
        entity1.setPkgName(AppConstants.WARRANTY_PACKAGE);
        entity1.setIsRestricted(0);

        packList.add(entity1);
        packList.add(entity);

        ScoutAppsEntity entity12 = new ScoutAppsEntity();
        entity12.setAppName("Remote Log Capture");
        entity12.setPkgName("com.pridanex.logcollector");
        entity12.setIsRestricted(0);
        packList.add(entity12);

        // The list order, including the two warranty entries added after the others, is the order
        // passed to the DAO.
        repository.getScoutDao().insert(packList);
    }

    /**
     * On Android 12 and later the exact alarm is set only when canScheduleExactAlarms allows it;
     * otherwise the attempt is logged and no alarm exists, so callers cannot rely on it firing.
     * Earlier versions always set it.
     */
    public static void setExactAlarm(AlarmManager alarmManager, int alarmType, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(alarmType, triggerAtMillis, operation);
            } else {
                AppLogger.error(LOG_TAG, "Permission not granted to schedule alarm ");
            }
        } else {
            alarmManager.setExact(alarmType, triggerAtMillis, operation);
        }
    }

    /**
     * Returns the global developer-options setting, or 0 when it has never been written.
     */
    public static int getDevelopmentSettingsEnabled(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.error(LOG_TAG, "SettingNotFoundException  " + e.getMessage());
            return 0;
        }
    }

    /**
     * Same permission gate as setExactAlarm, but the alarm may also fire while the device is in
     * idle (Doze) mode; the FOTA and repeat-notification alarms use it.
     */
    public static void setExactWhileIdleAlarm(AlarmManager alarmManager, int alarmType, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, operation);
            } else {
                AppLogger.error(LOG_TAG, "Permission not granted to schedule alarm ");
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, operation);
        }
    }

    /**
     * Writes one APN into the telephony carriers provider. It first updates the rows whose name
     * equals the carrier name and inserts only when none changed. After an insert it returns the
     * new row's _id; after an update or a failed insert it returns -1. Only a written APN with
     * isDefault() == 1 is then made the default through ApnConfigureService.
     */
    public static int provisionApn(ApnInfo apnInfo, Context context) {
        AppLogger.info(LOG_TAG, "createApn IN.. carriername: " + apnInfo.getCarrierName() + " apn: " + apnInfo.getAPN());

        String carriers = "content://telephony/carriers";
        Uri PREFERRED_APN_URI = Uri.parse(carriers);
        Cursor cursor = null;
        short requestId = -1;
        boolean result = false;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put("name", apnInfo.getCarrierName());
        values.put("apn", apnInfo.getAPN());
        values.put("mcc", apnInfo.getMCC());
        values.put("mnc", apnInfo.getMNC());
        if (apnInfo.getUser() != null) {
            values.put("user", apnInfo.getUser());
        }
        if (apnInfo.getPassword() != null) {
            values.put("password", apnInfo.getPassword());
        }
        // Optional text fields become "" rather than being left out, so an update also clears any
        // old proxy, port, MMS and server values in the matching rows.
        if (apnInfo.getProxy() != null) {
            values.put("proxy", apnInfo.getProxy());
        } else {
            values.put("proxy", "");
        }
        if (apnInfo.getPort() != null) {
            values.put("port", apnInfo.getPort());
        } else {
            values.put("port", "");
        }
        if (apnInfo.getMmsPort() != null) {
            values.put("mmsport", apnInfo.getMmsPort());
        } else {
            values.put("mmsport", "");
        }
        if (apnInfo.getMmsProxy() != null) {
            values.put("mmsproxy", apnInfo.getMmsProxy());
        } else {
            values.put("mmsproxy", "");
        }
        if (apnInfo.getMMSC() != null) {
            values.put("mmsc", apnInfo.getMMSC());
        } else {
            values.put("mmsc", "");
        }
        if (apnInfo.getServer() != null) {
            values.put("server", apnInfo.getServer());
        } else {
            values.put("server", "");
        }
        // authtype mapping: None gives 0, PAP 1, CHAP 2, PAPCHAP 3; any other or null value falls
        // back to 0.
        if (apnInfo.getAuthType() != null && apnInfo.getAuthType().equals("None")) {
            values.put("authtype", 0);
        } else if (apnInfo.getAuthType() != null && apnInfo.getAuthType().equals("PAP")) {
            values.put("authtype", 1);
        } else if (apnInfo.getAuthType() != null && apnInfo.getAuthType().equals("CHAP")) {
            values.put("authtype", 2);
        } else if (apnInfo.getAuthType() != null && apnInfo.getAuthType().equals("PAPCHAP")) {
            values.put("authtype", 3);
        } else {
            values.put("authtype", 0);
        }
        values.put("numeric", apnInfo.getMCC() + apnInfo.getMNC());
        if (apnInfo.getApnType() != null) {
            values.put("type", apnInfo.getApnType());
        } else {
            values.put("type", "default");
        }
        if (apnInfo.getMvnoValue() != null) {
            values.put("mvno_match_data", apnInfo.getMvnoValue());
        } else {
            values.put("mvno_match_data", "");
        }
        // Protocol names map IPv4 to IP, IPv6 to IPV6 and IPv4v6 to IPV4V6, with IPV4V6 as the
        // default for anything else.
        if (apnInfo.getProtocol() != null && apnInfo.getProtocol().equals("IPv4")) {
            values.put("protocol", "IP");
        } else if (apnInfo.getProtocol() != null && apnInfo.getProtocol().equals("IPv6")) {
            values.put("protocol", "IPV6");
        } else if (apnInfo.getProtocol() != null && apnInfo.getProtocol().equals("IPv4v6")) {
            values.put("protocol", "IPV4V6");
        } else {
            values.put("protocol", "IPV4V6");
        }
        // Same mapping for roaming, except that the default for a null or unknown value is IP.
        if (apnInfo.getRoamingProtocol() != null && apnInfo.getRoamingProtocol().equals("IPv4")) {
            values.put("roaming_protocol", "IP");
        } else if (apnInfo.getRoamingProtocol() != null && apnInfo.getRoamingProtocol().equals("IPv6")) {
            values.put("roaming_protocol", "IPV6");
        } else if (apnInfo.getRoamingProtocol() != null && apnInfo.getRoamingProtocol().equals("IPv4v6")) {
            values.put("roaming_protocol", "IPV4V6");
        } else {
            values.put("roaming_protocol", "IP");
        }
        // Bearer LTE gives 14 and eHRPD gives 13; anything else, including Unspecified, gives 0.
        if (apnInfo.getBearer() != null && apnInfo.getBearer().equals("LTE")) {
            values.put("bearer", 14);
        } else if (apnInfo.getBearer() != null && apnInfo.getBearer().equals("eHRPD")) {
            values.put("bearer", 13);
        } else if (apnInfo.getBearer() != null && apnInfo.getBearer().equals("Unspecified")) {
            values.put("bearer", 0);
        } else {
            values.put("bearer", 0);
        }
        // mvno_type is lower-cased for SPN, IMSI and GID; NONE or any unknown value stores "".
        if (apnInfo.getMvnoType() != null && apnInfo.getMvnoType().equals("NONE")) {
            values.put("mvno_type", "");
        } else if (apnInfo.getMvnoType() != null && apnInfo.getMvnoType().equals("SPN")) {
            values.put("mvno_type", "spn");
        } else if (apnInfo.getMvnoType() != null && apnInfo.getMvnoType().equals("IMSI")) {
            values.put("mvno_type", "imsi");
        } else if (apnInfo.getMvnoType() != null && apnInfo.getMvnoType().equals("GID")) {
            values.put("mvno_type", "gid");
        } else {
            values.put("mvno_type", "");
        }
        // The flag is inverted: getApnEnableDisable() == 0 enables the carrier and any other value
        // disables it.
        if (apnInfo.getApnEnableDisable() == 0) {
            values.put("carrier_enabled", Boolean.TRUE);
        } else {
            values.put("carrier_enabled", Boolean.FALSE);
        }
        // Read here but used only after the write, to decide whether to call setDefaultApn.
        int defaultApn = (apnInfo.isDefault() == 1) ? 1 : 0;
        AppLogger.info(LOG_TAG, "provisionApnProfiles values = " + values);
        String where = "name" + " = ?";
        String[] whereArgs = new String[]{String.valueOf(apnInfo.getCarrierName())};
        // Rows are matched on name only, so every row with this carrier name is overwritten
        // whatever its apn value; deleteApn matches on both name and apn.
        int count = resolver.update(PREFERRED_APN_URI, values, where, whereArgs);
        if (count > 0) {
            AppLogger.info(LOG_TAG, "Update row id " + requestId);
            result = true; // account updated
        } else {
            try {
                AppLogger.info(LOG_TAG, "account not found, creating");
                Uri newRow = resolver.insert(PREFERRED_APN_URI, values);
                if (newRow != null) {
                    // Reading back the row URI returned by insert gives the new row's _id.
                    cursor = resolver.query(newRow, null, null, null, null);
                    int idIndex = cursor.getColumnIndex("_id");
                    cursor.moveToFirst();
                    // The _id is read with getShort, so requestId holds a short value.
                    requestId = cursor.getShort(idIndex);
                    AppLogger.info(LOG_TAG, "insert new row id " + (int) requestId);
                    result = true;
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, "Exception : " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Requires both a successful update or insert and isDefault() == 1; failures in the
        // default step are logged and do not change the returned id.
        if (result && defaultApn == 1) {// apply only defaultApn
            try {
                SPCCServiceProvider serviceProvider = SPCCServiceProvider.get(context.getApplicationContext());
                if (serviceProvider != null) {
                    ApnConfigureService apnConfigureService = (ApnConfigureService) serviceProvider.getSpccService(1);
                    if (apnConfigureService != null) {
                        apnConfigureService.setDefaultApn(apnInfo.getCarrierName(), apnInfo.getAPN());
                        AppLogger.info(LOG_TAG, "isDefault : ");
                    }
                }
            } catch (Exception e) {
                AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
            }
        }
        AppLogger.info(LOG_TAG, "createApn OUT " + requestId);
        // After an update, requestId is still -1, so an updated row and a failed write return the
        // same value.
        return requestId;
    }

    /**
     * Returns true when any pending job has Pushy's MQTT job id; syncPushyRegistration starts
     * PushyServiceManager only when this is false.
     */
    public static boolean isPushyJobScheduled(Context context) {
        boolean hasScheduledJobsAlready = false;
        JobScheduler scheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> allPendingJobs = scheduler.getAllPendingJobs();
        for (JobInfo jobInfo : allPendingJobs) {
            // The loop stops at the first matching job; other pending jobs are ignored.
            if (jobInfo.getId() == PushyMQTT.MQTT_JOB_ID) {
                hasScheduledJobsAlready = true;
                break;
            }
        }
        AppLogger.info(LOG_TAG, "Job Scheduler status : " + hasScheduledJobsAlready);
        return hasScheduledJobsAlready;
    }

    /**
     * Only one model group gets this broadcast, sent to the launcher package only.
     */
    public static void sendKeyConfigBroadcast(Context context, String keyUp, String keyCenter, String keyDown) {
        String deviceModel = Build.MODEL;
        if (deviceModel.contains("XP5900") ||
                deviceModel.contains("XP3900") ||
                deviceModel.contains("X320")) {
            AppLogger.info(LOG_TAG, "keyUpValue: " + keyUp);
            AppLogger.info(LOG_TAG, "keyCenterValue: " + keyCenter);
            AppLogger.info(LOG_TAG, "keyDownValue: " + keyDown);
            Intent intent = new Intent();
            intent.setPackage("com.pridanex.launcher");
            intent.setAction("com.pridanex.scout.APPCONFIG");
            // Each key extra is added only when its value is non-null, so a null key leaves that
            // extra out rather than sending null.
            if (keyUp != null) {
                intent.putExtra("com.britetia.setupwizard.EXTRA_KEY_UP", keyUp);
            }
            if (keyCenter != null) {
                intent.putExtra("com.britetia.setupwizard.EXTRA_KEY_CENTER", keyCenter);
            }
            if (keyDown != null) {
                intent.putExtra("com.britetia.setupwizard.EXTRA_KEY_DOWN", keyDown);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Adds an accessory through DeviceProfileService when the provider and service are available.
     */
    public static void addNewAccessory(Context context, String vid, String pid, String accData, int type, String vendor) {
        AppLogger.info(LOG_TAG, "addNewAccessory: Vendor " + vendor);
        // A non-empty accData must contain all three letters P, R and I (case-sensitive), in any
        // order and anywhere: "PR" is rejected, while "RIP" and "" pass.
        if (!((accData.contains("P")) && (accData.contains("R")) && (accData.contains("I"))) && !accData.isEmpty()) {
            AppLogger.info(LOG_TAG, "Invalid Acc-data : " + accData + " & Vendor name : " + vendor);
            return;
        }

        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceProfileService deviceManagerService = (DeviceProfileService) spccServiceProvider.getSpccService(16);
            if (deviceManagerService != null) {
                boolean result = deviceManagerService.addAccessory(vid, pid, accData, type, vendor);
                AppLogger.info(LOG_TAG, "addNewAccessory: " + result);
            }
        }
    }

    /**
     * Accuracy at or below 50 is acceptable: 50.0 returns true and 50.1 returns false, matching
     * the downgrade rule in buildLocationJson.
     */
    public static boolean isAccuracyAcceptable(Context context) {
        AppLogger.debug(LOG_TAG, " Accuracy :::" + SharedPreferenceManager.getInstance(context).getAccuracy());
        if (SharedPreferenceManager.getInstance(context).getAccuracy() > 50)
            return false;
        else
            return true;
    }

    /**
     * Writes the system setting "keypress_tone" directly and logs whether putInt succeeded.
     */
    public static void setKeyPressTones(Context context, int keyPressTone) {
        boolean keyPressTones = Settings.System.putInt(context.getContentResolver(), "keypress_tone", keyPressTone);
        AppLogger.info(LOG_TAG, "keyPressTones:" + keyPressTones);
    }

    /**
     * With a non-empty passkey it adds a WPA network with the formatted key, and falls back to
     * connectHiddenNetwork when addNetwork returns -1. A null or empty passkey adds an open
     * network instead. The resulting id is only logged.
     */
    public static void addWifiNetwork(String ssid, String passkey, int wifiPasswordType) {
        int netId = -1;
        if (passkey != null && !passkey.isEmpty()) {
            AppLogger.debug(LOG_TAG, " SSID :: addWifiAP ssid:" + ssid + " passkey:****");

            WifiConfiguration conf = new WifiConfiguration();
            // Saved SSIDs are wrapped in double quotes, as WifiConfiguration expects for a
            // plain-text name.
            conf.SSID = String.format("\"%s\"", ssid);
            conf.preSharedKey = formatWifiPassword(wifiPasswordType, passkey);
            conf.status = WifiConfiguration.Status.ENABLED;

            WifiManager wifiManager = (WifiManager) ScoutApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            netId = wifiManager.addNetwork(conf);
            // enableNetwork with false does not disable the other saved networks;
            // saveConfiguration persists the list.
            wifiManager.enableNetwork(netId, false);
            AppLogger.debug(LOG_TAG, "Save added Config result  ::" + wifiManager.saveConfiguration());
            AppLogger.debug(LOG_TAG, "Save added Config result  ::" + conf.networkId);

            // addNetwork returns -1 when the config was rejected; the hidden-network path then
            // builds a fuller WPA config.
            if (netId == -1) {
                netId = connectHiddenNetwork(ssid, passkey, wifiPasswordType);
            }

        } else {

            WifiManager wifiManager = (WifiManager) ScoutApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            // The open-network branch uses the same quoting rule for the SSID and does not look at
            // wifiPasswordType.
            netId = addOpenNetwork(wifiManager, ssid);
        }
        AppLogger.debug(LOG_TAG, "addWifiAP, netId:" + netId);
    }

    /**
     * Compares class names from getRunningServices; since Android 8 that list only holds the
     * caller's own services, so this only detects services of this app.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the lock-screen text through MiscellaneousService; a missing provider or service makes
     * the call a no-op.
     */
    public static void setLockScreenMessage(Context context, String message) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
            if (miscellaneousService != null) {
                boolean result = miscellaneousService.setLockScreenMessage(message);
                AppLogger.info(LOG_TAG, "setLockScreenMessage: " + result);
            }
        }
    }

    /**
     * Applies the user-creation policy and logs the value read back from the service.
     */
    public static void setCreatingNewUserAllowed(Context context, Boolean allow) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceManagerPolicyService deviceManagerService = (DeviceManagerPolicyService) spccServiceProvider.getSpccService(17);
            if (deviceManagerService != null) {
                AppLogger.info(LOG_TAG, "value: " + allow);
                deviceManagerService.setCreatingNewAndroidUserAllowed(allow);
                AppLogger.info(LOG_TAG, "isCreatingNewAndroidUserAllowed: " + deviceManagerService.isCreatingNewAndroidUserAllowed());
            }
        }
    }

    /**
     * Uses getPackageInfo as a presence test: NameNotFoundException means the package is not
     * installed.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        boolean appInstalled;
        try {
            packageManager.getPackageInfo(packageName, 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(LOG_TAG, "isPackageInstalled" + e.getMessage());
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Writes the system setting "lockscreen_sounds_enabled" and logs whether putInt succeeded.
     */
    public static void setLockScreenSounds(Context context, int lockScreenSound) {
        boolean lockScreenSounds = Settings.System.putInt(context.getContentResolver(), "lockscreen_sounds_enabled", lockScreenSound);
        AppLogger.info(LOG_TAG, "lockScreenSound:" + lockScreenSounds);
    }

    /**
     * Same pattern as setCreatingNewUserAllowed, for switching between users.
     */
    public static void setSwitchingUserAllowed(Context context, Boolean allow) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceManagerPolicyService deviceManagerService = (DeviceManagerPolicyService) spccServiceProvider.getSpccService(17);
            if (deviceManagerService != null) {
                AppLogger.info(LOG_TAG, "value: " + allow);
                deviceManagerService.setSwitchingAndroidUserAllowed(allow);
                AppLogger.info(LOG_TAG, "isSwitchingAndroidUserAllowed: " + deviceManagerService.isSwitchingAndroidUserAllowed());
            }
        }
    }

    /**
     * getExternalFilesDirs returns one entry per shared storage volume, with null for a volume
     * that is not mounted.
     */
    public static boolean isSdCardPresent() {
        File[] f = ContextCompat.getExternalFilesDirs(ScoutApplication.getInstance(), null);
        // An SD card counts as present only when there are at least two entries and both the first
        // and the second are non-null.
        if ((f.length > 1) && (f[0] != null) && (f[1] != null)) {
            AppLogger.info(LOG_TAG, "isSdCardOnDevice yes ");
            return true;
        } else {
            AppLogger.info(LOG_TAG, "isSdCardOnDevice no");
            return false;
        }
    }

    /**
     * Same pattern as setAlarmToneVolume, applied to the music stream.
     */
    public static void setMediaVolume(Context context, int mediaVolume) {
        AppLogger.info(LOG_TAG, "setMediaVolume: " + mediaVolume);
        AudioManager mediaAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        mediaAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Removes only the first saved network whose SSID equals the quoted name, then saves the
     * configuration; any further entries with that SSID remain. A null or empty configured list
     * ends the call.
     */
    public static void removeDuplicateWifiSsid(final String networkSSID) {
        AppLogger.info(LOG_TAG, "checkDuplicateSSIDEntry " + networkSSID);
        WifiManager wifim = (WifiManager) ScoutApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> list = wifim.getConfiguredNetworks();
        if (list == null || list.isEmpty()) {
            AppLogger.info(LOG_TAG, "coundn't fetch wifi config list");
            return;
        }
        for (WifiConfiguration i : list) {
            // Saved configurations store the SSID with double quotes, so the quotes are added
            // before the comparison.
            if (i.SSID.equals("\"" + networkSSID + "\"")) {
                int netId = i.networkId;
                AppLogger.info(LOG_TAG, "removing duplicate entry for ssid " + networkSSID + " with network id " + netId);
                wifim.removeNetwork(netId);
                wifim.saveConfiguration();
                break;
            }
        }
    }

    /**
     * Two model names must match exactly, ignoring case, while the other five are case-sensitive
     * substring tests, so any model containing those fragments also counts.
     */
    public static boolean isFeaturePhone() {
        String deviceName = Build.MODEL;
        return (deviceName.equalsIgnoreCase("RS80")
                || deviceName.equalsIgnoreCase("RS60")
                || deviceName.contains("XP8")
                || deviceName.contains("XP9")
                || deviceName.contains("X800")
                || deviceName.contains("X400")
                || deviceName.contains("X802"));
    }

    /**
     * Forwards the mobile data limit lock flag; a missing provider or service does nothing.
     */
    public static void setMobileDataLock(Context context, boolean on) {
        AppLogger.info(LOG_TAG, "value: " + on);
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
            if (miscellaneousService != null) {
                boolean result = miscellaneousService.setMobileDataLimitLock(on);
                AppLogger.info(LOG_TAG, "setMobileDataLimitLock: " + result);
            }
        }
    }

    /**
     * Uses the hidden IActivityManager to remove a task by its persistentId. A false result is not
     * logged, and a RemoteException is.
     */
    public static void removeRecentTask(ActivityManager.RecentTaskInfo taskInfo, String taskTitle) {
        IActivityManager am = ActivityManager.getService();
        try {
            if (am.removeTask(taskInfo.persistentId)) {
                AppLogger.info(LOG_TAG, "removeRecentApps: package removed" + taskTitle);
            }
        } catch (RemoteException e) {
            AppLogger.error(LOG_TAG, "RemoteException : " + e.getMessage());
        }
    }

    /**
     * Returns the global ADB setting, or 0 when it is unset, as getDevelopmentSettingsEnabled
     * does.
     */
    public static int getAdbEnabled(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver()
                    , Settings.Global.ADB_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.error(LOG_TAG, "SettingNotFoundException  " + e.getMessage());
            return 0;
        }
    }

    /**
     * Same pattern as setMobileDataLock, for the data warning lock.
     */
    public static void setMobileDataWarningLock(Context context, boolean on) {
        AppLogger.info(LOG_TAG, "value: " + on);
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
            if (miscellaneousService != null) {
                boolean result = miscellaneousService.setMobileDataWarningLock(on);
                AppLogger.info(LOG_TAG, "setMobileDataWaringLock: " + result);
            }
        }
    }

    /**
     * Only config 1 clears the device owner; any other value does nothing, and exceptions are
     * logged.
     */
    public static void clearDeviceOwner(int config, Context context) {
        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);

            if (config == 1) {
                boolean res1 = miscellaneousService.clearDeviceOwnerApp();
                AppLogger.info(LOG_TAG, "---clearDeviceOwnerAPP--->" + res1);
            }
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * True only when the active network is Wi-Fi and connected; a null context or no active
     * network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = null;
        boolean isWifi = false;

        if (context != null) {
            connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                // Checks only the active network, so when another network is the default, a Wi-Fi
                // link that is up still reports false.
                isWifi = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo
                        .isConnected();
            }
        }

        AppLogger.info(LOG_TAG, "isWiFiConnected : " + isWifi);
        return isWifi;
    }

    /**
     * Same matching rule as setAlarmTone, applied to notification tones; the last title match
     * wins.
     */
    public static void setNotificationTone(Context context, String notTone) {
        AppLogger.info(LOG_TAG, "setNotificationsTone: " + notTone);
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if ((cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)).equalsIgnoreCase(notTone)) {
                    Uri notificationsToneURI = ringtoneManager.getRingtoneUri(cursor.getPosition());
                    AppLogger.info(LOG_TAG, "notificationsToneURI:" + notificationsToneURI);
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, notificationsToneURI);
                    AppLogger.info(LOG_TAG, "notificationsTone has been set");
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * Resets every stored FOTA value to -1 and both progress flags to false, so triggerFotaInstall
     * falls back to a version check until a new download completes.
     */
    public static void clearFotaConfigValues(Context context) {
        AppLogger.info(LOG_TAG, "clearFOTAConfigValues");
        SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(context);
        preferenceManager.setFotaStatus(-1);
        preferenceManager.setFotaTransport(-1);
        preferenceManager.setFotaVersion(-1);
        preferenceManager.setFotaSize(-1);
        preferenceManager.setFotaProgress(-1);
        preferenceManager.setFotaDownloadComplete(false);
        preferenceManager.setFotaInstallStarted(false);
    }

    /**
     * Locks or unlocks a key for a package, but only when that package is installed; otherwise
     * nothing happens.
     */
    public static void lockKeyForPackage(Context context, boolean lock, String key, String packageName) {
        // deviceKey is computed only for the log; lockKey maps the key name again on its own.
        int deviceKey = getActivationKeyCode(key);
        AppLogger.info(LOG_TAG, "key :" + key + "Converted key for Xp3p : " + deviceKey);
        AppLogger.info(LOG_TAG, " Package Name received from cloud:" + packageName + "lock status: " + lock);
        if (isPackageInstalled(packageName, context.getPackageManager()))
            lockKey(lock, key, packageName);
    }

    /**
     * Same pattern as setAlarmToneVolume, applied to the notification stream.
     */
    public static void setNotificationsVolume(Context context, int notVolume) {
        AppLogger.info(LOG_TAG, "setNotificationsToneVolume: " + notVolume);
        AudioManager notAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        notAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        notAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notVolume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Sets speed-dial keys 1 to 9 from the Number fields: a non-null number is assigned, a null
     * one clears that key, and a missing Number object clears all nine. An exception stops the
     * remaining keys.
     */
    public static void applySpeedDials(SpeedDial speedDial, Context context) {
        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);

            com.pridanex.scout.scoutclient.models.scoutmodel.Number speedDialNumber = speedDial.getNumber();
            if (speedDialNumber != null) {
                if (speedDialNumber.getOne() != null) {
                    miscellaneousService.setSpeedDial(1, speedDialNumber.getOne());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 1 key---");
                } else {
                    miscellaneousService.setSpeedDial(1, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 1 key---");
                }

                if (speedDialNumber.getTwo() != null) {
                    boolean res2 = miscellaneousService.setSpeedDial(2, speedDialNumber.getTwo());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 2 key---" + res2);
                } else {
                    miscellaneousService.setSpeedDial(2, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 2 key---");
                }

                if (speedDialNumber.getThree() != null) {
                    boolean res3 = miscellaneousService.setSpeedDial(3, speedDialNumber.getThree());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 3 key---:" + res3);
                } else {
                    miscellaneousService.setSpeedDial(3, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 3 key---");
                }

                if (speedDialNumber.getFour() != null) {
                    boolean res4 = miscellaneousService.setSpeedDial(4, speedDialNumber.getFour());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 4 key---:" + res4);
                } else {
                    miscellaneousService.setSpeedDial(4, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 4 key---");
                }

                if (speedDialNumber.getFive() != null) {
                    boolean res5 = miscellaneousService.setSpeedDial(5, speedDialNumber.getFive());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 5 key---:" + res5);
                } else {
                    miscellaneousService.setSpeedDial(5, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 5 key---");
                }

                if (speedDialNumber.getSix() != null) {
                    boolean res6 = miscellaneousService.setSpeedDial(6, speedDialNumber.getSix());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 6 key---:" + res6);
                } else {
                    miscellaneousService.setSpeedDial(6, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 6 key---");
                }

                if (speedDialNumber.getSeven() != null) {
                    boolean res7 = miscellaneousService.setSpeedDial(7, speedDialNumber.getSeven());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 7 key---:" + res7);
                } else {
                    miscellaneousService.setSpeedDial(7, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 7 key---");
                }

                if (speedDialNumber.getEight() != null) {
                    boolean res8 = miscellaneousService.setSpeedDial(8, speedDialNumber.getEight());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 8 key---:" + res8);
                } else {
                    miscellaneousService.setSpeedDial(8, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 8 key---");
                }

                if (speedDialNumber.getNine() != null) {
                    boolean res9 = miscellaneousService.setSpeedDial(9, speedDialNumber.getNine());
                    AppLogger.info(LOG_TAG, "---SpeedDial Configured for 9 key---:" + res9);
                } else {
                    miscellaneousService.setSpeedDial(9, null);
                    AppLogger.info(LOG_TAG, "---SpeedDial Removed for 9 key---");
                }
            } else {
                //remove all speed dials
                for (int i = 1; i <= 9; i++) {
                    miscellaneousService.setSpeedDial(i, null);
                    AppLogger.info(LOG_TAG, "---removed all speed dials---");
                }
            }

        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Chooses the locking API by model group. One group locks by key name through
     * MiscellaneousService. The other locks through DeviceManagerPolicyService using the numeric
     * code from getActivationKeyCode for the given package. Other models ignore the call.
     */
    public static void lockKey(boolean lockKey, String key, String packageName) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(ScoutApplication.getInstance());
        String deviceModel = Build.MODEL;
        if (deviceModel.contains("XP8") ||
                deviceModel.contains("XP9") ||
                deviceModel.contains("X800") ||
                deviceModel.contains("X400") ||
                deviceModel.contains("X802")) {
            if (spccServiceProvider != null) {
                MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
                if (miscellaneousService != null) {
                    // true is sent as 1 and false as 0.
                    boolean result = miscellaneousService.setKeyLock(key, (lockKey) ? 1 : 0);
                    AppLogger.info(LOG_TAG, "Locking key :" + result);
                }
            }
        } else if (deviceModel.contains("XP3900")
                || deviceModel.contains("XP5900")
                || deviceModel.contains("X320")) {
            if (spccServiceProvider != null) {
                DeviceManagerPolicyService deviceManagerService = (DeviceManagerPolicyService) spccServiceProvider.getSpccService(17);
                if (deviceManagerService != null) {
                    try {
                        // A SecurityException from the policy service is logged, and the key keeps
                        // its previous state.
                        boolean res = deviceManagerService.setKeyLockForPackage(packageName, getActivationKeyCode(key),
                                (lockKey) ? 1 : 0);
                        AppLogger.info(LOG_TAG, "Locking key :" + res);
                    } catch (SecurityException e) {
                        AppLogger.info(LOG_TAG, "SecurityException: " + e.getMessage());
                    }
                }
            }

        }

    }

    /**
     * Assigns a package to a hardware key. For one model group, a key whose lock state is 1 is
     * only unlocked for the package, and that unlock result is returned; assignPackageToKey is
     * called only when the key was not locked. Other models assign directly. Returns false when
     * the provider or a service is missing or an exception occurs.
     */
    public static boolean assignPackageToKey(Context context, String packageName, int key) {
        SPCCServiceProvider spccService = SPCCServiceProvider.get(context);
        boolean result = false;

        if (spccService != null) {
            try {
                MiscellaneousService miscellaneousService = (MiscellaneousService) spccService.getSpccService(12);
                if (miscellaneousService != null) {
                    String deviceModel = Build.MODEL;
                    if (deviceModel.contains("XP3900")
                            || deviceModel.contains("XP5900")
                            || deviceModel.contains("X320")) {

                        DeviceManagerPolicyService deviceManagerService = (DeviceManagerPolicyService) spccService.getSpccService(17);

                        if (deviceManagerService != null) {
                            try {
                                // getKeyLockState 1 is the locked state checked here; any other
                                // value goes to the plain assignment.
                                if (deviceManagerService.getKeyLockState(key) == 1) {
                                    boolean res = deviceManagerService.setKeyLockForPackage(packageName, key, 0);
                                    AppLogger.info(LOG_TAG, "Locking key :" + res);
                                    result = res;

                                } else
                                    result = miscellaneousService.assignPackageToKey(packageName, key);

                            } catch (SecurityException e) {
                                AppLogger.info(LOG_TAG, "SecurityException: " + e.getMessage());
                            }
                        }
                    } else
                        result = miscellaneousService.assignPackageToKey(packageName, key);
                }
            } catch (NullPointerException e) {
                AppLogger.error(LOG_TAG, "NullPointerException : " + e.getMessage());
            } catch (Exception exception) {
                AppLogger.error(LOG_TAG, "Exception : " + exception.getMessage());
            }
        }
        AppLogger.info(LOG_TAG, "Assigning Package to keys :" + packageName + " status :" + result);
        return result;
    }

    /**
     * Posts an auto-cancel notification that opens FotaNotificationDialogActivity when tapped.
     */
    public static void showFotaDownloadCompleteNotification(Context context, String subject, int notificationId) {
        Intent intent = new Intent(context, FotaNotificationDialogActivity.class);
        // The notification id doubles as the PendingIntent request code, so different ids keep
        // separate intents, and FLAG_UPDATE_CURRENT refreshes an existing one.
        int requestCode = notificationId;
        int flags;
        PendingIntent pendingIntent = null;
        ActivityOptions options = ActivityOptions.makeBasic();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
            flags |= PendingIntent.FLAG_IMMUTABLE;
            // On Android 14 and later the options bundle explicitly allows the background activity
            // start when the notification is tapped.
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags, options.toBundle());
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
            flags |= PendingIntent.FLAG_IMMUTABLE;
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        }

        // Creating a channel that already exists does not make a second one, so calling this for
        // every notification is harmless.
        NotificationChannel notificationChannel = new NotificationChannel("FotaDownloadCompleteNotification", "Scout_fota_download_complete", NotificationManager.IMPORTANCE_DEFAULT);
        // Public visibility shows the full notification content on the lock screen.
        notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationChannel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, new NotificationCompat.Builder(context, "FotaDownloadCompleteNotification")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.pending_notification_icon)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getResources().getString(R.string.fota_download_complete))
                .setContentText(subject)
                .build());
    }

    /**
     * Starts the looping priority alert. It returns at once if the shared player is already
     * playing, saves the current alarm volume for restoreAlarmVolume, raises the alarm stream's
     * cap and volume to 15, and plays the default notification tone on the alarm stream.
     * stopRingtone undoes both the playback and the volume change.
     */
    public static void playAlarmSound(Context context) {
        try {
            // isPlaying can throw on a player in a bad state; the catch then releases and nulls it
            // so a new one is built below.
            if (ringtonePlayer != null) {
                if (ringtonePlayer.isPlaying()) return;
            }
        } catch (IllegalStateException exception) {
            AppLogger.error(LOG_TAG, "IllegalStateException : " + exception.getMessage());
            ringtonePlayer.release();
            ringtonePlayer = null;
        }

        // 15 is used both as the new stream cap passed to setMaxStreamVolume and as the volume set
        // below.
        int alarmMax = 15;

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int getDeviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                // The backup is taken before the volume is raised, so restoreAlarmVolume can put
                // back the level the user had.
                SharedPreferenceManager.getInstance(context).setAlarmVolumeBackup(getDeviceVolume);

                SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
                if (spccServiceProvider != null) {
                    MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
                    if (miscellaneousService != null) {
                        boolean result = miscellaneousService.setMaxStreamVolume(AudioManager.STREAM_ALARM, alarmMax);
                        AppLogger.info(LOG_TAG, "alarmMax: " + result);
                    }
                }
            }

            // The default notification tone is played on the alarm stream, so it sounds at the
            // raised alarm volume.
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmMax, 0);
            }
            // A new player replaces the field each time; the early return above keeps a playing
            // one from being replaced.
            ringtonePlayer = new MediaPlayer();
            ringtonePlayer.setDataSource(context, ringtone);
            // setAudioStreamType must be called before prepare for the stream choice to take
            // effect.
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // Looping keeps the tone going until stopRingtone stops and releases it.
            ringtonePlayer.setLooping(true);
            ringtonePlayer.prepare();
            ringtonePlayer.start();

        } catch (IllegalStateException exception) {
            AppLogger.error(LOG_TAG, "IllegalStateException : " + exception.getMessage());
            ringtonePlayer.release();
        } catch (IOException exception) {
            AppLogger.error(LOG_TAG, "IOException : " + exception.getMessage());
            ringtonePlayer.release();
        }
    }

    /**
     * Schedules one repeat of a notification after the stored interval in minutes; the
     * notification id is the request code, so each notification keeps its own alarm and a new call
     * for the same id replaces it.
     */
    public static void setRepeatNotificationAlarm(Context context, int notificationId, int deleteNotification) {
        AppLogger.info(LOG_TAG, "setRepeatNotificationAlarm: " + deleteNotification);
        // deleteNotification 1 returns before anything is built; only 0 reaches the alarm call
        // below.
        if (deleteNotification == 1) {
            return;
        } else if (notificationId == Integer.MIN_VALUE) {
            AppLogger.error(LOG_TAG, "setRepeatNotificationAlarm: StatusBarNotification is null and repeat notification is not set");
            return;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            AppLogger.info(LOG_TAG, "getId: " + notificationId);
            Intent intent = new Intent(context, ScoutAlarmReceiver.class);
            intent.setAction("SEND_REPEAT_NOTIFICATION");
            intent.putExtra("repeat_id", notificationId);
            intent.putExtra("repeatCancel", deleteNotification);
            PendingIntent pendingIntent = null;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            flags |= PendingIntent.FLAG_IMMUTABLE;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent for the same
            // id.
            pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                    intent, flags);
            int alarmRepeatTime = SharedPreferenceManager.getInstance(context).getRepeatNotificationInterval();
            // Values other than 0 and 1 build the PendingIntent but set no alarm.
            if (deleteNotification == 0) {
                // 60000L makes the product a long: 5 minutes gives now + 300,000 ms, and large
                // intervals cannot overflow an int.
                setExactWhileIdleAlarm(alarmManager, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (alarmRepeatTime * 60000L), pendingIntent);
            }
        } catch (RuntimeException exception) {
            AppLogger.error(LOG_TAG, "RuntimeException: " + exception.getMessage());
        }
    }

    /**
     * Posts a server-message notification. Tapping it opens DashboardActivity with the subject,
     * message, timestamp and id as extras. When kioskModeStatus is 1 it also starts the looping
     * alarm tone and the blinking torch, which the OK button of showNotificationDialog stops.
     */
    public static void showCloudMessageNotification(Context context, String subject, String message, int notificationId, String timestamp, int kioskModeStatus) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("fromNotification", true);
        intent.putExtra("dialogTitle", subject);
        intent.putExtra("dialogMessage", message);
        intent.putExtra("dialogTimestamp", timestamp);
        intent.putExtra("dialogNotificationId", notificationId);
        // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task, replacing whatever the
        // app's task held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification id is also the request code, so different messages get separate
        // PendingIntents.
        int requestCode = notificationId;
        int flags;
        PendingIntent pendingIntent = null;
        ActivityOptions options = ActivityOptions.makeBasic();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            flags = PendingIntent.FLAG_IMMUTABLE;
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags, options.toBundle());
        } else {
            flags = PendingIntent.FLAG_IMMUTABLE;
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        }

        NotificationChannel notificationChannel = new NotificationChannel("ScoutClientCloudMessages", "Scout_cloud_channel", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationChannel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, new NotificationCompat.Builder(context, "ScoutClientCloudMessages")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.pending_notification_icon)
                .setContentTitle(subject)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .build());
        // Only kioskModeStatus 1 adds sound and torch; any other value posts a
        // silent-channel-default notification only.
        if (kioskModeStatus == 1) {
            playAlarmSound(context);
            FlashLightUtil.running = true;
            FlashLightUtil.getInstance(context).startBlinking();
        }
    }

    /**
     * Both ends are inclusive: nextInt(end − start + 1) + start, so randomInt(0, 9) gives 0 to 9
     * and randomInt('a', 'z') gives 97 to 122.
     */
    static int randomInt(int start, int end) {
        Random random = new Random();
        return random.nextInt(end - start + 1) + start;
    }

    /**
     * Same matching rule as setAlarmTone, applied to ringtones; the last title match wins.
     */
    public static void setRingtone(Context context, String ringTone) {
        AppLogger.info(LOG_TAG, "setRingTone: " + ringTone);
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = ringtoneManager.getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if ((cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)).equalsIgnoreCase(ringTone)) {
                    Uri ringToneURI = ringtoneManager.getRingtoneUri(cursor.getPosition());
                    AppLogger.info(LOG_TAG, "ringToneURI:" + ringToneURI);
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringToneURI);
                    AppLogger.info(LOG_TAG, "ringTone has been set");
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * With a kiosk title stored, shows an overlay dialog and returns it. Without a title it starts
     * KioskModeActivity and returns null, so callers must handle a null dialog.
     */
    public static AlertDialog showKioskDialog(Context context, String message, DialogInterface.OnClickListener cancelListener) {
        AlertDialog messageDialog = null;
        AlertDialog.Builder messageBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // An empty stored title selects the activity branch; a non-empty one selects the dialog
        // branch.
        if (!SharedPreferenceManager.getInstance(context).getKioskTitle().isEmpty()) {
            // When the default launcher is not the kiosk package, OK runs the caller's listener;
            // when it is, OK only shows a toast.
            if (!Scoututils.getDefaultLauncherPackage(context).equalsIgnoreCase("com.pridanex.kiosk")) {
                messageBuilder.setTitle(SharedPreferenceManager.getInstance(context).getKioskTitle());
                messageBuilder.setMessage(context.getString(R.string.disableMappingText));
                messageBuilder.setPositiveButton(R.string.ok, cancelListener);
            } else {
                messageBuilder.setTitle(SharedPreferenceManager.getInstance(context).getKioskTitle());
                messageBuilder.setMessage(context.getString(R.string.disableMappingText));
                messageBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, R.string.install_launcher_to_launch_kiosk, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            messageDialog = messageBuilder.create();
            // TYPE_APPLICATION_OVERLAY shows the dialog above other apps, which needs the
            // draw-over-other-apps permission and no Activity context.
            messageDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            // The message TextView exists only after show(), so the link movement method that
            // makes links in the text clickable is attached right after it.
            messageDialog.show();
            ((TextView) messageDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            if (!message.isEmpty()) {
                messageBuilder.setTitle(message);
            }
            Intent intent = new Intent(context, KioskModeActivity.class);
            context.startActivity(intent);
        }
        return messageDialog;
    }

    /**
     * Returns the service's accessory list only when it has entries, logging each entry as a
     * CloudMessageState; an empty list, a null list or a missing provider or service all give
     * null.
     */
    public static List getAccessoryList(Context context) {
        List entryList = null;
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceProfileService deviceManagerService = (DeviceProfileService) spccServiceProvider.getSpccService(16);
            if (deviceManagerService != null) {
                entryList = deviceManagerService.getAccessoryList();
                // Each entry is cast to CloudMessageState for logging, so a list holding another
                // type would throw ClassCastException here.
                if (entryList != null && entryList.size() > 0) {
                    AppLogger.info(LOG_TAG, "entryList_size: " + entryList.size());
                    for (int i = 0; i < entryList.size(); i++) {
                        AppLogger.info(LOG_TAG, "vid: " + ((CloudMessageState) entryList.get(i)).getVid());
                        AppLogger.info(LOG_TAG, "pid: " + ((CloudMessageState) entryList.get(i)).getPid());
                        AppLogger.info(LOG_TAG, "getAccData: " + ((CloudMessageState) entryList.get(i)).getAccData());
                        AppLogger.info(LOG_TAG, "type: " + ((CloudMessageState) entryList.get(i)).getType());
                        AppLogger.info(LOG_TAG, "vendor: " + ((CloudMessageState) entryList.get(i)).getVendor());
                    }
                    return entryList;
                }
            }
        }
        return null;
    }

    /**
     * Same pattern as setAlarmToneVolume, applied to the ring stream.
     */
    public static void setRingToneVolume(Context context, int ringToneVolume) {
        AppLogger.info(LOG_TAG, "setRingToneVolume: " + ringToneVolume);
        AudioManager ringToneAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ringToneAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ringToneAudioManager.setStreamVolume(AudioManager.STREAM_RING, ringToneVolume, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Shows a two-button confirmation as an overlay, so the context need not be an Activity,
     * though the app needs the draw-over-other-apps permission.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener, String positiveText, String negativeText) {
        AlertDialog.Builder Builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        Builder.setTitle(title);
        Builder.setMessage(message);
        // Both buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        Builder.setPositiveButton(positiveText, listener);
        Builder.setNegativeButton(negativeText, listener);
        AlertDialog dialog = Builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
    }

    /**
     * Reconciles Pushy with the stored credentials row. When registration is allowed ("1"), an
     * unregistered client either registers afresh or restores stored credentials, and a registered
     * client checks its credentials against the stored ones. When registration is not allowed, a
     * registered client is unregistered.
     */
    public static void syncPushyRegistration(Context context) {
        PushyCredentialsDao pushyCredentialsDao = ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao();
        if (pushyCredentialsDao.getPushyRegistrationAllowedStatus() != null
                && pushyCredentialsDao.getPushyRegistrationAllowedStatus().equalsIgnoreCase("1")) {
            AppLogger.info(LOG_TAG, "Push Notification is allowed for this device");
            AppLogger.info(LOG_TAG, "Server Credentials Available : " + pushyCredentialsDao.getPushyAvailableInServer());
            if (!Pushy.isRegistered(context)) {
                // A missing or non-"1" server flag means no usable credentials are on record, so a
                // fresh registration runs on PushyRegistrationTask.
                if (pushyCredentialsDao.getPushyAvailableInServer() == null
                        || !pushyCredentialsDao.getPushyAvailableInServer().equalsIgnoreCase("1")) {
                    AppLogger.info(LOG_TAG, "Not Registered in Client or Server - Initiating Pushy Registration");
                    new PushyRegistrationTask().execute();
                } else {
                    AppLogger.info(LOG_TAG, "Pushy Dev Token" + pushyCredentialsDao.getPushyDevToken() + "Auth Key" + (pushyCredentialsDao.getPushyAuthKey() != null ? "****" : "null"));

                    // Stored credentials are handed back to Pushy only when both token and auth
                    // key exist.
                    if (pushyCredentialsDao.getPushyDevToken() != null && pushyCredentialsDao.getPushyAuthKey() != null) {
                        PushyDeviceCredentials credentials = new PushyDeviceCredentials(pushyCredentialsDao.getPushyDevToken(), pushyCredentialsDao.getPushyAuthKey());
                        PushyAuthentication.saveDeviceCredentials(credentials, context);
                    }
                    // The Pushy service is started only when its MQTT job is not already pending.
                    if (!Scoututils.isPushyJobScheduled(context)) {
                        AppLogger.info(LOG_TAG, "Job is not running");
                        PushyServiceManager.start(context);
                    }
                }
            } else {
                AppLogger.info(LOG_TAG, "Pushy is already registered for this device");
                PushyDeviceCredentials deviceCredentials = Pushy.getDeviceCredentials(ScoutApplication.getInstance());
                // A registered client with no stored token or key first copies Pushy's current
                // credentials into the DAO.
                if (pushyCredentialsDao.getPushyDevToken() == null
                        || pushyCredentialsDao.getPushyAuthKey() == null) {
                    AppLogger.info(LOG_TAG, "Pushy Credentials are not locally available - Saving Credentials");
                    Scoututils.updatePushyCredentials();
                }
                // Nothing is done when the server flag is not "0" and both stored token and key
                // equal Pushy's, compared ignoring case.
                if (!pushyCredentialsDao.getPushyAvailableInServer().equalsIgnoreCase("0")
                        && pushyCredentialsDao.getPushyDevToken()
                        .equalsIgnoreCase(deviceCredentials.token)
                        && pushyCredentialsDao.getPushyAuthKey()
                        .equalsIgnoreCase(deviceCredentials.authKey)) {
                } else {
                    // Credentials differ from the stored ones or are not yet on the server, so they are stored again and a sync is scheduled
                    AppLogger.info(LOG_TAG, "Token mismatch found/Pushy credentials is not available" + "in server");
                    SharedPreferenceManager.getInstance(context).setPushyRegistered(false);
                    pushyCredentialsDao.updatePushyCredentialsFromClient("1", deviceCredentials.token, deviceCredentials.authKey);
                    pushyCredentialsDao.setPushyAvailableInServerStatus("0");
                    scheduleSyncWork("0");
                }
            }
        } else {
            AppLogger.info(LOG_TAG, "Push Notification Registration is not allowed for this device");
            // Only a registered client is unregistered, and only then is the allowed status
            // written back as "0".
            if (Pushy.isRegistered(context)) {
                Pushy.unregister(context);
                ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().updatePushyRegistrationAllowedStatus("0");
            }
        }
    }

    // Schedules the unique one-time sync work
    public static void scheduleSyncWork(String isSync) {
        // The unique name is LOG_TAG with REPLACE, so a new request cancels a pending one and only
        // the latest isSync value runs.
        Data data = new Data.Builder().putString("sync", isSync).build();
        // The "appName" tag lets other code observe or cancel this work by tag instead of by
        // unique name.
        OneTimeWorkRequest syncRequest = new OneTimeWorkRequest.Builder(ScoutRequestWorkManager.class)
                .addTag("appName")
                .setInputData(data)
                .build();
        WorkManager.getInstance(ScoutApplication.getInstance()).enqueueUniqueWork(LOG_TAG, ExistingWorkPolicy.REPLACE, syncRequest);
    }

    /**
     * First sends the current lock through applyScreenLockType, then calls
     * VendorFramework.setLockNone with an empty credential; only a true result records lock type
     * 1. A NoSuchMethodError means the vendor method is absent on this build and is logged.
     */
    public static void setScreenLockNone(Context context) {
        applyScreenLockType(context);
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                // The empty string's bytes are passed as the credential together with false as the
                // last argument.
                boolean result = VendorFramework.setLockNone(keyguardManager, "".getBytes(
                        StandardCharsets.UTF_8), false);
                AppLogger.info(LOG_TAG, "setScreenLockNoneOnFeaturePhones: " + result);
                if (result) {
                    SharedPreferenceManager.getInstance(context).setScreenLockType(1);
                }
            }
        } catch (NoSuchMethodError noSuchMethodError) {
            AppLogger.error(LOG_TAG, "NoSuchMethodError:" + noSuchMethodError.getMessage());
        }
    }

    /**
     * Deletes the accessory by vendor and product id and logs the service's int result; a missing
     * provider or service does nothing.
     */
    public static void deleteAccessory(Context context, String vid, String pid) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceProfileService deviceManagerService = (DeviceProfileService) spccServiceProvider.getSpccService(16);
            if (deviceManagerService != null) {
                int result = deviceManagerService.deleteAccessory(vid, pid);
                AppLogger.info(LOG_TAG, "deleteAccessory: " + result);
            }
        }
    }

    /**
     * Removes recent tasks whose package is in a fixed list, contains a fixed package prefix or
     * equals one of two single packages. The setup wizard task is skipped unless
     * includeSetupWizard is true.
     */
    public static void removeRecentScoutTasks(Context context, boolean includeSetupWizard) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int matchingFlags = ActivityManager.RECENT_IGNORE_UNAVAILABLE | ActivityManager.RECENT_WITH_EXCLUDED;
        List<ActivityManager.RecentTaskInfo> taskList = activityManager.getRecentTasks(
                Integer.MAX_VALUE, matchingFlags);
        int noOfTasks = taskList.size();
        for (int i = 0; i < noOfTasks; i++) {
            ActivityManager.RecentTaskInfo taskInfo = taskList.get(i);
            // The package is taken from baseActivity, then from baseIntent's package, then from
            // baseIntent's component.
            String packageName = null;
            if (taskInfo != null) {
                if (taskInfo.baseActivity != null) {
                    packageName = taskInfo.baseActivity.getPackageName();
                } else {
                    packageName = taskInfo.baseIntent.getPackage();
                }
                if (packageName == null) {
                    packageName = taskInfo.baseIntent.getComponent().getPackageName();
                }
            }
            // The skip applies only to the setup wizard package; every other package goes on to
            // the checks below.
            if (packageName != null) {
                if (packageName.equalsIgnoreCase("com.britetia.setupwizard.ten")) {
                    if (!includeSetupWizard) {
                        continue;
                    }
                }
            }
            AppLogger.info(LOG_TAG, "removeRecentApps(), i: " + i + ", packageName: " + packageName);
            if (packageName != null) {
                // The switch and the prefix test below are separate checks; a package matching
                // either one has its task removed.
                switch (packageName) {
                    case "com.britetia.setupwizard.ten":
                    case "com.pridanex.safeguard":
                    case "com.britetia.easycontactsshare":
                    case "com.britetia.sonimupdater":
                    case "com.pridanex.sonimcustomercare.ten":
                    case "cyberswift.com.pridanex":
                        AppLogger.info(LOG_TAG, "Scout service disabled, hence removing scout elements from recents" + packageName);
                        removeRecentTask(taskInfo, packageName);
                        break;
                }
                // contains() is a substring test, so any package with the prefix anywhere in its
                // name matches.
                if (packageName.contains("com.pridanex.scout.")
                        || packageName.equalsIgnoreCase("com.pridanex.ble.connect.xp8")
                        || packageName.equalsIgnoreCase(AppConstants.WARRANTY_PACKAGE)) {
                    AppLogger.info(LOG_TAG, "Scout service disabled, hence removing scout elements from recents" + packageName);
                    removeRecentTask(taskInfo, packageName);
                }

            }
        }
    }

    /**
     * Sends a lock change that supplies, as the current credential, the lock the app last stored
     * in preferences. Stored type 2 supplies the PIN with lock type 1, stored type 3 the password
     * with type 0, and anything else an empty credential with type 3. The PIN and password setters
     * call this first, so the new lock is set after the old one was supplied.
     */
    public static void applyScreenLockType(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            int type;
            String pwd = "";
            // The stored type is read up to three times here; each read returns the same value
            // unless another thread writes in between.
            if (SharedPreferenceManager.getInstance(context).getScreenLockType() == 2) {
                type = 1;
                pwd = SharedPreferenceManager.getInstance(context).getScreenLockPin();
            } else if (SharedPreferenceManager.getInstance(context).getScreenLockType() == 3) {
                type = 0;
                pwd = SharedPreferenceManager.getInstance(context).getScreenLockPassword();
            } else {
                type = 3;
                // For stored type 1 an extra vendor setLockNone call with an empty credential runs
                // before the secure-device check.
                if (SharedPreferenceManager.getInstance(context).getScreenLockType() == 1) {
                    try {
                        boolean result = VendorFramework.setLockNone(keyguardManager, "".getBytes(
                                StandardCharsets.UTF_8), true);
                        AppLogger.info(LOG_TAG, "setScreenLockNoneOnFeaturePhones: " + result);
                    } catch (NoSuchMethodError noSuchMethodError) {
                        AppLogger.error(LOG_TAG, "NoSuchMethodError:" + noSuchMethodError.getMessage());
                    }
                }
            }
            AppLogger.info(LOG_TAG, "type: " + type);
            // The log shows **** or "" instead of the stored value.
            AppLogger.info(LOG_TAG, "pwd: " + (pwd.isEmpty() ? "" : "****"));
            byte[] pass = pwd.getBytes(StandardCharsets.UTF_8);
            // Nothing further is sent when the device has no secure lock.
            if (keyguardManager.isDeviceSecure()) {
                String model = Build.MODEL;
                // One model group goes through VendorFramework.setLockNone with the stored
                // credential; other models use keyguardManager.setLock with the stored credential
                // as the current one and null as the new one.
                if (model.contains("XP5900") || model.contains("XP3900") || model.contains("X320")) {
                    try {
                        boolean result = VendorFramework.setLockNone(keyguardManager, pass, true);
                        AppLogger.info(LOG_TAG, "setScreenLockNoneOnFeaturePhones: " + result);
                    } catch (NoSuchMethodError noSuchMethodError) {
                        AppLogger.error(LOG_TAG, "NoSuchMethodError:" + noSuchMethodError.getMessage());
                    }
                } else {
                    // setLock takes the new type and credential first and the current type and
                    // credential second.
                    boolean result = keyguardManager.setLock(type, null, type, pass);
                    AppLogger.info(LOG_TAG, "setScreenLockNone: " + result);
                }
            }
        }
    }

    /**
     * Maps a key name to a package through ApnConfigureService (service index 1, the same service
     * provisionApn uses for the default APN); failures are logged.
     */
    public static void setAppKeyMapping(String key, String packName, Context context) {
        try {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context.getApplicationContext());
            if (spccServiceProvider != null) {
                ApnConfigureService apnConfigureService = (ApnConfigureService) spccServiceProvider.getSpccService(1);
                if (apnConfigureService != null) {
                    apnConfigureService.setKeyMapping(key, packName);
                }
            }
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Rewrites the request URL for the stored server environment, changing requestData in place,
     * and returns the resulting URL.
     */
    public static String rewriteUrlForEnvironment(RequestData requestData) {
        // Let's check for environment
        String environment = SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).getServerEnvironment();
        String url = requestData.getUrl();
        // An environment containing "dev" turns every "www" in the URL into "dev", and one
        // containing "test" turns it into "test". dev is checked first, and any other environment
        // leaves the URL as is. String.replace changes every occurrence, not only the host's.
        if (environment.contains("dev")) {
            url = url.replace("www", "dev");
            requestData.setUrl(url);
        } else if (environment.contains("test")) {
            url = url.replace("www", "test");
            requestData.setUrl(url);
        }
        return requestData.getUrl();
    }

    /**
     * Sets a password lock. applyScreenLockType runs first even when the password is later
     * rejected.
     */
    public static void setDeviceScreenLockPassword(Context context, String password) {
        applyScreenLockType(context);
        // Only ASCII letters and digits are accepted, at least one of them; any other input
        // changes nothing further.
        if (password.matches("[a-zA-Z0-9]+")) {
            byte[] pass = password.getBytes(StandardCharsets.UTF_8);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                // Lock type 0 with the new password and no current credential, since the old one
                // was supplied by applyScreenLockType; on success type 3 and the password are
                // stored for next time.
                boolean result = keyguardManager.setLock(0, pass, 0, null);
                AppLogger.info(LOG_TAG, "setDeviceScreenLockPassword: " + result);
                if (result) {
                    SharedPreferenceManager.getInstance(context).setScreenLockType(3);
                    SharedPreferenceManager.getInstance(context).setScreenLockPassword(password);
                }
            }
        }
    }

    /**
     * Posts the toast to the main looper so it can be called from any thread; a null message shows
     * nothing.
     */
    public static void showToast(Context context, final String toast) {
        if (toast != null) {
            // The toast appears after the caller returns, once the main thread runs the posted
            // Runnable.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // Schedules the apps permission work and the weekly permission check alarm
    public static void scheduleAppsPermissionWork(Context context) {
        // The pending flag is set before enqueueing, and REPLACE means a newer call cancels a
        // queued request under the class-name key.
        SharedPreferenceManager.getInstance(context).setAppsPermissionPending(true);
        OneTimeWorkRequest appsPermissionRequest = new OneTimeWorkRequest.Builder(ScoutAppsPermissionWorkManager.class)
                .build();

        WorkManager.getInstance(ScoutApplication.getInstance()).enqueueUniqueWork(ScoutAppsPermissionWorkManager.class.getName(), ExistingWorkPolicy.REPLACE, appsPermissionRequest);

        // Every call also restarts the weekly permission alarm from now.
        setPermissionCheckAlarm(context);
    }

    /**
     * Sets a PIN lock. applyScreenLockType runs first even when the PIN is later rejected.
     */
    public static void setDeviceScreenLockPin(Context context, String passkey) {
        applyScreenLockType(context);
        // Digits only, at least one; any other input changes nothing further.
        if (passkey.matches("[0-9]+")) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                byte[] pass = passkey.getBytes(StandardCharsets.UTF_8);
                String model = Build.MODEL;
                if (model.contains("XP5900") || model.contains("XP3900") || model.contains("X320")) {
                    try {
                        // One model group uses the vendor method with lock type 1 and a fixed
                        // extra argument; a true result stores type 2 and the PIN.
                        boolean result = VendorFramework.setLockTypePinOrPassword(keyguardManager, 1, pass, 0x00010000);
                        Log.d(LOG_TAG, "setDeviceScreenLockPinOnFeaturePhone: " + result);
                        if (result) {
                            SharedPreferenceManager.getInstance(context).setScreenLockType(2);
                            SharedPreferenceManager.getInstance(context).setScreenLockPin(passkey);
                        }
                    } catch (NoSuchMethodError noSuchMethodError) {
                        AppLogger.error(LOG_TAG, "NoSuchMethodError:" + noSuchMethodError.getMessage());
                    }
                } else {
                    // Other models call setLock with lock type 1 for both new and current type and
                    // no current credential; a true result stores type 2 and the PIN.
                    boolean result = keyguardManager.setLock(1, pass, 1, null);
                    Log.d(LOG_TAG, "setDeviceScreenLockPin: " + result);
                    if (result) {
                        SharedPreferenceManager.getInstance(context).setScreenLockType(2);
                        SharedPreferenceManager.getInstance(context).setScreenLockPin(passkey);
                    }
                }
            }
        }
    }

    /**
     * Enables or disables packages in a Runnable posted to the main thread, so the call returns
     * before any change is made.
     */
    public static void enableOrDisablePackages(final List<String> appNames, final boolean isDisable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isDisable) {
                    AppLogger.info(LOG_TAG, "disablePackage " + appNames.toString());
                    for (int index = 0; index < appNames.size(); index++) {
                        try {
                            PackageManager pm = ScoutApplication.getInstance().getPackageManager();
                            String packageName = appNames.get(index);
                            AppLogger.info(LOG_TAG, "packageName " + packageName);
                            // Each package is handled on its own; an unknown name or a missing
                            // permission is logged and the loop goes on with the next name.
                            pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        } catch (IllegalArgumentException e) {
                            AppLogger.error(LOG_TAG, "IllegalArgumentException " + e.getMessage());
                        } catch (Exception e) {
                            AppLogger.error(LOG_TAG, "Exception " + e.getMessage());
                        }
                    }
                } else {
                    AppLogger.info(LOG_TAG, "enablePackage " + appNames.toString());
                    for (int index = 0; index < appNames.size(); index++) {
                        try {
                            PackageManager pm = ScoutApplication.getInstance().getPackageManager();
                            String packageName = appNames.get(index);
                            AppLogger.info(LOG_TAG, "packageName " + packageName);
                            pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                        } catch (IllegalArgumentException e) {
                            AppLogger.error(LOG_TAG, "IllegalArgumentException " + e.getMessage());
                        } catch (Exception e) {
                            AppLogger.error(LOG_TAG, "Exception " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Key names match those used in getFeatureKeysJson: rk, ptt and yk each call their own
     * PowerManagerService method, and other names are ignored.
     */
    public static void allowKeyWakeup(Context context, String keyName, boolean allowWakeup) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            PowerManagerService powerManager = (PowerManagerService) spccServiceProvider.getSpccService(9);
            if (powerManager != null) {
                switch (keyName) {
                    case "rk":
                        powerManager.allowAlarmKeyWakeup(allowWakeup);
                        AppLogger.info(LOG_TAG, "called allowAlarmKeyWakeup()");
                        break;

                    case "ptt":
                        powerManager.allowPttKeyWakeup(allowWakeup);
                        AppLogger.info(LOG_TAG, "called allowPttKeyWakeup()");
                        break;

                    case "yk":
                        powerManager.allowApplicationKeyWakeup(allowWakeup);
                        AppLogger.info(LOG_TAG, "called allowApplicationKeyWakeup");
                        break;
                }
            }
        }
    }

    /**
     * For each character it appends the character, a random digit and a random lowercase letter,
     * then reverses the whole string. "ab" might become "a3kb7q", returned as "q7bk3a".
     */
    static StringBuffer maskPasskey(String passkey) {
        String maskStr = "";
        for (int i = 0; i < passkey.length(); i++) {
            maskStr = maskStr + passkey.charAt(i) + randomInt(0, 9) + (char) randomInt('a', 'z');
        }
        StringBuffer stringBuffer = new StringBuffer(maskStr);
        // The output is three times the input length; an empty passkey gives an empty buffer.
        return stringBuffer.reverse();
    }

    /**
     * Starts a factory reset and shows a progress dialog. The context must be able to show a
     * dialog, such as an Activity.
     */
    public static void performFactoryReset(Context context) {
        AppLogger.info(LOG_TAG, "Resetting device to factory settings");
        // The reset intent goes through broadcastToReceivers, so each receiver that declares it
        // gets an explicit copy.
        Intent reset = new Intent("android.intent.action.MASTER_CLEAR");
        broadcastToReceivers(context, reset);
        // The dialog cannot be cancelled and shows no progress value; it stays until the process
        // or window goes away.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        String message = context.getString(R.string.factory_reset_message);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Stores the names as a Gson JSON array, for example ["a.b","c.d"]; an empty list stores "[]".
     */
    private static void saveInstalledPackageList(SharedPreferenceManager preferenceManager, ArrayList<String> packageNames) {
        Gson jsonMapper = new Gson();
        String storedPackages = jsonMapper.toJson(packageNames);
        preferenceManager.setInstalledPackageList(storedPackages);
    }

    /**
     * Combines the helper's byte count, as a string, with the warning bytes, limit bytes and cycle
     * day from the first network policy.
     */
    public static JSONObject buildCellularDataUsageJson(Context context, NetworkStatsHelper helper) {

        JSONObject mobileDataUsageJson = new JSONObject();
        // The count is turned into a string once and parsed back only for the human-readable log.
        String usage = String.valueOf(helper.getTransmittedBytes(context));
        AppLogger.debug(LOG_TAG, "mobilecellularDataUsage in bytes : " + usage + ",  " + Formatter.formatFileSize(context, Long.parseLong(usage)));
        NetworkPolicyManager networkPolicyManager = (NetworkPolicyManager) context.getSystemService(Context.NETWORK_POLICY_SERVICE);
        NetworkPolicy[] networkPolicies = networkPolicyManager.getNetworkPolicies();
        try {
            mobileDataUsageJson.put("usage", usage);
            mobileDataUsageJson.put("warning", networkPolicies[0].warningBytes);
            mobileDataUsageJson.put("limit", networkPolicies[0].limitBytes);
            // A failure part way, such as an empty policy array or a policy without a cycle rule,
            // is logged, and the keys already put are returned.
            mobileDataUsageJson.put("cycle", networkPolicies[0].cycleRule.start.getDayOfMonth());
        } catch (JSONException jsonException) {
            AppLogger.error(LOG_TAG, "getCellulatData exception " + jsonException.getMessage());
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "Exception " + e.getMessage());
        }
        return mobileDataUsageJson;
    }

    /**
     * Puts back the alarm volume saved by playAlarmSound and the cap stored as the max alarm
     * volume; -1 in either preference skips that part.
     */
    public static void restoreAlarmVolume(Context context) {
        int getDeviceAlarmVolume = SharedPreferenceManager.getInstance(context).getAlarmVolumeBackup();
        int maxAlarm = SharedPreferenceManager.getInstance(context).getMaxAlarmVolume();
        AppLogger.info(LOG_TAG, "getDeviceAlarmVolume: " + getDeviceAlarmVolume);
        AppLogger.info(LOG_TAG, "maxAlarm: " + maxAlarm);
        // The volume is restored before the cap, and the two are handled independently.
        if (getDeviceAlarmVolume != -1) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, getDeviceAlarmVolume, 0);
            }
        }
        // The cap is restored through MiscellaneousService only when a provider and service exist.
        if (maxAlarm != -1) {
            SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
            if (spccServiceProvider != null) {
                MiscellaneousService miscellaneousService = (MiscellaneousService) spccServiceProvider.getSpccService(12);
                if (miscellaneousService != null) {
                    miscellaneousService.setMaxStreamVolume(AudioManager.STREAM_ALARM, maxAlarm);
                }
            }
        }
    }

    /**
     * Same pattern as setCreatingNewUserAllowed, for the speaker key.
     */
    public static void setSpeakerKeyAllowed(Context context, Boolean allow) {
        SPCCServiceProvider spccServiceProvider = SPCCServiceProvider.get(context);
        if (spccServiceProvider != null) {
            DeviceManagerPolicyService deviceManagerService = (DeviceManagerPolicyService) spccServiceProvider.getSpccService(17);
            if (deviceManagerService != null) {
                AppLogger.info(LOG_TAG, "value: " + allow);
                deviceManagerService.setSpeakerKeyAllowed(allow);
                AppLogger.info(LOG_TAG, "isSpeakerKeyAllowed: " + deviceManagerService.isSpeakerKeyAllowed());
            }
        }
    }

    /**
     * Returns "" when Wi-Fi is off; otherwise it returns the SSID exactly as WifiInfo provides it.
     */
    public static String getWifiSsid(WifiManager wifiManager) {
        String ssid = "";
        if (wifiManager.isWifiEnabled())
            ssid = wifiManager.getConnectionInfo().getSSID();
        return ssid;
    }

    /**
     * Copies Pushy's current token and auth key into the DAO with the client flag "1"; it is
     * called after a successful registration and when stored credentials are missing.
     */
    public static void updatePushyCredentials() {
        PushyDeviceCredentials deviceCredentials = Pushy.getDeviceCredentials(ScoutApplication.getInstance());
        ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao()
                .updatePushyCredentialsFromClient("1", deviceCredentials.token, deviceCredentials.authKey);
    }

    /**
     * Writes the platform touch-sound setting directly and logs whether putInt succeeded.
     */
    public static void setTouchSounds(Context context, int touchSound) {
        boolean touchSounds = Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, touchSound);
        AppLogger.info(LOG_TAG, "touchSounds:" + touchSounds);
    }

    /**
     * Builds one PhoneInfo per phone row, so a contact with two numbers yields two entries sharing
     * its contact id.
     */
    public static List getContactsList(Context context) {
        List<PhoneInfo> list = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // The cursor is read from before its first row, so moveToNext visits every row once.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Spaces and hyphens are stripped: "12 34-56" becomes "123456". Other characters, such
            // as "+" or parentheses, stay.
            phoneNumber = phoneNumber.replace(" ", "").replace("-", "");
            AppLogger.info(LOG_TAG, "getContactsList: number = " + phoneNumber);
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            list.add(new PhoneInfo(id, phoneNumber, name));
        }
        cursor.close();
        return list;
    }

    //connect to hidden wifi network
    public static int connectHiddenNetwork(String networkSSID, String passkey, int wifiPasswordType) {
        // Builds a WPA/WPA2 PSK configuration, adds it, then looks up its id by quoted SSID among
        // the saved networks. Returns the first match, or -1 when none is found.
        AppLogger.info(LOG_TAG, "Hidden SSID :: connectingHiddenNetwork: SSID :" + networkSSID);
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = "\"" + networkSSID + "\"";
        conf.preSharedKey = formatWifiPassword(wifiPasswordType, passkey);
        // hiddenSSID makes the device probe for this name, so a network that does not broadcast
        // its SSID can still be found.
        conf.hiddenSSID = true;
        conf.status = WifiConfiguration.Status.ENABLED;
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        WifiManager wifiManager = (WifiManager) ScoutApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //add config to wifimanager
        wifiManager.addNetwork(conf);

        // The return value of addNetwork is ignored; the id comes from this lookup, so an older
        // saved network with the same SSID can be the one returned.
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        if (networks != null) {
            for (WifiConfiguration config : networks) { //get added config
                // Matching uses the same quoted form as the config built above.
                if (config.SSID != null && config.SSID.equals("\"" + networkSSID + "\"")) {
                    int netId = config.networkId;
                    wifiManager.enableNetwork(netId, false);
                    AppLogger.debug(LOG_TAG, "Save added Config result HiddenNNetwork ::" + wifiManager.saveConfiguration());
                    return netId;
                }
            }
        }
        return -1;
    }

    /**
     * Writes the platform haptic-feedback setting directly and logs whether putInt succeeded.
     */
    public static void setTouchVibration(Context context, int touchVibration) {
        boolean touchVibrations = Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, touchVibration);
        AppLogger.info(LOG_TAG, "touchVibration:" + touchVibrations);
    }

    /**
     * Formats the current time with the given SimpleDateFormat pattern in the default time zone
     * and locale; an invalid pattern throws IllegalArgumentException.
     */
    public static String formatCurrentDate(String datePattern) {
        SimpleDateFormat dateIST = new SimpleDateFormat(datePattern);
        Date currentDate = new Date();
        AppLogger.error(LOG_TAG, "Date :" + dateIST.format(currentDate));
        return dateIST.format(currentDate);
    }

    //connect to open wifi networks
    static int addOpenNetwork(WifiManager wm, String ssid) {
        // Open network: key management NONE, quoted SSID and a fixed priority.
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = "\"" + ssid + "\"";
        // hiddenSSID is set here too, so the device probes for the name.
        conf.hiddenSSID = true;
        conf.priority = 12245933;
        conf.status = WifiConfiguration.Status.ENABLED;
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // addNetwork returns -1 when the configuration is rejected, and that value is what this
        // method returns.
        int netId = wm.addNetwork(conf);
        wm.enableNetwork(netId, false);
        AppLogger.debug(LOG_TAG, "Save added Config result OpenNetwork ::" + wm.saveConfiguration());

        return netId;
    }

    /**
     * Sets the action bar title and, on most models, the up arrow.
     */
    public static void configureDialog(ActionBar dialog, String title) {
        String model = Build.MODEL;
        // The up arrow is hidden on models whose name contains one of three fragments and shown on
        // all others.
        if (!model.contains("XP5") && !model.contains("XP3") && !model.contains("X320")) {
            dialog.setDisplayHomeAsUpEnabled(true);
        }
        dialog.setTitle(title);
    }

    // Deletes the APN rows that provisionApn wrote under this carrier name and APN.
    public static int deleteApn(String carrierName, String apn, Context context) {
        // Returns the number of deleted rows; 0 means either nothing matched or the delete threw.
        int rows = 0;
        try {
            rows = context.getContentResolver().delete(Uri.parse("content://telephony/carriers"),
                    "name=? AND apn=?", new String[]{carrierName, apn});
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, "deleteApn Exception : " + e.getMessage());
        }
        AppLogger.info(LOG_TAG, "deleteApn: " + carrierName + " rows: " + rows);
        return rows;
    }

    // Grants (or revokes) every runtime permission that the package requests.
    public static void grantPermissions(Context context, String packageName, boolean grant) {
        // Only permissions whose protection level is dangerous are changed, for the current user.
        // A package that requests no permissions returns at once, and an unknown package is
        // logged.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions == null) {
                return;
            }
            for (String permission : packageInfo.requestedPermissions) {
                try {
                    // Each permission is handled on its own: an unknown permission or a refused
                    // grant is logged and the loop continues.
                    if (packageManager.getPermissionInfo(permission, 0).getProtection()
                            != android.content.pm.PermissionInfo.PROTECTION_DANGEROUS) {
                        continue;
                    }
                    if (grant) {
                        packageManager.grantRuntimePermission(packageName, permission, android.os.Process.myUserHandle());
                    } else {
                        packageManager.revokeRuntimePermission(packageName, permission, android.os.Process.myUserHandle());
                    }
                } catch (Exception e) {
                    AppLogger.error(LOG_TAG, "grantPermissions " + permission + " : " + e.getMessage());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(LOG_TAG, "grantPermissions NameNotFoundException : " + e.getMessage());
        }
    }

    // First start of the dashboard: takes the installed-apps inventory once and arms the weekly
    // apps-permission check.
    public static void initialize(Context context) {
        // The inventory is refilled 2 s after this returns, so the initialized flag is already
        // true before the rows exist.
        insertInstalledAppsDetails(context);
        scheduleAppsPermissionWork(context);
        SharedPreferenceManager.getInstance(context).setInitialized(true);
    }

    /**
     * Registers with Pushy off the main thread and returns either the token or the exception as an
     * Object, so onPostExecute can tell the two apart.
     */
    public static class PushyRegistrationTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Register the device for notifications
                String deviceToken = Pushy.register(ScoutApplication.getInstance());

                AppLogger.info(LOG_TAG, "Pushy device token: " + deviceToken);
                // Set only on success; a failed registration leaves the flag as it was.
                pushyRegistered = true;
                // Return the token
                return deviceToken;
            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }
        }

        /**
         * Runs on the main thread after doInBackground: an Exception result is logged and nothing
         * is saved.
         */
        @Override
        protected void onPostExecute(Object obj) {
            // Registration failed?
            if (obj instanceof Exception) {
                // Log error to LogCat
                AppLogger.error(LOG_TAG, "Error : " + obj.toString());
                ((Exception) obj).printStackTrace();
                return;
            } else {
                // Credentials are stored before the sync is queued; the "0" sync then carries
                // them.
                Scoututils.updatePushyCredentials();
                Scoututils.scheduleSyncWork("0");
            }
        }
    }

}
