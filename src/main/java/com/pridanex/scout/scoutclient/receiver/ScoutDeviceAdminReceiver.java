package com.pridanex.scout.scoutclient.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device-admin component (set as device admin by Scoututils.setDeviceAdminForPackage).
 */
public class ScoutDeviceAdminReceiver extends DeviceAdminReceiver {
}
