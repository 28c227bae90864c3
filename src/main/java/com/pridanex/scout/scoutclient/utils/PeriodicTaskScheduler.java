/*
 * Cancels the app's alarm broadcasts and schedules a repeating one, all aimed at
 * ScoutAlarmReceiver through AlarmManager.
 */
package com.pridanex.scout.scoutclient.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import scout.common.AppLogger;

import java.sql.Time;
import java.util.Calendar;

public class PeriodicTaskScheduler {

    // Cancels pending alarm intents
    public static void cancelAlarms(Context context) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Rebuilding an intent with the same receiver, action and request code yields a
        // PendingIntent that matches the registered one; extras such as ReqCode play no part in
        // matching.
        Intent intent_1 = new Intent(context, ScoutAlarmReceiver.class);
        intent_1.setAction("com.pridanex.scout.kisok.ALARM");
        intent_1.putExtra("ReqCode", 100);
        // FLAG_UPDATE_CURRENT returns a PendingIntent even when none existed, so the first two
        // cancels run unconditionally.
        PendingIntent pendingIntent_1 = PendingIntent.getBroadcast(context,
                100, intent_1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pendingIntent_1.cancel();  // Cancel previous PendingIntent
        am.cancel(pendingIntent_1);  // Cancel previous Alarm

        Intent intent_2 = new Intent(context, ScoutAlarmReceiver.class);
        intent_2.setAction("com.pridanex.scout.kisok.ALARM");
        intent_2.putExtra("ReqCode", 200);
        PendingIntent pendingIntent_2 = PendingIntent.getBroadcast(context,
                200, intent_2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pendingIntent_2.cancel();  // Cancel previous PendingIntent
        am.cancel(pendingIntent_2);  // Cancel previous Alarm

        Intent intent_3 = new Intent(context, ScoutAlarmReceiver.class);
        intent_3.setAction("com.pridanex.scout.kisok.ALARM");
        intent_3.putExtra("ReqCode", 300);
        PendingIntent pendingIntent_3 = PendingIntent.getBroadcast(context,
                300,intent_3, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if(pendingIntent_3 != null){
            pendingIntent_3.cancel();  // Cancel previous PendingIntent
            am.cancel(pendingIntent_3);  // Cancel previous Alarm
        }
    }

    /**
     *repeat after every min_in;
     *
     * @param min_in 1. -1 defaults to one day
     */
    public void scheduleRepeatingAlarm(Context context, int min_in) {
        Intent alarmIntent = new Intent(context, ScoutAlarmReceiver.class);
        alarmIntent.setAction("com.pridanex.scout.ALARM");
        PendingIntent pendingIntent;
        pendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        SharedPreferenceManager.getInstance(context).setCreatorUid(pendingIntent.getCreatorUid());
        // set alarm
        if (min_in == -1) {
            min_in = (24 * 60);
        }

        Calendar calendar = Calendar.getInstance();
        int hours = new Time(System.currentTimeMillis()).getHours();
        int minutes = new Time(System.currentTimeMillis()).getMinutes();
        // The calendar only feeds the log line below. Calendar is lenient by default, so overflow
        // rolls over: at 14:50 with min_in 90, hour 15 and minute 110 become 16:50.
        calendar.set(Calendar.HOUR_OF_DAY, hours + min_in / 60);
        calendar.set(Calendar.MINUTE, minutes + (min_in % 60));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long startTime = SystemClock.elapsedRealtime();  // Starts from current time
        long duration = min_in * 60000L;  // Alarm calls every n min
        AppLogger.error("PeriodicTaskScheduler", "alarm has set to wake : " + calendar.getTime());
        // The first fire comes one interval after now on the elapsed-realtime clock, which ignores
        // wall-clock changes and wakes the device; for example, min_in 30 gives 1,800,000 ms for
        // both the delay and the period. Scheduling again with an equal PendingIntent replaces the
        // earlier alarm.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime + duration, duration, pendingIntent);
    }
}
