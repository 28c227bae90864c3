/*
 * Checks, under Robolectric, that the notification listener tracks notifications only from apps
 * chosen in AppSelectDatabase. It keeps the number of repeats left per notification id in
 * NotificationTimesDatabase and schedules an alarm whose firing replays the notification and
 * lowers that count. setUp makes the notification sound playable, allows exact alarms, selects one
 * app and creates the service. Each test then sets the repeat preferences, posts through post,
 * drives the alarms with fireNextAlarm, and checks the database and the shadow alarm queue.
 */
package com.pridanex.scout.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import app.datarepository.AppSelectDatabase;
import app.datarepository.NotificationTimesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Repeat notifications: the listener records a chosen app's notification, the alarm replays it. */
@RunWith(RobolectricTestRunner.class)
public class RepeatNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;
    private NotifyService listener;

    @Before
    public void setUp() {
        // The default notification sound is registered with ShadowMediaPlayer as 100 ms long with
        // no preparation delay, so that playing it during a repeat or a beep finds a known data
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(100, 0));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the exact-alarm permission is granted
        // Only this package is chosen, so a post from any other package should leave no record, as
        // the first test checks with id 3.
        AppSelectDatabase.getInstance(app).addApp("com.example.chat", "");
        // Built through Robolectric's service controller so that onCreate runs against the test
        // application before any notification is posted.
        listener = Robolectric.buildService(NotifyService.class).create().get();
    }

    /**
     * Posts straight to the listener with the package as both package and op package, the given id
     * and no tag, and returns the notification so a test can later remove that same one.
     */
    private StatusBarNotification post(String pkg, int id) {
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0,
                new Notification(), Process.myUserHandle(), null, System.currentTimeMillis());
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    /** Fires the repeat alarm the way AlarmManager does and lets the receiver run. */
    private void fireNextAlarm() throws Exception {
        // getNextScheduledAlarm takes the earliest alarm off the shadow queue, so each call fires
        // a different alarm; it fails with a NullPointerException if none is scheduled.
        alarms.getNextScheduledAlarm().operation.send();
        // The broadcast from the PendingIntent is delivered on the main looper, so idling it runs
        // the receiver before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chosenAppIsRepeatedTheSetNumberOfTimesThenBeeps() throws Exception {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);
        prefs.setRepeatEnabled(true);
        prefs.setRepeatCount(2);
        prefs.setRepeatInterval(5);
        prefs.setContinuousBeep(true);
        post("com.example.other", 3);
        StatusBarNotification sbn = post("com.example.chat", 7);
        NotificationTimesDatabase times = NotificationTimesDatabase.getInstance(app);

        // The unselected app's notification, id 3, must leave no record.
        assertFalse(times.isNotificationExists("3"));
        // Records are keyed by the notification id as a string and start at the set repeat count,
        // 2.
        assertEquals(2, times.getNotificationNum("7"));
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // An interval of 5 minutes gives 5 × 60000 = 300000 ms ahead of now, with a 2000 ms
        // tolerance for the time spent since posting.
        assertEquals(5 * 60000L, first.getTriggerAtMs() - System.currentTimeMillis(), 2000);

        fireNextAlarm();
        // The first firing lowers the count from 2 to 1.
        assertEquals(1, times.getNotificationNum("7"));
        fireNextAlarm();   // last repeat: continuous beep starts, the repeat ends
        assertFalse(times.isNotificationExists("7"));
        // The alarm left in the queue is identified as the beep's by the action of its saved
        // intent, not by the repeat id.
        assertEquals("SEND_CONTINUOUS_BEEP", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());

        listener.onNotificationRemoved(sbn);   // clearing it after the last repeat stops the beep
        ShadowLooper.idleMainLooper();
        // An empty queue shows the beep's alarm was cancelled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void clearingTheNotificationStopsRepeatAndBeep() throws Exception {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);
        prefs.setRepeatEnabled(true);
        // A count of 0 combined with repeat-until-cleared must keep the record through any number
        // of firings, two here.
        prefs.setRepeatCount(0);
        prefs.setRepeatUntilCleared(true);
        StatusBarNotification sbn = post("com.example.chat", 9);
        fireNextAlarm();
        fireNextAlarm();
        assertTrue(NotificationTimesDatabase.getInstance(app).isNotificationExists("9"));
        // A second chosen app posts id 4, so that the removal can be shown to cancel only
        // notification 9's work.
        AppSelectDatabase.getInstance(app).addApp("com.example.dispatch", "");
        post("com.example.dispatch", 4);

        listener.onNotificationRemoved(sbn);
        ShadowLooper.idleMainLooper();
        assertFalse(NotificationTimesDatabase.getInstance(app).isNotificationExists("9"));
        assertEquals(1, alarms.getScheduledAlarms().size());   // the other chosen app's repeat stays
        // The one remaining alarm carries repeat_id 4, and the default 0 would fail the check.
        assertEquals(4, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("repeat_id", 0));
    }
}
