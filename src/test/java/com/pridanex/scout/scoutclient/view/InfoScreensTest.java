/*
 * Drives the screens that the dashboard's tiles open, fed by the data those screens read. A sync
 * helper runs the sync worker directly on a built reply. Content providers, sticky broadcasts,
 * shadow system services and a fake tethering service supply the rest. openTile builds the
 * dashboard, walks its three pages, taps the tile with the given title and builds the activity
 * from the intent that tap started. setUp and tearDown reset the process-wide objects and register
 * and close the device-service host around each test. List rows are read by binding fresh view
 * holders, and some checks poll with real sleeps under a bound on rounds.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ITetheringConnector;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.britetia.spcclib.SPCCServiceProvider;
import com.britetia.spccservice.SpccServiceHost;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.jobscheduler.ScoutResponseWorkManager;
import com.pridanex.scout.scoutclient.repository.LocalRepository;

import org.json.JSONObject;
import tethering.TetheringService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.ui.ItemAdapter;
import constants.AppConstants;
import me.pushy.sdk.model.PushyDeviceCredentials;
import me.pushy.sdk.util.PushyAuthentication;

/**
 * The screens that the dashboard's tiles open, each opened by a tap on its tile, on the data that
 * the sync worker applies from the server's reply, the providers and the broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Every system service, shadow, provider and broadcast below goes through this one
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted before anything is built, so the phone-state reads the screens make, such as the
        // IMEIs, are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FreshProcess.start();
        // Runs whatever is already posted to the main looper before the repository and host are
        // set up.
        ShadowLooper.idleMainLooper();
        // getInstance here creates the repository that FreshProcess has just cleared, and stores
        // EULA status 1 in it.
        LocalRepository.getInstance(app).getPushyCredentialsDao().updateEULAStatus(1);
        // Registers the device-service host with the application; tearDown closes the matching
        // client.
        SpccServiceHost.register(app);
    }

    @After
    public void tearDown() {
        // The client and the database are closed before the statics are cleared, because once
        // FreshProcess drops them these instances could no longer be reached to close them.
        SPCCServiceProvider.get(app).close();
        LocalRepository.getInstance(app).close();
        FreshProcess.start();
    }

    /** Runs the sync worker on the server's configuration, as the sync reply hands it over. */
    private void sync(String configuration) throws Exception {
        // Wraps the configuration as the reply's "data" field, for example
        // {"action":"data","code":200,"data":"{...}"}, where the configuration stays a string
        // inside the JSON.
        String reply = new JSONObject().put("action", "data").put("code", 200).put("data", configuration).toString();
        // The worker reads the whole reply from its input under the key "data".
        Data input = new Data.Builder().putString("data", reply).build();
        // The parameters are built by hand with Runnable::run as the executor, so doWork runs on
        // the test thread; the trailing nulls leave the other collaborators out.
        new ScoutResponseWorkManager(app, new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
        // Runs whatever the worker posted to the main looper before a screen reads the stored
        // data.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the dashboard, taps the tile with the title and starts the screen that the tap opens. */
    private Activity openTile(int title) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewPager);
        // Visits pages 0 to 2 in order; setCurrentItem with false skips the smooth scroll, so the
        // change takes effect at once.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
                // Fragments with no view yet, or whose layout has no recycler_view, are skipped
                // instead of failing.
                RecyclerView list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler_view);
                ItemAdapter tiles = list == null ? null : (ItemAdapter) list.getAdapter();
                for (int i = 0; tiles != null && i < tiles.getItemCount(); i++) {
                    // The title is compared with the string resource's value, so callers pass a
                    // resource id rather than literal text.
                    if (app.getString(title).equals(tiles.getItemAt(i).getTitle())) {
                        // Clicks a freshly bound holder for that position rather than an on-screen
                        // row, so the tile need not be laid out.
                        holder(list, i).performClick();
                        Intent next = shadowOf(dashboard).getNextStartedActivity();
                        // Loads the class named by the started intent and builds it with that
                        // intent, so the screen gets the extras the tap set.
                        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                                .asSubclass(Activity.class), next).setup().get();
                        ShadowLooper.idleMainLooper();
                        return screen;
                    }
                }
            }
        }
        // Reached only when no page shows a tile with this title.
        throw new AssertionError("no tile " + app.getString(title));
    }

    /**
     * The id must name a TextView on the screen, or the unchecked cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceInformationShowsTheDeviceAndTheWarrantyTheSyncSent() throws Exception {
        // Both slots' IMEIs and the operator name are set on the shadow telephony manager before
        // the screen is built.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(0, "356938035643809");
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(1, "356938035643817");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Field Net");
        // The warranty reply supplies the customer, date, company and dealer fields checked below;
        // the customer name shown is firstName and lastName joined by a space.
        sync(WARRANTY);

        Activity screen = openTile(R.string.device_information);
        assertEquals("356938035643809", text(screen, R.id.mp_imei1_info));
        assertEquals("356938035643817", text(screen, R.id.mp_imei2_info));
        // The device section must be visible, not only filled.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_info_layout).getVisibility());
        assertEquals(Build.MODEL, text(screen, R.id.mp_model_info));
        assertEquals("Field Net", text(screen, R.id.mp_operator_info));
        assertEquals(Build.VERSION.RELEASE, text(screen, R.id.os_version));
        assertEquals("Ana Ortiz", text(screen, R.id.customer_name));
        assertEquals("2025-03-01", text(screen, R.id.purchase_date));

        // Company, expiry and dealer are checked only after the more button is pressed.
        screen.findViewById(R.id.button_more).performClick();
        assertEquals("Acme", text(screen, R.id.company_name));
        assertEquals("2027-03-01", text(screen, R.id.expiry_date));
        assertEquals("North Radio", text(screen, R.id.dealer_name));

        screen.findViewById(R.id.pc_link).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // With no update available, the update link only shows the fota_not_available toast.
        screen.findViewById(R.id.update_link).performClick();
        assertEquals(app.getString(R.string.fota_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheWarrantyAppInstalledTheSyncedWarrantyIsReadFromItsProvider() throws Exception {
        ComponentName warrantyApp = new ComponentName("com.pridanex.scout.warranty", "com.pridanex.scout.warranty.Main");
        // Installs a launchable warranty app and registers the fake provider under its authority;
        // with both present, the screen reads the warranty through that provider.
        install(warrantyApp);
        Robolectric.setupContentProvider(AppProvider.class, "com.pridanex.scout.warranty.provider");
        sync(WARRANTY);

        Activity screen = openTile(R.string.device_information);
        assertEquals("Ana Ortiz", text(screen, R.id.customer_name));
        assertEquals("2025-03-01", text(screen, R.id.purchase_date));
        screen.findViewById(R.id.button_more).performClick();
        assertEquals("Acme", text(screen, R.id.company_name));
        assertEquals("94016", text(screen, R.id.zip_code));

        // The launch does not come at once, so the loop idles and polls for up to 1500 rounds of
        // 20 ms, about 30 seconds.
        screen.findViewById(R.id.btn_ok).performClick();
        Intent started = null;
        for (int i = 0; i < 1500 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(screen).getNextStartedActivity();
        }
        // If the loop ran out, started is null and this line fails with a NullPointerException.
        assertEquals(warrantyApp, started.getComponent());
    }

    @Test
    public void deviceSettingsListsTheEnabledRowsAndShowsAndSwitchesTheTethering() throws Exception {
        TetheringService tethering = new TetheringService();
        // Registers the fake service as the binder behind TETHERING_SERVICE, so the platform
        // client's start and stop calls land in its requests list.
        ShadowServiceManager.addBinderService(Context.TETHERING_SERVICE, ITetheringConnector.class, tethering);
        // Granted so the tethering client's calls are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.TETHER_PRIVILEGED);
        // Sticky broadcasts also reach receivers registered later, so the screen learns at start
        // that the hotspot is on and the USB cable is unplugged.
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_ENABLED));
        app.sendStickyBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", false));
        // Of the six entries, only Location and Keys are on and have an action, and only those two
        // become rows; the three tethering entries have no action, and Bluetooth's value 0 hides
        // its switch.
        sync("{\"response\":{\"deviceSettings\":{\"name\":\"Field settings\",\"content\":["
                + "{\"name\":\"Location\",\"value\":\"1\",\"action\":\"android.settings.LOCATION_SOURCE_SETTINGS\"},"
                + "{\"name\":\"Display\",\"value\":\"0\",\"action\":\"android.settings.DISPLAY_SETTINGS\"},"
                + "{\"name\":\"Keys\",\"value\":\"1\",\"action\":\"com.android.settings.Settings$ProgrammableKeyActivity\"},"
                + "{\"name\":\"WiFi Hotspot\",\"value\":\"1\",\"action\":\"\",\"allowToggle\":1},"
                + "{\"name\":\"USB Tethering\",\"value\":\"1\",\"action\":\"\"},"
                + "{\"name\":\"Bluetooth Tethering\",\"value\":\"0\",\"action\":\"\"}]}}}");

        Activity screen = openTile(R.string.device_settings);
        RecyclerView rows = screen.findViewById(R.id.device_setting_list_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        click(rows, 0);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        // An action beginning with com.android.settings is started as an explicit component in
        // that package rather than as an action string.
        click(rows, 1);
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings$ProgrammableKeyActivity"),
                shadowOf(screen).getNextStartedActivity().getComponent());

        SwitchCompat wifi = screen.findViewById(R.id.wifi_switch);
        SwitchCompat usb = screen.findViewById(R.id.usb_switch);
        // The hotspot switch starts checked, following the sticky enabled state, and is enabled.
        assertTrue(wifi.isChecked() && wifi.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.usb_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bluetooth_layout).getVisibility());
        // The USB switch stays disabled while the sticky state says disconnected, and a later
        // connected broadcast enables it.
        assertFalse(usb.isEnabled());
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", true));
        ShadowLooper.idleMainLooper();
        assertTrue(usb.isEnabled());

        // Flipped by the user: the hotspot, which is on, stops; USB tethering starts, and its switch
        // goes back off when the platform has not reported it on five seconds later.
        wifi.performClick();
        usb.performClick();
        // Up to 400 rounds of 50 ms, 20 seconds, until both requests have reached the fake
        // service.
        for (int i = 0; i < 400 && tethering.requests.size() < 2; i++) {
            Thread.sleep(50);   // the platform's client reaches its service from its own thread
        }
        // Compared as sets, because the two calls arrive from the client's thread in either order.
        assertEquals(new HashSet<>(Arrays.asList("stop 0", "start 1")), new HashSet<>(tethering.requests));
        assertTrue(usb.isChecked());
        // Advances the main looper's clock five seconds, running the delayed check that turns the
        // switch off when no tethering-on state has been reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(usb.isChecked());
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", false));
        ShadowLooper.idleMainLooper();
        // The disconnected broadcast disables the switch again.
        assertFalse(usb.isEnabled());

        // Neither the failed start's check nor a cable unplugged while the switch is on starts USB
        // tethering again when it turns the switch off.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", true));
        ShadowLooper.idleMainLooper();
        // Turning the switch on again gives the third request; the cable is then unplugged while
        // the switch is on.
        usb.performClick();
        for (int i = 0; i < 400 && tethering.requests.size() < 3; i++) {
            Thread.sleep(50);
        }
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", false));
        ShadowLooper.idleMainLooper();
        // A real two-second wait leaves time for any further request from another thread, and the
        // count of three shows that none arrived.
        Thread.sleep(2000);
        assertFalse(usb.isChecked());
        assertEquals(3, tethering.requests.size());
    }

    @Test
    public void mdmHelperShowsItsStatusAndEachFeatureWithItsTitle() throws Exception {
        // The helper app must be installed and its provider registered before rows are inserted
        // through the resolver.
        install(new ComponentName("com.pridanex.scout.mdmhelper", "com.pridanex.scout.mdmhelper.Main"));
        ContentResolver resolver = app.getContentResolver();
        Robolectric.setupContentProvider(AppProvider.class, "com.pridanex.scout.mdmhelper.provider");
        // Each row names a feature, its value and the status text; the screen shows that status
        // text through entered_mdm_status.
        feature(resolver, "setCameraLockState", "1", "Warehouse policy");
        feature(resolver, "enableSentrifyService", "0", "Warehouse policy");
        feature(resolver, "setUsbConnectionState", "1", "Warehouse policy");
        feature(resolver, "setUsbConnectionLockState", "1", "Warehouse policy");
        feature(resolver, "setNfcState", "0", "Warehouse policy");
        feature(resolver, "setNfcLockState", "1", "Warehouse policy");
        feature(resolver, "setWifiState", "1", "Warehouse policy");

        Activity screen = openTile(R.string.mdmhelper);
        assertEquals(app.getString(R.string.entered_mdm_status, "Warehouse policy"), text(screen, R.id.mdm_status_text));
        screen.findViewById(R.id.mdm_label_detail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(MDMHelperDetailsActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // feature_status supplies the row titles; the indexes used below are the ones the details
        // screen picks for these features and values.
        String[] titles = app.getResources().getStringArray(R.array.feature_status);
        // Seven inserted rows give five shown rows, so some rows are combined into one; each row
        // reads as its title, then "=", then its status word.
        assertEquals(Arrays.asList(titles[0] + "=" + app.getString(R.string.not_allowed),
                titles[7] + "=" + app.getString(R.string.disabled_small),
                titles[15] + "=" + app.getString(R.string.blocked),
                titles[17] + "=" + app.getString(R.string.neither_enabled_locked),
                titles[20] + "=" + app.getString(R.string.enabled_not_locked)), rows(details));

        // Opened again after the helper changed: the last value arrives second, with its own titles.
        resolver.delete(AppConstants.APP_LIST_URI, null, null);
        // After the delete, the provider holds only these two Wi-Fi rows, and they give a single
        // row with disabled_not_locked.
        feature(resolver, "setWifiState", "0", "Warehouse policy");
        feature(resolver, "setWifiLockState", "0", "Warehouse policy");
        details = Robolectric.buildActivity(MDMHelperDetailsActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(titles[20] + "=" + app.getString(R.string.disabled_not_locked)), rows(details));
    }

    @Test
    public void messagesListTheSyncedMessagesAndOpenThemInADialog() throws Exception {
        // Before any sync the priority screen shows its empty view and hides its list.
        Activity screen = openTile(R.string.my_messages);
        screen.findViewById(R.id.priority_layout).performClick();
        Activity priority = Robolectric.buildActivity(PriorityMessagesActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, priority.findViewById(R.id.p_empty_view).getVisibility());
        assertEquals(View.GONE, priority.findViewById(R.id.p_messages_list).getVisibility());

        // One message has priority 0 and the other priority 1; afterwards the main list holds only
        // the first, and the priority list only the second.
        sync("{\"response\":{\"notificationMsg\":[{\"title\":\"Shift change\",\"message\":\"Report at 6\",\"priority\":0,\"saveTime\":1760000000},"
                + "{\"title\":\"Evacuate\",\"message\":\"Leave by exit B\",\"priority\":1,\"saveTime\":1760000100}]}}");
        screen = openTile(R.string.my_messages);
        RecyclerView list = screen.findViewById(R.id.messages_list);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list, 0);
        // Tapping the row opens a dialog whose message contains the message text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Report at 6"));

        // Built directly, without the tap's intent, and it still lists the synced priority
        // message.
        priority = Robolectric.buildActivity(PriorityMessagesActivity.class).setup().get();
        RecyclerView priorityList = priority.findViewById(R.id.p_messages_list);
        assertEquals(View.VISIBLE, priorityList.getVisibility());
        assertEquals(View.GONE, priority.findViewById(R.id.p_empty_view).getVisibility());
        assertEquals(1, priorityList.getAdapter().getItemCount());
    }

    @Test
    public void scoutInfoShowsTheSyncedNamesGroupsAndProfiles() throws Exception {
        // The appConfig content is itself a JSON string, so its name is escaped twice; the
        // safeguard profile shows that inner name.
        sync("{\"response\":{\"deviceName\":\"Truck 12\",\"scoutName\":\"Fleet\",\"deviceGroup\":[\"North\",\"Field\"],"
                + "\"MDM\":{\"name\":\"Locked down\"},\"deviceSettings\":{\"name\":\"Field settings\"},"
                + "\"appConfig\":[{\"pkgName\":\"com.pridanex.safeguard\",\"content\":\"{\\\"name\\\":\\\"Guard A\\\"}\",\"intent\":\"x\"}]}}");

        Activity screen = openTile(R.string.scout_information);
        assertEquals("Truck 12", text(screen, R.id.device_name_profile_text));
        assertEquals("Fleet", text(screen, R.id.scout_name_profile_text));
        assertEquals(app.getString(R.string.device_groups), text(screen, R.id.device_group));
        // The groups array is shown joined with ", ", so ["North","Field"] becomes "North, Field".
        assertEquals("North, Field", text(screen, R.id.device_group_profile_text));
        assertEquals("Locked down", text(screen, R.id.mdm_profile_text));
        assertEquals("Field settings", text(screen, R.id.device_setting_profile_text));
        assertEquals("Guard A", text(screen, R.id.safeguard_profile_text));
        // The last-sync time has the shape dd/MM/yyyy HH:mm:ss and is checked only by that shape,
        // since it depends on the clock.
        assertTrue(text(screen, R.id.last_sync_profile_text).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // No push credentials are stored yet, so the status shows pushy_status_fail.
        assertEquals(app.getString(R.string.pushy_status_fail), text(screen, R.id.pushy_status_profile_text));

        // Once the push service has registered the device, the screen says so.
        PushyAuthentication.saveDeviceCredentials(new PushyDeviceCredentials("a1b2c3", "k9"), app);
        // A new instance built after the credentials are saved reads them and shows the success
        // string.
        screen = Robolectric.buildActivity(ScoutInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.pushy_status_sucess), text(screen, R.id.pushy_status_profile_text));
    }

    @Test
    public void supportContactShowsTheDefaultsThenTheDeliveredContactAndCallsOrMailsIt() throws Exception {
        Activity screen = openTile(R.string.support_contacts);
        // Before any configuration broadcast, the screen shows the default support name and a
        // non-empty phone number.
        assertEquals(app.getString(R.string.default_support_name), text(screen, R.id.name_text));
        assertTrue(text(screen, R.id.phone_text).length() > 0);

        // The app-config broadcast, limited to this package, carries the contact as JSON; the
        // screen, opened again, shows it.
        app.sendBroadcast(new Intent("com.pridanex.scout.APPCONFIG").setPackage(app.getPackageName())
                .putExtra("json", "{\"SupportContact\":{\"Phone\":\"5551234\",\"Email\":\"desk@example.com\",\"Name\":\"Depot\"},\"CIC\":\"20\"}"));
        ShadowLooper.idleMainLooper();
        screen = openTile(R.string.support_contacts);
        assertEquals("Depot", text(screen, R.id.name_text));
        assertEquals("5551234", text(screen, R.id.phone_text));
        assertEquals("desk@example.com", text(screen, R.id.email_text));

        screen.findViewById(R.id.call_layout).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call tap starts ACTION_DIAL with a tel: URI built from the shown number.
        assertEquals("tel:5551234", dial.getDataString());

        screen.findViewById(R.id.email_layout).performClick();
        // With no app handling mailto, the tap shows an error dialog naming the address.
        assertEquals(app.getString(R.string.error_dialog_msg_no_email_client, "desk@example.com"), dialogMessage());
        install(new ComponentName("com.example.mail", "com.example.mail.Compose"));
        // Once a mail app with an ACTION_SENDTO filter for mailto exists, the same tap starts that
        // intent with the address in EXTRA_EMAIL.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.mail", "com.example.mail.Compose"),
                filter(Intent.ACTION_SENDTO, "mailto"));
        screen.findViewById(R.id.email_layout).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"desk@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void callWithoutADialerShowsTheCallFailedAlert() throws Exception {
        // checkActivities(true) makes starting an activity with no handler throw, so the call tap
        // shows the call_failed alert with the shown number.
        shadowOf(app).checkActivities(true);
        Activity screen = openTile(R.string.support_contacts);
        String phone = text(screen, R.id.phone_text);
        screen.findViewById(R.id.call_layout).performClick();
        assertEquals(app.getString(R.string.call_failed_dialog_msg, phone), dialogMessage());
    }

    @Test
    public void usbAccessoryIsMatchedAgainstTheSyncedListByDecimalOrHexProductId() throws Exception {
        sync(ACCESSORIES);
        Activity screen = openTile(R.string.usb_connection);
        // With nothing attached, the status shows the disconnected title.
        assertEquals(app.getString(R.string.disconnected_accessories_title), text(screen, R.id.status));

        // Product id 0x1a2b matches the entry whose pid "1A2B" is read as hex; that entry's
        // non-zero volUpKey shows as mapped, and its SOS row shows not mapped.
        attach(screen, 1, 0x1a2b);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.accessory_status_support).getVisibility());
        assertEquals("Zeta", text(screen, R.id.vendor_name_text));
        assertEquals("Speaker Mic", text(screen, R.id.marketing_text));
        assertEquals(app.getString(R.string.mapped), text(screen, R.id.vol_up_status_text));
        assertEquals(app.getString(R.string.not_mapped), text(screen, R.id.sos_status_text));

        detach(screen, 1);
        // 4660 matches the entry whose pid "4660" is read as decimal, so the lower-case maker is
        // shown.
        attach(screen, 2, 4660);
        assertEquals("acme", text(screen, R.id.vendor_name_text));

        detach(screen, 2);
        // 999 matches no pid read either way, so the support section hides and the status says
        // unsupported.
        attach(screen, 3, 999);
        assertEquals(View.GONE, screen.findViewById(R.id.accessory_status_support).getVisibility());
        assertEquals(app.getString(R.string.unsupported_accessory_title), text(screen, R.id.status));
    }

    @Test
    public void supportedAccessoriesAreSortedByMakerThenModelAndEmptyWithoutAList() throws Exception {
        sync(ACCESSORIES);
        Activity screen = openTile(R.string.usb_connection);
        screen.findViewById(R.id.accessory_support_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(SupportAccessoryActivity.class, next).setup().get();
        // Rows sort by maker ignoring case, then by model: "Acme A2", then "acme z1", then "Zeta".
        // Features appear as PTT, app, volume, joined with ";  ", and an entry with none gives
        // empty text, hence the trailing space in "acme z1 ".
        assertEquals(Arrays.asList("Acme A2 " + app.getString(R.string.feature_ptt), "acme z1 ",
                "Zeta Speaker Mic " + app.getString(R.string.feature_ptt) + ";  " + app.getString(R.string.feature_app) + ";  "
                        + app.getString(R.string.feature_volume)), accessories(list));

        // An empty list replaces the earlier one; the screen then shows its empty text and hides
        // the list.
        sync("{\"response\":{\"accessoryList\":[]}}");
        list = Robolectric.buildActivity(SupportAccessoryActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());
    }

    /**
     * Warranty reply shared by two tests; firstName and lastName together form the customer name
     * shown.
     */
    private static final String WARRANTY = "{\"response\":{\"warranty\":{\"firstName\":\"Ana\",\"lastName\":\"Ortiz\","
            + "\"purchaseDate\":\"2025-03-01\",\"companyName\":\"Acme\",\"warrantyExpiryDate\":\"2027-03-01\",\"dealerName\":\"North Radio\",\"zipCode\":\"94016\"}}}";

    /**
     * Three accessories whose maker names differ only in case, with pids in hex and decimal form,
     * for the matching and sorting tests.
     */
    private static final String ACCESSORIES = "{\"response\":{\"accessoryList\":["
            + "{\"vendorName\":\"Zeta\",\"marketingName\":\"Speaker Mic\",\"vid\":\"0bda\",\"pid\":\"1A2B\",\"accData\":\"PRI\",\"pttKey\":228,"
            + "\"applicationKey\":291,\"alarmKey\":0,\"volUpKey\":24,\"volDownKey\":25},"
            + "{\"vendorName\":\"acme\",\"marketingName\":\"z1\",\"vid\":\"1\",\"pid\":\"4660\",\"accData\":\"\"},"
            + "{\"vendorName\":\"Acme\",\"marketingName\":\"A2\",\"vid\":\"2\",\"pid\":\"77\",\"accData\":\"\",\"pttKey\":228}]}}";

    private void install(ComponentName activity) {
        // The PackageInfo with its ApplicationInfo makes the package known; the activity and its
        // ACTION_MAIN filter make it launchable.
        PackageInfo info = new PackageInfo();
        info.packageName = activity.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = activity.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter(Intent.ACTION_MAIN, null));
    }

    private static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed because startActivity adds that category to implicit intents,
        // and a filter without it does not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        return filter;
    }

    /** Taps a row of a list on a shown screen. */
    private static void click(RecyclerView list, int position) {
        // Idles before the click so pending layout has run, and after it so the click's posted
        // work runs.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Inserts one row through the resolver with the appName, appServerStatus and appSpccStatus
     * columns.
     */
    private static void feature(ContentResolver resolver, String key, String value, String status) {
        ContentValues row = new ContentValues();
        row.put("appName", key);
        row.put("appServerStatus", value);
        row.put("appSpccStatus", status);
        resolver.insert(AppConstants.APP_LIST_URI, row);
    }

    /** The rows of the MDM details list, each as "title=status". */
    private static List<String> rows(Activity details) {
        // Reads each position through a freshly bound holder, so rows the list has not laid out
        // are read too.
        RecyclerView list = details.findViewById(R.id.mdm_details);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i);
            rows.add(((TextView) row.findViewById(R.id.first)).getText() + "=" + ((TextView) row.findViewById(R.id.second)).getText());
        }
        return rows;
    }

    /** The supported-accessory rows, each as "maker model features". */
    private static List<String> accessories(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i);
            rows.add(((TextView) row.findViewById(R.id.manufacturer)).getText() + " " + ((TextView) row.findViewById(R.id.model)).getText()
                    + " " + ((TextView) row.findViewById(R.id.features)).getText());
        }
        return rows;
    }

    private static View holder(RecyclerView list, int position) {
        // Creates and binds a new holder for the item's view type, outside the RecyclerView's
        // layout and recycling.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private void attach(Activity screen, int id, int productId) {
        // The device name includes the id, so attach and detach with the same id refer to the same
        // device; the vendor id is fixed and only the product id varies.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/00" + id, 0x0bda, productId, 0, 0, 0, "maker", "product", "1.0",
                new UsbConfiguration[0], "serial" + id, false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The device is added to the shadow USB manager before the attach broadcast, so it is also
        // in the manager's device list.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    private void detach(Activity screen, int id) {
        UsbManager usb = app.getSystemService(UsbManager.class);
        // Looks up the name that attach built; the device must have been attached first, or the
        // lookup returns null.
        UsbDevice device = usb.getDeviceList().get("/dev/bus/usb/001/00" + id);
        shadowOf(usb).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    /** Stands in for a companion app's content provider: keeps the rows inserted and answers them. */
    public static class AppProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order for the life of this provider instance; delete clears
         * all of them.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Updates change nothing and report zero rows.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns the row count from before clearing as the number deleted, and ignores the
            // uri and selection.
            int deleted = rows.size();
            rows.clear();
            return deleted;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are the union of every row's keys in first-seen order; a row
            // without a column gets null in it, and the uri and selection are ignored.
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : rows) {
                columns.addAll(row.keySet());
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows) {
                List<Object> values = new ArrayList<>();
                for (String column : columns) {
                    values.add(row.get(column));
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }
}
