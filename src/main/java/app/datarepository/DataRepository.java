/*
 * Builds JSON reports of device state, installed apps, location status and end-user-agreement
 * state, sends them to a server through ApiClient, and serves local database and content-provider
 * data to screens as LiveData. A single instance comes from getInstance, and its constructor
 * creates the one ResponseCallback that every send method passes to ApiClient. The send methods
 * build payloads with buildDeviceInfo or buildSyncPayload, and may first start a GPS request
 * through GpsUtils. The static location fields are shared by the send methods, retryLocation and
 * the retry thread. getAppList rebuilds three entry lists while a background task enables or
 * disables packages according to each row's server status.
 */
package app.datarepository;

import android.app.ActivityManager;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Data;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import constants.AppConstants;
import kiosk.ActionHelper;
import com.google.gson.Gson;
import model.AppEntry;
import device.DeviceInfo;
import network.ResponseCallback;
import scout.common.ApiConfig;
import scout.common.AppLogger;
import scout.common.FileUtils;
import scout.common.NetworkUtils;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pridanex.scout.activities.MainActivity;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.db.PushyCredentialsDao;
import com.pridanex.scout.scoutclient.db.ScoutAddElementEntity;
import com.pridanex.scout.scoutclient.db.ScoutAppsEntity;
import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.db.SupportContactEntity;
import com.pridanex.scout.scoutclient.jobscheduler.ScoutResponseWorkManager;
import com.pridanex.scout.scoutclient.models.scoutmodel.Warranty;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.utils.GpsUtils;
import com.pridanex.scout.scoutclient.utils.NetworkStatsHelper;
import com.pridanex.scout.scoutclient.utils.PeriodicTaskScheduler;
import com.pridanex.scout.scoutclient.utils.ScoutStartup;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists per process; it lives in the static instance field. The static location
 * fields below are shared by every caller and by the retry thread in sendDeviceData.
 */
public class DataRepository {

    private static final String TAG = "DataRepository";
    /**
     * Holds the number of location retries still allowed before sendDeviceData gives up waiting
     * and sends anyway. getInstance resets it to 2, and so does a successful delayed send. The
     * delayed runnable in the retry loop decrements it, so the count goes 2, then 1, then 0.
     */
    public static int locationRetryCount = 2;
    /**
     * Set to true when the retry loop schedules a location retry, and cleared by the delayed
     * runnable locationDelayMs later. While it is true the loop starts no new retry, so at most
     * one retry runs in each delay window.
     */
    public static boolean locationRequestPending;
    /**
     * Sets the wait before each retry is counted. With a starting count of 2, the data is sent
     * about 2 × 2000 = 4000 ms after the first retry begins.
     */
    final int locationDelayMs = 2000;
    /**
     * The first getInstance call assigns this field. Later calls return the same object and ignore
     * the context, repository and client they are given.
     */
    private static DataRepository instance;
    /**
     * Assigned in the constructor and only used to check whether the GPS provider is enabled
     * before deciding how to request location.
     */
    private static LocationManager locationManager;
    /**
     * Set to 1 when GPS is enabled and a location request was started, and to 0 when GPS is off.
     * It stays 0 until one of those paths runs. buildDeviceInfo passes it to
     * Scoututils.buildLocationJson.
     */
    private static int locationStatus;
    private SharedPreferenceManager prefs;
    private ApiClient apiClient;
    private LocalRepository localRepository;
    private MutableLiveData appListData;
    /**
     * Each LiveData field below is created once. Its getter posts a new value and returns the same
     * object, so observers keep one subscription across calls.
     */
    private MutableLiveData warrantyData;
    private MutableLiveData supportContactData;
    private MutableLiveData scoutInfoData;
    private MutableLiveData appStatusData;
    private MutableLiveData mdmProfileData;
    /**
     * Every request in this class uses this one callback, so responses are told apart only by the
     * action field parsed from the response JSON.
     */
    private ResponseCallback responseCallback;
    private Context context;
    /**
     * Rebuilt from the care file on every buildReport call. Only its head element is read.
     */
    private Queue careQueue;
    private WifiManager wifiManager;

