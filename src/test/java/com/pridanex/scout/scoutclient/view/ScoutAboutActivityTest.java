/*
 * Checks the about screen: its list of installed companion apps with their versions, and a hidden
 * gesture in which five taps on the version text within three seconds start SettingActivity. Each
 * test begins with FreshProcess.start() and opens the screen through a helper that idles the main
 * looper, so views filled by posted work are ready. The tap test makes four taps, lets three
 * seconds of looper time pass, then taps four more times and expects no activity yet; only the
 * fifth tap of the second run opens settings.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridanex.scout.scoutclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScoutAboutActivityTest {

    @Before
    public void freshProcess() {
        FreshProcess.start();
    }

    private ScoutAboutActivity open() {
        ScoutAboutActivity about = Robolectric.buildActivity(ScoutAboutActivity.class).setup().get();
        // Runs everything posted during setup so callers can inspect list contents at once.
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    @Test
    public void showsTheInstalledCompanionAppsWithTheirVersions() {
        PackageInfo callScreening = new PackageInfo();
        callScreening.packageName = "com.pridanex.scout.callscreening";
        callScreening.versionName = "3.2.1";
        // The package has to be installed before the screen opens; the expected label joins a
        // display name with this versionName.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(callScreening);

        RecyclerView features = open().findViewById(R.id.feature_apps_list);
        assertEquals(1, features.getAdapter().getItemCount());
        assertEquals("Call Screening : 3.2.1",
                ((TextView) features.getChildAt(0).findViewById(R.id.appLabel)).getText().toString());
    }

    @Test
    public void fiveTapsOnTheVersionWithinThreeSecondsOpenSettings() {
        ScoutAboutActivity about = open();
        TextView version = about.findViewById(R.id.version_text);
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        // Advancing the looper clock by three seconds makes the first four taps too old to count,
        // so the count starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        version.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
