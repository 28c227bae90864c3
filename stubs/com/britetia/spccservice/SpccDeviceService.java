/*
 * Stand-in for the device's SPCC system service ("spccsystemservice"), which the vendor's system
 * image runs and registers with ServiceManager. The device service is not rebuilt here: this plain
 * stand-in keeps the state that the SPCC library's calls set and answers the getters from it, so
 * that SPCCServiceProvider connects and the callers' calls reach a service.
 * The host registers it the way the device provides it, in ServiceManager under SERVICE_NAME: the
 * tests do so through Robolectric's ShadowServiceManager (SpccServiceHost among the tests).
 */
package com.britetia.spccservice;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.aidl.ServiceInterface;
import spcc.SystemServiceCallback;

public class SpccDeviceService extends ServiceInterface.Stub {

    public static final String SERVICE_NAME = "spccsystemservice";

    private final Context context;
    private final Map<String, IBinder> clients = new HashMap<>();
    private final Map<Integer, List<IBinder>> callbacks = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();
    private final List<Object[]> accessories = new ArrayList<>();

    public SpccDeviceService(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void registerCallback(IBinder callback, String packageName) {
        clients.put(packageName, callback);
    }

    @Override
    public synchronized Object call(int service, String method, Object[] args) {
        ContentResolver resolver = context.getContentResolver();
        switch (method) {
            case "registerCallback":
                callbacks.computeIfAbsent((Integer) args[1], type -> new ArrayList<>()).add((IBinder) args[0]);
                return true;
            case "getModelName":
                return Build.MODEL;
            case "getImei":
                return context.getSystemService(TelephonyManager.class).getImei((Integer) args[0]);
            case "putSecureInt":
                return Settings.Secure.putInt(resolver, (String) args[0], (Integer) args[1]);
            case "putSystemInt":
                return Settings.System.putInt(resolver, (String) args[0], (Integer) args[1]);
            case "putGlobalInt":
                return Settings.Global.putInt(resolver, (String) args[0], (Integer) args[1]);
            case "lockDevice":
                values.put("lockStatus", 1);
                return true;
            case "getLockStatus":
                return values.getOrDefault("lockStatus", 0);
            case "getKeyAssignment":
                return values.get(key("assignPackageToKey", args[0]));
            case "assignPackageToKey":
                values.put(key(method, args[1]), args[0]);
                return true;
            case "getKeyLockState":
                return values.getOrDefault(key("setKeyLockForPackage", args[0]), 0);
            case "setKeyLockForPackage":
                values.put(key(method, args[1]), args[2]);
                return true;
            case "isDisplayBrightnessLocked":
                return values.getOrDefault("setDisplayBrightnessLock", false);
            case "resetAllStreamValues":
                values.keySet().removeIf(name -> name.startsWith("setStreamM"));
                return true;
            case "addAccessory":
                removeAccessory(args[0], args[1]);
                accessories.add(args);
                return true;
            case "getAccessoryList":
                return new ArrayList<>(accessories);
            case "deleteAccessory":
                return removeAccessory(args[0], args[1]);
            default:
                if (method.startsWith("is")) {
                    // A policy is allowed until it is set otherwise; any other state starts off.
                    return values.getOrDefault("set" + method.substring(2), method.endsWith("Allowed"));
                }
                // A setter: the last argument is the value, the ones before it say which setting.
                StringBuilder name = new StringBuilder(method);
                for (int i = 0; i < args.length - 1; i++) {
                    name.append('/').append(args[i]);
                }
                values.put(name.toString(), args.length > 0 ? args[args.length - 1] : true);
                return true;
        }
    }

    /** The device's factory reset: first the clients registered for it are called back. */
    public synchronized void factoryReset() throws RemoteException {
        for (IBinder callback : callbacks.getOrDefault(SystemServiceCallback.FACTORY_RESET, new ArrayList<>())) {
            Parcel data = Parcel.obtain();
            try {
                callback.transact(SystemServiceCallback.FACTORY_RESET, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }

    private static String key(String method, Object arg) {
        return method + "/" + arg;
    }

    private int removeAccessory(Object vid, Object pid) {
        int before = accessories.size();
        accessories.removeIf(a -> a[0].equals(vid) && a[1].equals(pid));
        return before - accessories.size();
    }
}
