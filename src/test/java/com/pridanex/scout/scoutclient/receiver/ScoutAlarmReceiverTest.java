/*
 * Tests ScoutAlarmReceiver actions sent as the system, the alarms and the companion apps send
 * them. freshStart allows exact alarms and resets the process state before each test. The kiosk
 * helpers rebuild the PendingIntent for a request code, which lets the tests look up or fire a
 * single kiosk alarm. Request code 200 starts the kiosk window, 300 checks whether the kiosk is
 * the launcher, and 100 ends the window. Other tests cover APPCONFIG support contacts and app
 * switching, stored app reports, the secret code and the logging switch.
 */
package com.pridanex.scout.scoutclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.view.FreshProcess;
import com.pridanex.scout.scoutclient.view.SettingActivity;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.db.ScoutAppsConfigEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import kiosk.ActionHelper;
import kiosk.KioskScheduler;

/** ScoutAlarmReceiver's actions, sent as the system, the alarms and the companion apps send them. */
@RunWith(RobolectricTestRunner.class)
public class ScoutAlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void freshStart() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        FreshProcess.start();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * FLAG_NO_CREATE returns the existing PendingIntent for this request code, or null if none
     * exists.
     */
    private PendingIntent kioskAlarm(int reqCode) {
        Intent intent = new Intent(app, ScoutAlarmReceiver.class).setAction(KioskScheduler.ACTION_KIOSK_ALARM);
        return PendingIntent.getBroadcast(app, reqCode, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Matches by PendingIntent equality; a null lookup equals no scheduled operation, so the
     * result is false.
     */
    private boolean isScheduled(int reqCode) {
        PendingIntent operation = kioskAlarm(reqCode);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation.equals(operation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires every scheduled alarm that uses this request code and then runs the receiver.
     */
    private void fire(int reqCode) throws Exception {
        PendingIntent operation = kioskAlarm(reqCode);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (operation.equals(alarm.operation)) {
                alarms.fireAlarm(alarm);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appConfigSavesTheSupportContactAndSwitchesScoutApps() {
        // Runs pending startup work before the config broadcasts.
        ShadowLooper.idleMainLooper();
        send(new Intent("com.pridanex.scout.APPCONFIG").setPackage(app.getPackageName())
                .putExtra("json", "{\"SupportContact\":{\"Phone\":\"5551234\",\"Email\":\"a@b.c\",\"Name\":\"Depot\"},\"CIC\":\"20\"}"));
        send(new Intent("com.pridanex.scout.APPCONFIG").setPackage(app.getPackageName())
                .putExtra("json", "com.pridanex.safeguard").putExtra("disableScoutApps", true));

        LocalRepository repo = LocalRepository.getInstance(app);
        assertEquals("20", repo.getSupportContactDao().getSupportContact().getCic());
        assertEquals("Depot", repo.getScoutInfoDao().getScoutInfo().getSupportContactProfile());
        assertEquals(1, repo.getScoutDao().getIsRestricted("com.pridanex.safeguard"));
    }

    @Test
    public void kioskAlarmsStartCheckAndEndTheKioskWindow() throws Exception {
        PackageInfo kiosk = new PackageInfo();
        kiosk.packageName = "com.pridanex.kiosk";
        shadowOf(app.getPackageManager()).installPackage(kiosk);
        // Installs and enables the kiosk package so the kiosk actions have a target.
        app.getPackageManager().setApplicationEnabledSetting("com.pridanex.kiosk", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        ResolveInfo home = new ResolveInfo();   // the device's own launcher is the home screen
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher";
        // Home resolves to another launcher, so each check finds that the kiosk is not the
        // launcher.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);
        prefs.setKioskEnabled(true);
        prefs.setKioskAlwaysOn(true);

        KioskScheduler.scheduleAlarm(app, 300, 5);
        // The check is scheduled before the start alarm, so the assert below shows that starting
        // the window cancels the check.
        KioskScheduler.scheduleAlarm(app, 200, 1);
        fire(200);                       // start: the pending check is dropped, kiosk mode on
        assertFalse(isScheduled(300));
        assertTrue(ActionHelper.isPreferenceEnabled(app, "PridanexKiosk_enabled"));

        KioskScheduler.scheduleAlarm(app, 300, 5);
        fire(300);                       // check: kiosk is not the launcher yet, counted and re-armed
        // The first miss raises the launcher status count from 0 to 1.
        assertEquals(1, prefs.getLauncherStatusCount());
        assertTrue(isScheduled(300));
        fire(300);                       // second miss: kiosk mode is entered again, count reset
        assertEquals(0, prefs.getLauncherStatusCount());

        prefs.setReEnterKiosk(true);
        prefs.setReEnterKioskTime(10);
        // Cancels the leftover check, so a scheduled 300 afterwards can only come from the end
        // alarm.
        app.getSystemService(AlarmManager.class).cancel(kioskAlarm(300));
        KioskScheduler.scheduleAlarm(app, 100, 1);
        fire(100);                       // end of the window: re-enter check armed again
        assertTrue(isScheduled(300));
    }

    @Test
    public void appReportsAreStoredUnderTheirAppName() {
        send(new Intent("com.pridanex.scout.RESPONSE_REPORT").setPackage(app.getPackageName())
                .putExtra("json", "{\"appname\":\"kiosk\",\"data\":\"{\\\"status\\\":1}\"}"));
        send(new Intent("com.pridanex.mdmhelper.ACTION_RESPONSE").setPackage(app.getPackageName())
                .putExtra("json", "{\"mdm\":\"ok\"}"));

        List<ScoutAppsConfigEntity> reports = com.pridanex.scout.service.repository.LocalRepository.getInstance(app)
                .getScoutAppConfigDao().getAllappsResponse();
        assertEquals(2, reports.size());
        assertEquals("kiosk", reports.get(0).getAppName());
        assertEquals("{\"status\":1}", reports.get(0).getResponse());
        // The mdmhelper response has no appname and is stored under "SDK", after the kiosk report.
        assertEquals("SDK", reports.get(1).getAppName());
    }

    @Test
    public void secretCodeOpensSettingsAndLogsSwitchIsStored() {
        send(new Intent("android.provider.Telephony.SECRET_CODE").setPackage(app.getPackageName()));
        // The secret code broadcast starts SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        send(new Intent("com.pridanex.scout.SCOUT_LOGS").setPackage(app.getPackageName()).putExtra("scout_logs", true));
        // The scout_logs extra set to true turns logging on in the stored preferences.
        assertTrue(SharedPreferenceManager.getInstance(app).isLoggingEnabled());
    }
}
