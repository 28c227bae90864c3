package kiosk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.pridanex.scout.scoutclient.utils.ScoutJsonParser;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import scout.common.AppLogger;

/*
 * Turns kiosk mode on and off. The kiosk is the companion app com.pridanex.kiosk, a home-screen
 * app: kiosk mode is on while it is enabled and shown as the home screen. The kiosk flags
 * ("PridanexKiosk_enabled", "PridanexKioskPackage_updated") are kept in preferences of their own.
 */
public class ActionHelper {

    private static final String TAG = "ActionHelper";
    private static final String KIOSK_PACKAGE = "com.pridanex.kiosk";
    private static final String KIOSK_ENABLED = "PridanexKiosk_enabled";
    private static final String PREFS_NAME = "PridanexKiosk";

    public static boolean isPreferenceEnabled(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setPreferenceEnabled(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    // Enables the kiosk package and opens it as the home screen.
    public static void enableKioskMode(Context context) {
        setPreferenceEnabled(context, KIOSK_ENABLED, true);
        try {
            context.getPackageManager().setApplicationEnabledSetting(KIOSK_PACKAGE,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.error(TAG, "enableKioskMode: " + e.getMessage());
        }
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setPackage(KIOSK_PACKAGE);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(homeIntent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error(TAG, "enableKioskMode: " + e.getMessage());
        }
    }

    // Clears the kiosk flag; while the kiosk is still the home screen, the user is asked for another.
    public static void stopKiosk(Context context) {
        setPreferenceEnabled(context, KIOSK_ENABLED, false);
        if (Scoututils.getDefaultLauncherPackage(context).equalsIgnoreCase(KIOSK_PACKAGE)) {
            showLauncher(context);
        }
    }

    // Puts kiosk mode back to what the stored schedule says now: on inside the window or when always on.
    public static void resetKioskState(Context context) {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(context);
        boolean inTime = new ScoutJsonParser().isCurrentInKioskTime(context, prefs.getKioskStartTime(),
                prefs.getKioskEndTime());
        if (prefs.isKioskEnabled() && (inTime || prefs.isAlwaysOn())) {
            enableKioskMode(context);
        } else {
            stopKiosk(context);
        }
    }

    // Opens the system's home-app choice, so that another launcher can replace the kiosk.
    public static void showLauncher(Context context) {
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error(TAG, "showLauncher: " + e.getMessage());
        }
    }
}
