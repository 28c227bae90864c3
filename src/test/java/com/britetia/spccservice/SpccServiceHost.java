package com.britetia.spccservice;

import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowServiceManager;

import app.aidl.ServiceInterface;

/**
 * Registers the stand-in SPCC system service the way the device provides it: in ServiceManager
 * (Robolectric's ShadowServiceManager) under "spccsystemservice", then the service's
 * connection-state broadcast, as the device sends when the service comes up.
 */
public final class SpccServiceHost {

    private SpccServiceHost() {
    }

    public static SpccDeviceService register(Context context) {
        SpccDeviceService service = new SpccDeviceService(context.getApplicationContext());
        ShadowServiceManager.addBinderService(SpccDeviceService.SERVICE_NAME, ServiceInterface.class, service);
        context.sendBroadcast(new Intent("spcc_system_service_connection_state").putExtra("state", true));
        return service;
    }
}