    /**
     * The callback is created before the fields are assigned. It reads prefs and localRepository
     * only when a response arrives, after the constructor has finished.
     */
    private DataRepository(Context context, ApiClient apiClient, LocalRepository repository) {
        // Handles every server reply: errors stop location updates and may tell the UI, while
        // successful replies are routed by action to agreement handling, sync follow-ups or a
        // WorkManager job.
        responseCallback = new ResponseCallback() {
            @Override
            public void onError(String data) {
                // A null body skips parsing and broadcasting, but the repeating alarm below is
                // still scheduled.
                if (data != null) {
                    Gson jsonMapper = new Gson();
                    ResponseData responseData = jsonMapper.fromJson(data, ResponseData.class);

                    GpsUtils.getInstance().removeLocationUpdates();
                    AppLogger.debug(TAG, "Error data at DataRepository : " + data);

                    if (responseData.getAction().equals("eula")) {
                        prefs.setEulaAccepted(true);
                    }

                    // This reads the status stored in prefs, not a value from the error response.
                    int eulaStatusFromPrefs =
                            (SharedPreferenceManager.getInstance(context).getEulaStatus());
                    AppLogger.error(TAG, "eulaStatusFromPrefs:" + eulaStatusFromPrefs);

                    if (eulaStatusFromPrefs == 1) {
                        AppLogger.error(TAG, "sending EULA Accept finish");
                    } else {
                        broadcastEulaResult("error_msg", responseData.getData());
                    }
                }
                // Runs for both null and non-null error data, scheduling the repeating alarm with
                // -1 after every failed request.
                PeriodicTaskScheduler time = new PeriodicTaskScheduler();
                time.scheduleRepeatingAlarm(context, -1);
            }


            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    AppLogger.debug(TAG, "Success data at DataRepository data :" + data);

                    Gson jsonMapper = new Gson();
                    ResponseData responseData = jsonMapper.fromJson(data, ResponseData.class);
                    // A successful eula reply stores false with setEulaAccepted, the opposite of
                    // what onError stores for the same action.
                    if (responseData.getAction().equals("eula")) {
                        AppLogger.info(TAG, "response data action " + responseData.getAction());
                        prefs.setEulaAccepted(false);
                    } else if (responseData.getAction().equals("eula_status")) {
                        try {
                            // getInt throws JSONException when the eula key is missing or is not a
                            // number. The catch below logs it, and then nothing is broadcast and
                            // no sync starts.
                            JSONObject jObject = new JSONObject(responseData.getData());
                            // When the MainActivity task is running, the eula value, 1 or 0, is
                            // broadcast as a "finish" result. Otherwise only eula == 1 has an
                            // effect: it starts a sync with the value "0".
                            if (isActivityRunning(MainActivity.class)) {
                                if (jObject.getInt("eula") == 1) {
                                    broadcastEulaResult("finish",
                                            String.valueOf(1));
                                } else if (jObject.getInt("eula") == 0) {
                                    broadcastEulaResult("finish",
                                            String.valueOf(0));
                                }
                            } else {
                                if (jObject.getInt("eula") == 1) {
                                    // Passing "0" makes buildReport send only the list from
                                    // getInstalledPackageArray, unless Scoututils.pushyRegistered
                                    // forces the full list.
                                    sendSyncData("0");
                                }
                            }
                        } catch (JSONException e) {
                            AppLogger.error(TAG, "JSON Exception : " + e.getMessage());
                        }
                    }

                    // An eula_status reply has been fully handled above. Every other action, eula
                    // included, continues to the push-flag update and the work request.
                    if (!responseData.getAction().equals("eula_status")) {
                        // The literal "1" is the receiver of equalsIgnoreCase, so a null client
                        // value simply fails the test. Setting the server value to "1" stops
                        // buildSyncPayload from attaching the pushyMe block on later requests.
                        if (responseData.getAction().equalsIgnoreCase("data")
                                && ("1".equalsIgnoreCase(ScoutApplication.getInstance()
                                .getLocalRepository().getPushyCredentialsDao()
                                .getPushyAvailableInClient()))) {
                            prefs.setPushyAvailable(true);
                            localRepository.getPushyCredentialsDao().
                                    setPushyAvailableInServerStatus("1");
                        }
                        // Called on every successful reply except eula_status, before the raw
                        // response is queued for the worker.
                        Scoututils.updateInstalledAppsSyncStatus(context);
                        // The worker gets the unparsed response string under the key "data" and
                        // does its own parsing.
                        Data cr = new Data.Builder().putString("data", data).build();
                        OneTimeWorkRequest workRequest = (new OneTimeWorkRequest
                                .Builder(ScoutResponseWorkManager.class)
                        ).setInputData(cr).addTag("jobscheduler").build();
                        WorkManager.getInstance(context).enqueue(workRequest);
                    }
                }
            }
        };

        // Stores the constructor arguments and creates the empty LiveData holders that the getters
        // later post to.
        this.context = context;
        appListData = new MutableLiveData();
        warrantyData = new MutableLiveData();
        supportContactData = new MutableLiveData();
        scoutInfoData = new MutableLiveData();
        appStatusData = new MutableLiveData();
        mdmProfileData = new MutableLiveData();
        this.apiClient = apiClient;
        this.localRepository = repository;
        prefs = SharedPreferenceManager.getInstance(this.context);
        // A static field written by an instance constructor. Because of the singleton this happens
        // only once per process.
        locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Queries the warranty content provider and copies columns into one Warranty. Every row is
     * written into the same object, so with several rows the last row's values are returned. With
     * no provider, no rows or a null cursor, a Warranty with no fields set is returned.
     */
    private Warranty loadWarranty() {
        Warranty warranty = new Warranty();
        Cursor cursor = null;
        try {
            Uri uriExpireDate = Uri.parse(
                    "content://com.pridanex.scout.warranty" + ".provider/warranty_info");

            cursor = context.getContentResolver().query(uriExpireDate, null, null,
                    null, null);
            // A null cursor counts as zero rows, so the row loop is skipped.
            int ccont = cursor != null ? cursor.getCount() : 0;
            if (ccont > 0) {
                if (cursor.moveToFirst()) {
                    // Each pass overwrites every field, so fields are not merged across rows.
                    do {
                        warranty.setFirstName(cursor.getString(
                                cursor.getColumnIndex("firstName")));
                        warranty.setLastName(cursor.getString(
                                cursor.getColumnIndex("lastName")));
                        warranty.setCompanyAddress(cursor.getString(
                                cursor.getColumnIndex("address1")));
                        warranty.setCity(cursor.getString(cursor.getColumnIndex("city")));
                        warranty.setState(cursor.getString(
                                cursor.getColumnIndex("state")));
                        warranty.setCountry(cursor.getString(
                                cursor.getColumnIndex("country")));
                        warranty.setCompanyName(cursor.getString(
                                cursor.getColumnIndex("company")));
                        warranty.setZipCode(cursor.getString(
                                cursor.getColumnIndex("postCode")));
                        warranty.setEmail(cursor.getString(
                                cursor.getColumnIndex("email")));
                        warranty.setPhoneNumber(cursor.getString(
                                cursor.getColumnIndex("phone")));
                        warranty.setPurchaseDate(cursor.getString(
                                cursor.getColumnIndex("purchaseDate")));
                        warranty.setDealerName(cursor.getString(
                                cursor.getColumnIndex("dealerName")));
                        warranty.setWarrantyExpiryDate(cursor.getString(
                                cursor.getColumnIndex("expDate")));
                    } while (cursor.moveToNext());
                }
            }
        } catch (SecurityException se) {
            // If a SecurityException or IllegalArgumentException is thrown partway through a row,
            // the fields already set are kept and the partly filled Warranty is still returned.
            AppLogger.error(TAG, "Exception :" + se.getMessage());
        } catch (IllegalArgumentException sie) {
            AppLogger.error(TAG, "Exception :" + sie.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The finally block has already closed the cursor by the time this returns.
        return warranty;

    }

    /**
     * Compares the class's canonical name, ignoring case, with the base activity of each running
     * task, and returns true at the first match. Since Android 5.0 getRunningTasks reports only
     * the caller's own tasks, which is enough for this app's own activities.
     */
    private Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system will report, not a limited count.
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(
                Integer.MAX_VALUE)) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(
                    task.baseActivity.getClassName()))
                return true;
        }
        return false;

    }

    /**
     * Follows the same GPS branch as sendSyncData. If GPS is enabled, it records status 1, saves
     * the requested flag and starts an update. Otherwise it records 0, stops updates and clears
     * the flag. The retry loop counts down in both cases.
     */
    private void retryLocation(Context context) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AppLogger.info(TAG, "retrying  to get location  ... " + locationRetryCount);
            locationStatus = 1;
            SharedPreferenceManager.getInstance(context).setLocationRequested(true);
            requestLocationUpdate(context);
        } else {
            // With GPS off, nothing new is requested. The retry loop keeps counting down and then
            // sends with location status 0.
            locationStatus = 0;
            GpsUtils.getInstance().removeLocationUpdates();
            SharedPreferenceManager.getInstance(context).setLocationRequested(false);


        }
    }
    /**
     * Sends an in-process broadcast with the action eula_decline_finish_app. The extra "action" is
     * finish or error_msg, and "msg_info" carries the eula value or the error data. Only receivers
     * registered with LocalBroadcastManager for that action get it.
     */
    private void broadcastEulaResult(String action, String message) {
        Intent intent = new Intent("eula_decline_finish_app");
        intent.putExtra("action",
                action);
        intent.putExtra("msg_info",
                message);
        LocalBroadcastManager.getInstance(ScoutApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * Applies one server status to one package. The kiosk package named below reacts only to
     * status 1. Any other package is enabled for status 0 or 2 and disabled otherwise. For
     * example, status 1 on an ordinary package disables it, and status 2 enables it.
     */
    private void applyAppRestriction(PackageManager packageManager, String packageName,
                                     int currentStatusFromServer) {
        try {
            // For the kiosk package, statuses other than 1 fall through both branches and change
            // nothing.
            if (packageName.equals("com.pridanex.kiosk") && currentStatusFromServer
                    == 1) {
                String launcher = Scoututils.getDefaultLauncherPackage(context);
                // The package is disabled only when it is not the current default launcher. When
                // it is the launcher, ActionHelper.showLauncher runs instead of disabling the
                // active home app.
                if (!launcher.equalsIgnoreCase("com.pridanex.kiosk")) {
                    packageManager.setApplicationEnabledSetting(packageName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                } else {
                    ActionHelper.showLauncher(context);
                }
            } else if (!packageName.equals("com.pridanex.kiosk")) {
                // Status 0 or 2 enables the package, any other status disables it
                int appStatus = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                if (currentStatusFromServer == 0 || currentStatusFromServer == 2) {
                    appStatus = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                }
                // The flag 0 means DONT_KILL_APP is not set, so the package's process may be
                // stopped when its state changes.
                packageManager.setApplicationEnabledSetting(packageName, appStatus, 0);
            }
        } catch (Exception e) {
            // Any failure, such as missing permission to change component state or an unknown
            // package, is logged. The caller's loop then moves on to the next package.
            AppLogger.error(TAG, "exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the request's data with the current buildDeviceInfo JSON text. It then wraps the
     * request as the only element of a ClientRequest list and serializes it with Gson. Because of
     * this, each call captures the location status and device readings at the moment it runs.
     */
    private String serializeRequest(RequestData data) {
        data.setData(buildDeviceInfo().toString());
        ClientRequest clientRequest = new ClientRequest();
        List<RequestData> dataList = new ArrayList<>();
        dataList.add(data);
        clientRequest.setData(dataList);
        Gson jsonMapper = new Gson();
        String json = jsonMapper.toJson(clientRequest);
        return json;
    }

    /**
     * Builds the fetchData body shared by sync and eula requests. It contains IMEI, device info,
     * the app report, a request object holding the sync value and, when conditions hold, pushyMe
     * credentials. A JSONException stops any later keys from being added and returns what was
     * built so far.
     */
    private JSONObject buildSyncPayload(String syncvalue) {
        AppLogger.debug(TAG, "syncvalue:" + syncvalue);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IMEI", DeviceInfo.getImei());
            jsonObject.put("info", Scoututils.getDeviceInfoJson(deviceInfo));
            // buildReport also reloads the care queue and may clear Scoututils.pushyRegistered, so
            // each call to this method has those side effects.
            jsonObject.put("report", buildReport(syncvalue));
            JSONObject syncInfoObj = new JSONObject();
            syncInfoObj.put("sync", syncvalue);
            jsonObject.put("request", syncInfoObj);
            ScoutApplication scoutapp = ScoutApplication.getInstance();
            PushyCredentialsDao credentialsDao =
                    scoutapp.getLocalRepository().getPushyCredentialsDao();
            // Credentials are attached only when prefs say not registered, the client value is
            // "1", and the server value is set but not "1". For example, client "1" and server "0"
            // attach them. After a successful data reply sets the server value to "1", they are
            // left out. A null server value also leaves them out.
            if (!prefs.isPushyRegistered() && (credentialsDao.getPushyAvailableInClient() != null)
                    && credentialsDao.getPushyAvailableInClient().equalsIgnoreCase("1")
                    && (credentialsDao.getPushyAvailableInServer() != null)
                    && !credentialsDao.getPushyAvailableInServer().equalsIgnoreCase(
                    "1")) {
                JSONObject pushyObj = new JSONObject();
                pushyObj.put("devToken", credentialsDao.getPushyDevToken());
                pushyObj.put("authKey", credentialsDao.getPushyAuthKey());
                AppLogger.debug(TAG, "Sharing Pushy credentials to Server");
                jsonObject.put("pushyMe", pushyObj);
            }
        } catch (JSONException e) {
            // Any keys put before the exception stay in the returned object.
            AppLogger.error(TAG, "exception " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Returns a JSONObject typed as Object. serializeRequest only calls toString on it, which
     * yields the JSON text. A JSONException or IOException from any helper stops any later keys
     * from being added.
     */
    private Object buildDeviceInfo() {
        NetworkStatsManager networkStatsManager;
        NetworkStatsHelper networkStatsHelper;
        networkStatsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        // NetworkStatsManager comes from the system service and is passed in so
        // buildCellularDataUsageJson can read cellular usage.
        networkStatsHelper = new NetworkStatsHelper(networkStatsManager, 0);
        DeviceInfo deviceInfo = new DeviceInfo(context);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IMEI", DeviceInfo.getImei());
            // The location JSON depends on the shared locationStatus, which is 0 until
            // sendSyncData or retryLocation has found GPS enabled.
            jsonObject.put("location", Scoututils.buildLocationJson(context,
                    locationStatus));
            jsonObject.put("ssid", Scoututils.getWifiSsidIfConnected(deviceInfo,
                    wifiManager));
            jsonObject.put("programmableKeys", Scoututils.getFeatureKeysJson());
            jsonObject.put("roaming", Scoututils.isNetworkRoaming(context));
            jsonObject.put("usbDebugging", Scoututils.getAdbEnabled(context));
            jsonObject.put("developerOption",
                    Scoututils.getDevelopmentSettingsEnabled(context));
            jsonObject.put("cellularData", Scoututils.
                    buildCellularDataUsageJson(context, networkStatsHelper));
            jsonObject.put("storage", Scoututils.getStorageInfoJson(context));
            jsonObject.put("signalStrength", Scoututils.getSignalStrengthJson(context));
            AppLogger.debug(TAG, "jsonObject-request " + jsonObject.toString());
        } catch (JSONException | IOException e) {
            AppLogger.error(TAG, "exception " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Replaces careQueue with a new queue, filled from the Care array of the care file read
     * through FileUtils. A missing file, a null result or a missing key leaves the queue empty. On
     * an exception, the elements added before it stay in the queue.
     */
    private void loadCareList() {
        try {
            careQueue = new LinkedList<>();
            JSONObject inputJson = FileUtils.readJsonFile(context,
                    "PridanexCare.txt");
            if (inputJson != null && inputJson.has("Care")) {
                JSONArray jsonArray = inputJson.getJSONArray("Care");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned back into a fresh JSONObject from its text. An
                    // element that is not an object throws JSONException and ends the loop early.
                    JSONObject item = new JSONObject(jsonArray.get(i).toString());
                    careQueue.add(item);
                }
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Execption " + e.getCause());
        } catch (Exception e) {
            AppLogger.error(TAG, "Exce" + e.getCause());
        }
    }

    /**
     * Starts a location fix only when Wi-Fi or another network is connected. GpsUtils.init is sent
     * to the main thread through the main executor. Callers have already set locationStatus to 1,
     * so without a connection the status says requested even though nothing was started.
     */
    private static void requestLocationUpdate(final Context context) {
        if (Scoututils.isWifiConnected(context) || NetworkUtils.isNetworkAvailable(context)) {
            Executor executor = ContextCompat.getMainExecutor(ScoutApplication.getInstance());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug(TAG, "getMainExecutor");

                    GpsUtils.getInstance().init();

                }
            });
        } else {
            AppLogger.debug(TAG, " getMainExecutor not executed because device not connected to " +
                    "SIM/Wifi");
        }

    }

    /**
     * Builds the eula object sent by sendEulaRequest. The version is always 1, and adding "" turns
     * the stored date-time value into a string. A JSONException returns the object with the keys
     * set so far.
     */
    private JSONObject buildEulaStatus() {
        JSONObject JsonObject = new JSONObject();
        try {
            JsonObject.put("version", 1);
            JsonObject.put("dateTime", SharedPreferenceManager.getInstance(context).getDateTime() + "");
        } catch (JSONException e) {
            AppLogger.error(TAG, "JSON Exception : " + e.getMessage());

        }
        return JsonObject;
    }

    /**
     * The arguments are used only when the instance is first created. Every call, even one that
     * returns the existing instance, resets the location retry count to 2 and calls
     * ScoutStartup.start.
     */
    public static DataRepository getInstance(Context context,
                                             LocalRepository repository,
                                             ApiClient apiClient) {
        if (instance == null) {
            instance = new DataRepository(context, apiClient, repository);
        }
        // A retry thread that is still running sees this reset and will retry again before
        // sending.
        locationRetryCount = 2;
        ScoutStartup.getInstance().start();
        return instance;
    }

    /**
     * Builds a map of app name to server status from every row of the app-list provider. With
     * duplicate names, the later row replaces the earlier one. Android's JSONObject.put removes
     * the key when the status is null, and throws for a null name, which is caught and skips that
     * row.
     */
    private JSONObject buildAppStatuses() {
        Cursor cursor = null;
        JSONObject jsonObject = new JSONObject();
        try {
            cursor = context.getContentResolver().query(
                    AppConstants.APP_LIST_URI, null,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String status;
                String appName;
                do {
                    appName = cursor.getString(cursor.getColumnIndex("appName"));
                    status = cursor.getString(cursor.getColumnIndex("appServerStatus"));
                    try {
                        // A JSONException here affects only this row, and the loop goes on to the
                        // next.
                        jsonObject.put(appName, status);
                    } catch (JSONException e) {
                        AppLogger.error(TAG, "exception " + e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
        } catch (SecurityException se) {
            AppLogger.error(TAG, "Exception :" + se.getMessage());
        } catch (IllegalArgumentException sie) {
            AppLogger.error(TAG, "Exception :" + sie.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jsonObject;
    }

    /**
     * Builds the report section of a sync payload: the app array, device ID, first-communication
     * and factory-reset values, and the head care entry. It reloads the care file first so the
     * Care value reflects the file as it is at this moment.
     */
    private JSONObject buildReport(String syncvalue) {
        loadCareList();
        JSONObject jsonObject = new JSONObject();
        JSONArray installedPkgArray;

        // The full installed list is sent when the static Scoututils.pushyRegistered flag is set
        // or the sync value is "1". Clearing the flag means it forces one full list and later
        // calls go back to the shorter list. For example, a "0" sync with the flag false uses
        // getInstalledPackageArray.
        if (Scoututils.pushyRegistered || syncvalue.equalsIgnoreCase("1")) {
            AppLogger.debug(TAG, "createInstalledFullPackageArray: ");
            installedPkgArray = getFullPackageArray();
            Scoututils.pushyRegistered = false;
        } else {
            AppLogger.debug(TAG, "createInstalledPackageArray: ");
            installedPkgArray = getInstalledPackageArray();
        }

        AppLogger.debug(TAG, " length of installedPkgArray : " + installedPkgArray.length());
        try {
            // An empty array leaves out both applications and completeList, so the server gets no
            // app keys at all.
            if (installedPkgArray.length() > 0) {
                jsonObject.put("applications", installedPkgArray);

                // completeList is 1 or 0 depending on the prefs flag, not on which of the two
                // arrays was chosen above.
                if (prefs.isCompleteList()) {
                    jsonObject.put("completeList", 1);
                } else {
                    jsonObject.put("completeList", 0);
                }
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "installedPkgArray Exception has invoked " + e.getMessage());
        }

        // Without a stored device ID, the ID, firstComm, factoryReset and Care keys are all left
        // out.
        if (!SharedPreferenceManager.getInstance(context).getDeviceId().isEmpty()) {
            try {
                jsonObject.put("ID", SharedPreferenceManager.getInstance(context).
                        getDeviceId());
                // firstComm is added on every report until prefs say the first communication was
                // sent.
                if (!SharedPreferenceManager.getInstance(context).isFirstCommSent()) {
                    jsonObject.put("firstComm", DeviceInfo.getFirstComm());
                }
                if (SharedPreferenceManager.getInstance(context).getFactoryReset() != null) {
                    jsonObject.put("factoryReset",
                            SharedPreferenceManager.getInstance(context).
                                    getFactoryReset());
                }

                // peek leaves the head in place. This has no lasting effect because loadCareList
                // builds a new queue on the next report.
                if (careQueue != null && careQueue.size() > 0) {
                    JSONObject item = (JSONObject) careQueue.peek();
                    // Each element of the file's Care array must itself hold a Care object.
                    // Otherwise a JSONException is caught, and the keys added before it remain.
                    jsonObject.put("Care", item.getJSONObject("Care"));
                }
            } catch (JSONException e) {
                AppLogger.error(TAG, "Exception has invoked " + e.getMessage());
            } catch (Exception e) {
                AppLogger.error(TAG, "Exception has invoked " + e.getMessage());
            }
        }
        return jsonObject;
    }

    /**
     * Reads the whitelisted apps and extra elements on the calling thread and starts
     * enable/disable work for every stored app in the background. It then maps each whitelisted
     * row to a titled icon entry in the general, contact or care list. An app row is matched only
     * when both the package name and the exact app name match one branch. Rows that match no
     * branch are dropped.
     */
    private void refreshAppStatuses() {
        List<AppEntry> generalList = new ArrayList<>();
        List<AppEntry> contactList = new ArrayList<>();
        List<AppEntry> careList = new ArrayList<>();
        List<String> entries = new ArrayList<>();
        // Only whitelisted rows are turned into list entries. The background task below instead
        // covers every stored row through getAll.
        List<ScoutAppsEntity> appsEntityList = localRepository.getScoutDao().getWhiteListedApps();
        List<ScoutAddElementEntity> appsAddNewList =
                localRepository.getScoutAddElementDao().getWhiteListedElements();
        String packageName, appName;
        PackageManager pm = context.getPackageManager();

        // Runs on a background thread while the loop below keeps going on the caller's thread, so
        // the server-status changes and the pairing changes below both call
        // setApplicationEnabledSetting.
        AsyncTask<Void, Void, Void> applyAppRestrictionsAsyncTask =
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        List<ScoutAppsEntity> appsEntityList =
                                localRepository.getScoutDao().getAll();
                        // Packages that are not installed are skipped, so applyAppRestriction
                        // never sees an unknown package from this loop.
                        for (int i = 0, appsSize = appsEntityList.size(); i < appsSize; i++) {
                            String pkgName = appsEntityList.get(i).getPkgName();
                            int currentStatusFromServer = appsEntityList.get(i).getIsRestricted();
                            if (Scoututils.isPackageInstalled(pkgName, pm)) {
                                applyAppRestriction(pm, pkgName, currentStatusFromServer);
                            }
                        }
                        return null;
                    }
                };
        applyAppRestrictionsAsyncTask.execute();
        // Several branches work in pairs of a preferred package and an older one. When the
        // preferred one is installed, the older one is disabled and marked with status 1 through
        // updateScoutListStatus. When only the older one exists, it is enabled and listed instead.
        for (int i = 0, appsSize = appsEntityList.size(); i < appsSize; i++) {
            packageName = appsEntityList.get(i).getPkgName();
            appName = appsEntityList.get(i).getAppName();
            // The preferred setup-wizard entry is listed only when its package is installed. Its
            // label and icon are the same whether or not the older wizard was also present.
            if (packageName.equals("com.pridanex.scout.ssw") && appName.equals("Pridanex Setup" +
                    " Wizard")) {
                if (Scoututils.isPackageInstalled("com.pridanex.scout.ssw", pm)) {
                    if (Scoututils.isPackageInstalled("com.britetia.setupwizard.ten", pm)) {
                        try {
                            pm.setApplicationEnabledSetting("com.britetia.setupwizard.ten",
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        } catch (Exception e) {
                            AppLogger.error(TAG, " Exception :" + e.getMessage());
                        }
                        // Marking the older wizard with status 1 records that it was disabled
                        // here, next to the actual disable call above.
                        Scoututils.updateScoutListStatus("com.britetia.setupwizard.ten",
                                1);
                        generalList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_setup_wizard),
                                context.getResources().getString(R.string.setup_wizard),
                                packageName));
                    } else {
                        generalList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_setup_wizard),
                                context.getResources().getString(R.string.setup_wizard), packageName));
                    }
                }
            } else if (packageName.equals("com.britetia.setupwizard.ten") && appName.equals
                    ("Pridanex Setup Wizard")) {
                // The older wizard is enabled only while the preferred one is missing. The enable
                // is tried before the install check, so an absent package makes the call throw,
                // which is logged, and no entry is added.
                if (!Scoututils.isPackageInstalled("com.pridanex.scout.ssw", pm)) {
                    try {
                        pm.setApplicationEnabledSetting("com.britetia.setupwizard.ten",
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } catch (Exception e) {
                        AppLogger.error(TAG, " Exception :" + e.getMessage());
                    }
                    if (Scoututils.isPackageInstalled("com.britetia.setupwizard.ten",
                            pm)) {
                        generalList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_setup_wizard),
                                context.getResources().getString(R.string.setup_wizard),
                                packageName));
                    }
                }
            } else if (packageName.equals("com.pridanex.safeguard") && appName.equals
                    ("SafeGuard")) {

                // A single package with no counterpart: it is listed in the general list only when
                // installed.
                if (Scoututils.isPackageInstalled("com.pridanex.safeguard", pm)) {
                    generalList.add(new AppEntry(ContextCompat.getDrawable(context,
                            R.drawable.ic_safe_guard),
                            context.getResources().getString(R.string.safe_guard), packageName));
                }

            } else if (packageName.equals("com.britetia.sonimupdater") && appName.equals
                    ("App Updater")) {

                if (Scoututils.isPackageInstalled("com.britetia.sonimupdater", pm)) {
                    generalList.add(new AppEntry(ContextCompat.getDrawable(context,
                            R.drawable.ic_online_update),
                            context.getResources().getString(R.string.online_update), packageName));
                }

            } else if (packageName.equals("com.pridanex.scout.mdmhelper") && appName.equals
                    ("MDM Helper")) {
                // Same pairing as the setup wizard: when both helper packages are installed, the
                // second is disabled and marked with status 1. The first is listed in either case.
                if (Scoututils.isPackageInstalled("com.pridanex.scout.mdmhelper", pm)) {
                    if (Scoututils.isPackageInstalled("com.pridanex.mdmhelper",
                            pm)) {
                        try {
                            pm.setApplicationEnabledSetting(
                                    "com.pridanex.mdmhelper",
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        } catch (Exception e) {
                            AppLogger.error(TAG, " Exception :" + e.getMessage());
                        }
                        Scoututils.updateScoutListStatus("com.pridanex.mdmhelper"
                                , 1);
                    }
                    generalList.add(
                            new AppEntry(
                                    ContextCompat.getDrawable(context,
                                            R.drawable.ic_mdmhelper),
                                    context.getResources().getString(R.string.mdmhelper),
                                    packageName));
                }
            } else if (packageName.equals("com.pridanex.kiosk") && appName.equals
                    ("Kiosk Mode")) {

                // Listed only when installed. Its enabled state is handled separately, by
                // applyAppRestriction in the background task.
                if (Scoututils.isPackageInstalled("com.pridanex.kiosk", pm)) {
                    generalList.add(new AppEntry(ContextCompat.getDrawable(context,
                            R.drawable.ic_kiosk),
                            context.getResources().getString(R.string.kiosk), packageName));
                }

            } else if (packageName.equals("com.pridanex.scout.contact") && appName
                    .equals("Contact Transfer")) {
                // The preferred contact-transfer package, when installed, disables and marks the
                // older sharing package. It is then added to the contact list.
                if (Scoututils.isPackageInstalled("com.pridanex.scout.contact", pm)) {
                    if (Scoututils.isPackageInstalled("com.britetia.easycontactsshare",
                            pm)) {
                        try {
                            pm.setApplicationEnabledSetting(
                                    "com.britetia.easycontactsshare",
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        } catch (Exception e) {
                            AppLogger.error(TAG, " Exception :" + e.getMessage());
                        }
                        Scoututils.updateScoutListStatus("com.britetia.easycontactsshare",
                                1);
                        contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_contact_transfer),
                                context.getResources().getString(R.string.contact_transfer),
                                packageName));
                    } else {
                        contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_contact_transfer),
                                context.getResources().getString(R.string.contact_transfer),
                                packageName));
                    }
                }
            } else if (packageName.equals("com.britetia.easycontactsshare") && appName
                    .equals("Contact Transfer")) {
                // The older sharing package is enabled and listed only while the preferred
                // contact-transfer package is absent.
                if (!Scoututils.isPackageInstalled("com.pridanex.scout.contact", pm)) {
                    try {
                        pm.setApplicationEnabledSetting("com.britetia.easycontactsshare",
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } catch (Exception e) {
                        AppLogger.error(TAG, " Exception :" + e.getMessage());
                    }
                    if (Scoututils.isPackageInstalled("com.britetia.easycontactsshare", pm)) {
                        contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_contact_transfer),
                                context.getResources().getString(R.string.contact_transfer),
                                packageName));
                    }
                }
            } else if (packageName.equals("com.pridanex.ble.connect.xp8") && appName
                    .equals(
                            "Pridanex BLE Connect")) {
                // Added to the contact list only when installed.
                if (Scoututils.isPackageInstalled("com.pridanex.ble.connect.xp8", pm)) {
                    contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                            R.drawable.ic_pridanex_bl),
                            context.getResources().getString(R.string.pridanex_ble_connect),
                            packageName));
                }

            } else if (packageName.equals("com.pridanex.scout.callscreening") && appName
                    .equals(
                            "Call Screening") && !Build.MODEL.contains("RS80")) {
                // Added to the contact list before any install check, so the entry appears even
                // when the package is missing. Builds whose MODEL contains RS80 are excluded by
                // the branch condition.
                contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                        R.drawable.ic_call_screening),
                        context.getResources().getString(R.string.call_screening),
                        packageName));
                // An installed call-screening package is always enabled here, whatever its server
                // status, which the background task may also set.
                if (Scoututils.isPackageInstalled("com.pridanex.scout.callscreening", pm)) {
                    try {
                        pm.setApplicationEnabledSetting("com.pridanex.scout.callscreening",
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } catch (Exception e) {
                        AppLogger.error(TAG, " Exception :" + e.getMessage());
                    }
                }
            } else if (packageName.equals("com.pridanex.scout.stealthmode") && appName
                    .equals(
                            "Stealth Mode")) {
                // Always added, with no install check and no change to the package's state.
                contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                        R.drawable.ic_stealth_mode),
                        context.getResources().getString(R.string.stealth_mode),
                        packageName));

            } else if (packageName.equals("com.pridanex.sonimcustomercare.ten") && appName.equals
                    ("Pridanex Care")) {
                // Added to the care list only when installed.
                if (Scoututils.isPackageInstalled("com.pridanex.sonimcustomercare.ten", pm)) {
                    careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_soniimcare), context.getResources().getString(R.string.pridanex_care), packageName));
                }
            } else if (packageName.equals("com.pridanex.scout.warranty") && appName.equals
                    ("Warranty Registration")) {
                // The preferred warranty package disables and marks the package named by
                // AppConstants.WARRANTY_PACKAGE_NAME when both are installed. It is then listed
                // under one of two label strings.
                if (Scoututils.isPackageInstalled("com.pridanex.scout.warranty", pm)) {
                    if (Scoututils.isPackageInstalled(AppConstants.WARRANTY_PACKAGE_NAME, pm)) {
                        try {
                            pm.setApplicationEnabledSetting(AppConstants.WARRANTY_PACKAGE_NAME,
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                        } catch (Exception e) {
                            AppLogger.error(TAG, " Exception :" + e.getMessage());
                        }
                        Scoututils.updateScoutListStatus(AppConstants.WARRANTY_PACKAGE_NAME, 1);
                    }

                    // The label depends only on substrings of Build.DEVICE or Build.PRODUCT:
                    // warranty_registration on a match, register_warranty otherwise.
                    if (Build.DEVICE.contains("XP5815") || Build.PRODUCT.contains("XP8815")) {
                        careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_register_warranty), context.getResources().getString(R.string.warranty_registration), packageName));
                    } else {
                        careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_register_warranty), context.getResources().getString(R.string.register_warranty), packageName));
                    }
                }
            } else if (packageName.equals(AppConstants.WARRANTY_PACKAGE_NAME) && appName.equals
                    ("Warranty" +
                            " Registration")) {

                // On builds that match the same substrings, this row is listed under
                // warranty_registration with no install check and no enable call. On other builds
                // it is enabled and listed only when the preferred warranty package is missing and
                // this one is installed.
                if (Build.DEVICE.contains("XP5815") || Build.PRODUCT.contains("XP8815")) {
                    careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_register_warranty), context.getResources().getString(R.string.warranty_registration), packageName));
                } else if (!Scoututils.isPackageInstalled("com.pridanex.scout.warranty",
                        pm) &&
                        Scoututils.isPackageInstalled(AppConstants.WARRANTY_PACKAGE_NAME, pm)) {
                    try {
                        pm.setApplicationEnabledSetting(AppConstants.WARRANTY_PACKAGE_NAME,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                    } catch (Exception e) {
                        AppLogger.error(TAG, " Exception :" + e.getMessage());
                    }
                    careList.add(new AppEntry(ContextCompat.getDrawable(context,
                            R.drawable.ic_register_warranty),
                            context.getResources().getString(R.string.register_warranty),
                            packageName));
                }

            } else if (packageName.equals("cyberswift.com.pridanex") && appName.equals("Chat"
            )) {
                // Added to the care list only when installed.
                if (Scoututils.isPackageInstalled("cyberswift.com.pridanex", pm)) {
                    careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_chat_with_us), context.getResources().getString(R.string.chat_with_us)
                            , packageName));
                }
            } else if (packageName.equals("com.splashtop.sos.pridanex") && appName
                    .equals(
                            "Remote Support")) {
                // Only this branch uses entries, which stops duplicate rows for the same
                // remote-support package from adding a second entry.
                if (!entries.contains("com.splashtop.sos.pridanex")) {
                    if (Scoututils.isPackageInstalled("com.splashtop.sos.pridanex",
                            pm)) {
                        careList.add(new AppEntry(ContextCompat.getDrawable(context,
                                R.drawable.ic_remote_support),
                                context.getResources().getString(R.string.remote_support),
                                packageName));
                        entries.add("com.splashtop.sos.pridanex");
                    }
                }
            } else if (packageName.equals("com.pridanex.logcollector") && appName
                    .equals("Remote Log Capture")) {

                // Listed only on builds whose PRODUCT or MODEL contains one of these substrings,
                // and only when the package is installed.
                if (Build.PRODUCT.contains("XP3900") || Build.PRODUCT.contains("XP5900") ||
                        (Build.PRODUCT.contains("X320")) ||
                        Build.PRODUCT.contains("RS60") || Build.PRODUCT.contains("XP9") || Build.MODEL.contains("X800") || Build.PRODUCT.contains("X400") || Build.MODEL.contains("X802")) {

                    if (Scoututils.isPackageInstalled("com.pridanex.logcollector", pm)) {
                        careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_remote_log), context.getResources().getString(R.string.remote_log_capture)
                                , packageName));
                    }

                }
            }

        }

        // Extra elements are matched by name, ignoring case, and become entries with a null
        // package name, unlike the app entries above. Names that match no branch are ignored.
        for (int i = 0, appsAddNewSize =
                appsAddNewList.size(); i < appsAddNewSize; i++) {
            String elementName = appsAddNewList.get(i).getElementName();

            if (elementName.equalsIgnoreCase("DeviceSettings")) {
                contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                        R.drawable.ic_device_settings), context.getResources().getString(R.string.device_settings), null));
            } else if (elementName.equalsIgnoreCase("Repeat Notifications")) {
                contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                        R.drawable.ic_repeat_notifications),
                        context.getResources().getString(R.string.repeat_notifications), null));
            } else if (elementName.equalsIgnoreCase("USB-C Connect")) {
                contactList.add(new AppEntry(ContextCompat.getDrawable(context,
                        R.drawable.ic_usb_connection),
                        context.getResources().getString(R.string.usb_connection), null));
            } else if (elementName.equalsIgnoreCase("Messages")) {
                contactList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_message), context.getResources().getString(R.string.my_messages), null));
            } else if (elementName.equalsIgnoreCase("DeviceInformation")) {
                careList.add(new AppEntry(ContextCompat.getDrawable(context,
                        R.drawable.ic_device_information),
                        context.getResources().getString(R.string.device_information), null));
            } else if (elementName.equalsIgnoreCase("SupportContact")) {
                careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_support_contact), context.getResources().getString(R.string.support_contacts), null));
            } else if (elementName.equalsIgnoreCase("ScoutInformation")) {
                careList.add(new AppEntry(ContextCompat.getDrawable(context, R.drawable.ic_scout_info), context.getResources().getString(R.string.scout_information), null));
            }
        }


        // The outer list always has three lists in the order general, contact, care. Observers
        // tell the sections apart by position, and any section may be empty.
        List<List<AppEntry>> applicationLists = new ArrayList<>();
        applicationLists.add(generalList);
        applicationLists.add(contactList);
        applicationLists.add(careList);
        // postValue hands the value to the main thread later, so this method can run on any
        // thread. If several posts happen before delivery, only the latest is seen.
        appListData.postValue(applicationLists);
    }

    /**
     * Rebuilds the lists on every call and returns the same LiveData at once. The new value
     * arrives after the pending post is delivered.
     */
    public LiveData getAppList() {
        refreshAppStatuses();
        return appListData;
    }

    /**
     * The DAO result is posted as is, so a missing contact reaches observers as null.
     */
    public LiveData getSupportContact() {
        SupportContactEntity entity =
                localRepository.getSupportContactDao().getSupportContact();
        supportContactData.postValue(entity);
        return supportContactData;
    }

    /**
     * Queries the warranty provider on the calling thread and posts the result, which always
     * exists but may have no fields set.
     */
    public LiveData getWarranty() {
        warrantyData.postValue(loadWarranty());
        return warrantyData;
    }

    /**
     * Saves the chosen profile into the existing scout info row, or into a new one when none
     * exists. It then deletes the stored support contact and inserts the given one, so
     * getSupportContact reads the new one afterwards.
     */
    public void saveSupportContact(SupportContactEntity supportContactEntity, String
            selectedProfile) {
        ScoutInfoEntity scoutInfoEntity =
                localRepository.getScoutInfoDao().getScoutInfo();
        // With no stored row, a fresh entity carries only the profile into the insert.
        if (scoutInfoEntity == null) {
            scoutInfoEntity = new ScoutInfoEntity();
        }
        scoutInfoEntity.setSupportContactProfile(selectedProfile);
        localRepository.getScoutInfoDao().insert(scoutInfoEntity);

        localRepository.getSupportContactDao().deleteSupportContact();
        localRepository.getSupportContactDao().insert(supportContactEntity);
    }

    /**
     * Sends a device_data request through one of three paths. With GPS off, it sends at once. With
     * GPS on and acceptable accuracy, it stops updates and sends. Otherwise a background thread
     * retries the location locationRetryCount times and then sends a freshly built request.
     */
    public void sendDeviceData() {
        RequestData requestData = new RequestData();
        requestData.setAction("device_data");
        requestData.setPkg("com.pridanex.scout.scoutclient");
        requestData.setUrl(ApiConfig.getBaseUrl(context) + "/api/v2/scout/deviceData");
        // Serialized before the GPS check. Only the first two paths send this text, and the retry
        // path rebuilds it.
        String request = serializeRequest(requestData);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AppLogger.info(TAG, "isLocationFound ::" + Scoututils.isAccuracyAcceptable(context) +
                    "  locationRetryCount: " + locationRetryCount);
            if (Scoututils.isAccuracyAcceptable(context)) {
                try {
                    // Location updates are stopped before sending because the accuracy check has
                    // already passed.
                    GpsUtils.getInstance().removeLocationUpdates();
                    apiClient.sendRequest(request, responseCallback);
                } catch (RemoteException e) {
                    AppLogger.error(TAG, "exception " + e.getMessage());
                }
            } else {
                // Retry the location a few times, then send the device data anyway
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace starting from a count of 2: a retry starts, the pending flag is
                        // set, and 2000 ms later the flag clears and the count becomes 1. The same
                        // happens once more, and at 0 the request is rebuilt and sent. The loop
                        // checks the shared flags again and again until then, and does not
                        // re-check accuracy, so it always waits for the whole count.
                        do {
                            if (locationRetryCount >= 1) {
                                if (!locationRequestPending) {
                                    // The delayed decrement runs on the main looper, so the count
                                    // and the flag are changed on the main thread while this
                                    // worker thread reads them.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    GpsUtils.getInstance().removeLocationUpdates();
                                    retryLocation(context);
                                    locationRequestPending = true;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            locationRequestPending = false;
                                            // Each retry lowers the count only after its delay has
                                            // passed, so the count goes from 2 to 1 to 0 and never
                                            // drops below 0.
                                            locationRetryCount--;
                                        }
                                    }, locationDelayMs);
                                }
                            } else if (locationRetryCount == 0) {
                                try {
                                    AppLogger.info(TAG, "waiting over to get location for ...  " +
                                            locationRetryCount);
                                    GpsUtils.getInstance().removeLocationUpdates();
                                    // Rebuilt so the payload reflects the location status as it is
                                    // after the retries, not when sendDeviceData was first called.
                                    String retryRequest = serializeRequest(requestData);
                                    apiClient.sendRequest(retryRequest, responseCallback);
                                    // Resetting the count gives the next sendDeviceData call two
                                    // retries again.
                                    locationRetryCount = 2;
                                    break;

                                } catch (RemoteException e) {
                                    AppLogger.error(TAG, "exception " + e.getMessage());
                                    // The count is not reset when the send fails. It stays at 0,
                                    // so a later retry thread sends at once unless getInstance has
                                    // reset it in the meantime.
                                    break;
                                }
                            }
                        } while (locationRetryCount >= 0);
                    }
                }).start();
            }
        } else {
            // With GPS off, the request built above is sent as is, with whatever locationStatus it
            // captured.
            try {
                apiClient.sendRequest(request, responseCallback);
            } catch (RemoteException e) {
                AppLogger.error(TAG, "exception " + e.getMessage());
            }
        }
    }

    /**
     * Copies every JSONObject returned by Scoututils.getInstalledAppsJson into a JSONArray.
     * buildReport uses this array for full reports.
     */
    public JSONArray getFullPackageArray() {
        JSONArray syncPkgArray = new JSONArray();
        ArrayList<JSONObject> jsonArray = new ArrayList<>();
        jsonArray = Scoututils.getInstalledAppsJson(context);
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                syncPkgArray.put(jsonArray.get(i));
            }
        }
        return syncPkgArray;
    }

    /**
     * Copies what Scoututils.getNonSyncPackagesInfo returns into a JSONArray. buildReport uses it
     * when no full report is forced, and an empty result means no applications key is sent.
     */
    public JSONArray getInstalledPackageArray() {
        JSONArray syncPkgArray = new JSONArray();

        ArrayList<JSONObject> installedJsonArray = new ArrayList<>();
        installedJsonArray = Scoututils.getNonSyncPackagesInfo(context);
        if (installedJsonArray.size() > 0) {
            for (int i = 0; i < installedJsonArray.size(); i++) {
                syncPkgArray.put(installedJsonArray.get(i));
            }
        }

        return syncPkgArray;
    }

    /**
     * Sends the same fetchData body as sendSyncData plus an eula object, with action eula, so the
     * callback's eula branches handle the reply. Unlike sendSyncData, it starts no location
     * request.
     */
    public void sendEulaRequest(String syncvalue) {
        RequestData requestData = new RequestData();
        JSONObject jsonObject;
        requestData.setAction("eula");
        requestData.setPkg("com.pridanex.scout.scoutclient");
        requestData.setUrl(ApiConfig.getBaseUrl(context) + "/api/v2/scout/fetchData");
        try {
            // buildSyncPayload runs here, so the report, care reload and pushyRegistered reset
            // happen for eula requests too.
            jsonObject = buildSyncPayload(syncvalue);
            jsonObject.put("eula", buildEulaStatus());
            requestData.setData(jsonObject.toString());
            ClientRequest clientRequest = new ClientRequest();
            List<RequestData> dataList = new ArrayList<>();
            dataList.add(requestData);
            clientRequest.setData(dataList);
            Gson jsonMapper = new Gson();
            String json = jsonMapper.toJson(clientRequest);
            apiClient.sendRequest(json, responseCallback);
        } catch (RemoteException e) {
            AppLogger.error(TAG, "exception " + e.getMessage());
        } catch (JSONException e) {
            AppLogger.error(TAG, "JSON Exception : " + e.getMessage());
        }


    }

    /**
     * Builds the name-to-status map on the calling thread and posts it. When the provider fails or
     * is empty, an empty object is posted.
     */
    public LiveData getAppStatuses() {
        appStatusData.postValue(buildAppStatuses());
        return appStatusData;
    }

    /**
     * Reads the appSpccStatus column from the first row of the app-list provider only. With no
     * rows, nothing is posted and observers keep the previous value.
     */
    public LiveData getMdmProfile() {
        Cursor cursor = context.getContentResolver().query(
                AppConstants.APP_LIST_URI, null,
                null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String mdmProfileName = cursor.getString(cursor.getColumnIndex("appSpccStatus"));
                AppLogger.error(TAG, "mdmProfileName" + mdmProfileName);

                mdmProfileData.postValue(mdmProfileName);

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mdmProfileData;
    }

    /**
     * Sends a data request with the given sync value. When the stored eula status in
     * PushyCredentialsDao is 1, it also updates locationStatus and may start a location fix. The
     * request is sent whatever the eula status.
     */
    public void sendSyncData(String syncValue) {
        RequestData requestData = new RequestData();

        requestData.setAction("data");
        requestData.setPkg("com.pridanex.scout.scoutclient");
        requestData.setUrl(ApiConfig.getBaseUrl(context) + "/api/v2/scout/fetchData");
        // The payload is built before the location branch, and buildSyncPayload holds no location
        // key. The status set below is used by buildDeviceInfo on a later device-data request.
        JSONObject jsonObject = buildSyncPayload(syncValue);
        requestData.setData(jsonObject.toString());
        ClientRequest clientRequest = new ClientRequest();
        List<RequestData> dataList = new ArrayList<>();
        dataList.add(requestData);
        clientRequest.setData(dataList);
        Gson jsonMapper = new Gson();
        String json = jsonMapper.toJson(clientRequest);
        try {
            if (ScoutApplication.getInstance().getLocalRepository().
                    getPushyCredentialsDao().getEULAsStatus() == 1) {
                // Same GPS branch as retryLocation, except that updates are not stopped when GPS
                // is off.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationStatus = 1;
                    SharedPreferenceManager.getInstance(context).setLocationRequested(true);
                    requestLocationUpdate(context);
                } else {
                    locationStatus = 0;
                    SharedPreferenceManager.getInstance(context).setLocationRequested(false);

                }
            } else {
                AppLogger.info(TAG, "Eula is not accepted");
            }

            // Sent whether or not the eula was accepted. Any exception, including one from the
            // location branch, skips the send and is only logged.
            apiClient.sendRequest(json, responseCallback);
        } catch (RemoteException e) {
            AppLogger.error(TAG, "RemoteException " + e.getMessage());
        } catch (Exception e) {
            AppLogger.error(TAG, "exception " + e.getMessage());
        }
    }

    /**
     * A missing scout info row is not posted, so observers keep their previous value, or none on
     * first use.
     */
    public LiveData getScoutInfo() {
        ScoutInfoEntity scoutInfoEntity =
                localRepository.getScoutInfoDao().getScoutInfo();
        if (scoutInfoEntity != null) {
            scoutInfoData.postValue(scoutInfoEntity);
        }
        return scoutInfoData;
    }

}
