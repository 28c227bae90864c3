package com.pridanex.scout.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The kiosk app's pin-lock broadcast and the updater's broadcast, each reported by a sync. */
@RunWith(RobolectricTestRunner.class)
public class KioskStatusReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<WorkInfo> syncs() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag("appName").get();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyABlockedKioskPinLockIsStoredAndSynced() throws Exception {
        send(new Intent("com.pridanex.scout.ACTION_SCOUT_COMMON_RECEIVER").putExtra("kioskPinLock", 0));
        assertEquals(0, SharedPreferenceManager.getInstance(app).getKioskPinLockState());
        assertTrue(syncs().isEmpty());

        send(new Intent("com.pridanex.scout.ACTION_SCOUT_COMMON_RECEIVER").putExtra("kioskPinLock", 1));
        assertEquals(1, SharedPreferenceManager.getInstance(app).getKioskPinLockState());
        assertEquals(1, syncs().size());
    }

    @Test
    public void appUpdaterBroadcastRequestsASyncAndTellsTheUser() throws Exception {
        // The manifest names no action for it: the updater app addresses the receiver itself.
        send(new Intent("com.britetia.sonimupdater.APP_UPDATED").setClass(app, AppUpdaterReceiver.class));
        assertEquals(1, syncs().size());
        assertEquals(app.getString(R.string.app_updated), ShadowToast.getTextOfLatestToast());
    }
}
