/*
 * Lets the user tick which launchable apps are recorded in the AppSelectDatabase. onCreate sets up
 * the click handler, packageManager, checkedApps and notificationPrefs before it starts
 * LoadAppsTask, because the task reads packageManager and notificationPrefs. The task builds
 * AppsModel entries off the main thread behind a progress dialog and then installs an AppsAdapter.
 * Each tap toggles an entry and records its new state in checkedApps, and onPause writes every
 * recorded state to the database: checked apps are added and unchecked ones deleted.
 */
package com.pridanex.scout.scoutclient.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.AppsModel;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.datarepository.AppSelectDatabase;

public class NotificationAllAppsActivity extends BaseActivity {
    private ListView appListView;
    /**
     * Raw list of AppsModel; the background load replaces it as a whole and showApps reads it.
     */
    private List apps = new ArrayList();
    private AppSelectDatabase notificationPrefs;
    private PackageManager packageManager;
    /**
     * Maps each tapped app's ResolveInfo to its latest checked state. Only apps the user touched
     * appear here, so untouched apps keep their stored setting.
     */
    private Map checkedApps;
    private AppsAdapter appsAdapter;
    private LoadAppsTask loadAppsTask;

    /**
     * Queries every launcher activity and keeps those whose package has a launch intent, skipping
     * two excluded package names. Each entry starts checked when the database already holds its
     * package.
     */
    private List loadLaunchableApps() {
        final PackageManager manager = getPackageManager();
        List ret = new ArrayList();
        Intent appsIntent = new Intent(Intent.ACTION_MAIN, null);
        appsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        for(ResolveInfo info : manager.queryIntentActivities(appsIntent, 0)) {
            if (packageManager.getLaunchIntentForPackage(info.activityInfo.packageName) != null
                    && !"com.nuance.voiceclient".equalsIgnoreCase(info.activityInfo.packageName)
                    && !"com.qualcomm.qti.biometrics.voiceprint.voiceprintdemo".equalsIgnoreCase(info.activityInfo.packageName)) {
                // The camera app is only listed when the device has a camera
                if (!info.activityInfo.packageName.equals("com.borqs.camera") ||
                        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    ret.add(new AppsModel(info, notificationPrefs.isAppExists(info.activityInfo.packageName)));
                }
            }
        }
        invalidateOptionsMenu();
        return ret;
    }

    /**
     * onPreExecute shows the dialog, doInBackground loads the apps, and onPostExecute builds the
     * adapter and dismisses the dialog. The dialog field is set before the load starts, which is
     * what lets showApps dismiss it.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog = null;

        @Override
        protected Void doInBackground(Void... arg0) {
            return loadApps(arg0);
        }

        protected Void loadApps(Void... arg0) {
            apps = loadLaunchableApps();
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            showApps(result);
        }

        protected void showApps(Void result) {
            // The adapter is created only here, so appsAdapter stays null until the task has
            // finished.
            appsAdapter = new AppsAdapter(NotificationAllAppsActivity.this, R.layout.app_checkbox_item, apps);
            appListView.setAdapter(appsAdapter);
            appListView.requestFocus();
            appListView.setSelection(0);
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(
                    NotificationAllAppsActivity.this, null,
                    getString(R.string.app_load));
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            publishAppsProgress(values);
        }

        protected void publishAppsProgress(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Walks checkedApps and writes each touched package: true adds it with an empty second
     * argument, and false deletes it. The map is not cleared afterwards, so a later pause writes
     * the same entries again.
     */
    public void saveNotificationSettings() {
        Iterator it = checkedApps.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            if ((boolean)pair.getValue()) {
                notificationPrefs.addApp(((ResolveInfo) pair.getKey()).activityInfo.packageName, "");
            }
            else {
                notificationPrefs.deleteApp(((ResolveInfo) pair.getKey()).activityInfo.packageName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_layout);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.repeat_all_launchable_apps));
        }
        appListView = (ListView) findViewById(R.id.app_list);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View view, int position, long id) {
                // The position is resolved against getVisibleItems, the list the adapter currently
                // shows, rather than against apps.
                List appsList = appsAdapter.getVisibleItems();
                AppsModel app = (AppsModel) appsList.get(position);
                if (appsList.size() > position) {
                    if (app.getIsChecked()) {
                        app.setIsChecked(false);
                    } else {
                        Log.d("NotificationAllAppsActivity", "onItemClick: ===");
                        app.setIsChecked(true);
                    }
                    if (appsAdapter != null) {
                        appsAdapter.notifyDataSetChanged();
                    }
                    ResolveInfo appInfo = app.getApplicationInfo();
                    // Recording the toggle in checkedApps is what makes it persist; the model flag
                    // by itself only changes what the list draws.
                    checkedApps.put(appInfo, app.getIsChecked());
                    invalidateOptionsMenu();
                }
            }
        });
        packageManager = getPackageManager();
        checkedApps = new HashMap();
        notificationPrefs = AppSelectDatabase.getInstance(this);
        // The background load starts last, once every field the task reads has been set.
        loadAppsTask = new LoadAppsTask();
        loadAppsTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on each pause keeps the selections when the user leaves or another screen covers
        // this one.
        saveNotificationSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (loadAppsTask != null) {
            loadAppsTask.cancel(false);
            if (loadAppsTask.progressDialog != null && loadAppsTask.progressDialog.isShowing()) {
                loadAppsTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
