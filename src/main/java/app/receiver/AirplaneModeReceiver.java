/*
 * Responds to airplane-mode broadcasts by reading the new state. When airplane mode has just been
 * switched on and the service from SPCCServiceProvider reports lock status 1, it writes the global
 * setting back to off and broadcasts the change with state false. Broadcasts with any other action
 * only have their state read and logged.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.britetia.spcclib.SPCCServiceProvider;

import spcc.SpccService;

public class AirplaneModeReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "o2.a";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        boolean airplaneModeEnabled;
        // The broadcast's state extra is used first; without it, the current global setting is
        // read, and any non-zero value counts as on.
        if (intent.hasExtra("state")) {
            airplaneModeEnabled = intent.getExtras().getBoolean("state");
        } else {
            airplaneModeEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }

        Log.d(LOG_TAG, "ScoutClient :  AIRPLANE MODE -state " + airplaneModeEnabled);

        if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
            Log.d(LOG_TAG, "ScoutClient :  AIRPLANE MODE - Change ");

            if (!airplaneModeEnabled) {
                Log.d(LOG_TAG, "ScoutClient :  AIRPLANE MODE OFF ");
                return;
            }

            Log.d(LOG_TAG, "ScoutClient :  AIRPLANE MODE ON ");

            SPCCServiceProvider provider = SPCCServiceProvider.get(context);

            // If the service is null, nothing is reverted and airplane mode stays on.
            SpccService spccService = (SpccService) provider.getSpccService(7);
            if (spccService != null) {
                Log.d(LOG_TAG, "ScoutClient :  AIRPLANE MODE lock status " + spccService.getLockStatus());
                // While locked, airplane mode is switched back off
                if (spccService.getLockStatus() == 1) {
                    Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
                    // The new broadcast carries state false, so receivers, including this one, see
                    // the reset; when this receiver gets it back, the state extra is false and the
                    // method returns early instead of looping.
                    Intent modeIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    modeIntent.putExtra("state", false);
                    context.sendBroadcast(modeIntent);
                }
            }
        }
    }

}
