/*
 * Drives the dashboard with tiles read from the app's database. Each test builds the activity and
 * idles the main looper so the pages settle. It then finds a page's RecyclerView by the fragment's
 * "fragmentNumber" argument and taps rows by their titles. A tap is judged by the next started
 * activity, or by the latest alert dialog, which the tests treat as the install prompt. Tests that
 * change version or element rows write them back at the end.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import app.ui.ItemAdapter;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.db.ScoutAppVersionInfoEntity;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Before
    public void eulaAccepted() {
        FreshProcess.start();
        // Stores EULA status 1 in the freshly created repository before any dashboard in these
        // tests is built.
        ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().updateEULAStatus(1);
    }

    private DashboardActivity open(Intent intent) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // Idling lets work posted during setup run before a test reads the pages.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    private RecyclerView page(DashboardActivity dashboard, int number) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            // A fragment without arguments would throw here, so every fragment attached to the
            // dashboard must carry "fragmentNumber".
            if (fragment.getArguments().getInt("fragmentNumber") == number) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached when no attached fragment has that number, such as a page the ViewPager has not
        // created; the tests set the current item first for that reason.
        throw new AssertionError("page " + number + " is not shown");
    }

    private List<String> titles(RecyclerView list) {
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItemAt(i).getTitle());
        }
        return titles;
    }

    private void tap(RecyclerView list, String title) {
        // indexOf gives -1 for an unknown title, so the view-holder lookup below returns null and
        // the click throws, failing the test.
        int position = titles(list).indexOf(title);
        // Scrolling to the row and idling makes it laid out, so a view holder exists for the
        // click.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen(DashboardActivity dashboard) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call reads
        // the screen started after the previous read.
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesFromTheDatabaseOpenTheirScreenOrTheInstallPrompt() {
        // The ViewPager is moved to page 1 and the looper idled so that page's fragment exists
        // before page() looks for it.
        DashboardActivity dashboard = open(new Intent());
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contact = page(dashboard, 1);
        assertTrue(titles(contact).containsAll(Arrays.asList("Call Screening", "Stealth Mode",
                "Device Settings", "Repeat Notifications", "USB Connection", "My Messages")));
        tap(contact, "My Messages");
        assertEquals(MessagesActivity.class.getName(), nextScreen(dashboard));
        tap(contact, "Device Settings");
        assertEquals(DeviceSetttingActivity.class.getName(), nextScreen(dashboard));
        tap(contact, "Call Screening");
        // Call Screening opens no screen here; the tap shows an alert dialog titled with the
        // tile's name.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Call Screening", shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void anInstalledAppTileStartsTheAppUnlessTheServerHasANewerVersion() {
        ComponentName main = new ComponentName("com.pridanex.scout.stealthmode", "com.pridanex.scout.stealthmode.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // An activity with an ACTION_MAIN filter in the shadow package manager makes the package
        // count as installed and launchable.
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN));
        DashboardActivity dashboard = open(new Intent());
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(page(dashboard, 1), "Stealth Mode");
        // Read from the application's shadow rather than the dashboard's, so the launch is seen
        // whichever context started it.
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        ScoutAppVersionInfoEntity newer = new ScoutAppVersionInfoEntity();
        newer.setPkg("com.pridanex.scout.stealthmode");
        // The version code is a string; this entry names the installed package, and with it the
        // next tap must show the prompt instead of starting the app.
        newer.setVCode("2");
        ScoutApplication.getInstance().getLocalRepository().getScoutAppVersionDao().insert(Collections.singletonList(newer));
        tap(page(dashboard, 1), "Stealth Mode");
        // Null means nothing was started after the first launch, which was removed from the queue
        // above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Stealth Mode", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Removes the inserted version entry so later tests do not see it.
        ScoutApplication.getInstance().getLocalRepository().getScoutAppVersionDao().deleteScoutApps();
    }

    @Test
    public void swipingToTheThirdTabShowsTheCareTilesAndMarksTheTab() {
        DashboardActivity dashboard = open(new Intent());
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> care = titles(page(dashboard, 2));
        assertTrue(care.contains("Device Information"));
        // The selected tab's label turns black, while the first tab's label keeps main_tab_txt.
        assertEquals(dashboard.getColor(R.color.black),
                ((TextView) dashboard.findViewById(R.id.tab_updates)).getCurrentTextColor());
        assertEquals(dashboard.getColor(R.color.main_tab_txt),
                ((TextView) dashboard.findViewById(R.id.tab_dashboard)).getCurrentTextColor());
    }

    @Test
    public void menuSyncStartsASyncAndMenuAboutOpensScoutAbout() throws Exception {
        DashboardActivity dashboard = open(new Intent());
        shadowOf(dashboard).clickMenuItem(R.id.menu_sync);
        shadowOf(Looper.getMainLooper()).idle();
        // The sync shows the noPackageToast text and enqueues work tagged "appName"; get() blocks
        // on the returned future until the list of work infos is ready.
        assertEquals(dashboard.getString(R.string.noPackageToast), ShadowToast.getTextOfLatestToast());
        assertFalse(WorkManager.getInstance(dashboard).getWorkInfosByTag("appName").get().isEmpty());
        shadowOf(dashboard).clickMenuItem(R.id.menu_about);
        assertEquals(ScoutAboutActivity.class.getName(), nextScreen(dashboard));
    }

    @Test
    public void openedFromACloudMessageNotificationItShowsTheMessage() {
        // The extras act like a notification tap; the dialog's message must contain the text after
        // the "Message: " prefix.
        open(new Intent().putExtra("fromNotification", true).putExtra("dialogTitle", "Shift change")
                .putExtra("dialogMessage", "Report to dock 4").putExtra("dialogTimestamp", "10:00")
                .putExtra("dialogNotificationId", 7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains("Message: Report to dock 4"));
    }

    @Test
    public void theCloudBroadcastReloadsTheTiles() {
        DashboardActivity dashboard = open(new Intent());
        // Status 2 for "Messages" must hide the My Messages tile once the tiles reload; status 0
        // is written back at the end of the test.
        ScoutApplication.getInstance().getLocalRepository().getScoutAddElementDao().updateScoutElementList("Messages", 2);
        // The dashboard reloads on this action; idling delivers the broadcast on the main looper.
        dashboard.sendBroadcast(new Intent("com.pridanex.cloud"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(titles(page(dashboard, 1)).contains("My Messages"));
        ScoutApplication.getInstance().getLocalRepository().getScoutAddElementDao().updateScoutElementList("Messages", 0);
    }
}
