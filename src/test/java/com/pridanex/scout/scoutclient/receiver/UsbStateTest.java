package com.pridanex.scout.scoutclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.IIntResultListener;
import android.net.ITetheringConnector;
import android.net.ITetheringEventCallback;
import android.net.TetheringRequestParcel;
import android.os.ResultReceiver;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    private final Tethering tethering = new Tethering();

    /** The platform's tethering service, as far as the app's requests reach it. */
    private static class Tethering extends ITetheringConnector.Stub {
        final List<String> requests = Collections.synchronizedList(new ArrayList<>());

        @Override public void startTethering(TetheringRequestParcel request, String pkg, String feature, IIntResultListener listener) {
            requests.add("start " + request.tetheringType);
        }
        @Override public void stopTethering(int type, String pkg, String feature, IIntResultListener listener) {
            requests.add("stop " + type);
        }
        @Override public void tether(String iface, String pkg, String feature, IIntResultListener listener) { }
        @Override public void untether(String iface, String pkg, String feature, IIntResultListener listener) { }
        @Override public void setUsbTethering(boolean enable, String pkg, String feature, IIntResultListener listener) { }
        @Override public void requestLatestTetheringEntitlementResult(int type, ResultReceiver receiver, boolean ui, String pkg, String feature) { }
        @Override public void registerTetheringEventCallback(ITetheringEventCallback callback, String pkg) { }
        @Override public void unregisterTetheringEventCallback(ITetheringEventCallback callback, String pkg) { }
        @Override public void isTetheringSupported(String pkg, String feature, IIntResultListener listener) { }
        @Override public void stopAllTethering(String pkg, String feature, IIntResultListener listener) { }
        @Override public void setPreferTestNetworks(boolean prefer, IIntResultListener listener) { }
    }

    @Before
    public void setUp() {
        ShadowServiceManager.addBinderService(Context.TETHERING_SERVICE, ITetheringConnector.class, tethering);
        shadowOf(app).grantPermissions(Manifest.permission.TETHER_PRIVILEGED);
    }

    private List<String> plugIn(String usbSetting) throws InterruptedException {
        SharedPreferenceManager.getInstance(app).setHotspotSettings("{\"usbSetting\":" + usbSetting + "}");
        tethering.requests.clear();
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra("connected", true));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 400 && tethering.requests.isEmpty(); i++) {
            Thread.sleep(50);   // the platform's client reaches its service from its own thread
        }
        return new ArrayList<>(tethering.requests);
    }

    @Test
    public void pluggedInCableTurnsUsbTetheringAsStored() throws Exception {
        assertEquals(Collections.singletonList("start 1"), plugIn("{\"onUsbConnected\":1,\"status\":1}"));
        assertEquals(Collections.singletonList("stop 1"), plugIn("{\"onUsbConnected\":1,\"status\":0}"));
        assertEquals(Collections.emptyList(), plugIn("{\"onUsbConnected\":0,\"status\":1}"));
    }
}
