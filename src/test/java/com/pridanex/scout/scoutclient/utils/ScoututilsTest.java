/*
 * Runs three startup duties through their public entry points, using Robolectric shadows for the
 * looper, the package manager and telephony. initialize should mark the app initialized and record
 * the installed packages. StringCheckHelper.check compares an installed version code with the
 * server's stored one and broadcasts an update event when the installed one is older. ScoutStartup
 * should store the serving cell's signal strength in preferences. Each test builds its own inputs
 * and reads the results back from SharedPreferenceManager, LocalRepository or the sent broadcasts.
 */
package com.pridanex.scout.scoutclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import com.pridanex.scout.scoutclient.db.ScoutAppVersionInfoEntity;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

@RunWith(RobolectricTestRunner.class)
public class ScoututilsTest {

    @Test
    public void firstDashboardStartTakesTheInstalledAppsInventory() {
        Application context = RuntimeEnvironment.getApplication();
        Scoututils.initialize(context);
        // Two seconds of looper time let the inventory work posted by initialize finish before the
        // database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(SharedPreferenceManager.getInstance(context).isInitialized());
        // Robolectric installs the app's own package, so that package must appear in the recorded
        // inventory.
        assertTrue(LocalRepository.getInstance(context).getListOfInstallAppsDao().getAllPackageName()
                .contains(context.getPackageName()));
    }

    @Test
    public void anAppOlderThanTheServersVersionIsReportedForUpdate() {
        Application context = RuntimeEnvironment.getApplication();
        // Installs the package at version code 5, while the server version stored below is the
        // string "7".
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.example.tool";
        tool.versionCode = 5;
        tool.applicationInfo = new ApplicationInfo();
        tool.applicationInfo.packageName = "com.example.tool";
        shadowOf(context.getPackageManager()).installPackage(tool);
        ScoutAppVersionInfoEntity latest = new ScoutAppVersionInfoEntity();
        latest.setPkg("com.example.tool");
        latest.setVCode("7");
        LocalRepository.getInstance(context).getScoutAppVersionDao().insert(Arrays.asList(latest));

        // The installed 5 is below the server's 7, so check returns true and sends one broadcast
        // naming the package.
        assertTrue(StringCheckHelper.getInstance().check("com.example.tool"));
        // Index 0 expects the update event to be the first broadcast sent in this test.
        Intent event = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals("com.pridanex.scout.APP_UPDATE_EVENT_NOTIFICATION", event.getAction());
        assertEquals("com.example.tool", event.getStringExtra("pkgName"));

        // Reinstalling at version code 7 matches the server version, so check returns false.
        tool.versionCode = 7;
        shadowOf(context.getPackageManager()).installPackage(tool);
        assertFalse(StringCheckHelper.getInstance().check("com.example.tool"));
    }

    @Test
    public void signalStrengthOfASingleServingCellIsStoredForTheReport() {
        Application context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // A ready SIM and a single LTE cell with RSRP -95 are the only telephony state this test
        // provides.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        CellInfoLte cell = CellInfoLteBuilder.newBuilder()
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build();

        // The cell list is set only after start and then the looper is idled. This shows the
        // stored values come from a cell-info update delivered on the main looper, not from a read
        // during start.
        ScoutStartup.getInstance().start();
        shadowOf(telephony).setAllCellInfo(Arrays.asList(cell));
        shadowOf(Looper.getMainLooper()).idle();

        // The stored dBm equals the RSRP of -95, and the stored ASU is whatever the platform
        // derives from that same cell.
        assertEquals(-95, SharedPreferenceManager.getInstance(context).getDbm());
        assertEquals(cell.getCellSignalStrength().getAsuLevel(), SharedPreferenceManager.getInstance(context).getAsu());
    }
}
