/*
 * Asks whether to start a firmware-over-the-air update, using a light alert dialog shown from
 * onCreate. Start hands off to Scoututils.startFotaUpdate, and Cancel clears the pending flag in
 * shared preferences. Either button finishes the activity, and so does the activity's own window
 * regaining focus.
 */
package com.pridanex.scout.scoutclient.view;

import scout.common.AppLogger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

public class FotaNotificationDialogActivity extends BaseActivity {

    SharedPreferenceManager preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the view with this numeric resource id. If no such view is found, findViewById
        // returns null and this line throws NullPointerException.
        findViewById(2131296723).setVisibility(View.GONE);
        preferences = SharedPreferenceManager.getInstance(this);

        AlertDialog.Builder builder= new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(getResources().getString(R.string.fota_start_notification_title))
                .setMessage(getResources().getString(R.string.fota_start_notification_msg))
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        preferences.setFotaPending(false);
                        finish();
                    }
        }).setPositiveButton(getResources().getString(R.string.start), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Scoututils.triggerFotaInstall(getApplicationContext());
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The dialog's window holds focus while it shows. When the activity window gains focus
     * instead, the activity finishes, so leaving the dialog by any route also closes the activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.debug("FotaNotificationDialogActivity", "onWindowFocusChanged : hasFocus : " + hasFocus);

        if (hasFocus) {
            finish();
        }
    }
}
