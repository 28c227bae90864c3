/*
 * Robolectric tests that drive the app's content provider through the application's
 * ContentResolver. Each test writes rows through one provider path and reads them back through the
 * same path or a related one. A single support-contact insert fans out to four places: the
 * support-contact table, the scout-info profile, per-package restriction flags and a repeating
 * alarm. Preference-backed paths answer with the value just stored. Device settings and
 * deleted-contact references can be stored and cleared again, and a path the provider does not
 * match is refused with IllegalArgumentException.
 */
package com.pridanex.scout.scoutclient.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pridanex.scout.scoutclient.repository.LocalRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoutContentProviderTest {
    /**
     * Every provider URI is this authority plus one path segment, and the segment selects the
     * table or preference.
     */
    private static final String BASE = "content://com.pridanex.scout.scoutclient.provider/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Queries with no projection or selection and returns one column of the first row as a string.
     * The assert fails the test on an empty cursor, and try-with-resources closes the cursor on
     * both paths.
     */
    private String single(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void supportContactInsertStoresContactProfileRestrictionsAndCicAlarm() {
        ShadowLooper.idleMainLooper(); // default apps seeded
        LocalRepository repo = LocalRepository.getInstance(app);
        ContentValues v = new ContentValues();
        v.put("Phone", "5551234");
        v.put("Email", "help@example.com");
        v.put("CIC", "30");
        v.put("Name", "Support A");
        // One key lists two packages separated by a comma and maps them to 1, so both packages
        // must come out restricted, while a package absent from the list must read 0.
        v.put("RestrictedElements", "[{\"com.pridanex.safeguard,com.pridanex.kiosk\":1}]");
        Uri row = resolver.insert(Uri.parse(BASE + "support_contact"), v);

        assertTrue(row.toString().startsWith(BASE + "support_contact/"));
        assertEquals("5551234", single(Uri.parse(BASE + "support_contact"), "phone"));
        assertEquals("Support A", single(Uri.parse(BASE + "scout_info"), "supportContactProfile"));
        assertEquals(1, repo.getScoutDao().getIsRestricted("com.pridanex.safeguard"));
        assertEquals(1, repo.getScoutDao().getIsRestricted("com.pridanex.kiosk"));
        assertEquals(0, repo.getScoutDao().getIsRestricted("com.britetia.sonimupdater"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // CIC is taken as minutes: "30" gives a repeat interval of 30 × 60 × 1000 = 1,800,000 ms.
        assertEquals(30 * 60 * 1000L, alarms.getNextScheduledAlarm().getIntervalMs());

        // delete returns the number of removed rows, and exactly the one stored contact is
        // expected.
        assertEquals(1, resolver.delete(Uri.parse(BASE + "support_contact"), null, null));
        try (Cursor c = resolver.query(Uri.parse(BASE + "support_contact"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void preferenceUrisAnswerTheirOwnValues() {
        ContentValues hotspot = new ContentValues();
        hotspot.put("hot_spot_config", "{\"ssid\":\"field\"}");
        resolver.insert(Uri.parse(BASE + "ssw_hotspot_teth_config"), hotspot);
        ContentValues service = new ContentValues();
        service.put("Service", 0);
        resolver.insert(Uri.parse(BASE + "scout_service_availability"), service);

        assertEquals("{\"ssid\":\"field\"}", single(Uri.parse(BASE + "ssw_hotspot_teth_config"), "hot_spot_config"));
        // Service was stored as the integer 0, and the cursor's getString returns it as "0".
        assertEquals("0", single(Uri.parse(BASE + "scout_service_availability"), "scout_service_availability"));
    }

    @Test
    public void deviceSettingsAndDeletedContactsAreStoredAndCleared() {
        ContentValues settings = new ContentValues();
        // The JSON array holds two setting objects, and each one becomes a row, so the query below
        // counts 2.
        settings.put("deviceSettings", "[{\"name\":\"Wi-Fi\",\"value\":\"1\",\"action\":\"wifi\"},{\"name\":\"USB\",\"value\":\"0\",\"action\":\"usb\"}]");
        resolver.insert(Uri.parse(BASE + "scout_device_settings"), settings);
        ContentValues contact = new ContentValues();
        contact.put("contact_add_delete_ref", "42");
        Uri row = resolver.insert(Uri.parse(BASE + "deleteExisting"), contact);

        try (Cursor c = resolver.query(Uri.parse(BASE + "scout_device_settings"), null, null, null, null)) {
            assertEquals(2, c.getCount());
        }
        // Row id 1 relies on the table being empty at the start of the test, because this is the
        // first insert.
        assertEquals(BASE + "deleteExisting/1", row.toString());
        // The value goes in under contact_add_delete_ref but is read back from the contactID
        // column.
        assertEquals("42", single(Uri.parse(BASE + "deleteExisting"), "contactID"));

        resolver.delete(Uri.parse(BASE + "scout_device_settings"), null, null);
        resolver.delete(Uri.parse(BASE + "deleteExisting"), null, null);
        try (Cursor c = resolver.query(Uri.parse(BASE + "scout_device_settings"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = resolver.query(Uri.parse(BASE + "deleteExisting"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    /**
     * The path segment "nothing" is matched by no table, so the query throws instead of returning
     * a cursor.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownUriIsRefused() {
        resolver.query(Uri.parse(BASE + "nothing"), null, null, null, null);
    }
}
