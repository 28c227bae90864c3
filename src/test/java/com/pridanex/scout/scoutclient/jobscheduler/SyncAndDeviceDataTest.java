/*
 * Drives the app's periodic alarm against a local BackendServer and checks what the sync and
 * device-data paths leave behind: database rows, preferences, system settings, device-service
 * state, alarms and broadcasts. setUp registers the device service and the data-usage service,
 * installs two packages, starts the server on a temp config file and binds CommonService; tearDown
 * stops and closes them; both tests share these fields. The sync test rewrites the config file
 * between two alarms, so the second response can replace or clear what the first one set.
 */
package com.pridanex.scout.scoutclient.jobscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.INetworkStatsService;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import accessory.RegisteredAccessory;
import app.datarepository.AppSelectDatabase;
import devicepolicy.DeviceManagerPolicyService;
import miscellaneous.MiscellaneousService;

import com.britetia.spcclib.SPCCServiceProvider;
import com.britetia.spccservice.SpccServiceHost;
import com.pridanex.scout.scoutclient.db.ScoutAddElementEntity;
import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.receiver.ScoutAlarmReceiver;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.view.FreshProcess;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import netstats.NetworkStatsService;
import server.BackendServer;

/**
 * Sync as the periodic alarm starts it: the report goes through CommonService to the stand-in
 * server, ScoutResponseWorkManager applies the configuration that comes back, the device policies
 * through the device service, and the dashboard is told. Then the server is given another file.
 * Device data: the same alarm sends the device-data report, which reaches the server with its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAndDeviceDataTest {
    /**
     * Set on TelephonyManager in setUp; the device-data report must carry this value under IMEI.
     */
    private static final String IMEI = "356938035643809";
    /**
     * The first response: nearly every setting filled, so the first sync can be checked one
     * assertion per key. For example, CIC "30" ends up on the support contact, and intervalTime 5
     * with repeatNumber 4 end up as the repeat interval and count.
     */
    private static final String FIRST = "{\"response\":{\"CIC\":\"30\",\"deviceName\":\"Truck 7\",\"scoutName\":\"Fleet\","
            + "\"deviceGroup\":[\"North\"],"
            + "\"supportContact\":{\"name\":\"Depot\",\"phone\":\"5551234\",\"email\":\"help@example.com\"},"
            + "\"appConfig\":[{\"pkgName\":\"com.pridanex.scout.sos\",\"content\":\"{\\\"name\\\":\\\"SOS night\\\"}\"}],"
            + "\"notificationMsg\":[{\"title\":\"Shift\",\"message\":\"Starts at 6\",\"priority\":0,\"saveTime\":1700000000},"
            + "{\"title\":\"Storm\",\"message\":\"Stay inside\",\"priority\":0,\"saveTime\":1700000060}],"
            + "\"deviceSettings\":{\"name\":\"Standard\",\"content\":[{\"name\":\"Wi-Fi\",\"value\":\"1\",\"action\":\"android.settings.WIFI_SETTINGS\"}]},"
            + "\"kiosk\":{\"disabled\":0,\"workMode\":[{\"name\":\"Kiosk A\",\"reEnterKiosk\":1}]},"
            + "\"restrictedElements\":[\"com.pridanex.scout.warranty\"],\"hiddenElements\":[],\"addHiddenElements\":[\"Messages\"],"
            + "\"repeatNotifications\":{\"name\":\"Repeat A\",\"applications\":[\"com.example.chat\"],\"intervalTime\":5,\"repeatNumber\":4,\"continuousBeep\":1},"
            + "\"fotaConfig\":{\"name\":\"Hold updates\",\"status\":0},"
            + "\"powerbuttonoption\":\"1\",\"powermenuoption\":\"2\","
            + "\"androidUserConfig\":{\"createUsersControl\":0,\"switchUsersControl\":1},"
            + "\"brightness\":{\"name\":\"Bright\",\"level\":80,\"lock\":1},"
            + "\"accessoryList\":[{\"vid\":\"1234\",\"pid\":\"5678\",\"accData\":\"PRI\",\"accType\":1,\"vendorName\":\"Acme\"}],"
            + "\"hotspotSettings\":{\"name\":\"Hotspot A\",\"wifiSetting\":{\"status\":1,\"ssid\":\"Truck7\",\"password\":\"secret123\","
            + "\"security\":\"WPA2 PSK\",\"apBand\":\"5\",\"broadcast\":0,\"turnOffHotspot\":\"NO\",\"turnOffTimer\":\"0\",\"maxConnection\":5}},"
            + "\"disableApp\":{\"name\":\"No games\",\"package\":[\"com.example.game\"]},"
            + "\"soundsAdvanced\":{\"name\":\"Keys off\",\"speakerKey\":0,\"disabled\":1},"
            + "\"lockScreenMessage\":{\"name\":\"Lock A\",\"lockMessage\":\"Property of Fleet\"}}}";
    /**
     * The second response empties, flips or omits most of FIRST's keys. Kiosk disabled 1 clears
     * the kiosk profile, the warranty element moves from restricted to hidden, the repeat and
     * accessory lists are emptied, enableApp undoes disableApp, and notificationMsg is left out
     * altogether.
     */
    private static final String SECOND = "{\"response\":{\"CIC\":\"60\",\"deviceName\":\"Truck 8\","
            + "\"supportContact\":{\"name\":\"Night desk\",\"phone\":\"5559876\",\"email\":\"night@example.com\"},"
            + "\"kiosk\":{\"disabled\":1,\"workMode\":[]},"
            + "\"restrictedElements\":[],\"hiddenElements\":[\"com.pridanex.scout.warranty\"],\"addHiddenElements\":[],"
            + "\"repeatNotifications\":{},"
            + "\"fotaConfig\":{\"name\":\"Nightly\",\"status\":2,\"transport\":1,\"notification\":1,\"message\":\"Update tonight\",\"day\":3,\"time\":22},"
            + "\"brightness\":{},\"accessoryList\":[],"
            + "\"enableApp\":{\"name\":\"Games back\",\"package\":[\"com.example.game\"]},"
            + "\"powerbuttonoption\":\"0\",\"androidUserConfig\":{\"createUsersControl\":1,\"switchUsersControl\":0}}}";

    private Application app;
    private BackendServer server;
    private Path config;
    private SharedPreferenceManager prefs;
    private LocalRepository repository;
    /**
     * Kept as a field, so the device-data test can set its byte counts after setUp has registered
     * it.
     */
    private final NetworkStatsService dataUsage = new NetworkStatsService();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before anything is registered, so the registrations below are not undone by it.
        FreshProcess.start();
        SpccServiceHost.register(app);
        PackageInfo kiosk = new PackageInfo();   // the device's kiosk app, which the kiosk settings drive
        kiosk.packageName = "com.pridanex.kiosk";
        shadowOf(app.getPackageManager()).installPackage(kiosk);
        // Installed so that disableApp and enableApp have a real package whose enabled state can
        // be changed and read back.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        // Allows exact alarms, which the alarm assertions and the weekly checks depend on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Under NETWORK_STATS_SERVICE, reads of data usage reach the dataUsage object, whose
        // counters the tests set.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, dataUsage);
        // Location off: the fix would go through Play services, which the test host does not run.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // READ_PHONE_STATE lets the IMEI be read; TETHER_PRIVILEGED lets the hotspot settings be
        // applied.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.TETHER_PRIVILEGED);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        config = Files.createTempFile("config", ".json");
        Files.write(config, FIRST.getBytes(StandardCharsets.UTF_8));
        // Port 0 takes any free port, and getPort gives the one actually bound, which the server
        // URL setting then points at.
        server = new BackendServer(0, config, config.getParent());
        server.start();
        prefs = SharedPreferenceManager.getInstance(app);
        prefs.setServerUrl("http://127.0.0.1:" + server.getPort());
        repository = LocalRepository.getInstance(app);
        repository.getPushyCredentialsDao().updateEULAStatus(1);
        Intent bind = new Intent(app, CommonService.class);
        // The shadow application hands out this binder when the app binds CommonService, because
        // the test host does not start services on its own.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonService.class),
                Robolectric.buildService(CommonService.class, bind).create().get().onBind(bind));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        SPCCServiceProvider.get(app).close();
        repository.close();
        // Called again on the way out, so the next test does not inherit this test's state.
        FreshProcess.start();
    }

    /** The periodic alarm's sync; returns once the worker has told the dashboard. */
    private void syncByAlarm() throws Exception {
        // The count before the alarm, so the wait below ends only on a new notice rather than on
        // one sent by an earlier sync.
        long before = dashboardReloads();
        app.sendBroadcast(new Intent(app, ScoutAlarmReceiver.class).setAction("com.pridanex.scout.ALARM"));
        // Up to 1200 rounds of 50 ms, 60 seconds in all, each idle delivering main-thread replies
        // from the background work.
        for (int i = 0; i < 1200 && dashboardReloads() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the dashboard was not told", dashboardReloads() > before);
        // Lets the main-thread work queued within two seconds of the notice run, so settings
        // applied after it are in place.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private long dashboardReloads() {
        // Counts every broadcast with this action the app has sent so far, not only the ones since
        // the last call.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.pridanex.cloud".equals(i.getAction())).count();
    }

    private boolean sentBlock(boolean block) {
        // The default is the opposite of block, so an intent missing the extra never matches: for
        // block true, a missing extra reads false.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.pridanex.scout.fota.STATUS_CONTROL".equals(i.getAction())
                && i.getBooleanExtra("block", !block) == block);
    }

    private List<String> shownElements() {
        // Names of the elements in the whitelist table, which is where the hidden elements checks
        // look.
        return repository.getScoutAddElementDao().getWhiteListedElements().stream()
                .map(ScoutAddElementEntity::getElementName).collect(Collectors.toList());
    }

    private MiscellaneousService display() {
        return (MiscellaneousService) SPCCServiceProvider.get(app).getSpccService(12);
    }

    private DeviceManagerPolicyService policies() {
        return (DeviceManagerPolicyService) SPCCServiceProvider.get(app).getSpccService(17);
    }

    @Test
    public void eachConfigurationFromTheServerIsApplied() throws Exception {
        // The ID set here must come back in the fetchData request body under report.ID.
        prefs.setId("D-17");
        syncByAlarm();
        // lastRequest returns the body of the most recent request to the named endpoint, here the
        // sync report.
        assertEquals("D-17", new JSONObject(server.lastRequest("fetchData")).getJSONObject("report").getString("ID"));

        ScoutInfoEntity info = repository.getScoutInfoDao().getScoutInfo();
        assertEquals("Truck 7", info.getDeviceName());
        // The device group is stored as the JSON text of the array, not as a list.
        assertEquals("[\"North\"]", info.getDeviceGroup());
        assertEquals("Depot", info.getSupportContactProfile());
        assertEquals("SOS night", info.getSosProfileName());
        assertEquals("Kiosk A", info.getKioskProfile());
        assertEquals("Repeat A", info.getRepeatNotificationProfileName());
        assertEquals("Hold updates", info.getFotaConfigProfileName());
        assertEquals("5551234", repository.getSupportContactDao().getSupportContact().getPhone());
        assertEquals("30", repository.getSupportContactDao().getSupportContact().getCic());
        // Two notificationMsg entries in FIRST give two stored messages and two posted
        // notifications.
        assertEquals(2, repository.getScoutMessagesDao().getAll().size());
        assertEquals(2, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals("Wi-Fi", repository.getScoutDeviceSettingDao().getScoutDeviceSettingsList().get(0).getName());
        assertTrue(prefs.isKioskEnabled());
        // Restricted elements read 1 here; after the second sync the same element is in
        // hiddenElements and reads 2.
        assertEquals(1, repository.getScoutDao().getIsRestricted("com.pridanex.scout.warranty"));
        // Messages is in addHiddenElements, so it is left out of the whitelist.
        assertFalse(shownElements().contains("Messages"));
        // The repeatNotifications application list is copied into AppSelectDatabase.
        assertTrue(AppSelectDatabase.getInstance(app).isAppExists("com.example.chat"));
        assertTrue(prefs.isRepeatEnabled());
        assertEquals(5, prefs.getRepeatInterval());
        assertEquals(4, prefs.getRepeatCount());
        assertTrue(prefs.isBeepEnabled());
        // fotaConfig status 0 makes the app send a fota status-control broadcast carrying block
        // true.
        assertTrue(sentBlock(true));
        // powerbuttonoption "1" lands in the secure setting and powermenuoption "2" lands in the
        // system long-press setting.
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "show_emergency_option_in_power_menu"));
        assertEquals(2, Settings.System.getInt(app.getContentResolver(), "power_button_long_press"));
        // createUsersControl 0 disallows creating users and switchUsersControl 1 allows switching,
        // both set through the policy service.
        assertFalse(policies().isCreatingNewAndroidUserAllowed());
        assertTrue(policies().isSwitchingAndroidUserAllowed());
        assertTrue(display().isDisplayBrightnessLocked());
        assertEquals("Lock A", info.getLockscreenMessageProfileName());
        // The hotspot SSID reaches both the soft AP configuration and the stored tethering
        // settings text.
        assertEquals("Truck7", app.getSystemService(WifiManager.class).getSoftApConfiguration().getSsid());
        assertTrue(prefs.getTetheringSettings().contains("Truck7"));
        // soundsAdvanced speakerKey 0 turns the speaker key off through the policy service.
        assertFalse(policies().isSpeakerKeyAllowed());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getApplicationEnabledSetting("com.example.game"));
        // The accessory list keeps vendorName as the vendor, and the supported accessories keep
        // the pid.
        assertEquals("Acme", ((RegisteredAccessory) Scoututils.getAccessoryList(app).get(0)).getVendor());
        assertEquals("5678", prefs.getSupportedAccessories().get(0).getPid());
        // An alarm is still scheduled after the sync, so the periodic sync keeps running.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm() != null);

        // Rewrites the file the server reads, so the next fetchData answer is SECOND.
        Files.write(config, SECOND.getBytes(StandardCharsets.UTF_8));
        syncByAlarm();

        info = repository.getScoutInfoDao().getScoutInfo();
        assertEquals("Truck 8", info.getDeviceName());
        assertEquals("Night desk", info.getSupportContactProfile());
        assertEquals("5559876", repository.getSupportContactDao().getSupportContact().getPhone());
        // With kiosk disabled 1 the profile becomes an empty string, not null.
        assertEquals("", info.getKioskProfile());
        assertFalse(prefs.isKioskEnabled());
        assertEquals(2, repository.getScoutDao().getIsRestricted("com.pridanex.scout.warranty"));
        // addHiddenElements is now empty, so Messages is back in the whitelist.
        assertTrue(shownElements().contains("Messages"));
        // An empty repeatNotifications object removes the application stored by the first sync.
        assertFalse(AppSelectDatabase.getInstance(app).isAppExists("com.example.chat"));
        assertEquals(3, prefs.getRepeatCount());
        assertFalse(prefs.isBeepEnabled());
        assertEquals("Nightly", info.getFotaConfigProfileName());
        // fotaConfig status 2 stores transport 1, the message and time 22 as the download config,
        // message and install end time.
        assertEquals(1, prefs.getFotaDownloadConfig());
        assertEquals("Update tonight", prefs.getFotaMessage());
        assertEquals(22, prefs.getFotaInstallEndTime());
        // powerbuttonoption "0" turns the secure setting back to 0.
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "show_emergency_option_in_power_menu"));
        assertTrue(policies().isCreatingNewAndroidUserAllowed());
        assertFalse(policies().isSwitchingAndroidUserAllowed());
        assertFalse(display().isDisplayBrightnessLocked());
        // An empty accessoryList leaves both the registered and the supported accessory lists null
        // rather than empty.
        assertTrue(Scoututils.getAccessoryList(app) == null);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getApplicationEnabledSetting("com.example.game"));
        assertTrue(prefs.getSupportedAccessories() == null);
        // Status 2 also makes the app send the fota version-check broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.pridanex.scout.fota.CHECK_AVAILABLE_VERSION".equals(i.getAction())));
        // SECOND has no notificationMsg, so the two messages from the first sync stay stored.
        assertEquals(2, repository.getScoutMessagesDao().getAll().size());
    }

    @Test
    public void deviceDataReportReachesTheServerWithItsFields() throws Exception {
        // ADB_ENABLED 1 must show as usbDebugging 1; developer options are left unset and must
        // show as 0.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        // 5,000,000 mobile transmit bytes must come back in the report as the usage string
        // "5000000".
        dataUsage.mobileTxBytes = 5_000_000;
        // The alarm is sent directly because this test waits for the deviceData request, not for
        // the dashboard notice that syncByAlarm waits for; the loop allows up to 60 seconds.
        app.sendBroadcast(new Intent(app, ScoutAlarmReceiver.class).setAction("com.pridanex.scout.ALARM"));
        for (int i = 0; i < 1200 && server.lastRequest("deviceData") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        JSONObject report = new JSONObject(server.lastRequest("deviceData"));
        assertEquals(IMEI, report.getString("IMEI"));
        assertEquals(1, report.getInt("usbDebugging"));
        assertEquals(0, report.getInt("developerOption"));
        assertEquals(1, report.getInt("roaming"));
        assertEquals("5000000", report.getJSONObject("cellularData").getString("usage"));
        // For these fields only their presence is checked, since their values depend on the test
        // host.
        for (String field : new String[]{"location", "ssid", "programmableKeys", "cellularData", "storage", "signalStrength"}) {
            assertTrue(field, report.has(field));
        }
    }
}
