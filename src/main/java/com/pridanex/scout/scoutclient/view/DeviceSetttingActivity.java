/*
 * Shows a settings screen with the device settings enabled in the local settings table, plus
 * switch rows for Wi-Fi hotspot, USB and Bluetooth tethering. On every resume, refreshSettingsList
 * calls loadTetheringOptions. That method walks every table row, collects enabled non-tethering
 * names for the list adapter and shows or hides the tethering rows, then syncSwitchStates sets
 * each switch from the live tethering state. A user flip goes through onCheckedChanged to
 * handleToggle, which starts or stops tethering through TetheringController, while the three
 * ToggleReady flags let programmatic setChecked calls pass without acting. Tapping a listed name
 * opens its stored action in system settings, and a USB state receiver enables the USB switch only
 * while a cable reports connected.
 */
package com.pridanex.scout.scoutclient.view;

import scout.common.AppLogger;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TermsAdapter;
import listener.SelectionListener;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.britetia.spcclib.SPCCServiceProvider;

import java.util.ArrayList;
import java.util.List;

import network.BluetoothTetherController;
import tethering.TetheringController;

public class DeviceSetttingActivity extends BaseActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    private final String TAG = DeviceSetttingActivity.class.getSimpleName();
    private RecyclerView settingsList;
    private TextView emptyTitleText;
    private TextView emptyMessageText;
    private LinearLayout bluetoothLayout;
    private LinearLayout usbLayout;
    private LinearLayout hotspotLayout;
    private LinearLayout ssidLayout;
    private LinearLayout passwordLayout;
    private LinearLayout listContainer;
    private SwitchCompat wifiSwitch;
    private SwitchCompat bluetoothSwitch;
    private SwitchCompat usbSwitch;
    private TextView ssidText;
    private TextView passwordText;
    private TetheringController tetheringController;
    private BluetoothTetherController bluetoothTetherController;
    /**
     * Flags copied from the WiFi Hotspot row, where 1 means show the SSID, show the password or
     * grant full menu access. They are filled only when that row's value is 1.
     */
    private int showSSID, showPasswd, menuFullAccess;
    private View bluetoothDivider, usbDivider, hotspotDivider;
    private LinearLayout hotspotDetailsLayout;
    /**
     * While a flag is true, onCheckedChanged ignores changes on the matching switch.
     * syncSwitchStates raises all three around its own setChecked calls and lowers them
     * afterwards, so only user flips reach handleToggle.
     */
    private boolean wifiToggleReady = true, usbToggleReady = true, bluetoothToggleReady = true;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private UsbStateReceiver usbReceiver;

    /**
     * Builds the list of setting names to show and, as a side effect, sets the visibility and
     * enabled state of the tethering rows, so bindViews must have run first. Rows named WiFi
     * Hotspot, Bluetooth Tethering or USB Tethering (any case) drive the switch rows and never
     * enter the list. Any other row enters it only when its value is 1. The value column goes
     * through Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private List loadTetheringOptions() {
        List items = new ArrayList();

        // Set when any tethering row is enabled, Bluetooth and USB included, not just the hotspot.
        boolean isHotspotTetherOn = false;

        Cursor cursor = LocalRepository.getInstance(this).getScoutDeviceSettingDao().selectAll();
        // A null or empty cursor skips the loop, leaving the tethering rows as laid out and the
        // list empty, though the switches are still synced below.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                int value = Integer.parseInt(cursor.getString(cursor.getColumnIndex("value")));
                boolean isTetherController = cursor.getString(cursor.getColumnIndex("name")).equalsIgnoreCase("WiFi Hotspot") ||
                        cursor.getString(cursor.getColumnIndex("name")).equalsIgnoreCase("Bluetooth Tethering") ||
                        cursor.getString(cursor.getColumnIndex("name")).equalsIgnoreCase("USB Tethering");
                // For example, a row named Location with value 1 is added, the same row with value
                // 0 is skipped, and USB Tethering with value 0 goes to the else branch and hides
                // the USB row.
                if (value == 1 && !isTetherController) {
                    items.add(cursor.getString(cursor.getColumnIndex("name")));
                } else if (isTetherController) {
                    // The switch matches names exactly while isTetherController ignored case, so a
                    // row named "wifi hotspot" is neither listed nor acted on here.
                    switch (cursor.getString(cursor.getColumnIndex("name"))) {
                        case "WiFi Hotspot":
                            if (value == 1) {
                                showPasswd = cursor.getInt(cursor.getColumnIndex("showPasswd"));
                                showSSID = cursor.getInt(cursor.getColumnIndex("showSSID"));
                                menuFullAccess = cursor.getInt(cursor.getColumnIndex("menuFullAccess"));
                                int allowHotspotToggle = cursor.getInt(cursor.getColumnIndex("allowToggle"));

                                hotspotLayout.setVisibility(View.VISIBLE);
                                hotspotDivider.setVisibility(View.VISIBLE);
                                // allowToggle only decides whether the user may flip the hotspot
                                // switch; the row is shown either way.
                                if (allowHotspotToggle == 1)
                                    wifiSwitch.setEnabled(true);
                                else
                                    wifiSwitch.setEnabled(false);
                                isHotspotTetherOn = true;
                                // The details block shows when any of the three flags is 1; the
                                // SSID and password lines are then shown or hidden one by one
                                // below.
                                if (menuFullAccess == 1 || showPasswd == 1 || showSSID == 1) {
                                    hotspotDetailsLayout.setVisibility(View.VISIBLE);

                                } else
                                    hotspotDetailsLayout.setVisibility(View.GONE);

                                if (showSSID == 1) {
                                    ssidLayout.setVisibility(View.VISIBLE);
                                    String ssid = "";
                                    // If getWifiApConfiguration throws or returns null, the
                                    // exception is caught and the SSID shown stays empty.
                                    try {
                                        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(getApplication().WIFI_SERVICE);
                                        WifiConfiguration configuration = manager.getWifiApConfiguration();
                                        Log.d(TAG, "configuration: " + configuration);
                                        ssid = configuration.SSID;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.d(TAG, "ssid: " + ssid);
                                    ssidText.setText(ssid);
                                } else {
                                    ssidLayout.setVisibility(View.GONE);
                                }
                                if (showPasswd == 1) {
                                    passwordLayout.setVisibility(View.VISIBLE);
                                    String password = "";
                                    try {
                                        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(getApplication().WIFI_SERVICE);
                                        WifiConfiguration configuration = manager.getWifiApConfiguration();
                                        password = configuration.preSharedKey;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The key itself is kept out of the log, unlike the SSID
                                    // above.
                                    Log.d(TAG, "password: <hidden>");
                                    passwordText.setText(password);
                                } else {
                                    passwordLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // A disabled hotspot hides the row, its details, its divider and
                                // both detail lines, overriding anything an earlier resume made
                                // visible.
                                hotspotLayout.setVisibility(View.GONE);
                                hotspotDetailsLayout.setVisibility(View.GONE);
                                hotspotDivider.setVisibility(View.GONE);
                                ssidLayout.setVisibility(View.GONE);
                                passwordLayout.setVisibility(View.GONE);
                            }
                            break;
                        case "Bluetooth Tethering":
                            if (value == 1) {
                                isHotspotTetherOn = true;
                                bluetoothLayout.setVisibility(View.VISIBLE);
                                bluetoothDivider.setVisibility(View.VISIBLE);
                            } else {
                                bluetoothLayout.setVisibility(View.GONE);
                                bluetoothDivider.setVisibility(View.GONE);
                            }
                            break;
                        case "USB Tethering":
                            if (value == 1) {
                                isHotspotTetherOn = true;
                                usbLayout.setVisibility(View.VISIBLE);
                                usbDivider.setVisibility(View.VISIBLE);
                            } else {
                                usbLayout.setVisibility(View.GONE);
                                usbDivider.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Runs even when the cursor was empty and makes listContainer visible; refreshSettingsList
        // hides it again if the returned list is empty.
        syncSwitchStates();
        // Placeholder entry so the tethering controls stay shown when no other setting is enabled
        if (items.isEmpty() && isHotspotTetherOn) {
            items.add("WiFi Hotspot");
        }
        return items;
    }

    /**
     * Sets each switch from the live tethering state without triggering handleToggle.
     * runOnUiThread runs the Runnable at once when called on the UI thread, as it is from
     * onResume. The setChecked calls therefore happen while all three flags are true, and
     * onCheckedChanged returns early. The flags are lowered only after that.
     */
    private void syncSwitchStates() {
        wifiToggleReady = true;
        usbToggleReady = true;
        bluetoothToggleReady = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tetheringController.isWifiTetheringOn()) {
                    wifiSwitch.setChecked(true);
                } else {
                    wifiSwitch.setChecked(false);
                }
                // A null controller or missing Bluetooth adapter ends the update here, leaving the
                // USB or Bluetooth switch unchanged. The Wi-Fi switch is set before this try.
                // Bluetooth counts as on only when tethering reports on and the default adapter is
                // enabled.
                try {
                    if (tetheringController.isUsbTetheringOn()) {
                        usbSwitch.setChecked(true);
                    } else {
                        usbSwitch.setChecked(false);
                    }
                    if (bluetoothTetherController.isTetheringOn() && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        bluetoothSwitch.setChecked(true);
                    } else {
                        bluetoothSwitch.setChecked(false);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
        wifiToggleReady = false;
        usbToggleReady = false;
        bluetoothToggleReady = false;
        listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Starts or stops one kind of tethering for the switch whose view id is passed in: type 0 for
     * Wi-Fi, 1 for USB and 2 for Bluetooth in the calls below. Each branch checks tethering
     * permission first and only logs when it is missing. After a start, a delayed check unchecks
     * the switch if tethering still reports off, so a failed start does not leave the switch
     * showing on.
     */
    private void handleToggle(int value) {
        switch (value) {
            case R.id.wifi_switch:
                if (tetheringController.hasTetheringPermission()) {
                    if (tetheringController.isWifiTetheringOn()) {
                        tetheringController.stopTethering(0);
                    } else {
                        tetheringController.startTethering(0);
                        // Handler() binds to the calling thread's looper, here the UI thread, so
                        // the check runs there after 5000 ms.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!tetheringController.isWifiTetheringOn()) {
                                    wifiToggleReady = true;
                                    wifiSwitch.setChecked(false);
                                    wifiToggleReady = false;
                                }
                            }
                        }, 5 * 1000);
                    }
                } else
                    AppLogger.debug(TAG, "Tethering Permission is not available.");
                break;
            case R.id.usb_switch:
                if (tetheringController.hasTetheringPermission()) {
                    if (tetheringController.isUsbTetheringOn()) {
                        tetheringController.stopTethering(1);
                    } else {
                        tetheringController.startTethering(1);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!tetheringController.isUsbTetheringOn()) {
                                    usbToggleReady = true;
                                    usbSwitch.setChecked(false);
                                    usbToggleReady = false;
                                }
                            }
                        }, 5 * 1000);
                    }
                } else
                    AppLogger.debug(TAG, "Tethering Permission is not available.");
                break;
            case R.id.bluetooth_switch:
                if (tetheringController.hasTetheringPermission()) {
                    int delay = 0;
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothTetherController.isTetheringOn() && bluetoothAdapter.isEnabled()) {
                        tetheringController.stopTethering(2);
                    } else {
                        // When the adapter is off it is switched on first, and the failure check
                        // waits 5000 ms longer: 10000 ms in all instead of 5000.
                        if (!bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.enable();
                            delay = 5 * 1000;
                        }
                        tetheringController.startTethering(2);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!bluetoothTetherController.isTetheringOn()) {
                                    bluetoothToggleReady = true;
                                    bluetoothSwitch.setChecked(false);
                                    bluetoothToggleReady = false;
                                }
                            }
                        }, delay + (5 * 1000));
                    }

                } else
                    AppLogger.debug(TAG, "Tethering Permission is not available.");
                break;
        }
    }

    /**
     * Reloads the options and picks one of three views. An empty list shows the empty-state texts
     * and hides both list views. A list holding only "WiFi Hotspot" can only be the placeholder,
     * since real tethering names never enter the list, so the list view is shown but no adapter is
     * set. Otherwise a new TermsAdapter is built from the names, with settingActionListener
     * handling taps.
     */
    private void refreshSettingsList() {
        List items = loadTetheringOptions();
        if (items.isEmpty()) {
            emptyMessageText.setVisibility(View.VISIBLE);
            emptyTitleText.setVisibility(View.VISIBLE);
            settingsList.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
        } else if (items.size() == 1 && items.contains("WiFi Hotspot")) {
            settingsList.setAdapter(null);
            settingsList.setVisibility(View.VISIBLE);
            emptyMessageText.setVisibility(View.GONE);
            emptyTitleText.setVisibility(View.GONE);
        } else {
            settingsList.setVisibility(View.VISIBLE);
            emptyMessageText.setVisibility(View.GONE);
            emptyTitleText.setVisibility(View.GONE);
            TermsAdapter adapter = new TermsAdapter(this, items, settingActionListener);
            settingsList.setAdapter(adapter);
            settingsList.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the Wi-Fi switch still handles it normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Called for both user and programmatic changes. A true flag means syncSwitchStates is setting
     * the switch, so the change is dropped; otherwise the switch's view id goes to handleToggle.
     * isChecked is not used, because handleToggle reads the live tethering state to choose start
     * or stop.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.wifi_switch:
                if (wifiToggleReady) return;
                wifiToggleReady = false;
                handleToggle(buttonView.getId());
                break;
            case R.id.bluetooth_switch:
                if (bluetoothToggleReady) return;
                bluetoothToggleReady = false;
                handleToggle(buttonView.getId());
                break;
            case R.id.usb_switch:
                if (usbToggleReady) return;
                usbToggleReady = false;
                handleToggle(buttonView.getId());
                break;
        }
    }

    /**
     * Every tapped name came from the same table in loadTetheringOptions, so the name is used as
     * the key to fetch that row's stored action.
     */
    private SelectionListener settingActionListener = new SelectionListener() {
        @Override
        public void onSelected(String settingName) {
            String action = LocalRepository.getInstance(DeviceSetttingActivity.this).getScoutDeviceSettingDao().getScoutDeviceSetting(settingName).getAction();
            openSetting(action);
        }
    };


    /**
     * Must run after setContentView. It also creates tetheringController, which syncSwitchStates
     * and handleToggle use. The checked-change listener goes on all three switches before any
     * programmatic setChecked, so those later calls pass through onCheckedChanged and rely on the
     * ToggleReady flags.
     */
    private void bindViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.dashboard_setting));
        }
        settingsList = findViewById(R.id.device_setting_list_view);
        listContainer = findViewById(R.id.device_list_container);
        emptyTitleText = findViewById(R.id.empty_title_text);
        emptyMessageText = findViewById(R.id.empty_message_text);

        wifiSwitch = findViewById(R.id.wifi_switch);
        bluetoothSwitch = findViewById(R.id.bluetooth_switch);
        usbSwitch = findViewById(R.id.usb_switch);

        hotspotLayout = findViewById(R.id.hotspot_layout);
        ssidLayout = findViewById(R.id.ssid_layout);
        passwordLayout = findViewById(R.id.password_layout);
        ssidText = findViewById(R.id.ssid_text);
        passwordText = findViewById(R.id.password_text);
        bluetoothLayout = findViewById(R.id.bluetooth_layout);
        usbLayout = findViewById(R.id.usb_layout);

        hotspotDivider = findViewById(R.id.hotspot_divider);
        bluetoothDivider = findViewById(R.id.bluetooth_divider);
        usbDivider = findViewById(R.id.usb_divider);

        hotspotDetailsLayout = findViewById(R.id.hotspot_details_layout);
        wifiSwitch.setOnTouchListener(this);

        bluetoothSwitch.setOnCheckedChangeListener(this);
        usbSwitch.setOnCheckedChangeListener(this);
        wifiSwitch.setOnCheckedChangeListener(this);

        tetheringController = new TetheringController(this);
    }

    /**
     * A stored action naming the ProgrammableKeyActivity class is launched as an explicit
     * component of the system settings app. On models whose name contains XP5, XP3, KWSA50K or
     * X320, the system dashboard screen opens instead. Any other action is used as a plain intent
     * action.
     */
    private void openSetting(String action) {
        Intent settingIntent = new Intent();
        if (action.contains("Settings$ProgrammableKeyActivity")) {
            String model = Build.MODEL;
            if (model.contains("XP5") || model.contains("XP3") || model.contains("KWSA50K") || model.contains("X320")) {
                settingIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$SystemDashboardActivity"));
            } else
                settingIntent.setComponent(new ComponentName("com.android.settings", action));
            // The three flags are separate bits, so adding them gives the same value as OR-ing
            // them.
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            settingIntent.setAction(action);
        }
        startActivity(settingIntent);
    }

    /**
     * Has the View-parameter signature a layout onClick attribute needs; opens the system
     * TetherSettings screen with the same flags as openSetting.
     */
    public void launchHotSpotSetting(View view) {
        Intent settingIntent = new Intent();
        settingIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(settingIntent);
    }

    /**
     * Enables the USB switch only for a USB_STATE broadcast whose connected extra is true. Any
     * other intent that reaches it, a disconnect included, unchecks and disables the switch. Both
     * updates are posted with runOnUiThread.
     */
    private class UsbStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equalsIgnoreCase("android.hardware.usb.action.USB_STATE")
                    && intent.getExtras() != null && intent.getExtras().getBoolean("connected")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usbSwitch.setEnabled(true);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usbToggleReady = true;
                        usbSwitch.setChecked(false);
                        usbToggleReady = false;
                        usbSwitch.setEnabled(false);
                    }
                });
            }
        }
    }

    /**
     * bindViews must precede everything else here. The cast assumes the service provider returns a
     * BluetoothTetherController for key 14. The USB receiver is registered before the first
     * onResume, so cable changes are seen from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_setting_activity);
        bindViews();
        int bluetoothTetheringService = 14;

        bluetoothTetherController = (BluetoothTetherController) SPCCServiceProvider.get(getApplicationContext()).getSpccService(bluetoothTetheringService);
        usbReceiver = new UsbStateReceiver();
        IntentFilter usbFilter = new IntentFilter("android.hardware.usb.action.USB_STATE");
        this.registerReceiver(usbReceiver, usbFilter);
    }

    /**
     * Unregisters only if the receiver was created, pairing with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds the list and resyncs the switches on every resume, so changes made in system
     * settings or in the stored table show when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSettingsList();
    }
}
