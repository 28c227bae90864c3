/*
 * Handles Pushy push broadcasts. The data extra goes through PayloadCipher.decrypt and is mapped
 * with Gson onto a PushyNotificationDataModel. Each non-null section of that model is then acted
 * on in a fixed order. Device commands (factory reset, unregister, cloud sync, lock,
 * find-my-phone) run locally. SOS, updater and warranty sections are relayed as a "json" extra to
 * their own packages, and each app-config entry becomes one targeted broadcast. Only JSONException
 * is caught, so a parse failure there skips every later section of the same push.
 */
package com.pridanex.scout.scoutclient.receiver;

import scout.common.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridanex.scout.scoutclient.models.scoutmodel.AppConfigDataModel;
import com.pridanex.scout.scoutclient.models.scoutmodel.PushyNotificationDataModel;
import com.pridanex.scout.scoutclient.models.scoutmodel.ScoutClientDataModel;
import com.pridanex.scout.scoutclient.utils.MusicService;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.PayloadCipher;

import com.google.gson.Gson;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushyNotificationReceiver extends BroadcastReceiver {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static String tag = PushyNotificationReceiver.class.getName();
    /**
     * Overwritten with the raw data extra on each accepted broadcast.
     */
    private String pushData;

    /**
     * Stops MusicService if it is running before starting it again, so a repeated find-my-phone
     * request always goes through a fresh start. Both calls go through the application instance
     * rather than the receiver's context.
     */
    private void restartMusicService(Context context) {
        if (Scoututils.isServiceRunning(context, MusicService.class.getName())) {
            AppLogger.info(tag, "first destroying music service  if it is already started...");
            ScoutApplication.getInstance().stopService(new Intent(context, MusicService.class));
        }
        AppLogger.info(tag, "MusicService service started ...");
        Intent serviceIntent = new Intent(context, MusicService.class);
        ScoutApplication.getInstance().startService(serviceIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // check meta flag for pushyme
        if (intent == null || intent.getAction() == null)
            return;
        else if (!intent.getAction().equalsIgnoreCase("pushy.me")) {
            return;
        }
        PushyNotificationDataModel pushyDataModel = null;
        if (intent != null && intent.getStringExtra("data") != null) {
            pushData = intent.getStringExtra("data");
            try {
                // The raw extra is wrapped as {"data": <extra>}, and that JSON text, not the bare
                // extra, is what PayloadCipher.decrypt receives.
                JSONObject json = new JSONObject();
                json.put("data", pushData);
                String configuration = PayloadCipher.decrypt(json.toString());
                AppLogger.info(tag,"Configuration received from push notification :- " + configuration);


                // Parsing into a JSONObject first makes output that is not JSON fail here with
                // JSONException, before Gson maps it.
                JSONObject response = new JSONObject(configuration);
                Gson jsonMapper = new Gson();
                pushyDataModel = (PushyNotificationDataModel) jsonMapper.fromJson(response.toString(), PushyNotificationDataModel.class);

                // The client-data flags are checked independently and each is compared with 1, so
                // one push can trigger several actions in the order reset, unregister, sync, lock,
                // find-my-phone.
                if (pushyDataModel.getScoutClientDataModel() != null) {
                    ScoutClientDataModel dataModel = pushyDataModel.getScoutClientDataModel();
                    /*handling factory reset functionality*/
                    if (dataModel.getFactoryReset() == 1) {
                        // A SecurityException from the reset is logged and the remaining flags are
                        // still processed.
                        try {
                            Scoututils.performFactoryReset(context);
                        } catch (SecurityException e) {
                            AppLogger.info(tag, "Factory Reset is Blocked " + e.getMessage());
                        }
                    }
                    // Unregistering schedules sync work with "0", drops the Pushy registration and
                    // stores "0" as the registration-allowed status, so the stored state matches
                    // the dropped registration.
                    if (dataModel.getUnregister() == 1) {
                        //Unregister from Pushy server
                        Scoututils.scheduleSyncWork("0");
                        Pushy.unregister(context);
                        ScoutApplication.getInstance().getAppComponent().getPushyCredentialsDao().updatePushyRegistrationAllowedStatus("0");
                    }
                    if (dataModel.getSyncValue() == 1) {
                        AppLogger.info(tag,"Received cloud sync");
                        // The static pushyRegistered flag is set before checkAppUpdater runs.
                        Scoututils.pushyRegistered = true;
                        Scoututils.checkAppUpdater(ScoutApplication.getInstance());
                    }
                    /*handling deviceLock functionality*/
                    if (dataModel.getLockDevice() == 1) {
                        Scoututils.lockDeviceFromServer(context);
                    }
                    if (dataModel.getFindMyPhone() == 1) {
                        AppLogger.info(tag, " Received request for find My device  ...");
                        restartMusicService(context);
                    }
                }

                if (pushyDataModel.getSosDataModel() != null) {
                    AppLogger.info(tag,"Received SOS Push Notifications :- ");
                    // Only the content of the SOS section's peer-to-peer message is forwarded,
                    // under the "json" extra with the PUSHYME_NOTIFICATION action, to the SOS
                    // package.
                    Scoututils.sendBroadcastToPackage(context, "json", pushyDataModel.getSosDataModel().getPeerToPeerMessageModel().getContent(), "com.pridanex.scout.PUSHYME_NOTIFICATION", "com.pridanex.scout.sos");
                }

                if (pushyDataModel.getAppupdaterDataModel() != null) {
                    AppLogger.info(tag,"Received AppUpdater Push Notifications :- ");
                    Scoututils.sendBroadcastToPackage(context, "json", pushyDataModel.getAppupdaterDataModel().getContent(), "com.pridanex.scout.PUSHYME_NOTIFICATION", "com.britetia.sonimupdater");
                }

                if (pushyDataModel.getAppConfigDataModel() != null) {
                    AppLogger.info(tag,"Received 3rd Party Push Notifications :- ");
                    ArrayList<AppConfigDataModel> appConfigDataModels = pushyDataModel.getAppConfigDataModel();

                    // Each app-config entry yields its own broadcast, whose action comes from the
                    // entry's intent string.
                    for (int i = 0; i < pushyDataModel.getAppConfigDataModel().size(); i++) {
                        AppConfigDataModel appConfigDataModel = appConfigDataModels.get(i);
                        Intent broadCastintent = new Intent(appConfigDataModel.getIntent());
                        // With a class name the intent targets an exact component; without one it
                        // is only restricted to the package.
                        if (appConfigDataModel.getClassName() != null)
                            broadCastintent.setClassName(appConfigDataModel.getPackageName(), appConfigDataModel.getClassName());
                        else
                            broadCastintent.setPackage(appConfigDataModel.getPackageName());

                        // The content must be a JSON array string of objects, and only the first
                        // key of each object is copied as a string extra. For example,
                        // [{"mode":"on"},{"level":"2"}] gives extras mode="on" and level="2", and
                        // an empty array sends the broadcast with no extras.
                        JSONArray content = new JSONArray(appConfigDataModel.getContent());
                        for (int j = 0; j < content.length(); j++) {
                            JSONObject jsonObject = content.getJSONObject(j);
                            String key = jsonObject.keys().next();
                            broadCastintent.putExtra(key, jsonObject.getString(key));
                        }
                        context.sendBroadcast(broadCastintent);
                    }
                }

                // The warranty content is relayed the same way as the SOS and updater sections, to
                // the warranty package.
                if (pushyDataModel.getPridanexWarrantyDataModel() != null) {
                    AppLogger.info(tag, "Received Warranty Push Notifications :- ");
                    Scoututils.sendBroadcastToPackage(context, "json", pushyDataModel.getPridanexWarrantyDataModel().getContent(), "com.pridanex.scout.PUSHYME_NOTIFICATION", "com.pridanex.scout.warranty");
                }

            } catch (JSONException e) {
                AppLogger.error(tag, "Exception while parsing: " + e.getMessage());
            }
        }
    }
}
