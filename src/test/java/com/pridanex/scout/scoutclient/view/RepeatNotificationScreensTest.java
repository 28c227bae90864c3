/*
 * Drives the three repeat-notification screens under Robolectric and checks what they leave in the
 * shared SharedPreferenceManager and in the app-selection database. Each test writes the
 * preference a screen depends on before building that screen, because the screen reads the stored
 * values during setup. The settings test then changes spinner selections and idles the main looper
 * so the selection callbacks run before the stored values are read back. The app-list test first
 * registers a launchable activity with the shadow package manager, waits for the list adapter to
 * be filled, ticks the matching row and pauses the activity before checking the database.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.AppsModel;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import app.datarepository.AppSelectDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The repeat-notification screens: on/off view, settings and the app list. */
@RunWith(RobolectricTestRunner.class)
public class RepeatNotificationScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the Robolectric application, so every activity built here reads and writes the
     * same preferences that the assertions check.
     */
    private final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);

    @Test
    public void onOffViewFollowsTheStoredFlag() {
        // Written before the activity is built because the screen reads the flag during setup:
        // with the flag off, the enabled layout is gone and the message is visible.
        prefs.setRepeatEnabled(false);
        RepeatNotificationActivity off = Robolectric.buildActivity(RepeatNotificationActivity.class).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.enabled_layout).getVisibility());
        assertEquals(View.VISIBLE, off.findViewById(R.id.enabled_msg_text).getVisibility());

        // A second activity is built because the first one has already read the flag and would not
        // react to the change.
        prefs.setRepeatEnabled(true);
        RepeatNotificationActivity on = Robolectric.buildActivity(RepeatNotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, on.findViewById(R.id.enabled_layout).getVisibility());
        // The shadow records the intent that the click starts instead of launching it, so the next
        // started activity can be inspected.
        on.findViewById(R.id.repeat_settings_layout).performClick();
        assertEquals(RepeatSettingActivity.class.getName(), shadowOf(on).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsStoreIntervalCountAndSwitchAndShowTheBeepHint() {
        prefs.setRepeatEnabled(false);
        RepeatSettingActivity screen = Robolectric.buildActivity(RepeatSettingActivity.class).setup().get();
        Spinner minutes = screen.findViewById(R.id.minutes_list);
        Spinner times = screen.findViewById(R.id.times_list);
        minutes.setSelection(4);          // "5 minutes"
        times.setSelection(2);            // "3 times"
        // Spinner selection listeners are posted to the main looper, so it is idled before the
        // stored values are read.
        ShadowLooper.idleMainLooper();
        // The stored value is the position plus one: position 4 stores 5 minutes and position 2
        // stores 3 repeats, which the hint then shows as the 3rd repeat.
        assertEquals(5, prefs.getRepeatInterval());
        assertEquals(3, prefs.getRepeatCount());
        assertFalse(prefs.isRepeatRequired());
        assertEquals("Continuous beep at 3rd repeat", ((TextView) screen.findViewById(R.id.beep_hint_text)).getText().toString());

        // Position 10 is the open-ended choice: it sets the required flag, stores a count of 0 and
        // hides the beep message.
        times.setSelection(10);           // "Do not stop until cleared"
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.isRepeatRequired());
        assertEquals(0, prefs.getRepeatCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.beep_message_layout).getVisibility());

        // The flag was set false before the screen was built, so a true value here can only come
        // from this click.
        screen.findViewById(R.id.repeatRadioBtn).performClick();
        assertTrue(prefs.isRepeatEnabled());
    }

    @Test
    public void appListStoresTheTickedApp() throws Exception {
        ComponentName chat = new ComponentName("com.example.dispatch", "com.example.dispatch.Main");
        // The launcher intent filter is what makes this package count as a launchable app, so it
        // appears as a row in the list.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);

        ActivityController<NotificationAllAppsActivity> controller = Robolectric.buildActivity(NotificationAllAppsActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.app_list);
        // The adapter is attached later, so this polls at most 1200 times 50 ms, about a minute,
        // idling the looper each round so that posted results can land.
        for (int i = 0; i < 1200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The row is found by package name rather than by position, since the list can also hold
        // other launchable apps.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppsModel entry = (AppsModel) list.getAdapter().getItem(i);
            if (entry.getApplicationInfo().activityInfo.packageName.equals("com.example.dispatch")) {
                // With a null view, the click goes straight to the list's item-click listener,
                // with position and id both set to i.
                list.performItemClick(null, i, i);
            }
        }
        // Pausing runs onPause, and the test expects the ticked package to be saved in the
        // database by then.
        controller.pause();
        assertTrue(AppSelectDatabase.getInstance(app).isAppExists("com.example.dispatch"));
    }
}
