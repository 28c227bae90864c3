/*
 * Checks the FOTA dialog, and the periodic reminder that opens it, through the shared preferences
 * that the app reads. One test schedules the reminder work and polls with real sleeps until
 * notification 1631 appears. It then checks the notification's text and the activity its content
 * intent opens. The other two tests build the dialog activity, take the latest alert dialog and
 * press its positive or negative button. They then check for the install broadcast or the cleared
 * pending flag, and that the activity finishes.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.work.impl.WorkManagerImpl;

import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/** The FOTA dialog opened from the download-complete notification and its daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class FotaNotificationDialogActivityTest {
    /**
     * The single application whose shadow supplies the broadcasts and notifications read below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private AlertDialog open(ActivityController<FotaNotificationDialogActivity> controller) {
        // setup() runs create, start and resume, so the dialog shown during them is the latest one
        // when it returns.
        controller.setup();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void dailyReminderNotificationOpensTheDialog() throws Exception {
        // A fresh start: WorkManager of an earlier test (the process-wide one) is dropped
        Field current = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        current.setAccessible(true);
        // With the static instance cleared, the next lookup builds a new WorkManager for this
        // test's application.
        current.set(null, null);
        SharedPreferenceManager.getInstance(app).setFotaNotification(1);
        SharedPreferenceManager.getInstance(app).setFotaMessage("Update 2.1 is ready");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing earlier notifications means the poll below stops only for one posted by this
        // schedule.
        manager.cancelAll();
        Scoututils.schedulePeriodicInstallNotification(app);
        // Up to 1200 rounds of 50 ms, about a minute, idling the main looper each round so
        // callbacks posted to it can run.
        for (int i = 0; i < 1200 && shadowOf(manager).getNotification(1631) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Notification reminder = shadowOf(manager).getNotification(1631);
        assertEquals("Update 2.1 is ready", shadowOf(reminder).getContentText().toString());
        // contentIntent is a PendingIntent; its saved intent names the activity a tap on the
        // reminder starts.
        assertEquals(FotaNotificationDialogActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startSendsTheInstallBroadcastAndCloses() {
        // Marks the download as complete before the dialog is built, the state in which the start
        // button is pressed.
        SharedPreferenceManager.getInstance(app).setFotaDownloadComplete(true);
        ActivityController<FotaNotificationDialogActivity> controller = Robolectric.buildActivity(FotaNotificationDialogActivity.class);
        open(controller).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so broadcasts sent earlier in the process do not
        // affect the result.
        assertEquals("com.pridanex.scout.fota.INSTALL_PACKAGE", sent.get(sent.size() - 1).getAction());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cancelClearsThePendingFlagAndCloses() {
        // The pending flag is set first, so the assertion shows that the negative button is what
        // clears it.
        SharedPreferenceManager.getInstance(app).setFotaPending(true);
        ActivityController<FotaNotificationDialogActivity> controller = Robolectric.buildActivity(FotaNotificationDialogActivity.class);
        open(controller).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(SharedPreferenceManager.getInstance(app).isFotaDownloadPending());
        assertTrue(controller.get().isFinishing());
    }
}
