package com.pridanex.scout.scoutclient.utils;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Notification listener that clears the system-update notifications of updatePackageName
 * (set by ScoutResponseWorkManager while manual update checks are turned off).
 */
public class NotificationServiceHandler extends NotificationListenerService {
    public static String updatePackageName;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (updatePackageName != null && updatePackageName.equals(sbn.getPackageName())) {
            cancelNotification(sbn.getKey());
        }
    }
}
