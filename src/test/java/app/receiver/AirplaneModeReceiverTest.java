/*
 * Starts CommonService, sends the system's airplane-mode broadcast and reads
 * Settings.Global.AIRPLANE_MODE_ON back. It expects the setting to return to 0 only when the
 * device service is present and the device has been locked from the server. FreshProcess.start
 * runs around each test so no device-service client carries over.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.provider.Settings;

import com.britetia.spcclib.SPCCServiceProvider;
import com.britetia.spccservice.SpccDeviceService;
import com.britetia.spccservice.SpccServiceHost;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.view.FreshProcess;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

/** The airplane-mode receiver that CommonService registers, with the system's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AirplaneModeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device-service client is one per process: each test starts and leaves without one. */
    @After
    public void leaveAsANewProcessFinds() {
        FreshProcess.start();
    }

    @Before
    public void startService() {
        FreshProcess.start();
        SharedPreferenceManager.getInstance(app).setServerToken("token");   // no key exchange at start
        // Creating the service registers the receiver under test; the token is stored first so the
        // service sees it during creation.
        Robolectric.buildService(CommonService.class).create();
    }

    /**
     * Writes the setting as 1, broadcasts the change and idles the main looper so the receiver
     * runs before the read. A result of 1 means the receiver left airplane mode on, 0 means it
     * switched it back, and -1 would mean no value.
     */
    private int switchAirplaneModeOn() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        ShadowLooper.idleMainLooper();
        return Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, -1);
    }

    @Test
    public void aLockedDeviceSwitchesAirplaneModeBackOff() {
        // Makes the device service available for this test; the finally block closes the
        // provider's client again.
        SpccServiceHost.register(app);
        try {
            // While the device is not locked, airplane mode stays on.
            assertEquals(1, switchAirplaneModeOn());

            // The keyguard must report a secure device before the server lock; after that, the
            // same broadcast must end with the setting back at 0.
            shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
            Scoututils.lockDeviceFromServer(app);
            assertEquals(0, switchAirplaneModeOn());
        } finally {
            SPCCServiceProvider.get(app).close();
        }
    }

    @Test
    public void withoutTheDeviceServiceAirplaneModeStays() {
        // With the device service marked unavailable, the broadcast alone must leave airplane mode
        // at 1.
        ShadowServiceManager.setServiceAvailability(SpccDeviceService.SERVICE_NAME, false);
        assertEquals(1, switchAirplaneModeOn());
    }
}
