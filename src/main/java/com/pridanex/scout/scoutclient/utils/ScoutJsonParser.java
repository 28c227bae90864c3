/*
 * Turns server responses into device actions and hands parts of them to companion apps. Raw JSON
 * strings drive the kiosk schedule, the restricted and hidden element lists and the warranty
 * record. A deserialized ScoutResponse goes through handleResponse, which stores the ID, runs the
 * reset, lock and permission commands, and then queues staggered shares on a main-thread Handler.
 * Kiosk state is split between SharedPreferenceManager fields and a KioskFileProvider.txt JSON
 * file that parseKioskResponse, shareKioskInfo and reEnterKioskMode all overwrite, with alarms
 * under request codes 200, 100 and 300. Retry counters live on the instance, so later retries
 * continue from whatever state earlier calls on the same instance left behind.
 */
package com.pridanex.scout.scoutclient.utils;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.AcceptPermissionConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.AppConfiguration;
import com.pridanex.scout.scoutclient.models.scoutmodel.Kiosk;
import com.pridanex.scout.scoutclient.models.scoutmodel.MdmHelper;
import com.pridanex.scout.scoutclient.models.scoutmodel.SRLCConfig;
import com.pridanex.scout.scoutclient.models.scoutmodel.ScoutResponse;
import com.pridanex.scout.scoutclient.models.scoutmodel.Warranty;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import com.google.gson.Gson;

