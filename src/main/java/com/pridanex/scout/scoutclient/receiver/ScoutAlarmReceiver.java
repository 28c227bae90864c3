/*
 * Receives many broadcast actions and hands each to a private handler from onReceive's switch.
 * Reports and app config from helper apps are either wrapped into a ClientRequest for ReportParser
 * or parsed into support-contact, kiosk and restricted-app settings. Other branches cover warranty
 * data, USB tethering, the kiosk schedule alarms, repeating notification tones, continuous beeps,
 * and work after setup or a package update. The beep and repeat loops schedule their next alarm
 * before the handler runs, so a cancel in the handler removes that fresh alarm. Kiosk state and a
 * launcher counter persist in SharedPreferenceManager between alarms.
 */
package com.pridanex.scout.scoutclient.receiver;

import scout.common.AppLogger;
import scout.common.ReportParser;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import app.datarepository.NotificationTimesDatabase;

import com.pridanex.scout.scoutclient.db.SupportContactEntity;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.ScoutJsonParser;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.view.SettingActivity;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tethering.TetheringController;

import kiosk.ActionHelper;
import kiosk.KioskScheduler;

public class ScoutAlarmReceiver extends BroadcastReceiver {

    private static final String tag = ScoutAlarmReceiver.class.getName();
    /**
     * Reassigned at the start of every onReceive, before dispatch, so handleRepeatNotification can
     * use it. It holds the remaining repeat count for each repeat id.
     */
    private NotificationTimesDatabase repeatManager;

    /**
     * Does nothing when the json extra is missing. Otherwise the whole string becomes the single
     * RequestData of a new ClientRequest, which goes to ReportParser with "SDK" as the source name
     * and null as the second argument.
     */
    private void handleResponse(Context context, Intent intent) {
        if(intent.getStringExtra("json")!=null) {
            String sdkJson = intent.getStringExtra("json");
            AppLogger.info(tag,"onReceive: sdkJson: "+ sdkJson);
            try {
                ClientRequest clientRequest = new ClientRequest();
                RequestData data = new RequestData();
                data.setData(sdkJson);
                List<RequestData> requestDataList = new ArrayList<>();
                requestDataList.add(data);
                clientRequest.setData(requestDataList);
                // The MDM helper's report is stored as CommonService stores that helper's requests
                new ReportParser(context).handleReport(clientRequest, null, "SDK");
            } catch (JsonParseException e) {
                AppLogger.error(tag,"exception "+e.getMessage());
            }
        }
    }

