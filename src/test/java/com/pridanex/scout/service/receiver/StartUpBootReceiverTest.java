/*
 * Broadcasts BOOT_COMPLETED to the boot receiver and idles the main looper, then checks the
 * effects. These include resuming an unfinished FOTA download, starting CommonService, storing
 * Build.DISPLAY as the fingerprint and recording installed apps after a delay. Other tests cover
 * stored tethering applied ten seconds later, IMEI and provisioning handling per product, and
 * skipping the installed-app record when the firmware is unchanged. Delayed work is reached by
 * advancing the looper clock rather than by waiting.
 */
package com.pridanex.scout.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pridanex.scout.scoutclient.db.ListOfInstallAppsDao;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** StartUpBootReceiver as the system sends it BOOT_COMPLETED. */
@RunWith(RobolectricTestRunner.class)
public class StartUpBootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(app);

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Filters, in sent order, every broadcast the application has sent so far, as logged by its
     * shadow.
     */
    private List<Intent> broadcasts(String action) {
        List<Intent> found = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void bootResumesTheFotaDownloadStartsTheServiceAndRecordsInstalledApps() {
        // Transport 2 is stored only to check that the resumed download carries it unchanged.
        prefs.setFotaTransport(2);
        prefs.setFotaDownloadInProgress(true);

        boot();

        List<Intent> starts = broadcasts("com.pridanex.scout.fota.START_DOWNLOAD");
        assertEquals(1, starts.size());
        // The default of -1 makes a missing transport extra fail the check.
        assertEquals(2, starts.get(0).getIntExtra("transport", -1));
        assertEquals(new ComponentName(app, CommonService.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(Build.DISPLAY, prefs.getStoredFingerprint());
        // Installed apps are recorded by delayed work, so the looper clock is moved 2 seconds
        // ahead, and the app's own package must then be in the table.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(LocalRepository.getInstance(app).getListOfInstallAppsDao().getAllPackageName().contains(app.getPackageName()));

        // The FOTA app's answer reaches the receiver that the boot registered.
        app.sendBroadcast(new Intent("com.pridanex.scout.fota.DOWNLOAD_COMPLETE"));
        ShadowLooper.idleMainLooper();
        // The completion broadcast flips the in-progress flag off and the complete flag on.
        assertFalse(prefs.isFotaDownloadInProgress());
        assertTrue(prefs.isFotaDownloadComplete());
    }

    @Test
    public void tenSecondsAfterBootTheStoredTetheringIsApplied() {
        ActivityManager.RunningServiceInfo spcc = new ActivityManager.RunningServiceInfo();
        spcc.service = new ComponentName("com.britetia.spccservice", "com.britetia.spccservice.SPCCService");
        // The shadow ActivityManager is given a running-service entry for this component, and with
        // it present the stored tethering is expected to be applied.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(spcc));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        // Wi-Fi starts off. The stored settings set the wifi entry's onDeviceBoot and status to 1
        // and the bluetooth entry's to 0, so Wi-Fi is expected on and bluetooth left alone.
        prefs.setHotspotSettings("{\"wifiSetting\":{\"onDeviceBoot\":1,\"status\":1},"
                + "\"bluetoothSetting\":{\"onDeviceBoot\":0,\"status\":0}}");

        boot();
        // Nothing is applied at boot itself.
        assertFalse(wifi.isWifiEnabled());
        // Ten seconds of looper time runs the delayed task that turns Wi-Fi on.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("0", prefs.getHotspotConfig());
    }

    @Test
    public void rs60KeepsItsImeiAndAnUnprovisionedXp8815WaitsForTheSetup() {
        // The permission lets the telephony call that reads the IMEI succeed under the shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        ShadowBuild.setProduct("RS60");
        boot();
        // For this product the IMEI is copied into this secure setting.
        assertEquals("356938035643809", Settings.Secure.getString(app.getContentResolver(), "srlc_imei_value"));
        // getNextStartedService also removes that start, so the later null check sees only starts
        // from the second boot.
        assertNotNull(shadowOf(app).getNextStartedService());

        ShadowBuild.setProduct("XP8815");
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        boot();
        // With device_provisioned at 0 this product's boot starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withTheSameFirmwareInstalledAppsAreRecordedOnlyOnceAfterAReset() {
        // A stored fingerprint equal to Build.DISPLAY marks the boot as the same firmware.
        prefs.setStoredFingerprint(Build.DISPLAY);
        ListOfInstallAppsDao installed = LocalRepository.getInstance(app).getListOfInstallAppsDao();
        boot();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(installed.getAllPackageName().contains(app.getPackageName()));

        installed.deleteListOfInstalledApps();
        boot();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the table is cleared, a second boot on the same firmware must not record the apps
        // again.
        assertTrue(installed.getAllPackageName().isEmpty());
    }
}
