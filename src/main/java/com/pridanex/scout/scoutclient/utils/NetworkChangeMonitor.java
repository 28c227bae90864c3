/*
 * Watches connectivity broadcasts and, once changes have settled for six seconds, reports through
 * one of two callbacks whether the device is on Wi-Fi. register stores the callbacks and registers
 * a single static receiver; unregister removes it and clears the stored callbacks and handler. Any
 * network other than Wi-Fi, including mobile data or no network at all, counts as disconnected.
 * All state is static, so one set of callbacks is live at a time, and a later register replaces
 * the earlier ones.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import scout.common.AppLogger;

public abstract class NetworkChangeMonitor {

    /**
     * Return codes of getNetworkType: 1 for Wi-Fi and otherNetworkType, which defaults to 0, for
     * everything else; both are public and mutable, and isOnWifi compares against their current
     * values.
     */
    public static int wifiNetworkType = 1;
    public static int otherNetworkType;
    private static NetworkChangeReceiver networkReceiver;
    private static DisconnectedCallback disconnectedCallback;
    private static ConnectedCallback connectedCallback;
    private static int recheckDelay = 6 * 1000;
    private static Handler handler;
    private static final String TAG = "com.pridanex.scout.scoutclient.utils.f";

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // No active network falls through to otherNetworkType, the same as mobile or any other
        // non-Wi-Fi type.
        if (activeNetwork != null) {
            int networkType = activeNetwork.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return wifiNetworkType;
            }
        }
        return otherNetworkType;
    }

    public static boolean isOnWifi(Context context) {
        return NetworkChangeMonitor.getNetworkType(context) == NetworkChangeMonitor.wifiNetworkType;
    }

    public static void register(Context context, DisconnectedCallback disconnectedCallback, ConnectedCallback connectedCallback) {
        NetworkChangeMonitor.disconnectedCallback = disconnectedCallback;
        NetworkChangeMonitor.connectedCallback = connectedCallback;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        context.registerReceiver(networkReceiver, intentFilter);
    }

    public static void unregister(Context context) {
        AppLogger.debug(TAG, "unRegisterNetworkChangeReceiver");
        if (networkReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; that case is logged and the state below is cleared anyway.
                context.unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                AppLogger.error(TAG, "NetworkChangeReceiver was not registered");
            }
        }
        networkReceiver = null;
        disconnectedCallback = null;
        connectedCallback = null;
        handler = null;
    }

    private static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Each broadcast drops the earlier posted recheck and replaces the stored
                // handler, so a quick series of changes fires one callback once it settles.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // The handler is tied to the looper of the thread running onReceive. unregister
                // does not remove a recheck that is already posted, but when it runs it finds both
                // callbacks null and does nothing, unless register has stored new ones in the
                // meantime.
                handler = new Handler(Looper.myLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: Wi-Fi drops and mobile data comes up within six seconds; only
                        // the last broadcast's recheck runs, sees a non-Wi-Fi network, and calls
                        // onDisconnected.
                        boolean isConnected = NetworkChangeMonitor.isOnWifi(context);
                        AppLogger.debug(TAG, " :: IsConnected :: " + isConnected);
                        if (isConnected) {
                            if (connectedCallback != null) {
                                connectedCallback.onConnected();
                            }
                        } else {
                            if (disconnectedCallback != null) {
                                disconnectedCallback.onDisconnected();
                            }
                        }
                    }
                }, recheckDelay);
            }
        }
    }

    public interface DisconnectedCallback {

        public void onDisconnected();
    }

    public interface ConnectedCallback {

        public void onConnected();
    }
}
