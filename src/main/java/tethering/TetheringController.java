package tethering;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.net.MacAddress;
import android.net.TetheringManager;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the device's tethering on and off through the platform's tethering calls. The types are
 * TetheringManager's: 0 Wi-Fi hotspot, 1 USB, 2 Bluetooth. The calls need the privileged tethering
 * permission that the app holds as a system app.
 */
public class TetheringController {

    private static final String TAG = "TetheringController";

    private final Context context;

    public TetheringController(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean hasTetheringPermission() {
        return context.checkSelfPermission(Manifest.permission.TETHER_PRIVILEGED) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isTetheringSupported() {
        return hasTetheringPermission();
    }

    public boolean isTetheringAvailable() {
        return hasTetheringPermission();
    }

    /** Asks the platform to start tethering of the type; the result comes later. */
    public boolean startTethering(final int type) {
        TetheringManager tetheringManager = context.getSystemService(TetheringManager.class);
        if (tetheringManager == null) {
            return false;
        }
        tetheringManager.startTethering(new TetheringManager.TetheringRequest.Builder(type).build(), Runnable::run,
                new TetheringManager.StartTetheringCallback() {
                    @Override
                    public void onTetheringFailed(int error) {
                        Log.w(TAG, "Tethering type " + type + " failed: " + error);
                    }
                });
        return true;
    }

    public boolean enableTethering(int type) {
        return startTethering(type);
    }

    public void stopTethering(int type) {
        TetheringManager tetheringManager = context.getSystemService(TetheringManager.class);
        if (tetheringManager != null) {
            tetheringManager.stopTethering(type);
        }
    }

    public void disableTethering(int type) {
        stopTethering(type);
    }

    /** The hotspot state from the platform's sticky WIFI_AP_STATE_CHANGED broadcast. */
    public boolean isWifiTetheringOn() {
        Intent state = context.registerReceiver(null, new IntentFilter(WifiManager.WIFI_AP_STATE_CHANGED_ACTION));
        return state != null && state.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED)
                == WifiManager.WIFI_AP_STATE_ENABLED;
    }

    /** USB tethering is on while the sticky USB_STATE broadcast reports an RNDIS or NCM function. */
    public boolean isUsbTetheringOn() {
        Intent state = context.registerReceiver(null, new IntentFilter(UsbManager.ACTION_USB_STATE));
        return state != null && (state.getBooleanExtra(UsbManager.USB_FUNCTION_RNDIS, false)
                || state.getBooleanExtra(UsbManager.USB_FUNCTION_NCM, false));
    }

    /**
     * Sets the hotspot from the JSON the configuration sends: ssid, password, security, apBand and
     * broadcast, and from Android 11 on also autoshutdownenable, shutdowntimeoutmillis,
     * maxnumberofclient and blocklist (MAC addresses, comma separated). The security and band
     * numbers are the platform's for the Android version.
     */
    public boolean setWifiApConfiguration(String json) {
        WifiManager wifiManager = context.getSystemService(WifiManager.class);
        try {
            JSONObject settings = new JSONObject(json);
            String ssid = settings.getString("ssid");
            String password = settings.optString("password");
            int security = settings.optInt("security");
            boolean hidden = !settings.optBoolean("broadcast", true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = ssid;
                config.preSharedKey = password;
                config.allowedKeyManagement.set(security);
                config.apBand = settings.optInt("apBand");
                config.hiddenSSID = hidden;
                return wifiManager.setWifiApConfiguration(config);
            }
            SoftApConfiguration.Builder builder = new SoftApConfiguration.Builder()
                    .setSsid(ssid)
                    .setPassphrase(security == SoftApConfiguration.SECURITY_TYPE_OPEN ? null : password, security)
                    .setHiddenSsid(hidden)
                    .setAutoShutdownEnabled(settings.optBoolean("autoshutdownenable"))
                    .setMaxNumberOfClients(settings.optInt("maxnumberofclient"));
            if (settings.has("apBand")) {
                builder.setBand(settings.getInt("apBand"));
            }
            if (settings.optLong("shutdowntimeoutmillis") > 0) {
                builder.setShutdownTimeoutMillis(settings.optLong("shutdowntimeoutmillis"));
            }
            List<MacAddress> blocked = new ArrayList<>();
            for (String mac : settings.optString("blocklist").split(",")) {
                if (!mac.trim().isEmpty()) {
                    blocked.add(MacAddress.fromString(mac.trim()));
                }
            }
            builder.setBlockedClientList(blocked);
            return wifiManager.setSoftApConfiguration(builder.build());
        } catch (JSONException | IllegalArgumentException e) {
            Log.e(TAG, "Hotspot configuration not applied: " + e.getMessage());
            return false;
        }
    }
}
