/*
 * Follows a priority cloud message from start to end. showCloudMessageNotification must post
 * notification 7, raise the alarm stream volume above 2 and start the torch blinker. Pressing the
 * positive button of the dialog that showNotificationDialog opens for the same id must then remove
 * the notification, put the volume back to 2 and stop the blinker. The camera, the notification
 * sound and the starting volume are set up first, so each of these effects has something to act
 * on.
 */
package com.pridanex.scout.scoutclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pridanex.scout.scoutclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// A priority cloud message rings and blinks the torch until the user acknowledges it.
@RunWith(RobolectricTestRunner.class)
public class CloudMessageTest {

    @Test
    public void priorityMessageRingsAndBlinksUntilItsDialogIsAcknowledged() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        CameraManager cameras = context.getSystemService(CameraManager.class);
        // A back-facing camera with a flash is registered as id 0, giving the torch code a camera
        // to switch.
        CameraCharacteristics torch = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(torch).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(torch).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", torch);
        // Registers a 1000 ms duration with no preparation delay for the default notification
        // sound, so the shadow media player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = context.getSystemService(AudioManager.class);
        // The starting volume of 2 is the value the alarm stream must return to after the
        // acknowledgement.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        // The same id 7 is passed to the dialog below, and the final checks expect that
        // notification to be gone after the button press.
        Scoututils.showCloudMessageNotification(context, "Storm", "Leave the yard", 7, "1700000000", 1);
        assertNotNull(shadowOf(notifications).getNotification(7));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_ALARM) > 2);
        assertTrue(FlashLightUtil.threadStarted);

        // An AppCompat activity with the app theme hosts the AppCompat AlertDialog, which needs an
        // AppCompat theme.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.setTheme(R.style.AppTheme);
        Scoututils.showNotificationDialog(screen, "Storm", "1700000000", "Leave the yard", 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the button click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(notifications).getNotification(7));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertFalse(FlashLightUtil.running);
    }
}
