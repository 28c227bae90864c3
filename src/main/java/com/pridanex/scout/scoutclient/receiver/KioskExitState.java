/*
 * Handles the kiosk-disable state update broadcast. When a kiosk disable is pending, it sets the
 * launcher status counter to 1 and schedules a KioskScheduler alarm with code 300 at the stored
 * kiosk alarm time.
 */
package com.pridanex.scout.scoutclient.receiver;

import scout.common.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.Objects;

import kiosk.KioskScheduler;

public class KioskExitState extends BroadcastReceiver {
    private final String TAG = KioskExitState.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info(TAG, "intent = " + intent);
        if (Objects.equals(intent.getAction(), "com.pridanex.scout.ACTION_KIOSK_DISABLE_STATE_UPDATE")) {
            if (SharedPreferenceManager.getInstance(context).isKioskDisablePending()) {
                // Starting the counter at 1 means one later launcher check in the alarm receiver
                // that finds another default launcher takes the counter to 2, which resets kiosk
                // state.
                SharedPreferenceManager.getInstance(context).setLauncherStatusCount(1);
                KioskScheduler.scheduleAlarm(context,300, SharedPreferenceManager.getInstance(context).getKioskAlarmTime());
            }
        }
    }
}
