/*
 * Runs as a WorkManager job. It reads every scout app row from the local scout database and grants
 * runtime permissions through Scoututils to each package that is still installed on the device. It
 * then marks the permission work as done in the settings.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pridanex.scout.scoutclient.db.ScoutAppsEntity;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.List;

/**
 * Grants the runtime permissions of the installed scout apps (enqueued by
 * Scoututils.scheduleAppsPermissionWork), then clears the pending flag.
 */
public class ScoutAppsPermissionWorkManager extends Worker {

    public ScoutAppsPermissionWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        PackageManager pm = context.getPackageManager();
        List<ScoutAppsEntity> apps = ScoutApplication.getInstance().getLocalRepository().getScoutDao().getAll();
        for (ScoutAppsEntity app : apps) {
            // Rows whose package is no longer installed are skipped, so no grant is tried for an
            // app that has been removed since its row was written.
            if (Scoututils.isPackageInstalled(app.getPkgName(), pm)) {
                Scoututils.grantPermissions(context, app.getPkgName(), true);
            }
        }
        // The flag is cleared only after every row has been handled, and the job reports success
        // without checking what the grant calls did.
        SharedPreferenceManager.getInstance(context).setAppsPermissionPending(false);
        return Result.success();
    }
}
