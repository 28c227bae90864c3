/*
 * Checks that a USB-connected broadcast makes the app start or stop USB tethering as the stored
 * hotspot JSON says. setUp puts a recording TetheringService in place of the tethering binder and
 * grants the privileged tethering permission. plugIn then stores a setting, sends the broadcast
 * and waits until the fake service has recorded a request. The test compares each returned list
 * with the one request it expects, or with none.
 */
package com.pridanex.scout.scoutclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.ITetheringConnector;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tethering.TetheringService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

/** A USB cable plugged in: the stored USB tethering setting is applied. */
@RunWith(RobolectricTestRunner.class)
public class UsbStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TetheringService tethering = new TetheringService();

    @Before
    public void setUp() {
        // Requests that the receiver sends through the platform's tethering client end up in this
        // service's requests list, which plugIn reads.
        ShadowServiceManager.addBinderService(Context.TETHERING_SERVICE, ITetheringConnector.class, tethering);
        shadowOf(app).grantPermissions(Manifest.permission.TETHER_PRIVILEGED);
    }

    private List<String> plugIn(String usbSetting) throws InterruptedException {
        SharedPreferenceManager.getInstance(app).setHotspotSettings("{\"usbSetting\":" + usbSetting + "}");
        // Cleared before each broadcast so that a request from the previous call is not counted
        // again.
        tethering.requests.clear();
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", true));
        ShadowLooper.idleMainLooper();
        // Polls up to 400 times at 50 ms each, about 20 seconds, and stops at the first recorded
        // request. The third case expects no request, so it waits the full time.
        for (int i = 0; i < 400 && tethering.requests.isEmpty(); i++) {
            Thread.sleep(50);   // the platform's client reaches its service from its own thread
        }
        return new ArrayList<>(tethering.requests);
    }

    @Test
    public void pluggedInCableTurnsUsbTetheringAsStored() throws Exception {
        // onUsbConnected 1 with status 1 starts tethering and with status 0 stops it.
        // onUsbConnected 0 makes no request, whatever the status.
        assertEquals(Collections.singletonList("start 1"), plugIn("{\"onUsbConnected\":1,\"status\":1}"));
        assertEquals(Collections.singletonList("stop 1"), plugIn("{\"onUsbConnected\":1,\"status\":0}"));
        assertEquals(Collections.emptyList(), plugIn("{\"onUsbConnected\":0,\"status\":1}"));
    }
}
