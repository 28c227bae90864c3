/*
 * Tests the package whitelist from two sides. The app fills the table through
 * ScoutApplication.setWhiteListApps, and each call replaces the whole table rather than adding to
 * it. Another app then inserts, updates, deletes and queries rows through a content URI of a
 * separate authority. The packages helper reads the PACKAGENAME column sorted ascending, so the
 * expected lists are in alphabetical order.
 */
package com.pridanex.scout.scoutclient.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pridanex.scout.scoutclient.models.scoutmodel.WhiteListApps;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The package whitelist as the app stores it and another app reads and edits it. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListAppsProviderTest {
    private static final Uri WHITELIST = Uri.parse("content://com.pridanex.scout.provider/whitelist");
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Projects only PACKAGENAME and sorts by it, so column 0 is the name and the result order is
     * alphabetical, not insertion order.
     */
    private List<String> packages(Uri uri) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[] {"PACKAGENAME"}, null, null, "PACKAGENAME")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void serverWhitelistReplacesTheTableAndOtherAppsEditIt() {
        ScoutApplication scout = (ScoutApplication) app;
        scout.setWhiteListApps(Arrays.asList(new WhiteListApps("com.example.old")));
        scout.setWhiteListApps(Arrays.asList(new WhiteListApps("com.example.maps"), new WhiteListApps("com.example.mail")));
        // "com.example.old" is gone because the second call replaced the table, and mail sorts
        // before maps.
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), packages(WHITELIST));

        ContentValues values = new ContentValues();
        values.put("PACKAGENAME", "com.example.radio");
        Uri row = resolver.insert(WHITELIST, values);
        // The returned row URI keeps "whitelist" as its first path segment.
        assertEquals("whitelist", row.getPathSegments().get(0));
        values.put("PACKAGENAME", "com.example.ptt");
        // The selection arguments pick the row, which is renamed from radio to ptt, and exactly
        // one row changes.
        assertEquals(1, resolver.update(Uri.withAppendedPath(WHITELIST, "com.example.radio"), values,
                "PACKAGENAME = ?", new String[] {"com.example.radio"}));
        assertEquals(1, resolver.delete(WHITELIST, "PACKAGENAME = ?", new String[] {"com.example.mail"}));
        // An extra path segment after whitelist still lists the whole table, which now holds maps
        // and ptt after mail was deleted.
        assertEquals(Arrays.asList("com.example.maps", "com.example.ptt"), packages(Uri.withAppendedPath(WHITELIST, "any")));
    }
}