import kiosk.ActionHelper;
import kiosk.KioskScheduler;
import scout.common.ApiConfig;
import scout.common.AppLogger;
import scout.common.FileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoutJsonParser {

    private static final String TAG = "ScoutJsonParse";

    /**
     * Static and bound to the main looper, so every posted share and retry runs on the UI thread
     * and is shared by all instances. Each posted task holds its captured context and response
     * until its delay elapses.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay before the next retry check. scheduleRetry grows it after each retry and never resets
     * it, so it keeps its grown value for the life of the instance.
     */
    private int retryDelayMs = 60000;
    private int retryCount = 3; // Maximum retry count
    /**
     * Added at each retry on top of the doubled delay; scheduleRetry shows the resulting times.
     */
    private int retryBackoffMs = 240000;
    /**
     * Time strings shorter than four characters are rejected. The first and last timeFieldLength
     * characters are read as hour and minute, so both "0930" and "09:30" give 9 and 30.
     */
    private int minTimeStringLength = 4;
    private int timeFieldLength = 2;



    /**
     * Returns the days left in a warranty as the whole days from purchase to expiry minus the
     * whole days from purchase to today. A 365-day warranty bought 100 days ago gives 265, and the
     * value turns negative once expiry has passed. Both inputs must be yyyyMMdd strings.
     */
    private int warrantyRemainingDays(String purchase_date,String expire_date) {

        // Parsing and formatting use the default time zone, so all three dates are midnight in the
        // same zone.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyyMMdd");

        // Today is formatted and parsed back so that it drops its time of day. Without this, the
        // current-date difference would carry a fraction of a day into the rounding.
        String currentDate = myFormat.format(Calendar.getInstance().getTime());
        int warranty_rem_days = 0;
        // If any of the three strings fails to parse, the stack trace is printed and the method
        // returns the initial 0.
        try{
            Date pur_date = myFormat.parse(purchase_date);
            Date exp_date = myFormat.parse(expire_date);
            Date cur_date = myFormat.parse(currentDate);
            long diff_exp_and_pur = exp_date.getTime() - pur_date.getTime();

            // The millisecond difference is divided by 86,400,000 and rounded to the nearest whole
            // day, so an hour gained or lost to a clock change does not shift the count.
            int days_betw_exp_and_pur = (int) Math.round(diff_exp_and_pur / (1000.0 * 60 * 60 * 24));

            Log.d(TAG, "checkWarrantyRemainingDays: days_betw_exp_and_pur: "+days_betw_exp_and_pur);
            long diff_cur_and_pur = cur_date.getTime() - pur_date.getTime();

            int days_betw_cur_and_pur = (int) Math.round(diff_cur_and_pur / (1000.0 * 60 * 60 * 24));
            Log.d(TAG, "checkWarrantyRemainingDays: days_betw_cur_and_pur: "+days_betw_cur_and_pur);
            warranty_rem_days = days_betw_exp_and_pur - days_betw_cur_and_pur;
            Log.d("warranty_rem_days days","########"+warranty_rem_days);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return warranty_rem_days;
    }



    /**
     * Reports whether the current local time lies between start and end. Both bounds are
     * minute-precise and the end minute counts as inside, because start and end copy the current
     * date and seconds from now and only their hour and minute are replaced. Equal start and end
     * fall into the midnight-spanning case, which makes every moment match.
     */
    public static boolean isWithinTimeWindow( int startHour,  int startMinute,  int endHour, int endMinute) {
        // Define the start time
        long now = System.currentTimeMillis();
        Time nowTime = new Time();
        nowTime.set(now);
        // Setting all three Time objects from the same millisecond value gives them the same date,
        // second and zone, so before and after only see the hour and minute that differ.
        Time startTime = new Time();
        startTime.set(now);
        startTime.hour = startHour;
        startTime.minute = startMinute;

        // Define the end time
        Time endTime = new Time ();
        endTime.set(now);
        endTime.hour = endHour;
        endTime.minute = endMinute;

        boolean result = false;

        // A start time that is not before the end time means the window spans midnight
        if (startTime.before(endTime)) {
            // Same-day window: for 09:00 to 17:00, 12:00 is inside, and 17:00 itself passes
            // because !after treats equality as inside.
            result = (!nowTime.before(startTime) && (!nowTime.after(endTime)));
        } else {
            // This tests the window from yesterday's start to today's end. For 22:00 to 06:00 at
            // 05:00, yesterday 22:00 <= 05:00 <= 06:00 holds, so result is true.
            startTime.set(startTime.toMillis(true) - 86_400_000L);
            result = (!nowTime.before(startTime) && (!nowTime.after(endTime)));
            startTime.set(startTime.toMillis(true) + 86_400_000L);
            // Start is restored to today so that evening times also match. At 23:00 the first test
            // fails on the end bound, but 23:00 is not before 22:00, so result is true. At 12:00
            // both tests fail and result stays false.
            result = (!nowTime.before(startTime)) || result ;
        }

        return result;
    }
    /** this method is used to build the kisok information from the response**/
    private JSONObject buildKioskJson(Kiosk kiosk)
    {
        // Starts empty and only gains the KioskMode key after every step succeeds, so any failure
        // returns {}. That empty object is then what callers write to the kiosk file.
        JSONObject kioskJson = new JSONObject();
        try {
            Gson mapper = new Gson();
            // Only the first WorkMode entry is used, and the list must hold at least one. If the
            // serialized entry has no whiteListApps key, for instance because the field is null
            // and Gson leaves out nulls by default, get throws and the empty result is returned.
            JSONObject jsonObject=new JSONObject(mapper.toJson(kiosk.getWorkMode().get(0)));
            // The serialized key is renamed to the capitalized WhiteListApps that
            // buildKioskModeJson also writes, so both ways of building the kiosk file give the
            // whitelist the same key.
            jsonObject.put("WhiteListApps", jsonObject.get("whiteListApps"));
            jsonObject.remove("whiteListApps");
            kioskJson.put("KioskMode",jsonObject);
        } catch (JSONException e) {
            AppLogger.info(TAG,"Exception has encourged "+e.getMessage());
        } catch (Exception e) {
           AppLogger.info(TAG,"Exception has encourged "+e.getMessage());
        }
        AppLogger.info(TAG,"service has shared infomation to kisok "+kioskJson.toString());

        return kioskJson;
    }

    /**
     * Builds the Kiosk Mode JSON by extracting relevant information from the given JSON object.
     *
     * @param kioskObject The JSON object containing kiosk-related information.
     * @return The JSON object representing the Kiosk Mode data.
     * @throws JSONException Thrown when there is an issue with JSON manipulation.
     */
    private JSONObject buildKioskModeJson(JSONObject kioskObject) throws JSONException {
        // Copies six keys from the first WorkMode entry of the raw response JSON. Each key is
        // copied only when it exists, is not JSON null and is non-empty, so blank settings are
        // left out rather than written as empty values. StartTime, EndTime, Name, AlwaysOn and any
        // other WorkMode fields are never copied.
        JSONObject workModeObject = new JSONObject();
        JSONObject kioskModeObject;

        // getJSONArray throws JSONException if WorkMode is missing or not an array.
        // parseKioskResponse checks for a non-empty array before calling this.
        if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("WhiteListApps") && !kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("WhiteListApps")) {
            // The whitelist is only copied when it holds at least one package; an empty array
            // leaves the key out entirely.
            if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).getJSONArray("WhiteListApps").length() > 0)
                workModeObject.put("WhiteListApps", kioskObject.getJSONArray("WorkMode").getJSONObject(0).getJSONArray("WhiteListApps"));
        }
        if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("PIN") && !kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("PIN")) {
            if (!kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("PIN").isEmpty())
                workModeObject.put("PIN", kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("PIN"));
        }
        if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("Notifications") && !kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("Notifications")) {
            if (!kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("Notifications").isEmpty())
                workModeObject.put("Notifications", kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("Notifications"));
        }
        if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("deviceLabel") && !kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("deviceLabel")) {
            if (!kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("deviceLabel").isEmpty())
                workModeObject.put("deviceLabel", kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("deviceLabel"));
        }
        if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("emergencyCall") && !kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("emergencyCall")) {
            if (!kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("emergencyCall").isEmpty())
                workModeObject.put("emergencyCall", kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("emergencyCall"));
        }
        if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("singleClick") && !kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("singleClick")) {
            if (!kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("singleClick").isEmpty())
                workModeObject.put("singleClick", kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("singleClick"));
        }
        // The result is wrapped as {"KioskMode": {...}}; with no qualifying keys it is
        // {"KioskMode": {}}.
        kioskModeObject = new JSONObject();
        kioskModeObject.put("KioskMode", workModeObject);
        return kioskModeObject;

    }


    /**
     * Clears the Kiosk-related SharedPreferences data.
     *
     * @param context The application context.
     */
    private void clearKioskPrefs(Context context) {
        // Clears Kiosk-related SharedPreferences data for various settings
        SharedPreferenceManager.getInstance(context).setKioskEndTime(("")); // Clears the end time preference
        SharedPreferenceManager.getInstance(context).setKioskStartTime(""); // Clears the start time preference
        SharedPreferenceManager.getInstance(context).setKioskName(""); // Clears the kiosk name preference
        SharedPreferenceManager.getInstance(context).setReEnterKioskStatus(0);  // Clears the re-enter kiosk status preference
    }

    /**
     * Dispatches various types of response data shares to different components.
     *
     * @param context  The application context.
     * @param response The ScoutResponse containing different types of information to be shared.
     */
    private void dispatchResponseShares(Context context, ScoutResponse response) {
        // Handle app configuration shares
        ArrayList<AppConfiguration> appConfigList = response.getAppConfig();
        // A null list skips the app shares, but the MDM, kiosk and SRLC shares below still run.
        // Entries are posted rather than run now, so they execute on the main thread after this
        // method returns.
        if (appConfigList != null) {
            for (int i = 0; i < appConfigList.size(); i++) {
                // The loop index is copied into a final local because the anonymous Runnable can
                // only capture effectively final variables. The list lookup itself happens when
                // the task runs.
                final int x = i;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        AppConfiguration appConfig = appConfigList.get(x);
                        AppLogger.info(TAG, "we need to share information " + appConfig.getPkgName());

                        // getApplicationEnabledSetting throws IllegalArgumentException for an
                        // unknown package, and the short-circuit && keeps it from being called
                        // when the package is not installed. A default or enabled state both pass;
                        // only an explicit disable skips the branch.
                        if (appConfig.getPkgName().equals("com.pridanex.scout.callscreening") && Scoututils.isPackageInstalled("com.pridanex.scout.callscreening", context.getPackageManager())
                                && context.getPackageManager().getApplicationEnabledSetting("com.pridanex.scout.callscreening") != COMPONENT_ENABLED_STATE_DISABLED) {
                            Uri uriUrl = Uri.parse("content://com.pridanex.scout.callscreening.provider/insert_call_screening_json");
                            ContentValues values = new ContentValues();
                            values.put("json_string", appConfig.getContent());
                            context.getContentResolver().insert(uriUrl, values);
                            // For the two provider-backed packages, the content goes through the
                            // provider insert and the broadcast carries only the configuration
                            // name. Other packages get the content itself in the broadcast.
                            Scoututils.sendBroadcastToPackage(context, "json", appConfig.getName(), appConfig.getIntent(), appConfig.getPkgName());
                        } else if (appConfig.getPkgName().equals("com.pridanex.scout.sos") && Scoututils.isPackageInstalled("com.pridanex.scout.sos", context.getPackageManager())
                                && context.getPackageManager().getApplicationEnabledSetting("com.pridanex.scout.sos") != COMPONENT_ENABLED_STATE_DISABLED) {
                            Uri uriUrl = Uri.parse("content://com.pridanex.scout.sos.provider/sos_info");
                            ContentValues values = new ContentValues();
                            values.put("json_string", appConfig.getContent());
                            // Only a NullPointerException from this insert is caught; the
                            // broadcast after it is sent either way.
                            try {
                                context.getContentResolver().insert(uriUrl, values);
                            } catch (NullPointerException npe) {
                                AppLogger.info(TAG, "Exception in the response " + npe.getMessage());
                            }
                            Scoututils.sendBroadcastToPackage(context, "json", appConfig.getName(), appConfig.getIntent(), appConfig.getPkgName());
                        } else {
                            // Any other package receives the full content string in the broadcast.
                            // This includes the two packages above when they are not installed or
                            // are disabled.
                            Scoututils.sendBroadcastToPackage(context, "json", appConfig.getContent(), appConfig.getIntent(), appConfig.getPkgName());
                        }
                    }
                };
                long delayTime = i * 1000; // Each task runs with an interval of 1 second
                // With three configs, the tasks run at 0, 1000 and 2000 ms, and the fixed MDM,
                // kiosk and SRLC delays below fall on the same times. Handler runs equal-time
                // messages in posting order, so at 1000 ms the second config runs before MDM.
                mainHandler.postDelayed(task, delayTime);
            }
        }

        // Handle other types of information shares
        Runnable mdmRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnables read the response when they fire, not when they are posted, so any
                // change to the response before then is what gets shared.
                shareMdmInfo(context, response.getMDM());
            }
        };

        Runnable kiosRunnable = new Runnable() {
            @Override
            public void run() {
                shareKioskInfo(context, response.getKiosk());
            }
        };

        Runnable srlcRunnable = new Runnable() {
            @Override
            public void run() {
                shareSrlcInfo(context, response.getSrlc());
            }
        };

        // Post delayed tasks for different types of information shares
        if (response.getMDM() != null) {
            // MDM, kiosk and SRLC shares go out at 1, 2 and 3 seconds, each only if the response
            // carries that section.
            mainHandler.postDelayed(mdmRunnable, 1000);
        }
        if (response.getKiosk() != null) {
            mainHandler.postDelayed(kiosRunnable, 2000);
        }
        if (response.getSrlc() != null) {
            mainHandler.postDelayed(srlcRunnable, 3000);
        }

        // Schedule a retry if necessary
        if (response.getMDM() == null && response.getKiosk() == null && (response.getAppConfig() == null || response.getAppConfig().size() == 0)) {
            // No information to share, do nothing
        } else {
            // A retry is scheduled when MDM, kiosk or at least one app config is present. A
            // response carrying only an SRLC section schedules none.
            scheduleRetry();
        }
    }

    /**
     * Shares MDM (Mobile Device Management) information to the MDM Helper app.
     *
     * @param context The application context.
     * @param mdmObj  The MdmHelper object containing MDM information to be shared.
     */
    private void shareMdmInfo(Context context, MdmHelper mdmObj) {
        AppLogger.info(TAG, "we need to share mdmHelper information");

        try {
            // Gson serializes the helper object and the result is nested as {"sdk": {...}}, which
            // is sent whole as the sdkJson extra. The post in dispatchResponseShares is guarded,
            // so mdmObj is non-null when reached from there.
            Gson mapper = new Gson();
            String json = mapper.toJson(mdmObj);
            JSONObject sdkWrapper = new JSONObject();
            sdkWrapper.put("sdk", new JSONObject(json));
            AppLogger.info(TAG, "MdmReport HELPER" + sdkWrapper.toString());
            Intent mdmHelperIntent = new Intent();
            mdmHelperIntent.putExtra("sdkJson", sdkWrapper.toString());

            // If the helper package is installed, the JSON goes out by broadcast. Otherwise the
            // explicit intent targets a service in a differently named package and is started as a
            // foreground service. Any exception is logged by the catches below.
            if (ApiConfig.isPackageInstalled(context, "com.pridanex.scout.mdmhelper")) {
                Scoututils.sendBroadcastToPackage(context, "sdkJson", sdkWrapper.toString(), "com.pridanex.scout.mdmhelper.ACTION_REQUEST", "com.pridanex.scout.mdmhelper");
            } else {
                mdmHelperIntent.setComponent(new ComponentName("com.pridanex.mdmhelper", "com.pridanex.mdmhelper.MDMService"));
                context.startForegroundService(mdmHelperIntent);
            }
        } catch (JSONException e) {
            AppLogger.info(TAG, "exception : " + e.getMessage());
        } catch (Exception e) {
            AppLogger.info(TAG, "exception : " + e.getMessage());
        }
    }

    /**
     * Shares SRLC configuration information to the SRLC app.
     *
     * @param context  The application context.
     * @param srlcConfig The SRLCConfig object containing SRLC configuration information to be shared.
     */
    private void shareSrlcInfo(Context context, SRLCConfig srlcConfig) {
        AppLogger.debug(TAG, "shareSRLCInformation() SRLC Cloud Config broadcast");

        try {
            Gson mapper = new Gson();
            // The whole SRLC configuration is serialized with Gson and broadcast as the srlcJson
            // extra. When the log collector package is not installed, nothing is sent and only a
            // debug line is logged.
            String json = mapper.toJson(srlcConfig);
            Intent srlcIntent = new Intent();
            srlcIntent.putExtra("srlcJson", json);

            if (ApiConfig.isPackageInstalled(context, "com.pridanex.logcollector")) {
                Scoututils.sendBroadcastToPackage(context, "srlcJson", json, "com.pridanex.logcollector.CLOUDCONFIG", "com.pridanex.logcollector");
            } else {
                AppLogger.debug(TAG, "shareSRLCInformation() SRLC Package is not found.");
            }
        } catch (Exception e) {
            AppLogger.info(TAG, "shareSRLCInformation() , exception : " + e.getMessage());
        }
    }


    /**
     * Each run triggers a sync with scheduleSyncWork("0") and posts the next check, until
     * retryCount is spent. From the starting values, syncs fire at 60 s, 420 s and 1380 s after
     * dispatch; a fourth check at 3540 s finds the count at 0 and ends the chain.
     */
    private void scheduleRetry() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Count and delay are read when the task runs. A later dispatch on the same
                // instance therefore continues from the current state instead of starting over,
                // and two dispatches run two chains against the same counter.
                if (retryCount > 0) {
                    retryCount--;
                    // Doubling plus backoff: a 60000 ms delay becomes 60000 + 60000 + 240000 =
                    // 360000 ms, then 960000 ms, then 2160000 ms.
                    retryDelayMs = retryDelayMs + retryDelayMs + retryBackoffMs;
                    Scoututils.scheduleSyncWork("0");
                    scheduleRetry();
                }
            }
        }, retryDelayMs);
    }


    /**
     * Returns true only when both strings have at least four characters and the current time falls
     * in their window. A non-numeric hour or minute throws NumberFormatException to the caller.
     */
    public boolean isCurrentInKioskTime(Context context, String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && startTime.length() >= minTimeStringLength && (!TextUtils.isEmpty(endTime) && endTime.length() >= minTimeStringLength)) {
            // For example, "22:00" and "06:00" give 22, 0, 6 and 0, a window crossing midnight.
            if (isWithinTimeWindow(Integer.parseInt(startTime.substring(0, timeFieldLength)), Integer.parseInt(startTime.substring(startTime.length() - timeFieldLength, startTime.length())), Integer.parseInt(endTime.substring(0, timeFieldLength)), Integer.parseInt(endTime.substring(endTime.length() - timeFieldLength, endTime.length())))) {
                Log.d(TAG, "isCurrentInKioskTime: ");
                return true;
            }
        }
        return false;
    }

    // This Method is for parsing the kiosk config from response.
    public void parseKioskResponse(Context context, String response) {
        try {
            // Malformed JSON, a missing field or a non-numeric flag all end in one of the catches
            // below, which only log. Steps completed before the failure stay applied.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("Kiosk") && !jsonObject.isNull("Kiosk")) {
                if (jsonObject.getString("Kiosk").length() > 0) {
                    JSONObject kioskObject = jsonObject.getJSONObject("Kiosk");
                    // Disabled takes priority: when it is 1, the WorkMode section is not looked
                    // at.
                    if (!kioskObject.isNull("Disabled") && kioskObject.has("Disabled")
                            && Integer.parseInt(kioskObject.getString("Disabled")) == 1) {
                        // The KioskTimings preferences are cleared on both disable and always-on;
                        // the timed branch below leaves them as they are.
                        SharedPreferences preferences = context.getSharedPreferences("KioskTimings", Context.MODE_PRIVATE);
                        preferences.edit().clear().apply();
                        // Only an explicit ENABLED state stops the kiosk, not the default state.
                        // For an uninstalled kiosk package this call throws
                        // IllegalArgumentException, and the outer catch logs it.
                        if (context.getPackageManager().getApplicationEnabledSetting("com.pridanex.kiosk") == COMPONENT_ENABLED_STATE_ENABLED) {
                            AppLogger.debug(TAG, "Kiosk is enabled for parse");
                            ActionHelper.stopKiosk(context);
                        }
                    } else if (kioskObject.has("WorkMode") && !kioskObject.isNull("WorkMode")
                            && kioskObject.getJSONArray("WorkMode").length() > 0
                            && kioskObject.getJSONArray("WorkMode").getJSONObject(0) != null
                            && kioskObject.getJSONArray("WorkMode").getJSONObject(0).length() > 0) {
                        // AlwaysOn is read as a string and parsed to an integer. A value of 1
                        // switches kiosk mode on at once; any other value, or a missing or null
                        // field, falls to the timed branch.
                        if (!kioskObject.getJSONArray("WorkMode").getJSONObject(0).isNull("AlwaysOn")
                                && kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("AlwaysOn")
                                && Integer.parseInt(kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("AlwaysOn")) == 1) {
                            AppLogger.debug(TAG, "parseRespose: always on");
                            JSONObject kioskJson = buildKioskModeJson(kioskObject);
                            AppLogger.debug(TAG, "parseRespose: kioskJson: " + kioskJson.toString());
                            // Both preference stores are cleared before the new name is written,
                            // so the name set below survives and start and end times from an
                            // earlier timed schedule are erased.
                            SharedPreferences preferences = context.getSharedPreferences("KioskTimings", Context.MODE_PRIVATE);
                            preferences.edit().clear().apply();
                            clearKioskPrefs(context);

                            JSONArray array = kioskObject.getJSONArray("WorkMode");
                            String name = "";
                            // The loop keeps overwriting name, so the last WorkMode entry's Name
                            // wins even though the settings came from the first entry. A missing
                            // Name gives an empty string.
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject object = array.getJSONObject(j);
                                name = object.optString("Name");
                            }

                            SharedPreferenceManager.getInstance(context).setKioskName(name);
                            FileUtils.writeJsonFile(context, kioskJson, "KioskFileProvider.txt");
                            ActionHelper.enableKioskMode(context);
                        } else {
                            Log.d(TAG, "parseRespose: not always");
                            // The timed branch needs both StartTime and EndTime to be non-empty;
                            // if either is missing, nothing is stored, scheduled or written.
                            if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("StartTime") && kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("StartTime").length() > 0) {
                                if (kioskObject.getJSONArray("WorkMode").getJSONObject(0).has("EndTime") && kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("EndTime").length() > 0) {
                                    SharedPreferenceManager.getInstance(context).setKioskStartTime(kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("StartTime"));
                                    SharedPreferenceManager.getInstance(context).setKioskEndTime(kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("EndTime"));
                                    // The start alarm uses request code 200 and the end alarm 100,
                                    // the codes ScoutAlarmReceiver reads.
                                    KioskScheduler.scheduleStartAlarm(context, kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("StartTime"), 200);
                                    KioskScheduler.scheduleStartAlarm(context, kioskObject.getJSONArray("WorkMode").getJSONObject(0).getString("EndTime"), 100);
                                    // Unlike the always-on branch, this one neither enables nor
                                    // stops kiosk mode and does not clear preferences first. Only
                                    // the stored times, the name, the two alarms and the kiosk
                                    // file change.
                                    JSONObject kioskJson = buildKioskModeJson(kioskObject);

                                    JSONArray array = kioskObject.getJSONArray("WorkMode");
                                    String name = "";
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object = array.getJSONObject(j);
                                        name = object.optString("Name");
                                    }

                                    SharedPreferenceManager.getInstance(context).setKioskName(name);
                                    AppLogger.info(TAG, "reposone to share for KISOK" + kioskJson.toString());

                                    FileUtils.writeJsonFile(context, kioskJson, "KioskFileProvider.txt");
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.info(TAG, "error while share the information to other apps" + e.getMessage());
        } catch (Exception e) {
            AppLogger.info(TAG, "error while share the information to other apps" + e.getMessage());
        }
    }

    /**
     * The ID and the response-received flag are stored first, then factory reset, lock and
     * permission grants run, and only then are the shares posted. Any exception before
     * dispatchResponseShares is logged by the catches and skips the shares and retries entirely.
     */
    public void handleResponse(Context context, ScoutResponse response) {
        try {
            // A null ID leaves the stored ID as it was, while the received flag is set for every
            // response that reaches this line.
            if (response.getID() != null) {
                SharedPreferenceManager.getInstance(context).setId(response.getID());
            }
            SharedPreferenceManager.getInstance(context).setResponseReceived(true);

            if (response.getFactoryReset() != null && response.getFactoryReset().equals("1")) {
                AppLogger.warning(TAG, "reset--");
                // A SecurityException from the reset is caught here, so the lock, permission
                // grants and shares still go ahead when the reset is refused.
                try {
                    Scoututils.performFactoryReset(context);
                } catch (SecurityException se) {
                    AppLogger.debug(TAG, "Factory Reset is Blocked " + se.getMessage());
                }
            }

            if (response.getLockDevice() != null && response.getLockDevice().equals("1")) {
                Scoututils.lockDeviceFromServer(context);
            }

            if (response.getAcceptPermissions() != null) {
                AcceptPermissionConfig acceptPermissionConfig = response.getAcceptPermissions();
                if (acceptPermissionConfig.getPkgName() != null) {
                    // Permissions are granted package by package in list order. An exception on
                    // one package ends the loop and skips every later step, including the shares.
                    ArrayList<String> pkgName = acceptPermissionConfig.getPkgName();
                    for (int i = 0; i < pkgName.size(); i++) {
                        Scoututils.grantPermissions(context, pkgName.get(i), true);
                    }
                }
            }

            dispatchResponseShares(context, response);

        } catch (IllegalStateException ise) {
            AppLogger.info(TAG, "Exception in the response " + ise.getMessage());
        } catch (Exception e) {
            AppLogger.info(TAG, "Exception in the response " + e.getMessage());
        }
    }

    /**
     * The CIC value is mandatory: without it, getString throws and nothing else in the method
     * runs. The rest reads three optional arrays of objects whose keys, not values, name the
     * elements, and each key may hold several names separated by commas.
     */
    public void applyRestrictedElements(Context context, String strResposne) {
        try {
            ArrayList<String> restrictList = new ArrayList<>();
            ArrayList<String> hiddenList = new ArrayList<>();
            ArrayList<String> additionalHiddenList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(strResposne);

            String cic = jsonObject.getString("CIC");
            PeriodicTaskScheduler scheduler = new PeriodicTaskScheduler();
            // CIC is parsed as an integer and passed to scheduleRepeatingAlarm before any other
            // field is read.
            scheduler.scheduleRepeatingAlarm(context, Integer.parseInt(cic));

            if (jsonObject.has("Service") && !jsonObject.isNull("Service")) {
                if (jsonObject.getString("Service").length() != 0) {
                    // An empty Service string is skipped. Otherwise recent tasks are removed
                    // before the value is parsed, so a non-numeric value throws after the removal
                    // has already happened.
                    Scoututils.removeRecentScoutTasks(context, false);
                    SharedPreferenceManager.getInstance(context).setService(Integer.parseInt(jsonObject.getString("Service")));
                }
            }

            if (jsonObject.has("RestrictedElements") && !jsonObject.isNull("RestrictedElements")) {
                JSONArray restrictedElementArray = jsonObject.getJSONArray("RestrictedElements");
                for (int i = 0; i < restrictedElementArray.length(); i++) {
                    // Each array element is cast to JSONObject, so a string or number in the array
                    // throws ClassCastException and abandons the rest of the method.
                    JSONObject arrayJsonObject = ((JSONObject) (restrictedElementArray.get(i)));
                    Iterator<?> keys = arrayJsonObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // Splitting neither trims nor removes duplicates. A key "a, b" yields "a"
                        // and " b", and a name present in two objects appears twice in the list.
                        if (key.contains(",")) {
                            String[] splitArray = key.split(",");
                            restrictList.addAll(Arrays.asList(splitArray));
                        } else {
                            restrictList.add(key);
                        }
                    }
                }
            }

            if (jsonObject.has("hiddenElements") && !jsonObject.isNull("hiddenElements")) {
                JSONArray hiddenElementArray = jsonObject.getJSONArray("hiddenElements");
                for (int i = 0; i < hiddenElementArray.length(); i++) {
                    JSONObject arrayJsonObject = ((JSONObject) (hiddenElementArray.get(i)));
                    Iterator<?> keys = arrayJsonObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (key.contains(",")) {
                            String[] splitArray = key.split(",");
                            hiddenList.addAll(Arrays.asList(splitArray));
                        } else {
                            hiddenList.add(key);
                        }
                    }
                }
            }

            AppLogger.debug(TAG, "restricted list" + restrictList);
            AppLogger.debug(TAG, "hidden list" + hiddenList);

            // The restricted and hidden lists are applied together in one call, even when both are
            // empty. This happens before addHiddenElements is read, so a failure in that later
            // array leaves this update in place.
            Scoututils.updateScoutListRestrictions(((ScoutApplication) context.getApplicationContext()).getLocalRepository(), restrictList, hiddenList);

            if (jsonObject.has("addHiddenElements") && !jsonObject.isNull("addHiddenElements")) {
                JSONArray addHiddenElementArray = jsonObject.getJSONArray("addHiddenElements");
                for (int i = 0; i < addHiddenElementArray.length(); i++) {
                    JSONObject arrayJsonObject = ((JSONObject) (addHiddenElementArray.get(i)));
                    Iterator<?> keys = arrayJsonObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (key.contains(",")) {
                            String[] splitArray = key.split(",");
                            additionalHiddenList.addAll(Arrays.asList(splitArray));
                        } else {
                            additionalHiddenList.add(key);
                        }
                    }
                }
            }

            AppLogger.debug(TAG, "additional hidden list" + additionalHiddenList);
            // The additional hidden names go through their own update call, separate from the
            // restricted and hidden lists above.
            Scoututils.updateRestrictedElementStatus(((ScoutApplication) context.getApplicationContext()).getLocalRepository(), additionalHiddenList);

        } catch (JSONException je) {
            AppLogger.info(TAG, "Exception " + je.getMessage());
        } catch (Exception e) {
            AppLogger.info(TAG, "Exception " + e.getMessage());
        }
    }

    /** this method is used to parse the warranty information from the response**/
    public void parseWarranty(Context context, JSONObject warrantyObject)
    {
        // Status must be present and readable as an integer; otherwise getInt throws and no file
        // is written. A status other than 1 writes a Warranty holding only that status, while 1
        // also copies each non-empty field.
        try{
            if(warrantyObject.has("Status") && !warrantyObject.isNull("Status")) {
                if (String.valueOf(warrantyObject.getInt("Status")).length() > 0) {
                    Warranty warranty = new Warranty();
                    warranty.setStatus(warrantyObject.getInt("Status"));
                    if (warrantyObject.getInt("Status") == 1) {
                        if (warrantyObject.has("FName") && !warrantyObject.isNull("FName")){
                            if(warrantyObject.getString("FName").length()!=0)
                                warranty.setFirstName(warrantyObject.getString("FName"));
                        }

                        if (warrantyObject.has("LName") && !warrantyObject.isNull("LName")) {
                            if(warrantyObject.getString("LName").length()!=0)
                                warranty.setLastName(warrantyObject.getString("LName"));
                        }
                        if (warrantyObject.has("CompanyName") && !warrantyObject.isNull("CompanyName")) {
                            if(warrantyObject.getString("CompanyName").length()!=0)
                                warranty.setCompanyName(warrantyObject.getString("CompanyName"));
                        }
                        if (warrantyObject.has("CompanyAddress") && !warrantyObject.isNull("CompanyAddress")) {
                            if(warrantyObject.getString("CompanyAddress").length()!=0)
                                warranty.setCompanyAddress(warrantyObject.getString("CompanyAddress"));
                        }
                        if (warrantyObject.has("City") && !warrantyObject.isNull("City")) {
                            if(warrantyObject.getString("City").length()!=0)
                                warranty.setCity(warrantyObject.getString("City"));
                        }
                        if (warrantyObject.has("State") && !warrantyObject.isNull("State")) {
                            if(warrantyObject.getString("State").length()!=0)
                                warranty.setState(warrantyObject.getString("State"));

                        }if (warrantyObject.has("ZipCode") && !warrantyObject.isNull("ZipCode")) {
                            if(warrantyObject.getString("ZipCode").length()!=0)
                                warranty.setZipCode(warrantyObject.getString("ZipCode"));
                        }
                        if (warrantyObject.has("Email") && !warrantyObject.isNull("Email")) {
                            if(warrantyObject.getString("Email").length()!=0)
                                warranty.setEmail(warrantyObject.getString("Email"));

                        }if (warrantyObject.has("PhoneNumber") && !warrantyObject.isNull("PhoneNumber")) {
                            if(warrantyObject.getString("PhoneNumber").length()!=0)
                                warranty.setPhoneNumber(warrantyObject.getString("PhoneNumber"));
                        }if (warrantyObject.has("PurchaseDate") && !warrantyObject.isNull("PurchaseDate")) {
                            // The purchase date arrives as yyyyMMdd and is stored as dd/MM/yyyy,
                            // so eight digits in year, month, day order become day/month/year with
                            // slashes.
                            if(warrantyObject.getString("PurchaseDate").length()!=0){
                                SimpleDateFormat myFormat = new SimpleDateFormat("yyyyMMdd");
                                try {
                                    Date parsedDate = myFormat.parse(warrantyObject.getString("PurchaseDate"));
                                    SimpleDateFormat myFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                                    String formattedDate = myFormat1.format(parsedDate);
                                    warranty.setPurchaseDate(formattedDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    // When the text does not parse, it is stored unchanged instead
                                    // of being dropped.
                                    warranty.setPurchaseDate(warrantyObject.getString("PurchaseDate"));

                                }

                            }
                        }if (warrantyObject.has("DealerName") && !warrantyObject.isNull("DealerName")) {
                            if(warrantyObject.getString("DealerName").length()!=0)
                                warranty.setDealerName(warrantyObject.getString("DealerName"));
                        }if (warrantyObject.has("WarrantyExpiryDate") && !warrantyObject.isNull("WarrantyExpiryDate")){
                            if(warrantyObject.getString("WarrantyExpiryDate").length()!=0){
                                // The remaining-day count uses the raw PurchaseDate, not the
                                // reformatted one. If PurchaseDate is missing, getString throws,
                                // the outer catch logs it and no Warranty file is written.
                                int warranty_rem_days = warrantyRemainingDays(warrantyObject.getString("PurchaseDate"),warrantyObject.getString("WarrantyExpiryDate"));
                                // WarrantyExpiryDate ends up holding a sentence built from a
                                // string resource with the day count, not a date.
                                warranty.setWarrantyExpiryDate(context.getResources().getString(R.string.warranty_rem_days, String.valueOf(warranty_rem_days)));
                            }
                        }
                    }
                    // Gson leaves out null fields by default, so fields that were absent or empty
                    // in the response are missing from Warranty.txt.
                    Gson mapper = new Gson();
                    String json = mapper.toJson(warranty);
                    AppLogger.info(TAG,"data that has inserted "+json);
                    FileUtils.writeJsonFile(context,new JSONObject(json), "Warranty.txt");

                }
            }
        } catch (JSONException e) {
            AppLogger.info(TAG,"Error while parsing repsonse of warranty "+e.getMessage());
        } catch (Exception e) {
           AppLogger.info(TAG,"Error while parsing "+e.getMessage());
        }



    }

    // Re-enters kiosk mode and schedules the re-enter alarm
    public void reEnterKioskMode(Context context,Kiosk kioskObj)
    {
        // Requires a non-empty WorkMode list; its first entry supplies the name, the re-enter time
        // and the kiosk JSON.
        AppLogger.debug(TAG,"reEnterKioskMode: ");
        // Clearing comes first because it blanks the name and resets the re-enter status; writing
        // the name before it would erase it again.
        clearKioskPrefs(context);
        SharedPreferenceManager.getInstance(context).setKioskName(kioskObj.getWorkMode().get(0).getName());
        SharedPreferenceManager.getInstance(context).setReEnterKioskTime(kioskObj.getWorkMode().get(0).getReEnterKioskTime());
        // Request code 300 marks the re-enter alarm, alongside 200 for start and 100 for end.
        KioskScheduler.scheduleAlarm(context,300,kioskObj.getWorkMode().get(0).getReEnterKioskTime());
        FileUtils.writeJsonFile(context,buildKioskJson(kioskObj), "KioskFileProvider.txt");
    }

    /**
     * Schedules the re-enter alarm only when now lies inside the start-to-end window. The re-enter
     * time is read from preferences rather than passed in, so it must be stored before this call.
     * Outside the window, or with strings shorter than four characters, nothing happens.
     */
    public void setReEnterKioskMode(Context context,String startTime,String endTime)
    {
       int min_time_string_length = minTimeStringLength;
       int time_field_length = timeFieldLength;
     if (!TextUtils.isEmpty(startTime) &&  startTime.length() >= min_time_string_length
                && !TextUtils.isEmpty(endTime)
                && endTime.length() >= min_time_string_length) {
            if (isWithinTimeWindow(Integer.parseInt(startTime.substring(0,time_field_length)), Integer.parseInt(startTime.substring(startTime.length() - time_field_length, startTime.length())), Integer.parseInt(endTime.substring(0,time_field_length)), Integer.parseInt(endTime.substring(endTime.length() - time_field_length, endTime.length()))))
            {
                Log.d(TAG,"setReEnterKioskMode: ");
                KioskScheduler.scheduleAlarm(context,300, SharedPreferenceManager.getInstance(context).getReEnterKioskTime());

            }
        }
    }


    /**
     * Applies a deserialized kiosk section in one of three modes: disable, always-on or a timed
     * window. Disable is checked first; otherwise the first WorkMode entry must exist, and its
     * AlwaysOn flag picks between the other two.
     */
    public void shareKioskInfo(Context context,Kiosk kisokObj)
    {
        AppLogger.info(TAG,"we need to share kiosk information");
        if(kisokObj!=null)
            {
            // Disable stops the kiosk only when its package is installed and explicitly enabled.
            // The install check comes first because getApplicationEnabledSetting throws for an
            // unknown package.
            if(kisokObj.getDisabled()==1)
            {
                AppLogger.debug(TAG,"stopKioskWorkMode: starts");
                clearKioskPrefs(context);

                if(Scoututils.isPackageInstalled("com.pridanex.kiosk", context.getPackageManager())
                        && context.getPackageManager().getApplicationEnabledSetting("com.pridanex.kiosk")==COMPONENT_ENABLED_STATE_ENABLED)
                {
                    AppLogger.debug(TAG,"Kiosk is enabled while share");
                    ActionHelper.stopKiosk(context);
                }
            }
            else if(kisokObj.getWorkMode().get(0).getAlwaysOn()==1)
            {
                // Always-on sets the flag, cancels PeriodicTaskScheduler alarms, writes the same
                // KioskMode JSON that buildKioskJson produces, and then enables the kiosk.
                clearKioskPrefs(context);
                SharedPreferenceManager.getInstance(context).setKioskAlwaysOn(true);
                AppLogger.info(TAG,"we need to share always information");
                PeriodicTaskScheduler.cancelAlarms(context);
                JSONObject kioskJson = new JSONObject();
                try {
                    Gson mapper = new Gson();
                    JSONObject jsonObject=new JSONObject(mapper.toJson(kisokObj.getWorkMode().get(0)));
                    jsonObject.put("WhiteListApps", jsonObject.get("whiteListApps"));
                    jsonObject.remove("whiteListApps");

                    kioskJson.put("KioskMode",jsonObject);
                } catch (JSONException e) {
                    AppLogger.info(TAG,"Exception has encourged "+e.getMessage());
                } catch (Exception e) {
                    AppLogger.info(TAG,"Exception has encourged "+e.getMessage());
                }
                AppLogger.info(TAG,"service has shared infomation to kisok "+kioskJson.toString());

                SharedPreferenceManager.getInstance(context).setKioskName(kisokObj.getWorkMode().get(0).getName());
                FileUtils.writeJsonFile(context,kioskJson, "KioskFileProvider.txt");
                // With re-enter on, reEnterKioskMode runs after enabling. It clears the
                // preferences again, then rewrites the name, the re-enter time and the kiosk file
                // from the same entry.
                if(kisokObj.getWorkMode().get(0).getReEnterKiosk()==1){
                    ActionHelper.enableKioskMode(context);
                    reEnterKioskMode(context,kisokObj);
                }
                else
                    ActionHelper.enableKioskMode(context);
            }
            else
            {
                // A timed window needs both times; if either is null, nothing changes at all, not
                // even the preferences.
                if(kisokObj.getWorkMode().get(0).getStartTime()!=null && kisokObj.getWorkMode().get(0).getEndTime()!=null)
                    {

                    // The stored name is compared before clearKioskPrefs blanks it. A different
                    // name, ignoring case, stops the running kiosk, while the same name leaves it
                    // running.
                    if(!SharedPreferenceManager.getInstance(context).getKioskName().equalsIgnoreCase(kisokObj.getWorkMode().get(0).getName())){
                        AppLogger.info(TAG,"stopKioskWorMode");
                        ActionHelper.stopKiosk(context);
                    }
                    clearKioskPrefs(context);
                    SharedPreferenceManager.getInstance(context).setKioskAlwaysOn(false);
                    SharedPreferenceManager.getInstance(context).setKioskName(kisokObj.getWorkMode().get(0).getName());
                    SharedPreferenceManager.getInstance(context).setKioskStartTime(kisokObj.getWorkMode().get(0).getStartTime());
                    SharedPreferenceManager.getInstance(context).setKioskEndTime(kisokObj.getWorkMode().get(0).getEndTime());
                    SharedPreferenceManager.getInstance(context).setReEnterKioskTime(kisokObj.getWorkMode().get(0).getReEnterKioskTime());
                    KioskScheduler.scheduleStartAlarm(context,kisokObj.getWorkMode().get(0).getStartTime(),200);
                    KioskScheduler.scheduleStartAlarm(context,kisokObj.getWorkMode().get(0).getEndTime(),100);
                    // The re-enter time was stored above before this check, because
                    // setReEnterKioskMode reads it back from preferences for its alarm.
                    if(kisokObj.getWorkMode().get(0).getReEnterKiosk()==1)
                    {
                        setReEnterKioskMode(context,kisokObj.getWorkMode().get(0).getStartTime(),kisokObj.getWorkMode().get(0).getEndTime());
                    }

                    // The file is written last, after the alarms, using the Gson-based builder. It
                    // holds every serialized field of the entry, whereas parseKioskResponse writes
                    // only the six keys buildKioskModeJson copies.
                    FileUtils.writeJsonFile(context,buildKioskJson(kisokObj), "KioskFileProvider.txt");

                }
            }
        }
    }

}
