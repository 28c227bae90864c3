/*
 * Tests what happens when the kiosk app reports that the user left the kiosk. The test sends the
 * kiosk-disable broadcast, runs the main looper so the receiver handles it, and then inspects the
 * alarm manager. A re-enter time on its own schedules nothing. With the re-enter flag set, exactly
 * one alarm is scheduled: the kiosk check with request code 300, due the re-enter time in minutes
 * later, and the launcher status count is raised to 1.
 */
package com.pridanex.scout.scoutclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import kiosk.KioskScheduler;

/** The kiosk app reports that the user left the kiosk. */
@RunWith(RobolectricTestRunner.class)
public class KioskExitStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);

    /**
     * Broadcasts the state update and idles the main looper so the receiver runs before the alarms
     * are read.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> leaveKiosk() {
        app.sendBroadcast(new Intent("com.pridanex.scout.ACTION_KIOSK_DISABLE_STATE_UPDATE"));
        ShadowLooper.idleMainLooper();
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void leftKioskIsCheckedAgainAfterTheReEnterTimeOnlyWhenReEnterIsSet() {
        // Allows exact alarms; the kiosk check is expected to be scheduled as one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        prefs.setReEnterKioskTime(5);
        // The re-enter flag is still unset, so no alarm may be scheduled.
        assertTrue(leaveKiosk().isEmpty());

        prefs.setReEnterKiosk(true);   // as the sync stores a kiosk with reEnterKiosk 1
        long before = System.currentTimeMillis();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = leaveKiosk();
        assertEquals(1, alarms.size());
        Intent check = new Intent(app, ScoutAlarmReceiver.class).setAction(KioskScheduler.ACTION_KIOSK_ALARM);
        // FLAG_NO_CREATE only looks up an existing PendingIntent, so equality shows the scheduled
        // alarm uses request code 300 and this action and component.
        assertEquals(PendingIntent.getBroadcast(app, 300, check, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE),
                alarms.get(0).operation);
        // A re-enter time of 5 minutes puts the trigger 300,000 ms after the start time, within a
        // 1 s tolerance.
        assertEquals(before + 5 * 60000L, alarms.get(0).triggerAtTime, 1000);
        assertEquals(1, prefs.getLauncherStatusCount());
    }
}
