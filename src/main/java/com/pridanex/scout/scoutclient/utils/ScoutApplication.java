package com.pridanex.scout.scoutclient.utils;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/*
 * The app's Application (the manifest's android:name). It keeps the one process-wide instance
 * that the other classes reach through getInstance. WorkManager is set up here, because Maven
 * does not merge the library's own start-up provider into the manifest.
 */
public class ScoutApplication extends Application {

    private static ScoutApplication instance;

    public static ScoutApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        WorkManager.initialize(this, new Configuration.Builder().build());
    }
}
