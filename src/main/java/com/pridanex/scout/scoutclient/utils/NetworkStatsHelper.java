/*
 * Reads how many bytes the device has sent over mobile data, using the device summary from
 * NetworkStatsManager.
 */
package com.pridanex.scout.scoutclient.utils;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import scout.common.AppLogger;

public class NetworkStatsHelper {
    NetworkStatsManager networkStatsManager;
    int networkType;
    String tag = "NetworkStatsHelper";

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager, int networkType) {
        this.networkStatsManager = networkStatsManager;
        this.networkType = networkType;
    }

    /**
     * Mobile returns the SIM subscriber id from TelephonyManager; Wi-Fi and any other type return
     * the empty string.
     */
    private String getSubscriberIdFor(Context context, int networkType) {
        String subscriberid = "";
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                subscriberid = tm.getSubscriberId();

                break;

            case ConnectivityManager.TYPE_WIFI:
                subscriberid = "";
                break;

            default:
                break;
        }

        return subscriberid;
    }

    public long getTransmittedBytes(Context context) {
        NetworkStats.Bucket bucket;
        try {
            // The window runs from epoch 0 to now, so the bucket holds all transmitted mobile
            // bytes the system has recorded; -1 marks a RemoteException and cannot be a byte
            // count.
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberIdFor(context, ConnectivityManager.TYPE_MOBILE), 0, System.currentTimeMillis());
        } catch (RemoteException e) {
            AppLogger.error(tag, "exception " + e.getMessage());
            return -1;
        }
        return bucket.getTxBytes();
    }
}
