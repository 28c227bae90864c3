/*
 * Declares the general-service calls grouped under this type. general.ScoutGeneralApi implements
 * each one by relaying to the remote method of the same name and returning its result. Callers
 * holding this type see only these methods, not the settings calls (putSecureInt,
 * setStreamMaxVolume and others) that the class also offers.
 */
package miscellaneous;

/** The SPCC general service (SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER, general.ScoutGeneralApi) as the key, USB power, bookmark, lock, display and admin calls use it. */
public interface MiscellaneousService {

    String getKeyAssignment(int key);

    /**
     * The key is a String here, while getKeyAssignment and assignPackageToKey take it as an int.
     */
    boolean setKeyLock(String key, int lock);

    boolean assignPackageToKey(String packageName, int key);

    boolean setSpeedDial(int index, String number);

    boolean setUsbAutoPowerOn(boolean on);

    boolean setUsbAutoPowerOffTimeEnabled(boolean enabled);

    boolean setUsbAutoPowerOffTime(String time);

    boolean setUsbAutoPowerOffDurationEnabled(boolean enabled);

    boolean setUsbAutoPowerOffDuration(int duration);

    boolean addBookmark(String bookmark, String uri);

    boolean addBookmarks(String uri, String bookmarks);

    boolean setDataUsageCycleResetDateLock(boolean lock);

    boolean setMobileDataLimitLock(boolean lock);

    boolean setMobileDataWarningLock(boolean lock);

    boolean isDisplayBrightnessLocked();

    boolean setDisplayBrightnessLock(boolean lock);

    boolean setDisplayBrightness(String level);

    boolean setDeviceAdmin(String packageName, String className);

    boolean clearDeviceOwnerApp();

    boolean setLockScreenMessage(String message);

    boolean setMaxStreamVolume(int streamType, int volume);
}
