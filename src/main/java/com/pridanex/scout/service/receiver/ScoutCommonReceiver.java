/*
 * Reacts only to the com.pridanex.scout.ACTION_SCOUT_COMMON_RECEIVER broadcast and reads its
 * integer extra kioskPinLock.
 */
package com.pridanex.scout.service.receiver;

import scout.common.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

public class ScoutCommonReceiver extends BroadcastReceiver {

    private static final String TAG = ScoutCommonReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent !=null && intent.getAction()!=null){
            AppLogger.debug(TAG, " onReceive : action : "+ intent.getAction());
            if(intent.getAction().equals("com.pridanex.scout.ACTION_SCOUT_COMMON_RECEIVER")){
                // A missing extra reads as 0. Only the value 1 is stored in shared preferences and
                // triggers sync work with "0". Any other value leaves the stored status unchanged,
                // so this receiver never clears it.
                int kioskPinLockBlockedStatus = intent.getIntExtra("kioskPinLock",0);
                AppLogger.debug(TAG,"------------kioskPinLockBlockedStatus-------------" + kioskPinLockBlockedStatus);
                if(kioskPinLockBlockedStatus == 1){
                    // Preferences come from the application instance, not from the broadcast
                    // context.
                    SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).setKioskPinLockStatus(kioskPinLockBlockedStatus);
                    Scoututils.scheduleSyncWork("0");
                }
            }
        }
    }
}
