package com.pridanex.scout.scoutclient.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import androidx.work.Configuration;

import app.datarepository.ApiClient;
import app.datarepository.DataRepository;

import com.pridanex.scout.scoutclient.repository.LocalRepository;

import com.pridanex.scout.scoutclient.models.scoutmodel.WhiteListApps;
import com.pridanex.scout.scoutclient.provider.WhiteListAppsProvider;

import java.util.List;

/*
 * The app's Application (the manifest's android:name). It keeps the one process-wide instance
 * that the other classes reach through getInstance, and hands out the shared objects: the scout_db
 * repository and the one DataRepository. It gives WorkManager its configuration, which starts it on
 * first use where the manifest's start-up provider has not.
 */
public class ScoutApplication extends Application implements Configuration.Provider {

    private static ScoutApplication instance;
    private DataRepository dataRepository;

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

    // The package installer's whitelist from the server, kept in WhiteListAppsProvider's table.
    public void setWhiteListApps(List<WhiteListApps> whiteListApps) {
        ContentResolver resolver = getContentResolver();
        resolver.delete(WhiteListAppsProvider.CONTENT_URI, null, null);
        for (WhiteListApps app : whiteListApps) {
            ContentValues values = new ContentValues();
            values.put("PACKAGENAME", app.getPackageName());
            resolver.insert(WhiteListAppsProvider.CONTENT_URI, values);
        }
    }

    public LocalRepository getLocalRepository() {
        return LocalRepository.getInstance(this);
    }

    // PushyNotificationReceiver reaches the repository under this name.
    public LocalRepository getAppComponent() {
        return getLocalRepository();
    }

    // The one DataRepository, over the scout_db repository and the CommonService client.
    public synchronized DataRepository getDataManager() {
        if (dataRepository == null) {
            dataRepository = DataRepository.getInstance(this, getLocalRepository(), ApiClient.getInstance(this));
        }
        return dataRepository;
    }
}
