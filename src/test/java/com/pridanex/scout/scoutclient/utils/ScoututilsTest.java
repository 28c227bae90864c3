package com.pridanex.scout.scoutclient.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoututilsTest {

    @Test
    public void firstDashboardStartTakesTheInstalledAppsInventory() {
        Application context = RuntimeEnvironment.getApplication();
        assertFalse(SharedPreferenceManager.getInstance(context).isInitialized());

        Scoututils.initialize(context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(SharedPreferenceManager.getInstance(context).isInitialized());
        assertTrue(LocalRepository.getInstance(context).getListOfInstallAppsDao().getAllPackageName()
                .contains(context.getPackageName()));
    }
}
