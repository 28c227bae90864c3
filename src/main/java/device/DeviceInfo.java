/*
 * Collects device, network and app facts for reports to the server. The constructor fills three
 * static fields, so the static getters return null until one DeviceInfo has been built, and later
 * instances overwrite IMEI and serial but keep the first timestamp. Instance getters read live
 * values from TelephonyManager, PackageManager, ConnectivityManager and BatteryManager on every
 * call, mostly answering "" or 0 when a service or value is absent.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import scout.common.ApiConfig;

/**
 * The device and app facts that go into the reports to the server. Creating one reads them; the
 * IMEI, serial number and first-communication time are kept in statics for the static getters.
 */
public class DeviceInfo {
    private static String imei;
    private static String serialNo;
    private static String firstComm;

    private final Context context;
    private final TelephonyManager telephonyManager;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public DeviceInfo(Context context) {
        // Keeping the application context avoids holding an activity; the given context is the
        // fallback when it is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager != null) {
                // From Android O getImei replaces the deprecated getDeviceId; a null
                // TelephonyManager leaves any earlier IMEI in place.
                imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            // Clears the value an earlier instance may have stored, so a missing permission reads
            // as null.
            imei = null;
        }
        try {
            // Build.getSerial needs a permission from O onward; without it the older Build.SERIAL
            // field is used.
            serialNo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            serialNo = Build.SERIAL;
        }
        // Set once per process: the timestamp of the first construction survives all later
        // instances.
        if (firstComm == null) {
            firstComm = ApiConfig.getCurrentTimestamp();
        }
    }

    public static String getImei() {
        return imei;
    }

    public static String getSerialNo() {
        return serialNo;
    }

    public static String getFirstComm() {
        return firstComm;
    }

    private String operator() {
        // The operator string is MCC followed by MNC, so "310260" gives MCC "310" and MNC "260";
        // "" when unavailable.
        String operator = telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
        return operator != null ? operator : "";
    }

    public String getMcc() {
        String operator = operator();
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public String getMnc() {
        String operator = operator();
        // Three or fewer characters give an empty MNC rather than failing in substring.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public String getCarrier() {
        String name = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        // Unlike the other string getters, an empty or missing name is reported as null.
        return name == null || name.isEmpty() ? null : name;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getPhoneNumber() {
        try {
            String number = telephonyManager != null ? telephonyManager.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package gives null; the version getters then fall back to "" and 0.
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getFirmware() {
        return Build.DISPLAY;
    }

    /** The version of the server protocol, as in the /api/v2 paths. */
    public int getProtocolId() {
        return 2;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** 1 while the active network is Wi-Fi, else 0. */
    public int getWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // Any other network type, or no active connection, gives 0.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** Battery level in percent. */
    public int getBattery() {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // A missing battery service gives 0.
        return manager != null ? manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;
    }
}
