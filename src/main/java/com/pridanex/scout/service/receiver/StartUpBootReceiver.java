/*
 * Runs start-up work when the device finishes booting and ignores every other action. On boot it
 * registers a FOTA receiver again if a download or install was left pending, and it stores the
 * IMEI on some products. It records installed apps when the build changes or the stored flags were
 * cleared. It renames two whitelisted packages on a background thread and starts CommonService.
 * After a 10-second delay it applies the saved Wi-Fi and Bluetooth tethering settings. Shared
 * preferences carry the fingerprint and FOTA flags between boots, and these decide each branch.
 */
package com.pridanex.scout.service.receiver;

import scout.common.AppLogger;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import app.receiver.FotaUpdateReceiver;

import com.pridanex.scout.scoutclient.db.ScoutAppsEntity;
import com.pridanex.scout.scoutclient.db.ScoutDao;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.List;

import device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import tethering.TetheringController;

public class StartUpBootReceiver extends BroadcastReceiver {
    /**
     * Wait in milliseconds (10000, that is 10 s) before the tethering check in onReceive runs.
     */
    private final int delayMillis = 10000;
    private String sendSmsActivityPath = ".view.SendSMSActivity";
    /**
     * Kept on the instance, so the null check only stops a second registration from the same
     * receiver object.
     */
    FotaUpdateReceiver fotaReceiver = null;

    /**
     * Resets the hotspot config preference to "0" first, then applies the saved tethering JSON,
     * which must hold bluetoothSetting and wifiSetting objects. For each radio, tethering starts
     * only when onDeviceBoot and status are both 1; otherwise it is stopped. Wi-Fi uses mode 0 and
     * Bluetooth uses mode 2 on TetheringController. A JSON or null error is only logged, and
     * whatever was applied before the error stays in place.
     */
    private void configureTethering(Context context) {
        SharedPreferenceManager.getInstance(context).setHotspotConfig("0");
        if (!SharedPreferenceManager.getInstance(context).getTetheringSettings().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(SharedPreferenceManager.getInstance(context).getTetheringSettings());
                JSONObject jsonBT = jsonObject.getJSONObject("bluetoothSetting");
                JSONObject jsonWF = jsonObject.getJSONObject("wifiSetting");
                TetheringController tethring = new TetheringController(context);
                ConnectivityManager cconnectivityManager = (ConnectivityManager)
                                                                   context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // Only logs; tethering availability does not gate the steps below.
                if (tethring.isTetheringAvailable()) {
                    AppLogger.debug(TAG, "Json value :" + jsonWF + " :" + jsonBT);
                }

                int delay = 0;


                // A missing onDeviceBoot key counts as off. A missing status key, however, throws
                // JSONException, which also skips the Bluetooth part.
                if (jsonWF != null && jsonWF.has("onDeviceBoot") && jsonWF.getInt("onDeviceBoot") == 1) {

                    if (jsonWF.getInt("status") == 1) {

                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(true);

                        // If Wi-Fi still reads as disabled right after the request, the code asks
                        // again and waits 5000 ms before tethering so the radio can come up.
                        // Otherwise tethering starts at once.
                        if (!wifiManager.isWifiEnabled()) {
                            wifiManager.setWifiEnabled(true);
                            delay = 5000;
                        } else
                            delay = 0;

                        // The no-argument Handler posts to the looper of the calling thread, which
                        // is the main thread for onReceive. A null pointer inside run is caught
                        // there, because the outer catch no longer applies once run executes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AppLogger.debug(TAG, "Start Wifi Tethring" + tethring.startTethering(0));
                                } catch (NullPointerException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }, delay);

                    } else
                        tethring.stopTethering(0);
                } else
                    tethring.stopTethering(0);
                // Reset so that the Bluetooth wait does not inherit the Wi-Fi one.
                delay = 0;


