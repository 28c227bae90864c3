/*
 * Tracks firmware-over-the-air update stages from broadcasts and keeps the download and install
 * flags in SharedPreferenceManager in step with each stage. An available-version event may start a
 * download, and download completion shows a notification and schedules installation. Progress,
 * pause and failure events adjust the flags, and install completion clears the stored
 * configuration and cancels pending work. After either completion event the receiver unregisters
 * itself from the application context.
 */
package app.receiver;

import scout.common.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

/**
 * receiver to receive the FOTA update broadcasts
 */
public class FotaUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action is ignored, because the switch below dispatches on the
        // action string and a null string would throw.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        AppLogger.debug("FotaUpdateReceiver", " onReceive : action : " + intent.getAction());
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        String action = intent.getAction();
        int errorCode;
        String errorMessage;
        String fotaVersion;
        switch (action) {

            case "com.pridanex.scout.fota.AVAILABLE_VERSION":
                boolean isFotaAvailable = intent.getBooleanExtra("available", false);
                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_AVAILABLE_VERSION : isFotaAvailable : " + isFotaAvailable);

                if (isFotaAvailable) {
                    fotaVersion = intent.getStringExtra("version");
                    AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_AVAILABLE_VERSION : fotaVersion :" + fotaVersion);

                    // A download is requested only if none has been started, so repeated
                    // availability broadcasts do not start duplicates; the version read above is
                    // only logged.
                    if (!sharedPreferenceManager.isFotaDownloadStarted()) {
                        Scoututils.sendStartFotaDownloadBroadcast(context, sharedPreferenceManager.getFotaDownloadConfig());
                    }
                }
                break;

            case "com.pridanex.scout.fota.DOWNLOAD_COMPLETE":
                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_DOWNLOAD_COMPLETE");

                // A non-zero message flag selects the stored FOTA message as the notification
                // text; a zero flag falls back to a string resource.
                if (sharedPreferenceManager.getFotaMessageFlag() != 0) {
                    Scoututils.showFotaDownloadCompleteNotification(context, sharedPreferenceManager.getFotaMessage(), 1631);
                } else {
                    Scoututils.showFotaDownloadCompleteNotification(context, context.getResources().getString(2131755163), 1631);
                }
                // The flags are set to completed, not in progress and not paused, and progress is
                // reset to -1, before the install alarm is scheduled between the stored start and
                // end times.
                sharedPreferenceManager.setFotaDownloadInProgress(false);
                sharedPreferenceManager.setFotaDownloadCompleted(true);
                sharedPreferenceManager.setFotaDownloadPaused(false);
                sharedPreferenceManager.setFotaDownloadProgress(-1);
                Scoututils.scheduleFotaInstallAlarm(context, SharedPreferenceManager.getInstance(context).getFotaInstallStartTime(), SharedPreferenceManager.getInstance(context).getFotaInstallEndTime());
                Scoututils.schedulePeriodicInstallNotification(context);

                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // the exception is caught and logged, so the state updates above still stand.
                try {
                    context.getApplicationContext().unregisterReceiver(this);
                } catch (IllegalArgumentException exception) {
                    AppLogger.error("FotaUpdateReceiver", "FotaUpdateReceiver already Unregistered" + exception.getMessage());
                }

                break;

            case "com.pridanex.scout.fota.DOWNLOAD_PROGRESS":
                // A progress report marks the download active and clears the paused flag, so a
                // report that arrives after a pause ends the paused state; the progress value,
                // which defaults to 0, is only logged.
                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_DOWNLOAD_PROGRESS" + intent.getIntExtra("progress", 0));
                sharedPreferenceManager.setFotaDownloadInProgress(true);
                sharedPreferenceManager.setFotaDownloadPaused(false);
                break;
            case "com.pridanex.scout.fota.PAUSED":
                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_DOWNLOAD_PAUSED");
                //fotapause is active
                sharedPreferenceManager.setFotaDownloadPaused(true);
                break;
            case "com.pridanex.scout.fota.DOWNLOAD_FAILED":
                // A failed download resets the in-progress, completed and paused flags; the error
                // code defaults to 0 and is only logged, while the message extra is shown in a
                // long toast.
                errorCode = intent.getIntExtra("errorcode", 0);
                errorMessage = intent.getStringExtra("message");
                sharedPreferenceManager.setFotaDownloadInProgress(false);
                sharedPreferenceManager.setFotaDownloadCompleted(false);
                sharedPreferenceManager.setFotaDownloadPaused(false);

                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_DOWNLOAD_FAILED : errorCode : " + errorCode + " errorMessage : " + errorMessage);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

                break;
            case "com.pridanex.scout.fota.INSTALL_FAILED":
                errorCode = intent.getIntExtra("errorcode", 0);
                errorMessage = intent.getStringExtra("message");

                // An install failure clears only the install-completed flag and leaves the
                // download flags as they were.
                sharedPreferenceManager.setFotaInstallCompleted(false);

                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_INSTALL_FAILED : errorCode : " + errorCode + " errorMessage : " + errorMessage);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

                break;

            case "com.pridanex.scout.fota.INSTALL_COMPLETE":
                AppLogger.debug("FotaUpdateReceiver", "switch : FOTA_INSTALL_COMPLETE");
                // Install completion marks the install done, clears the stored FOTA configuration,
                // and cancels the unique reboot and notification work so neither runs after
                // installation.
                sharedPreferenceManager.setFotaInstallCompleted(true);
                Scoututils.clearFotaConfigValues(context);
                WorkManager.getInstance(context).cancelUniqueWork("fota_install_reboot");
                WorkManager.getInstance(context).cancelUniqueWork("fota_install_notification");
                try {
                    context.getApplicationContext().unregisterReceiver(this);
                } catch (IllegalArgumentException exception) {
                    AppLogger.error("FotaUpdateReceiver", "FotaUpdateReceiver already Unregistered" + exception.getMessage());
                }

                break;
            default:
                break;
        }
    }
}
