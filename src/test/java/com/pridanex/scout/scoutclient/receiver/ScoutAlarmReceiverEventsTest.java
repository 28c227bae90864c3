/*
 * Tests ScoutAlarmReceiver actions by broadcasting intents or firing scheduled alarms and then
 * running the main looper. The FOTA alarm asks for the available version until the download is
 * marked complete, and after that it asks to install. The permission check enqueues unique work
 * named after the worker class and re-arms itself for a week later. Further tests check that a
 * package replace starts CommonService and records installed apps, and that APPCONFIG schedules
 * the kiosk window or sets restriction flags. Warranty info is written only when flagged as
 * available, and STOP_NOTIFICATION cancels the notification with the given id.
 */
package com.pridanex.scout.scoutclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.ScoutAppsPermissionWorkManager;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import scout.common.FileUtils;

/** ScoutAlarmReceiver's FOTA, permission, package, warranty and notification actions. */
@RunWith(RobolectricTestRunner.class)
public class ScoutAlarmReceiverEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);
    /**
     * A single shadow is kept for the test instance, so the helpers and the asserts see the same
     * alarm list.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Before
    public void grantExactAlarms() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private void fireNextAlarm() {
        // Fires whichever alarm is due first and then runs the receiver on the main looper.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Keeps only actions under the fota prefix, in the order they were broadcast.
     */
    private List<String> fotaBroadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction() != null && intent.getAction().startsWith("com.pridanex.scout.fota.")) {
                actions.add(intent.getAction());
            }
        }
        return actions;
    }

    @Test
    public void rebootTimeCheckInstallsADownloadedUpdateElseAsksForTheVersion() {
        // The first firing happens before the download is marked complete.
        Scoututils.scheduleFotaInstallAlarm(app, 0, 2);
        fireNextAlarm();
        prefs.setFotaDownloadComplete(true);
        Scoututils.scheduleFotaInstallAlarm(app, 0, 2);
        fireNextAlarm();

        List<String> expected = new ArrayList<>();
        expected.add("com.pridanex.scout.fota.CHECK_AVAILABLE_VERSION");
        expected.add("com.pridanex.scout.fota.INSTALL_PACKAGE");
        // One broadcast per firing: version check first, then install.
        assertEquals(expected, fotaBroadcasts());
    }

    @Test
    public void weeklyPermissionCheckGrantsTheScoutAppsAndComesBackInAWeek() throws Exception {
        WorkManager work = WorkManager.getInstance(app);   // one per process: earlier grants may be listed
        String name = ScoutAppsPermissionWorkManager.class.getName();
        List<UUID> before = new ArrayList<>();
        // Records the work ids that already exist, so the assert below only accepts work enqueued
        // by this broadcast.
        work.getWorkInfosForUniqueWork(name).get().forEach(grant -> before.add(grant.getId()));
        send(new Intent(app, ScoutAlarmReceiver.class).setAction("pridanex.intent.action.permissioncheck"));

        assertTrue(work.getWorkInfosForUniqueWork(name).get().stream().anyMatch(grant -> !before.contains(grant.getId())));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The re-armed alarm repeats every 7 days, which is 604,800,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(7), next.interval);
        // The next alarm carries the same action, so it triggers this check again.
        assertEquals("pridanex.intent.action.permissioncheck", shadowOf(next.operation).getSavedIntent().getAction());
    }

    @Test
    public void replacedAppStartsTheServiceAndRecordsTheInstalledApps() {
        // Gives the installed package a version code of 5 before the replace broadcast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;

        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        assertEquals(new ComponentName(app, CommonService.class), shadowOf(app).getNextStartedService().getComponent());
        // Advances the looper clock by 2 s, so delayed work that records the installed apps runs
        // before the check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(LocalRepository.getInstance(app).getListOfInstallAppsDao().getAllPackageName().contains(app.getPackageName()));
    }

    @Test
    public void appConfigForTheKioskSchedulesItsWindowAndForRestrictedAppsSetsTheirFlags() {
        send(new Intent("com.pridanex.scout.APPCONFIG").putExtra("ForKiosk", true)
                .putExtra("json", "{\"WorkMode\":[{\"StartTime\":\"0900\",\"EndTime\":\"1730\",\"Name\":\"Shift\"}]}"));
        assertEquals("0900", prefs.getKioskStartTime());
        List<Integer> codes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        // Request codes 200 and 100 must both be among the scheduled alarms; the list is the
        // failure message.
        assertTrue(codes.toString(), codes.contains(200) && codes.contains(100));

        send(new Intent("com.pridanex.scout.APPCONFIG").putExtra("ForRestrictedApps", true)
                .putExtra("json", "{\"CIC\":\"30\",\"RestrictedElements\":[{\"com.pridanex.safeguard\":\"\"}]}"));
        assertEquals(1, LocalRepository.getInstance(app).getScoutDao().getIsRestricted("com.pridanex.safeguard"));
    }

    @Test
    public void warrantyAppsInfoIsWrittenOnlyWhenItSaysItHasSome() throws Exception {
        String info = new JSONObject().put("Status", 1).put("FName", "Ada").toString();
        send(new Intent("com.pridanex.scout.WARRANTY_INFO").putExtra("WarrantyInfo", info));
        // IsWarrantyInfoAvailable is missing, so no file may be written.
        assertFalse(app.getFileStreamPath("Warranty.txt").exists());

        send(new Intent("com.pridanex.scout.WARRANTY_INFO").putExtra("IsWarrantyInfoAvailable", true).putExtra("WarrantyInfo", info));
        // The incoming FName key is stored as firstName.
        assertEquals("Ada", FileUtils.readJsonFile(app, "Warranty.txt").getString("firstName"));
    }

    @Test
    public void stopNotificationClearsTheNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Posts notification 42 so that the cancel has something to remove.
        manager.notify(42, new Notification.Builder(app, "ScoutClientCloudMessages").setSmallIcon(android.R.drawable.ic_dialog_info).build());

        send(new Intent(app, ScoutAlarmReceiver.class).setAction("STOP_NOTIFICATION")
                .putExtra("Notification_ID", 42).putExtra("pkgName", "com.example.chat"));

        assertNull(shadowOf(manager).getNotification(42));
    }
}
