/*
 * Shows whether a connected USB device is a supported accessory, and how each of its keys is
 * mapped. refreshConnectedDevices matches each attached device's product id against the supported
 * list from SharedPreferenceManager. On a match it fills the vendor and model names, and each key
 * row through a paired update or clear method. A broadcast receiver registered in onCreate, and
 * unregistered in onDestroy, runs the refresh again on every USB attach or detach. The view fields
 * are filled by initViews, which must run before any refresh.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.pridanex.scout.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.AccessoryInfo;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.HashMap;
import java.util.List;

public class UsbConnectActivity extends AppCompatActivity {

    /**
     * Can be null if the system returns no USB service; refreshConnectedDevices then changes
     * nothing.
     */
    private UsbManager usbManager;
    private UsbAttachReceiver usbReceiver;
    private IntentFilter usbFilter;

    /**
     * deviceLayout shows the matched accessory's details, and noDeviceLayout shows statusText
     * alone. Each refresh path shows exactly one of the two.
     */
    private LinearLayout supportLayout, deviceLayout, noDeviceLayout;
    private TextView statusText, titleText, vendorText, marketingText;
    private TextView pttStatus, pttAction, appStatus, appAction;
    private TextView sosStatus, sosAction, volUpStatus;
    private TextView volUpAction, volDownStatus, volDownAction;

    /**
     * used to get the connected accessories list and
     * then identify the current connected accessory with list,
     * any accessory is connected enable the status layout and
     * set the connected accessory status and action .
     */
    private void refreshConnectedDevices() {

        // The supported list is read again on every refresh, so the match always uses the current
        // stored list.
        List<AccessoryInfo> supportedList = SharedPreferenceManager.getInstance
                (
                        getApplicationContext())
                .getSupportedAccessories();

        if (usbManager != null) {
            HashMap<String, UsbDevice> usbDeviceHash = usbManager.getDeviceList();
            // With no USB devices attached, the screen shows the disconnected status and returns
            // without reading the supported list.
            if (usbDeviceHash.size() == 0) {
                noDeviceLayout.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.disconnected_accessories_title));
                deviceLayout.setVisibility(View.GONE);
                return;
            }
            // Devices are checked in HashMap iteration order, and the first device that matches
            // any supported entry wins. If no device matches, the screen ends on the unsupported
            // status.
            for (UsbDevice device : usbDeviceHash.values()) {
                if (supportedList != null && supportedList.size() > 0) {
                    for (int i = 0; i < supportedList.size(); i++) {
                        // A supported PID matches when it equals the product id in either decimal
                        // or hex, without regard to case. For example, product id 4660 matches a
                        // stored "4660" or "1234", and 6699 matches "1a2b" or "1A2B".
                        if (supportedList.get(i).getPid().equalsIgnoreCase(String.valueOf(device.getProductId())) ||
                                supportedList.get(i).getPid().equalsIgnoreCase(String.valueOf(Integer.toHexString(device.getProductId())))) {
                            noDeviceLayout.setVisibility(View.GONE);
                            deviceLayout.setVisibility(View.VISIBLE);

                            vendorText.setText(supportedList.get(i).getVendorName());
                            marketingText.setText(supportedList.get(i).getMarketingName());

                            // Each key row uses its update method only when the stored code equals
                            // a fixed value (228, 291, 294, 24, 25). Any other value shows the row
                            // as not mapped with its action hidden.
                            if (supportedList.get(i).getPttKey() == 228) {
                                updatePttStatus();
                            } else {
                                clearPttStatus();
                            }
                            if (supportedList.get(i).getApplicationKey() == 291) {
                                updateAppStatus();
                            } else {
                                clearAppStatus();
                            }
                            if (supportedList.get(i).getAlarmKey() == 294) {
                                updateSosStatus();
                            } else {
                                clearSosStatus();
                            }

                            if (supportedList.get(i).getVolUpKey() == 24) {
                                updateVolUpStatus();
                            } else {
                                clearVolUpStatus();
                            }
                            if (supportedList.get(i).getVolDownKey() == 25) {
                                updateVolDownStatus();
                            } else {
                                clearVolDownStatus();
                            }
                            // Returning on the first match stops both loops, so the unsupported
                            // status set below never overwrites a matched device.
                            return;
                        }
                        // Runs after each supported entry that does not match. Later entries can
                        // still match and replace this state.
                        noDeviceLayout.setVisibility(View.VISIBLE);
                        deviceLayout.setVisibility(View.GONE);
                        statusText.setText(getString(R.string.unsupported_accessory_title));
                    }
                } else {
                    // A missing or empty supported list means every attached device is reported as
                    // unsupported.
                    noDeviceLayout.setVisibility(View.VISIBLE);
                    deviceLayout.setVisibility(View.GONE);
                    statusText.setText(getString(R.string.unsupported_accessory_title));
                }
            }
        }
    }

    /**
     * used to intialize the views and open the supported accessories list on click .
     */
    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.accessory_status_title));
        }
        statusText = (TextView) findViewById(R.id.status);
        titleText = (TextView) findViewById(R.id.accessory_support_title);
        supportLayout = (LinearLayout) findViewById(R.id.accessory_support_layout);
        vendorText = (TextView) findViewById(R.id.vendor_name_text);
        marketingText = (TextView) findViewById(R.id.marketing_text);
        pttStatus = (TextView) findViewById(R.id.ptt_status_text);
        pttAction = (TextView) findViewById(R.id.ptt_action_text);
        appStatus = (TextView) findViewById(R.id.app_status_text);
        appAction = (TextView) findViewById(R.id.app_action_text);
        sosStatus = (TextView) findViewById(R.id.sos_status_text);
        sosAction = (TextView) findViewById(R.id.sos_action_text);
        volUpStatus = (TextView) findViewById(R.id.vol_up_status_text);
        volUpAction = (TextView) findViewById(R.id.vol_up_action_text);
        volDownStatus = (TextView) findViewById(R.id.vol_down_status_text);
        volDownAction = (TextView) findViewById(R.id.vol_down_action_text);
        deviceLayout = (LinearLayout) findViewById(R.id.accessory_status_support);
        noDeviceLayout = (LinearLayout) findViewById(R.id.accessory_status);
        // Tapping the support row opens SupportAccessoryActivity with the full list of supported
        // accessories.
        supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsbConnectActivity.this, SupportAccessoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * used to clear the accessory identity of sos key status .
     */
    private void clearSosStatus() {
        // Used when the accessory's alarm key code is not the expected value.
        sosStatus.setText(getString(R.string.not_mapped));
        sosAction.setVisibility(View.GONE);
    }

    /**
     * used to update the sos status and show the action button.
     */
    private void updateSosStatus() {
        // The row starts as mapped with its action hidden. If the platform does not recognise the
        // name "KEYCODE_SOS", keyCodeFromString returns KEYCODE_UNKNOWN; the row then shows not
        // required and a visible "change" action. The other four update methods follow the same
        // steps with their own key names.
        sosStatus.setText(getString(R.string.mapped));
        sosAction.setVisibility(View.GONE);

        int mappedKey = KeyEvent.keyCodeFromString("KEYCODE_SOS");
        if (mappedKey == KeyEvent.KEYCODE_UNKNOWN) { //means not mapped
            sosStatus.setText(getString(R.string.not_required));
            sosAction.setVisibility(View.VISIBLE);
            sosAction.setText(getString(R.string.change));
        }
    }

    /**
     * used to clear the accessory identity of app key status .
     */
    private void clearAppStatus() {
        // Used when the accessory's application key code is not the expected value.
        appStatus.setText(getString(R.string.not_mapped));
        appAction.setVisibility(View.GONE);
    }

    /**
     * used to update the app key status and show the action button.
     */
    private void updateAppStatus() {
        appStatus.setText(getString(R.string.mapped));
        appAction.setVisibility(View.GONE);

        // Same check as the SOS row, but it looks up "KEYCODE_APP".
        int mappedKey = KeyEvent.keyCodeFromString("KEYCODE_APP");
        if (mappedKey == KeyEvent.KEYCODE_UNKNOWN) { //means not mapped
            appStatus.setText(getString(R.string.not_required));
            appAction.setVisibility(View.VISIBLE);
            appAction.setText(getString(R.string.change));
        }
    }

    /**
     * used to clear the accessory identity of ptt status .
     */
    private void clearPttStatus() {
        // Used when the accessory's PTT key code is not the expected value.
        pttStatus.setText(getString(R.string.not_mapped));
        pttAction.setVisibility(View.GONE);
    }

    /**
     * used to update the ptt status and show the action button.
     */
    private void updatePttStatus() {
        pttStatus.setText(getString(R.string.mapped));
        pttAction.setVisibility(View.GONE);

        // Same check as the SOS row, but it looks up "KEYCODE_PTT".
        int mappedKey = KeyEvent.keyCodeFromString("KEYCODE_PTT");
        if (mappedKey == KeyEvent.KEYCODE_UNKNOWN) { //means not mapped
            pttStatus.setText(getString(R.string.not_required));
            pttAction.setVisibility(View.VISIBLE);
            pttAction.setText(getString(R.string.change));
        }
    }

    /**
     * used to clear the accessory identity of vol down status .
     */
    private void clearVolDownStatus() {
        // Used when the accessory's volume-down key code is not the expected value.
        volDownStatus.setText(getString(R.string.not_mapped));
        volDownAction.setVisibility(View.GONE);
    }

    /**
     * used to update the vol down status and show the action button.
     */
    private void updateVolDownStatus() {
        volDownStatus.setText(getString(R.string.mapped));
        volDownAction.setVisibility(View.GONE);

        // "KEYCODE_VOLUME_DOWN" is a standard name, so this lookup returns a real code and not
        // KEYCODE_UNKNOWN.
        int mappedKey = KeyEvent.keyCodeFromString("KEYCODE_VOLUME_DOWN");
        if (mappedKey == KeyEvent.KEYCODE_UNKNOWN) { //means not mapped
            volDownStatus.setText(getString(R.string.not_required));
            volDownAction.setVisibility(View.VISIBLE);
            volDownAction.setText(getString(R.string.change));
        }
    }

    /**
     * used to clear the accessory identity of vol up status .
     */
    private void clearVolUpStatus() {
        // Used when the accessory's volume-up key code is not the expected value.
        volUpStatus.setText(getString(R.string.not_mapped));
        volUpAction.setVisibility(View.GONE);
    }

    /**
     * used to update the vol up status and show the action button.
     */
    private void updateVolUpStatus() {
        volUpStatus.setText(getString(R.string.mapped));
        volUpAction.setVisibility(View.GONE);

        // "KEYCODE_VOLUME_UP" is a standard name, so this lookup returns a real code and not
        // KEYCODE_UNKNOWN.
        int mappedKey = KeyEvent.keyCodeFromString("KEYCODE_VOLUME_UP");
        if (mappedKey == KeyEvent.KEYCODE_UNKNOWN) { //means not mapped
            volUpStatus.setText(getString(R.string.not_required));
            volUpAction.setVisibility(View.VISIBLE);
            volUpAction.setText(getString(R.string.change));
        }
    }

    /**
     * Inner receiver class, so it can call refreshConnectedDevices on the activity that created
     * it.
     */
    private class UsbAttachReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and null actions are dropped before the switch, since switching on a
            // null String would throw.
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // The four attach and detach actions all trigger the same full refresh. The USB_STATE
            // action is also registered, but it falls through to default and changes nothing.
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                case UsbManager.ACTION_USB_ACCESSORY_ATTACHED:
                case UsbManager.ACTION_USB_ACCESSORY_DETACHED:
                    refreshConnectedDevices();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * used to register the usb received for notifying the uí
     * layout with connected information of accessory.
     */
    private void registerUsbReceiver() {
        // Create the receiver
        usbReceiver = new UsbAttachReceiver();

        // Create the filter
        usbFilter = new IntentFilter();
        // Covers attach and detach for both USB host devices and USB accessories.
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        usbFilter.addAction("android.hardware.usb.action.USB_STATE");
        // Register
        registerReceiver(usbReceiver, usbFilter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessory_status);

        //init vars
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // Views must be bound before the first refresh, and the receiver is registered before it,
        // so a change that arrives during the initial scan also triggers a refresh.
        initViews();
        registerUsbReceiver();
        refreshConnectedDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. The receiver stays registered for the
        // whole life of the activity, not only while it is in the foreground.
        unregisterReceiver(usbReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