    /**
     * The enable and disable flags short-circuit everything else. Otherwise the json extra is
     * parsed once, and the support-contact, kiosk and restricted-app steps each run when their key
     * or flag is present, so one intent may apply all three.
     */
    private void handleAppConfig(Context context, Intent intent) {
        String intentDataString = intent.getStringExtra("json");
        boolean forKiosk = intent.getBooleanExtra("ForKiosk", false);
        boolean forRestrictedApps = intent.getBooleanExtra("ForRestrictedApps", false);
        boolean forDisableScoutApps = intent.getBooleanExtra("disableScoutApps", false);
        boolean forEnableScoutApps = intent.getBooleanExtra("enableScoutApps", false);

        AppLogger.info(tag,"intent.getAction(): "+intent.getAction());
        AppLogger.info(tag,"intentDataString: "+ intentDataString);
        AppLogger.info(tag,"forKiosk: "+ forKiosk);
        AppLogger.info(tag,"forRestrictedApps: "+ forRestrictedApps);
        AppLogger.info(tag,"forDisableScoutApps: "+ forDisableScoutApps);
        AppLogger.info(tag,"forEnableScoutApps: "+ forEnableScoutApps);

        if(intentDataString!=null) {
            try {
                // Disable is checked first, so when both flags are set only the disable (status 1)
                // is applied; enable writes status 0.
                if(forDisableScoutApps) {
                    Scoututils.updateScoutListStatus(intentDataString,1);
                    return;
                } else if(forEnableScoutApps) {
                    Scoututils.updateScoutListStatus(intentDataString,0);
                    return;
                }
                JSONObject jsonObject = new JSONObject(intentDataString);

                //Checking SupportContact field in the jsonObject and saving the info.
                if (jsonObject.has("SupportContact")) {
                    JSONObject supportContacts = jsonObject.getJSONObject("SupportContact");
                    AppLogger.info(tag,"supportContacts: "+ supportContacts.toString());

                    SupportContactEntity supportContactEntity = new SupportContactEntity();
                    // getString throws JSONException when Phone or Email is absent, which skips
                    // the save and also the kiosk and restricted-app steps below.
                    supportContactEntity.setPhone(supportContacts.getString("Phone"));
                    supportContactEntity.setEmail(supportContacts.getString("Email"));

                    // CIC is read from the top-level payload, not from SupportContact, and falls
                    // back to "0". A missing Name becomes an empty string.
                    String cic = new JSONObject(intentDataString).has("CIC") ?
                            new JSONObject(intentDataString).getString("CIC") : "0";

                    supportContactEntity.setCic(cic);

                    String name = supportContacts.has("Name") ? supportContacts.getString("Name") : "";
                    supportContactEntity.setName(name);
                    ((ScoutApplication)context.getApplicationContext()).getDataManager().saveSupportContact(supportContactEntity,name);
                }

                if (forKiosk) {
                    // parseKioskResponse receives the payload nested under a Kiosk key; for
                    // example, {"x":1} is passed as {"Kiosk":{"x":1}}.
                    JSONObject modifiedIntentDataJson = new JSONObject();
                    modifiedIntentDataJson.put("Kiosk", jsonObject);

                    String kioskDataString = modifiedIntentDataJson.toString();
                    ScoutJsonParser jsonParser = new ScoutJsonParser();

                    jsonParser.parseKioskResponse(context, kioskDataString);
                }

                if(forRestrictedApps) {
                    ScoutJsonParser jsonParser = new ScoutJsonParser();

                    // Restricted elements get the original json string unchanged.
                    jsonParser.applyRestrictedElements(context, intentDataString);
                }
            } catch (JSONException e) {
                AppLogger.error(tag,"exception "+ e.getMessage());
            }
        }
    }

    /**
     * Parses WarrantyInfo only when IsWarrantyInfoAvailable is true. A parse failure is logged and
     * nothing is passed on.
     */
    private void handleWarrantyInfo(Context context, Intent intent) {
        AppLogger.error(tag,"intent.getAction(): "+intent.getAction());
        AppLogger.info(tag,"intent.getAction(): "+intent.getBooleanExtra("IsWarrantyInfoAvailable", false));
        if(intent.getBooleanExtra("IsWarrantyInfoAvailable", false)){
            AppLogger.info(tag,"intent.getAction(): "+intent.getStringExtra("WarrantyInfo"));
            try {
                JSONObject jsonUsbWarranty = new JSONObject(intent.getStringExtra("WarrantyInfo"));
                new ScoutJsonParser().parseWarranty(context, jsonUsbWarranty);
            }catch(JSONException e) {
                AppLogger.error(tag,"Exception :"+e.getMessage());
            }
        }
    }

