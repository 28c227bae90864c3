package com.pridanex.scout.scoutclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

// The kiosk schedule from the server's APPCONFIG reply, the alarms ScoutAlarmReceiver reads, and the CIC sync alarm.
@RunWith(RobolectricTestRunner.class)
public class KioskAlarmsTest {

    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    // ReqCode -> trigger time of each kiosk alarm
    private Map<Integer, Calendar> kioskAlarms() {
        Map<Integer, Calendar> result = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.pridanex.scout.kisok.ALARM", intent.getAction());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            result.put(intent.getIntExtra("ReqCode", 0), at);
        }
        return result;
    }

    @Test
    public void timedKioskStartsAt200AndEndsAt100UntilCancelled() {
        new ScoutJsonParser().parseKioskResponse(context,
                "{\"Kiosk\":{\"WorkMode\":[{\"StartTime\":\"0900\",\"EndTime\":\"17:30\",\"Name\":\"Shift\"}]}}");

        Map<Integer, Calendar> scheduled = kioskAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(9, scheduled.get(200).get(Calendar.HOUR_OF_DAY));
        assertEquals(0, scheduled.get(200).get(Calendar.MINUTE));
        assertEquals(17, scheduled.get(100).get(Calendar.HOUR_OF_DAY));
        assertEquals(31, scheduled.get(100).get(Calendar.MINUTE));
        assertTrue(scheduled.get(200).getTimeInMillis() > System.currentTimeMillis());
        assertEquals("Shift", SharedPreferenceManager.getInstance(context).getKioskName());
        assertTrue(new File(context.getFilesDir(), "KioskFileProvider.txt").exists());

        PeriodicTaskScheduler.cancelAlarms(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void kioskWindowIsInclusiveAndMayCrossMidnight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        assertTrue(ScoutJsonParser.isWithinTimeWindow((hour + 23) % 24, minute, (hour + 1) % 24, minute));
        assertFalse(ScoutJsonParser.isWithinTimeWindow((hour + 1) % 24, minute, (hour + 2) % 24, minute));
        // a start after the end means the window runs through midnight
        assertTrue(ScoutJsonParser.isWithinTimeWindow((hour + 23) % 24, minute, (hour + 22) % 24, minute));
        assertFalse(ScoutJsonParser.isWithinTimeWindow((hour + 1) % 24, minute, (hour + 23) % 24, minute));
    }

    @Test
    public void cicMinutesSetTheRepeatingSyncAlarm() {
        new ScoutJsonParser().applyRestrictedElements(context, "{\"CIC\":\"30\"}");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(30 * 60000L, alarm.getIntervalMs());
        assertEquals("com.pridanex.scout.ALARM", shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