                if (jsonBT != null && jsonBT.has("onDeviceBoot") && jsonBT.getInt("onDeviceBoot") == 1) {

                    if (jsonBT.getInt("status") == 1) {

                        // getDefaultAdapter returns null on a device without Bluetooth; the
                        // resulting NullPointerException is caught by the outer handler.
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                        // Uses the same 5000 ms wait as Wi-Fi when the adapter had to be enabled.
                        if (!bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.enable();
                            delay = 5000;
                        } else
                            delay = 0;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AppLogger.debug(TAG, "Start Bluetooth Tethring" + tethring.startTethering(2));
                                } catch (NullPointerException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }, delay);

                    } else
                        tethring.stopTethering(2);
                } else
                    tethring.stopTethering(2);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            AppLogger.debug(TAG, "Tethering Permission is not available.");
        }
    }


    private static final String TAG = "StartUpBootReceiver";

    /**
     * Reads the whitelisted apps and gives the two listed package names their ".ten" variants,
     * comparing names without regard to case. After each match the whole list is written back
     * through insert.
     */
    private void updateSswPackages() {

        ScoutDao  scoutDao = LocalRepository.getInstance(ScoutApplication.getInstance()).getScoutDao();


        List<ScoutAppsEntity> listUpdateScoutDb;
        listUpdateScoutDb = ScoutApplication.getInstance().getLocalRepository().getScoutDao().getWhiteListedApps();


        int scoutappSize = listUpdateScoutDb.size();
        AppLogger.debug(TAG, " : updateSSWPackage scoutappSize : " + scoutappSize);

        for (int i = 0 ; i <scoutappSize; i++){

            String currentPackageName = listUpdateScoutDb.get(i).getPkgName();

            if(currentPackageName.equalsIgnoreCase("com.britetia.setupwizard")){
                AppLogger.debug(TAG, " : New SSW package added in Scout DB");
                listUpdateScoutDb.get(i).setPkgName("com.britetia.setupwizard.ten");
                scoutDao.insert(listUpdateScoutDb);

            }else if (currentPackageName.equalsIgnoreCase("com.pridanex.sonimcustomercare")){
                AppLogger.debug(TAG, " : New PridanexCare package added in Scout DB");
                listUpdateScoutDb.get(i).setPkgName("com.pridanex.sonimcustomercare.ten");
                scoutDao.insert(listUpdateScoutDb);

            }

        }
        AppLogger.debug(TAG, " : All Scout packages are updated in Scout DB");

    }

    /**
     * Writes the IMEI into the secure setting only when nothing is stored yet, so later boots keep
     * the first value. Writing secure settings needs WRITE_SECURE_SETTINGS; without it, putString
     * throws a SecurityException.
     */
    private void storeImeiIfMissing() {
        String imeiStored = Settings.Secure.getString(ScoutApplication.getInstance().getContentResolver(), "srlc_imei_value");
        if(imeiStored == null) {
            // The DeviceInfo constructor runs before the static getImei read.
            new DeviceInfo(ScoutApplication.getInstance());
            String imeiValue = DeviceInfo.getImei();
            Settings.Secure.putString(ScoutApplication.getInstance().getContentResolver(), "srlc_imei_value", imeiValue);
            AppLogger.debug(TAG, "writing IMEIValue IMEI : " + imeiValue);
        } else {
            AppLogger.debug(TAG, "IMEI is already present");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action is logged before the null check, so a null action is logged as "null" and the
        // method then returns.
        AppLogger.debug(TAG, "received the action " + intent.getAction());

        if (intent.getAction() == null)
            return;

        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(context);

            // A download that is still pending or in progress needs both the complete and the
            // failed broadcasts. The start-download broadcast is then sent again with the stored
            // info.
            if (preferenceManager.isFotaDownloadPending() || preferenceManager.isFotaDownloadInProgress()) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.pridanex.scout.fota.DOWNLOAD_COMPLETE");
                intentFilter.addAction("com.pridanex.scout.fota.DOWNLOAD_FAILED");

                // Registered on the application context, which outlives this onReceive call.
                if (fotaReceiver == null) {
                    fotaReceiver = new FotaUpdateReceiver();
                    // From API 33, registerReceiver takes an export flag; RECEIVER_EXPORTED lets
                    // broadcasts from other apps reach the FOTA receiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.getApplicationContext().registerReceiver(fotaReceiver,
                                intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        context.getApplicationContext().registerReceiver(fotaReceiver, intentFilter);
                    }
                }
                Scoututils.sendStartFotaDownloadBroadcast(context, preferenceManager.getFotaDownloadInfo());
                AppLogger.debug(TAG, "After reboot register FOTA receiver to download");
            } else if(preferenceManager.isFotaInstallPending()){
                // An install left pending only needs the install result broadcasts; nothing is
                // sent again.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.pridanex.scout.fota.INSTALL_COMPLETE");
                intentFilter.addAction("com.pridanex.scout.fota.INSTALL_FAILED");

                if(fotaReceiver == null){
                    fotaReceiver = new FotaUpdateReceiver();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.getApplicationContext().registerReceiver(fotaReceiver,
                                intentFilter,Context.RECEIVER_EXPORTED);
                    }else{
                        context.getApplicationContext().registerReceiver(
                                fotaReceiver, intentFilter);
                    }
                }

                AppLogger.debug(TAG, "After reboot register FOTA receiver to install");
            }

            String deviceName = android.os.Build.PRODUCT;
            if(deviceName.contains("RS60")) {
                // store the IMEI only on RS60 products
                storeImeiIfMissing();
            }

            // Build.DISPLAY serves as the fingerprint. equalsIgnoreCase returns false when the
            // stored value is null, so a first boot takes the first branch. For example, stored
            // "A1" against current "A2" inserts the installed apps again and stores "A2".
            String currentFingerprint = android.os.Build.DISPLAY;

            if (!currentFingerprint.equalsIgnoreCase(preferenceManager.getStoredFingerprint())) {
                AppLogger.debug(TAG, " insertInstalledPackagesDetailsInDb initiated after FOTA/Fresh");
                Scoututils.insertInstalledAppsDetails(context);
                preferenceManager.setPackagesInserted(true);
                AppLogger.debug(TAG, " Current fingerprint storing "+currentFingerprint);
                preferenceManager.setStoredFingerprint(currentFingerprint);
                preferenceManager.setPackagesSynced(true);

            } else if (!preferenceManager.isPackagesSynced() && !preferenceManager.isPackagesInserted()) {
                // Same build, but both flags were cleared: the apps are inserted once and both
                // flags are set, so later boots skip this step.
                preferenceManager.setPackagesSynced(true);
                Scoututils.insertInstalledAppsDetails(context);
                AppLogger.debug(TAG, " insertInstalledPackagesDetailsInDb initiated after FDR");
                preferenceManager.setPackagesInserted(true);
            }

            // The database pass runs on its own thread, so onReceive does not block the main
            // thread on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateSswPackages();
                }
            }).start();

            // One check reads Build.DEVICE and the other reads the product name. On these devices,
            // an unfinished setup (device_provisioned is 0) returns here and skips CommonService
            // and tethering. A missing setting is logged, and the boot work continues. After this,
            // CommonService is started as a foreground service unless it is already running.
            if(android.os.Build.DEVICE.contains("XP5815") || deviceName.contains("XP8815")) {
                try {
                    int setupStatus = Settings.Global.getInt(context.getContentResolver(), "device_provisioned");
                    AppLogger.debug(TAG, "SL_SETUP Status: " + setupStatus);
                    if(setupStatus == 0)
                        return;
                } catch (Settings.SettingNotFoundException e) {
                    AppLogger.error(TAG, "Error fetching SL setup status");
                }
            }

            // Start CommonService

            if (!Scoututils.isServiceRunning(context, CommonService.class.getName()))
                context.startForegroundService(new Intent(context, CommonService.class));
            else
                AppLogger.debug(TAG, "service has already invoked :");


            // Ten seconds later, tethering is applied only if the named service is running by
            // then; the check is not retried.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // configure the hotspot only when the SPCC service is running
                    if (Scoututils.isServiceRunning(ScoutApplication.getInstance(), "com.britetia.spccservice.SPCCService")){
                        AppLogger.debug(TAG, "Configuring Hotspot..");
                        configureTethering(context);
                    }

                }
            }, delayMillis);
        }
    }
}
