/*
 * Adapts the SPCC general service to two interfaces, MiscellaneousService and SpccSettingsManager,
 * so callers can hold either view of one object. Each override is a one-line relay: it passes its
 * arguments, in declared order, to an inherited callString or callBoolean along with a string
 * naming the remote method. The strings mirror the Java method names, but the two are not linked.
 * Renaming a Java method leaves the remote name unchanged, so the string has to be edited along
 * with it.
 */
package general;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import miscellaneous.MiscellaneousService;
import spcc.SpccSettingsManager;

/** The SPCC service SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ScoutGeneralApi extends SpccApi implements MiscellaneousService, SpccSettingsManager {

    /**
     * Binds this wrapper to SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER; the superclass gets this id
     * together with the service interface.
     */
    public ScoutGeneralApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER);
    }

    @Override
    public String getKeyAssignment(int key) {
        // This is the only relay here that returns a String, so it uses callString; the key goes
        // through as an int.
        return callString("getKeyAssignment", key);
    }

    @Override
    public boolean setKeyLock(String key, int lock) {
        // Here the key is a String and the lock an int, while assignPackageToKey and
        // getKeyAssignment take the key as an int.
        return callBoolean("setKeyLock", key, lock);
    }

    @Override
    public boolean assignPackageToKey(String packageName, int key) {
        return callBoolean("assignPackageToKey", packageName, key);
    }

    @Override
    public boolean setSpeedDial(int index, String number) {
        // The slot index comes first and the number second, the same order as in the interface.
        return callBoolean("setSpeedDial", index, number);
    }

    @Override
    public boolean setUsbAutoPowerOn(boolean on) {
        return callBoolean("setUsbAutoPowerOn", on);
    }

    @Override
    public boolean setUsbAutoPowerOffTimeEnabled(boolean enabled) {
        return callBoolean("setUsbAutoPowerOffTimeEnabled", enabled);
    }

    @Override
    public boolean setUsbAutoPowerOffTime(String time) {
        // The off time is passed as the String it arrives as, with no parsing or format check
        // here; setUsbAutoPowerOffDuration passes an int instead.
        return callBoolean("setUsbAutoPowerOffTime", time);
    }

    @Override
    public boolean setUsbAutoPowerOffDurationEnabled(boolean enabled) {
        return callBoolean("setUsbAutoPowerOffDurationEnabled", enabled);
    }

    @Override
    public boolean setUsbAutoPowerOffDuration(int duration) {
        return callBoolean("setUsbAutoPowerOffDuration", duration);
    }

    @Override
    public boolean addBookmark(String bookmark, String uri) {
        return callBoolean("addBookmark", bookmark, uri);
    }

    @Override
    public boolean addBookmarks(String uri, String bookmarks) {
        // The order is uri first, then bookmarks, which is the reverse of addBookmark's
        // bookmark-then-uri.
        return callBoolean("addBookmarks", uri, bookmarks);
    }

    @Override
    public boolean setDataUsageCycleResetDateLock(boolean lock) {
        return callBoolean("setDataUsageCycleResetDateLock", lock);
    }

    @Override
    public boolean setMobileDataLimitLock(boolean lock) {
        return callBoolean("setMobileDataLimitLock", lock);
    }

    @Override
    public boolean setMobileDataWarningLock(boolean lock) {
        return callBoolean("setMobileDataWarningLock", lock);
    }

    @Override
    public boolean isDisplayBrightnessLocked() {
        // This call sends only the method name, with no arguments.
        return callBoolean("isDisplayBrightnessLocked");
    }

    @Override
    public boolean setDisplayBrightnessLock(boolean lock) {
        return callBoolean("setDisplayBrightnessLock", lock);
    }

    @Override
    public boolean setDisplayBrightness(String level) {
        // The brightness level goes through as a String, not an int.
        return callBoolean("setDisplayBrightness", level);
    }

    @Override
    public boolean setDeviceAdmin(String packageName, String className) {
        return callBoolean("setDeviceAdmin", packageName, className);
    }

    @Override
    public boolean clearDeviceOwnerApp() {
        return callBoolean("clearDeviceOwnerApp");
    }

    @Override
    public boolean setLockScreenMessage(String message) {
        return callBoolean("setLockScreenMessage", message);
    }

    @Override
    public boolean setMaxStreamVolume(int streamType, int volume) {
        return callBoolean("setMaxStreamVolume", streamType, volume);
    }

    @Override
    public boolean putSecureInt(String name, int value) {
        // putSecureInt, putSystemInt and putGlobalInt have the same name-and-int shape and differ
        // only in the method-name string they relay.
        return callBoolean("putSecureInt", name, value);
    }

    @Override
    public boolean putSystemInt(String name, int value) {
        return callBoolean("putSystemInt", name, value);
    }

    @Override
    public boolean putGlobalInt(String name, int value) {
        return callBoolean("putGlobalInt", name, value);
    }

    @Override
    public boolean setStreamMinVolume(int streamType, int volume) {
        return callBoolean("setStreamMinVolume", streamType, volume);
    }

    @Override
    public boolean setStreamMaxVolume(int streamType, int volume) {
        // setMaxStreamVolume and setStreamMaxVolume both exist and relay to different remote
        // names, so they are two separate calls, not aliases.
        return callBoolean("setStreamMaxVolume", streamType, volume);
    }

    @Override
    public boolean resetAllStreamValues() {
        // This call takes no arguments and relays only its name.
        return callBoolean("resetAllStreamValues");
    }
}
