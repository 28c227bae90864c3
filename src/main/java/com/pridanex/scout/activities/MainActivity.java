package com.pridanex.scout.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.view.DashboardActivity;
import com.pridanex.scout.scoutclient.view.EULATermsActivity;

/**
 * The launcher. With the EULA accepted in the database it opens the dashboard and finishes; else
 * it opens the EULA screen and stays at the root of the task until the EULA result broadcast
 * ("eula_decline_finish_app") arrives or the user comes back to it, then it finishes.
 */
public class MainActivity extends Activity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("eula_decline_finish_app"));
        if (ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getEULAsStatus() == 1) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, EULATermsActivity.class));
        }
    }

    /** Back here from the EULA screen (declined) or from the dashboard: the app closes. */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
