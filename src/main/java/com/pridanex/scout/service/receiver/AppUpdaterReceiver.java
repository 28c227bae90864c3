/*
 * Handles any broadcast whose intent and action are non-null, without checking which action it is.
 * It logs the action, schedules sync work with the argument "1" and shows a short toast. Null
 * intents and null actions are ignored.
 */
package com.pridanex.scout.service.receiver;

import scout.common.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pridanex.scout.scoutclient.utils.Scoututils;

public class AppUpdaterReceiver extends BroadcastReceiver {

    private static final String TAG = AppUpdaterReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent !=null && intent.getAction()!=null){
            AppLogger.info(TAG, " onReceive : action : "+ intent.getAction());
            Scoututils.scheduleSyncWork("1");
            Toast.makeText(context, 2131755244, Toast.LENGTH_SHORT).show();
        }
    }
}
