/*
 * WorkManager job that passes its "sync" input string to the shared DataRepository's sendSyncData
 * and reports success once that call returns.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Sends a sync request to the server (enqueued by Scoututils.scheduleSyncWork with input "sync").
 */
public class ScoutRequestWorkManager extends Worker {

    public ScoutRequestWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A request enqueued without the "sync" key gives null here, and the next line sends "0"
        // in its place.
        String sync = getInputData().getString("sync");
        ScoutApplication.getInstance().getDataManager().sendSyncData(sync != null ? sync : "0");
        return Result.success();
    }
}
