/*
 * Opens the about, terms, kiosk-mode and warranty screens in turn and checks the text each one
 * shows. For the first three it also presses Up and expects the screen to finish. The terms screen
 * is built from the intent that a tap on the scout-about screen's terms row starts, so it gets the
 * same extras as in the app.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pridanex.scout.scoutclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about, terms, warranty-for-SL and kiosk-mode screens: their texts, and Up closes them. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    /**
     * Runs before the test so the screens build their repository and service clients anew instead
     * of reusing ones left in the JVM by an earlier test.
     */
    @Before
    public void freshProcess() {
        FreshProcess.start();
    }

    /**
     * The cast is unchecked, so the id must name a TextView on that screen, or the test fails with
     * an exception instead of an assertion.
     */
    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void upCloses(Activity screen) {
        // android.R.id.home is the id the action bar's Up button reports, so this goes through the
        // same options-item path as a real tap.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theScreensShowTheirTextsAndUpClosesThem() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.aboutPageSubTitle), text(about, R.id.version_text));
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        upCloses(about);

        ScoutAboutActivity scoutAbout = Robolectric.buildActivity(ScoutAboutActivity.class).setup().get();
        scoutAbout.findViewById(R.id.terms_layout).performClick();
        // The tap is not followed through; the started intent is captured and used to build the
        // terms screen below.
        Intent termsIntent = shadowOf(scoutAbout).getNextStartedActivity();
        TermsConditionActivity terms = Robolectric.buildActivity(TermsConditionActivity.class, termsIntent).setup().get();
        assertEquals("https://www.vendor.example/about/privacy-policy/", text(terms, R.id.license_scanned));
        upCloses(terms);

        // The kiosk screen is built with no intent, and its action bar title must be the lock_mode
        // string.
        KioskModeActivity kiosk = Robolectric.buildActivity(KioskModeActivity.class).setup().get();
        assertEquals(kiosk.getString(R.string.kiosk_mode_info), text(kiosk, R.id.mode_text_view));
        assertEquals(kiosk.getString(R.string.lock_mode), kiosk.getSupportActionBar().getTitle().toString());
        upCloses(kiosk);

        // The warranty screen is checked only for its text; Up is not pressed on it.
        WarrantyInfoForSL warranty = Robolectric.buildActivity(WarrantyInfoForSL.class).setup().get();
        assertEquals("https://www.carrier.example/privacy/warranty.aspx", text(warranty, R.id.warranty_info));
    }
}
