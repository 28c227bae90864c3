/*
 * Static helpers over the app's shared preference store and the package manager: they read and
 * write session, token, key-exchange and server-URL settings, find a receiver component in another
 * package, check installs and make UTC timestamps. Each preference call fetches the
 * SharedPreferenceManager singleton again, so the class keeps no state of its own. The debug and
 * logging flags read here also gate every AppLogger call, including the ones made here.
 */
package scout.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Common functions used in other classes.
 */

public abstract class ApiConfig {

    public static String getStoredValue(final Context context) {
        return SharedPreferenceManager.getInstance(context).getStoredValue();
    }


    /**
     * Function to get Main Activity name of an application
     */
    public static ComponentName getMainActivityName(Context context, String appPackageName, String appClassName) {
        final PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(appClassName);
        mainIntent.setPackage(appPackageName);
        // Builds an intent whose action is appClassName, limited to appPackageName, and asks which
        // broadcast receivers match it; flags 0 adds no filtering.
        List<ResolveInfo> appList = packageManager.queryBroadcastReceivers(mainIntent, 0);

        AppLogger.debug("CommonUtils", "getMainActivityName(), appList.size(): " + (appList != null ? (appList.size()) : -1));

        // A component comes back only on exactly one match; a null list, no match or several
        // matches all give null, so callers must handle null.
        if (appList != null && appList.size() == 1) {
            AppLogger.debug("CommonUtils", "getMainActivityName(), package name: "
                    + appList.get(0).activityInfo.packageName
                    + ", activity name: " + appList.get(0).activityInfo.name);
            return new ComponentName(appPackageName, appList.get(0).activityInfo.name);
        }
        return null;
    }


    public static String getCurrentTimestamp() {
        Date date = new Date();
        // The pattern gives 14 zero-padded digits: four-digit year, month, day, 24-hour hour,
        // minute, second. A new formatter per call avoids sharing SimpleDateFormat across threads.
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        TimeZone timeZone = TimeZone.getTimeZone("UTC");

        sdf.setTimeZone(timeZone);
        String text = sdf.format(date);
        return text;
    }

    public static boolean isDebugMode(Context context) {
        return (SharedPreferenceManager.getInstance(context).isDebugEnabled()
                || SharedPreferenceManager.getInstance(context).isLoggingEnabled());
    }

    /**
     * Check if the package already exists
     *
     * @param context
     * @param packageName
     * @return boolean
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Any exception counts as not installed, including the not-found exception the package
            // manager throws for an absent package.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void clearSession(Context context) {
        SharedPreferenceManager.getInstance(context).setSessionActive(false);
        // Only the session flag and id change; neither stored token is touched.
        SharedPreferenceManager.getInstance(context).setSessionId("");
    }

    public static void storeToken(Context context, String token) {
        SharedPreferenceManager.getInstance(context).setToken(token);
    }

    /**
     * The server's base URL: the server-URL setting that SettingActivity writes.
     */
    public static String getBaseUrl(Context context) {
        return SharedPreferenceManager.getInstance(context).getServerUrl();
    }

    /**
     * Run when a new device key pair was made: the server knows neither it nor a token for it,
     * so the key exchange and the token request start again.
     */
    public static void initialize(Context context) {
        SharedPreferenceManager.getInstance(context).setPublicKeyStored(false);
        SharedPreferenceManager.getInstance(context).setServerToken("");
    }

    public static String getToken() {
        // Reads through the application singleton's context, so callers need no Context of their
        // own.
        return SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).getServerToken();
    }
}
