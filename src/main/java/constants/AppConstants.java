package constants;

import android.net.Uri;
import android.os.Environment;

/**
 * Constants shared by the app's screens, the data repository and the utilities.
 */
public final class AppConstants {

    /**
     * The warranty app that came before com.pridanex.scout.warranty; the server still knows it by
     * the scout warranty app's name.
     */
    public static final String WARRANTY_PACKAGE = "com.pridanex.warranty";
    public static final String WARRANTY_PACKAGE_NAME = WARRANTY_PACKAGE;
    public static final String warrantyPackage = WARRANTY_PACKAGE;

    /**
     * The MDM helper's list of apps, with the columns appName, appServerStatus and appSpccStatus.
     */
    public static final Uri APP_LIST_URI = Uri.parse("content://com.pridanex.scout.mdmhelper.provider/app_list");

    /**
     * Where downloaded wallpapers go; ends with a separator, as file names are appended to it.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";

    /**
     * The MDM helper's feature keys, in the order of the feature_status titles.
     */
    private static final String[] FEATURE_KEYS = {"setCameraLockState", "setAppInstallLock", "setAppUninstallLock",
            "setShutdownLockState", "setDeviceAdminLockState", "setScreenshotLockState", "allowSafeMode",
            "enableSentrifyService", "allowFactoryReset", "setCameraShutterSoundState", "setMockLocationEnable",
            "setBatterySaverMode", "setStealthModeState", "setAirplaneModeState", "setDeveloperOptionState",
            "setUsbConnectionState", "setUsbDebuggingState", "setNfcState", "setMobileDataState", "setLocationState",
            "setWifiState", "setBluetoothState"};

    private AppConstants() {
    }

    public static String[] getFeatureKeys() {
        return FEATURE_KEYS;
    }

    /**
     * The Wi-Fi password types of the server's wifi "type".
     */
    public enum WifiPasswordType {
        ASCII(0), HEX(1);

        private final int value;

        WifiPasswordType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