    /**
     * Acts only when the connected extra is true and the stored USB setting is non-empty and holds
     * a usbSetting object. For example, {"usbSetting":{"onUsbConnected":1,"status":0}} disables
     * tethering when the permission is available.
     */
    private void handleUsbState(Intent intent, Context context) {
        AppLogger.info(tag, "USB_STATE_CHANGE_CALLED");
        if (intent.getExtras() != null && intent.getExtras().getBoolean("connected")) {
            if(!SharedPreferenceManager.getInstance(context).getUsbSettingJson().isEmpty()) {
                TetheringController tetheringController = new TetheringController(context);
                try {
                    JSONObject usb = new JSONObject(SharedPreferenceManager.getInstance(context).getUsbSettingJson()).getJSONObject("usbSetting");
                    // A missing onUsbConnected, or any value other than 1, leaves tethering
                    // untouched. A missing status throws JSONException, which is caught below.
                    if (usb.has("onUsbConnected") && usb.getInt("onUsbConnected") == 1) {
                        if (tetheringController.hasTetheringPermission()) {
                            if (usb.getInt("status") == 1) {
                                tetheringController.enableTethering(1);
                            } else {
                                tetheringController.disableTethering(1);
                            }
                        } else {
                            AppLogger.info(tag, "Tethering Permission is not available.");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playRepeatNotificationTone(Context context) {
        AppLogger.info(tag, "playRepeatNotificationTone: ");
        // A new MediaPlayer per call plays the default notification sound once on the notification
        // stream. The completion listener releases it, and either caught failure releases it at
        // once.
        MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);

            mMediaPlayer.setLooping(false);
            // prepare is synchronous, so start runs only after the data source has loaded.
            mMediaPlayer.prepare();
            mMediaPlayer.start();


            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        } catch (IllegalStateException e) {
            AppLogger.error(tag, "IllegalStateException : " + e.getMessage());
            mMediaPlayer.release();
        } catch (IOException e1) {
            AppLogger.error(tag, "IOException : " + e1.getMessage());
            mMediaPlayer.release();
        }
    }

    /**
     * Either stops the beep loop or sounds one beep, made of the tone plus a 500 ms vibration.
     */
    private void handleBeep(Context context, Intent intent) {
        // Canceling Continuous Beep Alarm to stop beep
        if(intent.getIntExtra("continuous_beep_cancel", 0) == 1) {
            AlarmManager beepAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            int beepId = intent.getIntExtra("Beep_ID", 0);
            AppLogger.info(tag, "beepId: " + beepId);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            // The incoming intent is reused to find the alarm. PendingIntent matching compares the
            // request code, action and target but not extras, so an intent carrying cancel flag 1
            // still matches the one scheduled with Beep_ID as its request code.
            beepAlarmManager.cancel(PendingIntent.getBroadcast(context, beepId, intent, flag));
            return;
        }

        AppLogger.info(tag,"playRingTone: ");
        playRepeatNotificationTone(context);
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    /**
     * The kiosk home relaunch and the report forwarding are independent. The home screen is
     * restarted once per kiosk package update, and the flag is cleared afterwards so later reports
     * don't relaunch it.
     */
    private void handleResponseReport(Context context, Intent intent) {
        if (ActionHelper.isPreferenceEnabled(context, "PridanexKiosk_enabled")) {
           boolean isKioskUpdated = ActionHelper.isPreferenceEnabled(context, "PridanexKioskPackage_updated");
           AppLogger.debug(tag, "isKioskUpdated = " + isKioskUpdated);
            if (isKioskUpdated) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
                ActionHelper.setPreferenceEnabled(context, "PridanexKioskPackage_updated", false);
            }
        }
        if(intent.getStringExtra("json")!=null) {
            String sdkJson = intent.getStringExtra("json");
            AppLogger.info(tag,"onReceive: sdkJson: "+ sdkJson);
            try {
                // The json extra must contain appname and data. The data string is forwarded with
                // appname as the report source, and a missing key raises JSONException, which is
                // only printed.
                JSONObject sendData = new JSONObject(sdkJson);
                String pkgName = sendData.getString("appname");
                String scoutRequestBean = sendData.getString("data");
                ClientRequest clientRequest = new ClientRequest();
                RequestData data = new RequestData();
                data.setData(scoutRequestBean);
                List<RequestData> requestDataList = new ArrayList<>();
                requestDataList.add(data);
                clientRequest.setData(requestDataList);
                new ReportParser(context).handleReport(clientRequest, null, pkgName);
            } catch (JsonParseException e) {
                AppLogger.error(tag,"exception " + e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ReqCode selects the step: 100 ends a schedule, 200 starts one, and 300 is the recurring
     * default-launcher check. A ReqCode of 0 is ignored, and a missing extra defaults to 1, which
     * matches no branch.
     */
    private void handleKioskAlarm(Context context, Intent intent) {
        if (!(intent.getIntExtra("ReqCode", 1) == 0)) {
            int reqCode = intent.getIntExtra("ReqCode", 1);
            if (reqCode == 100) {

                // Disabling Kiosk mode at the end of schedule and update the event
                KioskScheduler.logEvent(context, "kioskEnd");
                // After the reset, the launcher check is rescheduled only while a kiosk disable is
                // still pending.
                ActionHelper.resetKioskState(context);

                // Rescheduling kiosk mode if disable pending
                if (SharedPreferenceManager.getInstance(context).isKioskDisablePending()) {
                    KioskScheduler.scheduleAlarm(context,300, SharedPreferenceManager.getInstance(context).getKioskAlarmTime());
                }
            } else if (reqCode == 200) {
                // Enabling Kiosk mode at the beginning of schedule and update the event
                KioskScheduler.logEvent(context, "kioskStart");

                AlarmManager kioskAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                // Canceling previously scheduled kiosk disable pending if enabled
                kioskAlarmManager.cancel(PendingIntent.getBroadcast(context, 300, intent, flag));

                // Only the explicit ENABLED state passes. A kiosk package left at its default
                // state does not start kiosk mode.
                if (context.getPackageManager().getApplicationEnabledSetting("com.pridanex.kiosk") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    AppLogger.info(tag,"Kiosk is enabled for schedule");
                    ActionHelper.enableKioskMode(context);
                }
            } else if (reqCode == 300) {

                /* Checking current device time lies in Kiosk schedule time or schedule always on is
                true then only disabling/enabling Kiosk mode. */
                boolean isKioskWithinTime = new ScoutJsonParser().isCurrentInKioskTime(context,
                        SharedPreferenceManager.getInstance(context).getKioskStartTime(),
                        SharedPreferenceManager.getInstance(context).getKioskEndTime());
                boolean isKioskAlwaysOn = SharedPreferenceManager.getInstance(context).isAlwaysOn();

                AppLogger.info(tag,"getKioskStatus: "+ SharedPreferenceManager.getInstance(context).isKioskEnabled());
                AppLogger.info(tag,"isInTime: "+ isKioskWithinTime);
                AppLogger.info(tag,"isAlwaysOn: "+ isKioskAlwaysOn);

                if ((SharedPreferenceManager.getInstance(context).isKioskEnabled()) &&
                        (isKioskWithinTime || isKioskAlwaysOn)) {
                    AppLogger.info(tag,"getLauncherStatusNumber: "+SharedPreferenceManager.getInstance(context).getLauncherStatusCount());
                    // A counter of 2 or more skips both the check and the rescheduling.
                    if (SharedPreferenceManager.getInstance(context).getLauncherStatusCount() < 2) {

                        // checking kiosk is current launcher
                        if (Scoututils.getDefaultLauncherPackage(context).equalsIgnoreCase("com.pridanex.kiosk")) {
                            AppLogger.info(tag,"getCurrentDefaultLauncher");

                            // kiosk is default launcher
                            SharedPreferenceManager.getInstance(context).setLauncherStatusCount(SharedPreferenceManager.getInstance(context).getLauncherStatusCount() + 1);
                            if (SharedPreferenceManager.getInstance(context).getLauncherStatusCount() != 1) {
                                SharedPreferenceManager.getInstance(context).setLauncherStatusCount(0);
                            }
                        } else {

                            // kiosk is not default launcher
                            SharedPreferenceManager.getInstance(context).setLauncherStatusCount(SharedPreferenceManager.getInstance(context).getLauncherStatusCount() + 1);
                            if (SharedPreferenceManager.getInstance(context).getLauncherStatusCount() == 2) {
                                AppLogger.info(tag, "kioskReEnter: ");
                                ActionHelper.resetKioskState(context);
                                SharedPreferenceManager.getInstance(context).setLauncherStatusCount(0);
                            }
                        }

                        // Recuring alarm to check kiosk is default launcher
                        KioskScheduler.scheduleAlarm(context,300, SharedPreferenceManager.getInstance(context).getKioskAlarmTime());
                    }
                } else {
                    AppLogger.info(tag,"exit");
                }
            }
        }
    }

    /**
     * Each alarm plays one repeat of the notification tone and counts down the stored repeats for
     * repeat_id. A repeatCancel of 1 instead cancels that id's alarm and deletes its record.
     */
    private void handleRepeatNotification(Context context, Intent intent) {
        int repeat_ID=intent.getIntExtra("repeat_id", 0);
        int repeatCancelState= intent.getIntExtra("repeatCancel", 0);
        boolean repeatForever=SharedPreferenceManager.getInstance(context).isRepeatRequired();
        if(repeatCancelState==1) {
            AppLogger.info(tag, "sendRepeatNotification: cancelStatus");
            AlarmManager alarmManager;
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            alarmManager.cancel(PendingIntent.getBroadcast(context, repeat_ID, intent, flag));
            repeatManager.deleteNotification(String.valueOf(repeat_ID));
            return;
        }
        // Continues when repeats remain or repeatForever is set. With no stored repeats and no
        // forever flag it returns without sound.
        int num = repeatManager.getNotificationNum(String.valueOf(repeat_ID));
        if (num != 0 || repeatForever) {
            Log.d(tag, "sendRepeatNotification num: " + num);
            if(repeat_ID != Integer.MIN_VALUE ) {
                // The continuous beep loop starts on the last counted repeat, when num is 1 and
                // beeping is enabled.
                if(num == 1 && SharedPreferenceManager.getInstance(context).isBeepEnabled()) {
                    scheduleContinuousBeep(context, repeat_ID, 0);
                }
                playRepeatNotificationTone(context);
            } else {
                AppLogger.error(tag,"StatusBarNotification is null and repeat notification is not set");
                return;
            }
        } else {
            return;
        }
        // Trace with 3 stored: the alarms play and store 2, then 1, then at num 1 play, store 0,
        // cancel and delete the id. With repeatForever and 0 stored, num becomes -1, nothing is
        // written and the alarm keeps running.
        num = num - 1;
        if (num > -1) {
            repeatManager.updateNotification(String.valueOf(repeat_ID), num);
            if (num <= 0 && !repeatForever) {
                Log.d(tag, "cancelRepeatNotification: ");
                AlarmManager alarmManager;
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                alarmManager.cancel(PendingIntent.getBroadcast(context, repeat_ID, intent, flag));
                repeatManager.deleteNotification(String.valueOf(repeat_ID));
            }
        }
    }

    // Scheduling an exact alarm 15 seconds ahead to repeat beep
    private void scheduleContinuousBeep(Context context, int beepId, int beepCancel) {
        AlarmManager continuousBeepManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent continuousBeepIntent = new Intent(context, ScoutAlarmReceiver.class);
        continuousBeepIntent.setAction("SEND_CONTINUOUS_BEEP");
        continuousBeepIntent.putExtra("Beep_ID", beepId);
        continuousBeepIntent.putExtra("continuous_beep_cancel", beepCancel);

        AppLogger.info(tag,"continuous beep status: "+ continuousBeepIntent.getIntExtra("continuous_beep_cancel", 0));

        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // FLAG_UPDATE_CURRENT with beepId as the request code keeps one pending intent per beep id
        // and refreshes its extras, so each reschedule replaces the previous alarm instead of
        // adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, beepId, continuousBeepIntent,
                flag);
        // Sets an exact RTC_WAKEUP alarm 15000 ms after the current wall-clock time;
        // allow-while-idle lets it fire in Doze.
        continuousBeepManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15000L, pendingIntent);
    }

    /**
     * Starts CommonService as a foreground service and sends a "0" sync only when the service is
     * not already running. Calls made while it runs do nothing.
     */
    private void startScoutService(Context context) {
        AppLogger.info(tag, "Scout service started after SL Setup complete...");
        Intent intentScoutService = new Intent(context, CommonService.class);
        if (!Scoututils.isServiceRunning(context, CommonService.class.getName())) {
            context.startForegroundService(intentScoutService);
            ((ScoutApplication)context.getApplicationContext()).getDataManager().sendSyncData("0");

        }
    }

    /**
     * Only an explicit scout_logs extra changes the stored setting; intents without it leave the
     * setting as it is.
     */
    private void handleScoutLogs(Intent intent, Context context) {
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
                if(extras.containsKey("scout_logs")) {
                    SharedPreferenceManager.getInstance(context.getApplicationContext()).setScoutLogsEnabled((extras.getBoolean("scout_logs")));
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        repeatManager = NotificationTimesDatabase.getInstance(context);
        // Intents with no action are ignored entirely, including the final log line.
        if(intent!=null && intent.getAction()!=null) {
            switch (intent.getAction()) {
                case "com.pridanex.mdmhelper.ACTION_RESPONSE":
                    handleResponse(context, intent);
                    break;
                case "com.pridanex.scout.APPCONFIG":
                    handleAppConfig(context, intent);
                    break;
                case "com.pridanex.scout.WARRANTY_INFO":
                    handleWarrantyInfo(context, intent);
                    break;
                case "android.hardware.usb.action.USB_STATE":
                    handleUsbState(intent, context);
                    break;
                case "com.pridanex.scout.RESPONSE_REPORT":
                    handleResponseReport(context, intent);
                    break;
                // NEW_TASK is needed because a receiver's context is not an activity.
                case "android.provider.Telephony.SECRET_CODE":
                    Intent intentOne = new Intent(context, SettingActivity.class);
                    intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentOne);
                    break;
                // The periodic alarm sends a "0" sync and then the device data.
                case "com.pridanex.scout.ALARM":
                    ((ScoutApplication)context.getApplicationContext()).getDataManager().sendSyncData("0");
                    ((ScoutApplication)context.getApplicationContext()).getDataManager().sendDeviceData();
                    break;
                case "pridanex.intent.action.permissioncheck":
                    Scoututils.scheduleAppsPermissionWork(context);
                    break;
                case "SEND_CONTINUOUS_BEEP":
                    // The next beep is scheduled before handleBeep runs. With cancel flag 1, the
                    // cancel in handleBeep then removes that fresh alarm; with flag 0, a beep
                    // sounds every 15 s.
                    int beepCancel = intent.getIntExtra("continuous_beep_cancel", 0);
                    AppLogger.info(tag, "onReceive: beepCancel" + beepCancel);
                    scheduleContinuousBeep(context, intent.getIntExtra("Beep_ID", 0), beepCancel);
                    handleBeep(context, intent);
                    break;
                case "com.pridanex.scout.kisok.ALARM":
                    handleKioskAlarm(context, intent);
                    break;
                case "SEND_REPEAT_NOTIFICATION":
                    // The next repeat alarm is likewise set before handleRepeatNotification, so
                    // its cancellations run after it. Here a missing repeat_id defaults to
                    // Integer.MIN_VALUE, while handleRepeatNotification reads the same missing
                    // extra as 0.
                    int repeatNotificationCancel = intent.getIntExtra("repeatCancel", 0);
                    Scoututils.setRepeatNotificationAlarm(context,intent.getIntExtra("repeat_id", Integer.MIN_VALUE), repeatNotificationCancel);
                    handleRepeatNotification(context, intent);
                    break;
                case "STOP_NOTIFICATION":
                    // Cancels the notification by its id, which is 0 when missing, and marks
                    // pkgName as stopped.
                    int notificationID = intent.getIntExtra("Notification_ID", 0);
                    String pkgName = intent.getStringExtra("pkgName");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationID);
                    SharedPreferenceManager.getInstance(context).setPackageNotificationStopped(pkgName, true);
                    break;
                // Setup completion and replacement of this package run the same steps.
                case "com.britetia.sl.setupwizard.ACTION_SETUP_COMPLETE":
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                    // Newer version than recorded: insert installed apps details,
                    // otherwise update this package's entry and store the version
                    startScoutService(context);
                    SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
                    // If the package lookup fails, versionCode stays 0, and the else branch runs
                    // unless the stored code is negative.
                    int versionCode = 0;
                    try {
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        versionCode = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (versionCode > sharedPreferenceManager.getLastVersionCode()) {
                        Scoututils.insertInstalledAppsDetails(context);
                        AppLogger.info(tag, " insertInstalledPackagesDetailsInDb initiated");
                        sharedPreferenceManager.setInstalledAppsInserted(true);
                    } else {
                        Scoututils.updateSelfRemovedPackageInDb(context,context.getPackageName());
                        sharedPreferenceManager.setLastVersionCode(versionCode);
                    }
                    break;
                case "com.pridanex.scout.SCOUT_LOGS":
                    handleScoutLogs(intent,context);
                    break;
                // This is the last case, so no break is needed.
                case "com.pridanex.scout.REBOOT_TIME_CHECK":
                    Scoututils.triggerFotaInstall(context);
            }
            // Logged for every non-null action, including ones that no case matches.
            AppLogger.info(tag, "onReceive: alarm received");
        }
    }
}
