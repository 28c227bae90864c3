package com.pridanex.scout.scoutclient.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.service.common.SharedPreferenceManager;

/**
 * Daily reminder that a downloaded FOTA update waits to be installed (scheduled after the download
 * completes, cancelled by FotaUpdateReceiver once the install completes).
 */
public class InstallNotificationPeriodicWork extends Worker {

    public InstallNotificationPeriodicWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(getApplicationContext());
        String message = prefs.getFotaMessageFlag() != 0 ? prefs.getFotaMessage()
                : getApplicationContext().getString(R.string.fota_download_complete);
        Scoututils.showFotaDownloadCompleteNotification(getApplicationContext(), message, 1631);
        return Result.success();
    }
}
