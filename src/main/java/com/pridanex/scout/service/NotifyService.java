/*
 * Watches posted and removed notifications and keeps a table of notification ids, in
 * NotificationTimesDatabase, that are being repeated. A post from a chosen app while repeating is
 * on adds a row and sets a repeat alarm. Removal of that notification, or the cancel broadcast,
 * sends cancel requests for the repeat and the beep to ScoutAlarmReceiver. The broadcast path also
 * empties the table. The table is the state these paths share, and it decides whether a repeat
 * cancel is sent.
 */
package com.pridanex.scout.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import app.datarepository.AppSelectDatabase;
import app.datarepository.NotificationTimesDatabase;
import scout.common.AppLogger;

/**
 * Repeat-notification listener. A notification posted by an app chosen in AppSelectDatabase gets
 * its repeat count in NotificationTimesDatabase and a repeat alarm (ScoutAlarmReceiver replays
 * it). Removing the notification, or the "cancel_repeat_notification" broadcast, stops the repeat
 * and the continuous beep through ScoutAlarmReceiver's cancel extras.
 */
public class NotifyService extends NotificationListenerService {
    private static final String TAG = NotifyService.class.getSimpleName();

    /**
     * Cancels the repeat and beep of every notification still on screen, then empties the table.
     * cancelRepeat checks the table, so emptying it first would keep the repeat cancels from being
     * sent.
     */
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                StatusBarNotification[] active = getActiveNotifications();
                if (active != null) {
                    for (StatusBarNotification sbn : active) {
                        cancelRepeat(sbn);
                    }
                }
            } catch (RuntimeException e) {
                AppLogger.error(TAG, "Exception : " + e.getMessage());
            }
            NotificationTimesDatabase.getInstance(context).deleteAllNotifications();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered for the whole life of the service and unregistered in
        // onDestroy, so the cancel broadcast is heard only while the listener service exists.
        IntentFilter filter = new IntentFilter("cancel_repeat_notification");
        // From Android 13 (API 33) on, the not-exported flag keeps other apps from delivering this
        // action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(cancelReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(this);
        // The table is keyed by the notification id as a string. Example: id 42 is stored and
        // looked up as "42".
        String id = String.valueOf(sbn.getId());
        NotificationTimesDatabase times = NotificationTimesDatabase.getInstance(this);
        // No row is added when repeating is off, when the id is already tracked, or when the
        // posting app is not in AppSelectDatabase. The tracked check means an update of the same
        // notification does not reset its count.
        if (!prefs.isRepeatEnabled() || times.isNotificationExists(id)
                || !AppSelectDatabase.getInstance(this).isAppExists(sbn.getPackageName())) {
            return;
        }
        AppLogger.info(TAG, "repeat notification " + id + " of " + sbn.getPackageName());
        // The count stored is the repeat count in settings at posting time, 3 when none has been
        // set. Later changes to the setting do not alter rows already stored.
        times.addNotification(id, sbn.getPackageName(), prefs.getRepeatCount());
        Scoututils.setRepeatNotificationAlarm(this, sbn.getId(), 0);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        cancelRepeat(sbn);
    }

    private void cancelRepeat(StatusBarNotification sbn) {
        // The repeat cancel is sent only for ids in the table, because only those had a repeat
        // alarm set in onNotificationPosted.
        if (NotificationTimesDatabase.getInstance(this).isNotificationExists(String.valueOf(sbn.getId()))) {
            Intent repeat = new Intent(this, ScoutAlarmReceiver.class);
            repeat.setAction("SEND_REPEAT_NOTIFICATION");
            repeat.putExtra("repeat_id", sbn.getId());
            repeat.putExtra("repeatCancel", 1);
            sendBroadcast(repeat);
        }
        // The beep cancel is sent for every removed notification, whether or not its id is
        // tracked.
        Intent beep = new Intent(this, ScoutAlarmReceiver.class);
        beep.setAction("SEND_CONTINUOUS_BEEP");
        beep.putExtra("Beep_ID", sbn.getId());
        beep.putExtra("continuous_beep_cancel", 1);
        sendBroadcast(beep);
    }
}
