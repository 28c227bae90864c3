package tethering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.MacAddress;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TetheringControllerTest {
    @Test
    public void appliesTheHotspotSettingsTheConfigurationSends() {
        Context context = RuntimeEnvironment.getApplication();
        TetheringController controller = new TetheringController(context);
        assertTrue(controller.setWifiApConfiguration("{\"ssid\":\"Field\",\"password\":\"secret123\",\"security\":1,"
                + "\"apBand\":2,\"broadcast\":false,\"autoshutdownenable\":true,\"shutdowntimeoutmillis\":\"600000\","
                + "\"maxnumberofclient\":5,\"blocklist\":\"02:00:00:00:00:01\"}"));
        SoftApConfiguration config = context.getSystemService(WifiManager.class).getSoftApConfiguration();
        assertEquals("Field", config.getSsid());
        assertEquals(SoftApConfiguration.SECURITY_TYPE_WPA2_PSK, config.getSecurityType());
        assertEquals(SoftApConfiguration.BAND_5GHZ, config.getBand());
        assertTrue(config.isHiddenSsid());
        assertEquals(600000, config.getShutdownTimeoutMillis());
        assertEquals(5, config.getMaxNumberOfClients());
        assertEquals(Collections.singletonList(MacAddress.fromString("02:00:00:00:00:01")), config.getBlockedClientList());
        // A WPA2 hotspot without a valid passphrase is refused, and the earlier settings stay.
        assertFalse(controller.setWifiApConfiguration("{\"ssid\":\"Other\",\"password\":\"\",\"security\":1}"));
        assertEquals("Field", context.getSystemService(WifiManager.class).getSoftApConfiguration().getSsid());
    }

    @Test
    public void readsHotspotAndUsbTetheringFromTheSystemState() {
        Context context = RuntimeEnvironment.getApplication();
        TetheringController controller = new TetheringController(context);
        assertFalse(controller.isWifiTetheringOn());
        assertFalse(controller.isUsbTetheringOn());
        context.sendStickyBroadcast(new Intent(UsbManager.ACTION_USB_STATE).putExtra(UsbManager.USB_FUNCTION_NCM, true));
        context.sendStickyBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_ENABLED));
        assertTrue(controller.isUsbTetheringOn());
        assertTrue(controller.isWifiTetheringOn());
    }
}
