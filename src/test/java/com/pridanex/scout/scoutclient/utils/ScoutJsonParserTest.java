/*
 * Feeds ScoutJsonParser server replies and payloads written as JSON strings, then checks what each
 * part leaves behind. The results checked are preference values, broadcasts, started services and
 * activities, files read back through FileUtils, alarms, and flags in the local database. The
 * parser posts some of its work to the main looper, so tests advance the looper with idle or
 * idleFor before checking. idleFor also moves the shadow clock, which makes delayed posts and
 * alarms due. Exact alarms are allowed in the instance initializer, before any test runs.
 */
package com.pridanex.scout.scoutclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.database.Cursor;

import com.google.gson.Gson;
import com.pridanex.scout.scoutclient.db.ScoutAddElementEntity;
import com.pridanex.scout.scoutclient.db.ScoutAppsEntity;
import com.pridanex.scout.scoutclient.models.scoutmodel.ScoutResponse;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import scout.common.FileUtils;

// The server's reply as the sync worker hands it to ScoutJsonParser.
@RunWith(RobolectricTestRunner.class)
public class ScoutJsonParserTest {

    private final Application context = RuntimeEnvironment.getApplication();

    {
        // Runs for every test instance, so the exact re-enter alarm in the kiosk test can be
        // scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void replyIsStoredAndEachAppConfigGoesToItsPackageOneSecondApart() {
        // content is JSON inside JSON, so it is escaped twice here and reaches the broadcast as
        // the plain text {"volume":3}.
        ScoutResponse response = new Gson().fromJson("{\"ID\":\"dev-7\",\"appConfig\":["
                + "{\"pkgName\":\"com.example.one\",\"content\":\"{\\\"volume\\\":3}\",\"intent\":\"com.example.one.CONFIG\",\"name\":\"One\"},"
                + "{\"pkgName\":\"com.example.two\",\"content\":\"{\\\"volume\\\":5}\",\"intent\":\"com.example.two.CONFIG\",\"name\":\"Two\"}]}",
                ScoutResponse.class);

        new ScoutJsonParser().handleResponse(context, response);
        assertEquals("dev-7", SharedPreferenceManager.getInstance(context).getId());

        // After a plain idle only one broadcast has gone out: the first config is sent at once and
        // the second waits one second on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.example.one.CONFIG", sent.get(0).getAction());
        assertEquals("com.example.one", sent.get(0).getPackage());
        assertEquals("{\"volume\":3}", sent.get(0).getStringExtra("json"));

        // Advancing the clock one second releases the second broadcast. sent is the shadow's own
        // list, so its size grows without being fetched again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, sent.size());
        assertEquals("com.example.two", sent.get(1).getPackage());
    }

    @Test
    public void mdmSettingsGoToTheMdmHelperServiceWhenItsNewPackageIsAbsent() throws Exception {
        // setWifiState should reach the service nested under an sdk key inside the sdkJson extra,
        // as the assertion below reads it.
        ScoutResponse response = new Gson().fromJson("{\"MDM\":{\"setWifiState\":\"1\"}}", ScoutResponse.class);

        new ScoutJsonParser().handleResponse(context, response);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // This test installs no package, and the started service is expected at the MDMService
        // component checked here.
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals("com.pridanex.mdmhelper.MDMService", service.getComponent().getClassName());
        assertEquals("1", new JSONObject(service.getStringExtra("sdkJson")).getJSONObject("sdk").getString("setWifiState"));
    }

    @Test
    public void alwaysOnKioskFromTheReplyIsWrittenForTheKioskAppAndStarted() throws Exception {
        // A reEnterKioskTime of 5 should become an alarm five minutes ahead, which is checked at
        // the end.
        ScoutResponse response = new Gson().fromJson("{\"kiosk\":{\"disabled\":0,\"workMode\":"
                + "[{\"alwaysOn\":1,\"name\":\"Front desk\",\"whiteListApps\":[\"com.example.a\"],"
                + "\"reEnterKiosk\":1,\"reEnterKioskTime\":5}]}}",
                ScoutResponse.class);

        new ScoutJsonParser().handleResponse(context, response);
        // Two seconds of looper time let the delayed kiosk work run before the file, the
        // preferences and the started activity are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The file stores the whitelist under WhiteListApps, and the reply's lower-case
        // whiteListApps key must not be copied alongside it.
        JSONObject kioskMode = FileUtils.readJsonFile(context, "KioskFileProvider.txt").getJSONObject("KioskMode");
        assertEquals("com.example.a", kioskMode.getJSONArray("WhiteListApps").getString(0));
        assertFalse(kioskMode.has("whiteListApps"));
        assertTrue(SharedPreferenceManager.getInstance(context).isAlwaysOn());
        assertEquals("Front desk", SharedPreferenceManager.getInstance(context).getKioskName());
        assertEquals("com.pridanex.kiosk", shadowOf(context).getNextStartedActivity().getPackage());
        // re-enter: the kiosk check (300) comes back after the configured minutes
        ShadowAlarmManager.ScheduledAlarm check = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(300, shadowOf(check.operation).getSavedIntent().getIntExtra("ReqCode", 0));
        // Five minutes is 5 × 60000 = 300000 ms. The delta of 5000 ms allows for the time the test
        // itself took.
        assertEquals(5 * 60000L, check.getTriggerAtMs() - System.currentTimeMillis(), 5000);
    }

