package com.pridanex.scout.scoutclient.utils;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

/*
 * The app's Application (the manifest's android:name). It keeps the one process-wide instance
 * that the other classes reach through getInstance. It gives WorkManager its configuration, which
 * starts it on first use, because Maven does not merge the library's own start-up provider into the
 * manifest.
 */
public class ScoutApplication extends Application implements Configuration.Provider {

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
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
