package com.pridanex.scout.scoutclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.Calendar;
import java.util.Locale;

import kiosk.ActionHelper;
import kiosk.KioskScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// The kiosk alarms as ScoutAlarmReceiver gets them, with the kiosk app installed as a launcher.
@RunWith(RobolectricTestRunner.class)
public class KioskModeTest {

    private static final String KIOSK = "com.pridanex.kiosk";
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    private Application context;
    private SharedPreferenceManager prefs;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = SharedPreferenceManager.getInstance(context);
        packages = shadowOf(context.getPackageManager());
        PackageInfo kiosk = new PackageInfo();
        kiosk.packageName = KIOSK;
        kiosk.applicationInfo = new ApplicationInfo();
        kiosk.applicationInfo.packageName = KIOSK;
        packages.installPackage(kiosk);
        context.getPackageManager().setApplicationEnabledSetting(KIOSK, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        setHome(KIOSK);
        prefs.setKioskEnabled(true);
        prefs.setKioskAlwaysOn(false);
        prefs.setLauncherStatusCount(0);
    }

    private void setHome(String packageName) {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = packageName;
        home.activityInfo.name = packageName + ".Home";
        packages.removeResolveInfosForIntent(HOME, KIOSK);
        packages.addResolveInfoForIntent(HOME, home);
    }

    private void kioskAlarm(int reqCode) {
        new ScoutAlarmReceiver().onReceive(context,
                new Intent(KioskScheduler.ACTION_KIOSK_ALARM).putExtra("ReqCode", reqCode));
    }

    private static String inHours(int hours) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        return String.format(Locale.US, "%02d%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void startAlarmOpensTheKioskAndTheEndAlarmHandsTheHomeScreenBack() {
        kioskAlarm(200);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(KIOSK, started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ActionHelper.isPreferenceEnabled(context, "PridanexKiosk_enabled"));

        prefs.setKioskStartTime(inHours(-2));
        prefs.setKioskEndTime(inHours(-1));
        kioskAlarm(100);
        assertFalse(ActionHelper.isPreferenceEnabled(context, "PridanexKiosk_enabled"));
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
    }

    @Test
    public void leftKioskComesBackAtTheSecondCheckInsideTheWindow() {
        setHome("com.example.launcher");
        prefs.setKioskStartTime(inHours(-1));
        prefs.setKioskEndTime(inHours(1));

        kioskAlarm(300);
        assertNull(shadowOf(context).getNextStartedActivity());
        kioskAlarm(300);
        assertEquals(KIOSK, shadowOf(context).getNextStartedActivity().getPackage());
    }
}
