/*
 * Checks that two broadcast receivers store state and request a sync through WorkManager, counting
 * the requests by the "appName" work tag. A kiosk pin-lock broadcast is stored and synced only
 * when its value is 1. The updater broadcast always syncs and shows a toast.
 */
package com.pridanex.scout.service.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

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

    /** The syncs requested since the last call (WorkManager is one per process). */
    private final Set<UUID> seen = new HashSet<>();

    /**
     * Counts the work ids under the tag that this test has not seen yet; Set.add returns false for
     * a known id, so each request counts once. The get blocks on the returned future.
     */
    private int newSyncs() throws Exception {
        int count = 0;
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag("appName").get()) {
            if (seen.add(work.getId())) {
                count++;
            }
        }
        return count;
    }

    private void send(Intent intent) {
        // Delivery is queued on the main looper, so idling it makes the receiver run before send
        // returns.
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyABlockedKioskPinLockIsStoredAndSynced() throws Exception {
        // This first call absorbs work enqueued earlier in the process, so later counts cover only
        // this test.
        newSyncs();
        send(new Intent("com.pridanex.scout.ACTION_SCOUT_COMMON_RECEIVER").putExtra("kioskPinLock", 0));
        // A value of 0 leaves the stored state at 0 and must request no sync.
        assertEquals(0, SharedPreferenceManager.getInstance(app).getKioskPinLockState());
        assertEquals(0, newSyncs());

        send(new Intent("com.pridanex.scout.ACTION_SCOUT_COMMON_RECEIVER").putExtra("kioskPinLock", 1));
        assertEquals(1, SharedPreferenceManager.getInstance(app).getKioskPinLockState());
        // A value of 1 is stored and requests exactly one new sync.
        assertEquals(1, newSyncs());
    }

    @Test
    public void appUpdaterBroadcastRequestsASyncAndTellsTheUser() throws Exception {
        newSyncs();
        // The manifest names no action for it: the updater app addresses the receiver itself.
        send(new Intent("com.britetia.sonimupdater.APP_UPDATED").setClass(app, AppUpdaterReceiver.class));
        assertEquals(1, newSyncs());
        // The toast text must match the app_updated string resource.
        assertEquals(app.getString(R.string.app_updated), ShadowToast.getTextOfLatestToast());
    }
}
