package kiosk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import java.util.Calendar;

import scout.common.AppLogger;

/*
 * The kiosk alarms. Each goes to ScoutAlarmReceiver with the action com.pridanex.scout.kisok.ALARM
 * and its request code in the extra ReqCode: 100 ends the kiosk window, 200 starts it, 300 is the
 * recurring check.
 */
public class KioskScheduler {

    private static final String TAG = "KioskScheduler";
    public static final String ACTION_KIOSK_ALARM = "com.pridanex.scout.kisok.ALARM";

    private static void setAlarm(Context context, int reqCode, long triggerAtMillis) {
        Intent intent = new Intent(context, ScoutAlarmReceiver.class);
        intent.setAction(ACTION_KIOSK_ALARM);
        intent.putExtra("ReqCode", reqCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Scoututils.setExactWhileIdleAlarm(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    // Fires once, the given number of minutes from now.
    public static void scheduleAlarm(Context context, int reqCode, int minutes) {
        setAlarm(context, reqCode, System.currentTimeMillis() + minutes * 60000L);
    }

    // Fires at the next "HHmm" or "HH:mm" time of day: today, or tomorrow once that time has passed.
    // The window includes its end minute, so the end alarm (100) fires once that minute is over.
    public static void scheduleStartAlarm(Context context, String time, int reqCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(time.length() - 2)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (reqCode == 100) {
            calendar.add(Calendar.MINUTE, 1);
        }
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        setAlarm(context, reqCode, calendar.getTimeInMillis());
    }

    public static void logEvent(Context context, String event) {
        AppLogger.info(TAG, "kiosk event: " + event);
    }
}
