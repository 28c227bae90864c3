/*
 * Checks that, once the device service is registered, the provider reports a connection and hands
 * out both the policy service and the key service by their SPCCDefines ids. Each service keeps
 * what it was given: the speaker-key flag reads back as set, and a package assigned to key 1 reads
 * back.
 */
package com.britetia.spcclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.britetia.spccservice.SpccServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devicepolicy.DeviceManagerPolicyService;
import miscellaneous.MiscellaneousService;

@RunWith(RobolectricTestRunner.class)
public class SPCCServiceProviderTest {
    @Test
    public void connectsToTheRegisteredDeviceServiceAndItKeepsWhatIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        // Must run before SPCCServiceProvider.get, so the provider finds the service registered
        // and its connection broadcast already sent.
        SpccServiceHost.register(context);
        SPCCServiceProvider provider = SPCCServiceProvider.get(context);
        try {
            assertTrue(provider.isServiceConnected());
            DeviceManagerPolicyService policy = (DeviceManagerPolicyService) provider.getSpccService(SPCCDefines.SPCC_PROPRIETARY_MANAGER);
            policy.setSpeakerKeyAllowed(false);
            assertFalse(policy.isSpeakerKeyAllowed());
            MiscellaneousService keys = (MiscellaneousService) provider.getSpccService(SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER);
            // Assigning returns true on success; key 1 is then read back to confirm the mapping
            // was stored.
            assertTrue(keys.assignPackageToKey("com.example.ptt", 1));
            assertEquals("com.example.ptt", keys.getKeyAssignment(1));
        } finally {
            // In finally so the provider's connection is closed even when an assertion fails.
            provider.close();
        }
    }
}