    @Test
    public void warrantyIsWrittenWithTheDaysLeft() throws Exception {
        // whole days only where no clock change falls between the dates
        TimeZone zone = TimeZone.getDefault();
        // The previous default zone is restored in finally, so later tests do not run in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Calendar purchase = Calendar.getInstance();
            // Purchase is 100 days ago and expiry 265 days ahead, both written as yyyyMMdd. The
            // stored text counts from today to expiry, so it reads 265, not 365.
            purchase.add(Calendar.DAY_OF_MONTH, -100);
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.DAY_OF_MONTH, 265);

            // The empty Email should leave no email key in the stored file, and PurchaseDate
            // should come back reformatted as dd/MM/yyyy.
            new ScoutJsonParser().parseWarranty(context, new JSONObject()
                    .put("Status", 1).put("FName", "Ada").put("Email", "")
                    .put("PurchaseDate", format.format(purchase.getTime()))
                    .put("WarrantyExpiryDate", format.format(expiry.getTime())));

            JSONObject stored = FileUtils.readJsonFile(context, "Warranty.txt");
            assertEquals(1, stored.getInt("status"));
            assertEquals("Ada", stored.getString("firstName"));
            assertFalse(stored.has("email"));
            assertEquals("265 days of warranty left", stored.getString("warrantyExpiryDate"));
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(purchase.getTime()), stored.getString("purchaseDate"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Builds an app row with the package as both package and app name. Its other fields keep their
     * defaults, so com.example.d, which no list names, still reads 0 at the end.
     */
    private static ScoutAppsEntity app(String pkgName) {
        ScoutAppsEntity app = new ScoutAppsEntity();
        app.setPkgName(pkgName);
        app.setAppName(pkgName);
        return app;
    }

    @Test
    public void restrictedAndHiddenListsSetTheAppAndElementFlags() throws Exception {
        // Rows go into the application's repository because the parser's updates are read back
        // from that same repository.
        LocalRepository repository = ScoutApplication.getInstance().getLocalRepository();
        repository.getScoutDao().insert(Arrays.asList(app("com.example.a"), app("com.example.b"),
                app("com.example.c"), app("com.example.d")));
        ScoutAddElementEntity element = new ScoutAddElementEntity();
        element.setElementName("ExampleTile");
        repository.getScoutAddElementDao().insert(Arrays.asList(element));

        // Each list holds objects whose key is a comma-separated list of packages or elements.
        // RestrictedElements should set isRestricted to 1 for a and b, hiddenElements should set 2
        // for c, and addHiddenElements should set 2 on ExampleTile.
        new ScoutJsonParser().applyRestrictedElements(context, new JSONObject().put("CIC", "60")
                .put("RestrictedElements", new JSONArray("[{\"com.example.a,com.example.b\":\"\"}]"))
                .put("hiddenElements", new JSONArray("[{\"com.example.c\":\"\"}]"))
                .put("addHiddenElements", new JSONArray("[{\"ExampleTile\":\"\"}]")).toString());

        assertEquals(1, repository.getScoutDao().getIsRestricted("com.example.a"));
        assertEquals(1, repository.getScoutDao().getIsRestricted("com.example.b"));
        assertEquals(2, repository.getScoutDao().getIsRestricted("com.example.c"));
        assertEquals(0, repository.getScoutDao().getIsRestricted("com.example.d"));
        // The element DAO returns a raw Cursor, so the row is found by scanning for its name.
        // hidden stays -1 if no row matches, and the assertion then fails.
        Cursor elements = repository.getScoutAddElementDao().selectAll();
        int hidden = -1;
        while (elements.moveToNext()) {
            if ("ExampleTile".equals(elements.getString(elements.getColumnIndex("elementName")))) {
                hidden = elements.getInt(elements.getColumnIndex("isRestricted"));
            }
        }
        elements.close();
        assertEquals(2, hidden);
    }

    @Test
    public void kioskWindowIsInclusiveAndMayCrossMidnight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // Windows are built around the current hour with the same minute. One hour back to one
        // hour ahead contains now; one hour ahead to two hours ahead does not. With modulo 24, at
        // 23:xx the end (23 + 1) % 24 = 0 comes before the start, so that case also goes through
        // the midnight rule.
        assertTrue(ScoutJsonParser.isWithinTimeWindow((hour + 23) % 24, minute, (hour + 1) % 24, minute));
        assertFalse(ScoutJsonParser.isWithinTimeWindow((hour + 1) % 24, minute, (hour + 2) % 24, minute));
        // a start after the end means the window runs through midnight
        assertTrue(ScoutJsonParser.isWithinTimeWindow((hour + 23) % 24, minute, (hour + 22) % 24, minute));
        // A start one hour ahead and an end one hour back leave out only the two hours around now,
        // so now falls outside the window.
        assertFalse(ScoutJsonParser.isWithinTimeWindow((hour + 1) % 24, minute, (hour + 23) % 24, minute));
    }
}
