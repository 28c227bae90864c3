/*
 * Starts the launcher on a fresh repository, takes the intent it starts and builds the EULA screen
 * from that intent, then checks accept and decline. Acceptance counts only once the terms are
 * scrolled to their end; the screen then swaps its text and enables the agree button. Declining
 * writes -1 to the database, and a restarted launcher then finishes.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridanex.scout.activities.MainActivity;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EULATermsActivityTest {
    /**
     * Kept so the decline test can restart the launcher after it has been paused and stopped.
     */
    private ActivityController<MainActivity> launcher;
    private EULATermsActivity eula;

    /** A first start: the launcher opens the EULA screen. */
    @Before
    public void firstStart() {
        FreshProcess.start();
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        eula = Robolectric.buildActivity(EULATermsActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup().get();
        // Pausing and stopping the launcher puts it in the background, as when the EULA screen
        // covers it.
        launcher.pause().stop();
    }

    private String text() {
        return ((TextView) eula.findViewById(R.id.termstext)).getText().toString();
    }

    @Test
    public void acceptWaitsForTheEndOfTheTermsThenShowsTheDisclosure() {
        String terms = text();
        // A key-up with code 82, sent before the terms are scrolled to the end, changes nothing:
        // the stored status stays -1 and the text is unchanged.
        eula.onKeyUp(82, new KeyEvent(KeyEvent.ACTION_UP, 82));
        assertEquals(-1, SharedPreferenceManager.getInstance(eula).getEulaStatus());
        assertEquals(terms, text());

        ScrollView scroller = eula.findViewById(R.id.terms_scroll);
        // Scrolling by the child's full height reaches the bottom, and idling delivers the scroll
        // before the same key-up is sent again.
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        eula.onKeyUp(82, new KeyEvent(KeyEvent.ACTION_UP, 82));
        assertEquals(1, SharedPreferenceManager.getInstance(eula).getEulaStatus());
        // After acceptance the screen shows a different text, the agree button is enabled, and the
        // activity stays open.
        assertNotEquals(terms, text());
        assertTrue(eula.findViewById(R.id.agree_btn).isEnabled());
        assertFalse(eula.isFinishing());
    }

    @Test
    public void declineStoresMinusOneAndClosesTheApp() {
        eula.findViewById(R.id.disagree_btn).performClick();
        assertTrue(eula.isFinishing());
        // The decline is read from the database, not from the shared preferences that the accept
        // test checks.
        assertEquals(-1, ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getEULAsStatus());
        launcher.restart();
        // On restart the launcher reads the stored -1 and finishes itself.
        assertTrue(launcher.get().isFinishing());
    }
}
