package com.britetia.spccservice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

import app.aidl.ServiceInterface;
import com.britetia.spcclib.SPCCServiceProvider;

/**
 * Registers the stand-in SPCC system service the way the device provides it: in ServiceManager
 * (Robolectric's ShadowServiceManager) under "spccsystemservice", then the service's
 * connection-state broadcast, sent under the permission that the service holds, as the device
 * sends when the service comes up.
 */
public final class SpccServiceHost {

    private SpccServiceHost() {
    }

    public static SpccDeviceService register(Context context) {
        SpccDeviceService service = new SpccDeviceService(context.getApplicationContext());
        ShadowServiceManager.addBinderService(SpccDeviceService.SERVICE_NAME, ServiceInterface.class, service);
        Shadows.shadowOf((Application) context.getApplicationContext()).grantPermissions(SPCCServiceProvider.SPCC_STATE_PERMISSION);
        context.sendBroadcast(new Intent("spcc_system_service_connection_state").putExtra("state", true));
        return service;
    }
}
