/*
 * Registers one FotaUpdateReceiver for seven FOTA action names and drives it with broadcasts.
 * After each broadcast the main looper is idled so onReceive has run before the checks. The checks
 * read state from SharedPreferenceManager and from outgoing START_DOWNLOAD broadcasts. They also
 * read posted notifications, scheduled alarms, WorkManager unique work, toasts, and whether the
 * receiver is still registered after a complete download or install.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** FotaUpdateReceiver registered as the sync registers it, with the FOTA app's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class FotaUpdateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);
    private final FotaUpdateReceiver receiver = new FotaUpdateReceiver();

    @Before
    public void register() {
        // Lets AlarmManager report that exact alarms may be scheduled, since one test expects an
        // alarm to be set after a download completes.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"AVAILABLE_VERSION", "DOWNLOAD_COMPLETE", "DOWNLOAD_FAILED",
                "INSTALL_COMPLETE", "INSTALL_FAILED", "DOWNLOAD_PROGRESS", "PAUSED"}) {
            filter.addAction("com.pridanex.scout.fota." + action);
        }
        // RECEIVER_EXPORTED lets broadcasts from another app reach the receiver; recent Android
        // versions require an export flag on runtime registrations for such actions.
        app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Idling the main looper delivers the broadcast, so assertions see the receiver's effects.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private void send(String action) {
        send(new Intent("com.pridanex.scout.fota." + action));
    }

    /**
     * Collects every START_DOWNLOAD broadcast sent since the test began; the count grows across
     * sends and is never reset within a test.
     */
    private List<Intent> downloadStarts() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.pridanex.scout.fota.START_DOWNLOAD".equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /**
     * True while any receiver is registered for INSTALL_COMPLETE; the tests use it to see whether
     * FotaUpdateReceiver unregistered itself.
     */
    private boolean registered() {
        return !shadowOf(app).getReceiversForIntent(new Intent("com.pridanex.scout.fota.INSTALL_COMPLETE")).isEmpty();
    }

    @Test
    public void availableVersionStartsTheDownloadOnceAndProgressClearsAPause() {
        // The stored transport 1 should come back as the transport extra of START_DOWNLOAD.
        prefs.setFotaTransport(1);
        // With available false, no download may start.
        send(new Intent("com.pridanex.scout.fota.AVAILABLE_VERSION").putExtra("available", false));
        assertTrue(downloadStarts().isEmpty());
        send(new Intent("com.pridanex.scout.fota.AVAILABLE_VERSION").putExtra("available", true).putExtra("version", "2.1"));
        // The first START_DOWNLOAD carries the transport set above; -1 would mean the extra was
        // absent.
        assertEquals(1, downloadStarts().get(0).getIntExtra("transport", -1));

        send("PAUSED");
        // PAUSED sets the pause flag; a later progress report with 40 clears it and marks the
        // download as in progress.
        assertTrue(prefs.isFotaDownloadPaused());
        send(new Intent("com.pridanex.scout.fota.DOWNLOAD_PROGRESS").putExtra("progress", 40));
        assertFalse(prefs.isFotaDownloadPaused());
        assertTrue(prefs.isFotaDownloadInProgress());

        // A download under way is not started again.
        send(new Intent("com.pridanex.scout.fota.AVAILABLE_VERSION").putExtra("available", true).putExtra("version", "2.1"));
        // The third AVAILABLE_VERSION comes while in progress is set, so the count stays at 1.
        assertEquals(1, downloadStarts().size());
    }

    @Test
    public void completeDownloadNotifiesSchedulesTheInstallAndUnregisters() throws Exception {
        // Turns the notification on with a message, which should appear as the content text of the
        // posted notification.
        prefs.setFotaNotification(1);
        prefs.setFotaMessage("Install tonight");
        // A progress report first puts the download in progress, so the next step can show that
        // completion clears that flag.
        send(new Intent("com.pridanex.scout.fota.DOWNLOAD_PROGRESS").putExtra("progress", 99));
        send("DOWNLOAD_COMPLETE");

        assertTrue(prefs.isFotaDownloadComplete());
        assertFalse(prefs.isFotaDownloadInProgress());
        // The notification is read back under id 1631.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1631);
        assertEquals("Install tonight", shadowOf(notification).getContentText());
        // FLAG_NO_CREATE returns only a PendingIntent that already exists for the same component,
        // action and request code 1605, so the equality shows the receiver created it for the next
        // alarm.
        Intent check = new Intent(app, ScoutAlarmReceiver.class).setAction("com.pridanex.scout.REBOOT_TIME_CHECK");
        assertEquals(PendingIntent.getBroadcast(app, 1605, check, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE),
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation);
        // get() waits for WorkManager's answer; at least one job under the unique name must be
        // enqueued.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("fota_install_notification").get()
                .stream().anyMatch(reminder -> reminder.getState() == WorkInfo.State.ENQUEUED));
        // After a complete download the receiver has unregistered itself.
        assertFalse(registered());
    }

    @Test
    public void failuresShowTheFotaAppsMessageAndAFailedDownloadClearsItsState() {
        // The pause flag is set first, so the failed download can be seen clearing it.
        send("PAUSED");
        send(new Intent("com.pridanex.scout.fota.DOWNLOAD_FAILED").putExtra("errorcode", 7).putExtra("message", "No space"));
        // The toast shows the message extra sent by the FOTA app; the error code is not checked.
        assertEquals("No space", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isFotaDownloadPaused());
        assertFalse(prefs.isFotaDownloadInProgress());

        send(new Intent("com.pridanex.scout.fota.INSTALL_FAILED").putExtra("errorcode", 9).putExtra("message", "Battery low"));
        assertEquals("Battery low", ShadowToast.getTextOfLatestToast());
        // Unlike a complete download or install, a failed install leaves the receiver registered.
        assertTrue(registered());
    }

    @Test
    public void completeInstallClearsTheFotaConfigurationAndItsReminders() throws Exception {
        // Sets up a finished download with transport 2 and a scheduled reminder, so
        // INSTALL_COMPLETE has state to clear.
        prefs.setFotaTransport(2);
        prefs.setFotaDownloadComplete(true);
        Scoututils.schedulePeriodicInstallNotification(app);

        send("INSTALL_COMPLETE");

        // After the install completes, the stored network type reads -1 and the complete flag is
        // cleared.
        assertEquals(-1, prefs.getFotaNetworkType());
        assertFalse(prefs.isFotaDownloadComplete());
        // allMatch is true on an empty list, so the reminder scheduled above is what makes this
        // show a cancellation.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("fota_install_notification").get()
                .stream().allMatch(reminder -> reminder.getState() == WorkInfo.State.CANCELLED));
        // A complete install also unregisters the receiver.
        assertFalse(registered());
    }
}
