/*
 * Drives the app as the launcher does and checks where MainActivity routes. On a first start it
 * opens the EULA screen with accept disabled. Scrolling to the end enables accept, and two clicks
 * go through the terms and then the disclosure to the dashboard. After that a new launch goes
 * straight to the dashboard. The dashboard's first start enqueues unique work and a weekly alarm
 * whose firing replaces that work. A local broadcast makes MainActivity finish.
 */
package com.pridanex.scout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.view.FreshProcess;
import com.pridanex.scout.scoutclient.view.DashboardActivity;
import com.pridanex.scout.scoutclient.view.EULATermsActivity;
import com.pridanex.scout.scoutclient.utils.ScoutAppsPermissionWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void firstStart() {
        // Runs before each test, so each one starts from whatever FreshProcess.start sets up; the
        // first test relies on that to get the EULA route.
        FreshProcess.start();
    }

    /** Starts the launcher activity as the home screen does and returns the screen it opens. */
    private Intent startFromLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // MainActivity opens another screen rather than being the screen, so the test takes the
        // intent it started instead of its own views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheEulaTermsWithAcceptDisabled() {
        Intent next = startFromLauncher();
        assertEquals(EULATermsActivity.class.getName(), next.getComponent().getClassName());
        EULATermsActivity eula = Robolectric.buildActivity(EULATermsActivity.class, next).setup().get();
        assertTrue(((TextView) eula.findViewById(R.id.termstext)).getText().length() > 0);
        // Accept starts disabled until the terms are scrolled to their end.
        assertFalse(eula.findViewById(R.id.agree_btn).isEnabled());
    }

    @Test
    public void afterTheEulaIsAcceptedTheLauncherOpensTheDashboardWhichArmsThePermissionCheck() throws Exception {
        EULATermsActivity eula = Robolectric.buildActivity(EULATermsActivity.class, startFromLauncher()).setup().get();
        ScrollView scroller = eula.findViewById(R.id.terms_scroll);
        // Scrolling by the full height of the scroll view's only child reaches the bottom; the
        // idle that follows lets the scroll handling on the main thread enable the button.
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        Button accept = eula.findViewById(R.id.agree_btn);
        assertTrue(accept.isEnabled());
        accept.performClick(); // the terms: the prominent disclosure follows
        accept.performClick(); // the disclosure: the dashboard opens
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(eula).getNextStartedActivity().getComponent().getClassName());

        // A second launch now routes to the dashboard, which shows that the acceptance was stored
        // rather than kept only in the activity.
        Intent next = startFromLauncher();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertEquals(dashboard.getString(R.string.tab_dashboard),
                ((TextView) dashboard.findViewById(R.id.tab_dashboard)).getText().toString());

        // its first start enqueues the apps-permission work and arms the check a week ahead
        shadowOf(Looper.getMainLooper()).idle();
        // The unique work is named after the worker class; its id is kept so that it can be
        // compared after the alarm fires.
        WorkInfo work = WorkManager.getInstance(dashboard).getWorkInfosForUniqueWork(ScoutAppsPermissionWorkManager.class.getName()).get().get(0);
        ShadowAlarmManager.ScheduledAlarm check = shadowOf(dashboard.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> "pridanex.intent.action.permissioncheck".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().get();
        // A week is 7 × 24 × 3,600,000 = 604,800,000 ms ahead of now, with 60,000 ms of slack for
        // the time the test takes to get here.
        assertEquals(7 * 24 * 3600000L, check.getTriggerAtMs() - System.currentTimeMillis(), 60000);
        check.operation.send();   // the week is over: the work runs again
        shadowOf(Looper.getMainLooper()).idle();
        // A different id means the alarm enqueued new work under the same unique name, which
        // replaced the old entry instead of keeping it.
        assertNotEquals(work.getId(), WorkManager.getInstance(dashboard).getWorkInfosForUniqueWork(ScoutAppsPermissionWorkManager.class.getName()).get().get(0).getId());
    }

    @Test
    public void theEulaResultBroadcastClosesTheLauncher() {
        // Built with no launch intent, which is enough for the activity to register its receiver.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(launcher.get().isFinishing());
        // The action must go through LocalBroadcastManager; the idle delivers it on the main
        // thread before isFinishing is checked.
        LocalBroadcastManager.getInstance(launcher.get()).sendBroadcast(new Intent("eula_decline_finish_app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.get().isFinishing());
    }
}
