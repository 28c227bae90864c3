/*
 * Lists each managed feature with a readable status built from a JSON object that the MdmViewModel
 * supplies. Each time the view model publishes a non-null object, loadFeatureStatuses walks the
 * AppConstants feature keys in order and turns each key that is present into a label. It appends
 * that label, together with the title at the same index of the feature_status array, to two
 * parallel lists, which then go to a new PairAdapter on the RecyclerView. Features that have a
 * separate lock key go through getStatusText, which combines the state with the lock value.
 */
package com.pridanex.scout.scoutclient.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.ActionBar;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.PairAdapter;
import scout.common.AppLogger;
import constants.AppConstants;
import viewmodel.MdmViewModel;

public class MDMHelperDetailsActivity extends BaseActivity {
    /**
     * This list and featureNames pair by index: entry i of each describes the same row in the
     * adapter.
     */
    private ArrayList<String> featureStatuses = new ArrayList<String>();
    private ArrayList<String> featureNames = new ArrayList<String>();

    // Combines a feature's state with its lock state read from featureKey
    private String getStatusText(int value, JSONObject mdmInfo, String featureKey) {
        String statusText;
        int appStatus;
        // A missing or non-integer lock key is treated as 0 (not locked) instead of dropping the
        // whole feature.
        try {
            appStatus = mdmInfo.getInt(featureKey);
        } catch (JSONException e) {
            e.printStackTrace();
            appStatus = 0;
        }
        // The two USB lock keys use lock/block wording, and every other lock key uses the combined
        // enabled/locked wording. Any pair other than (0,0), (0,1) and (1,0) reaches the last
        // branch; for example, value 2 with lock 0 gives enabled_and_locked.
        switch (featureKey) {
            case "setUsbConnectionLockState":
            case "setUsbDebuggingLockState":
                statusText = getLockStatusText(value, appStatus);
                break;
            default:
                if (value == 0 && appStatus == 0)
                    statusText = getResources().getString(R.string.disabled_not_locked);
                else if (value == 0 && appStatus == 1)
                    statusText = getResources().getString(R.string.neither_enabled_locked);
                else if (value == 1 && appStatus == 0)
                    statusText = getResources().getString(R.string.enabled_not_locked);
                else
                    statusText = getResources().getString(R.string.enabled_and_locked);
                break;
        }
        return statusText;
    }
    /**
     * Maps the state and lock flags to one of four lock labels. As in getStatusText, any pair
     * other than (0,0), (0,1) and (1,0) yields the blocked label, for example (1,1).
     */
    private String getLockStatusText(int value, int appStatus) {
        String statusText;
        if (value == 0 && appStatus == 0)
            statusText = getResources().getString(R.string.not_locked);
        else if (value == 0 && appStatus == 1)
            statusText = getResources().getString(R.string.not_locked_preference_block);
        else if (value == 1 && appStatus == 0)
            statusText = getResources().getString(R.string.locked);
        else
            statusText = getResources().getString(R.string.blocked);
        return statusText;
    }

    /**
     * Rebuilds featureStatuses from mdmInfo. Keys absent from the object are skipped, so the row
     * count can be smaller than the key array. The title for a present key is read from
     * feature_status at the same index i, which depends on that array being ordered like
     * AppConstants.getFeatureKeys(). A null object leaves the status list empty.
     */
    public void loadFeatureStatuses(JSONObject mdmInfo) {
        int size = AppConstants.getFeatureKeys().length;
        featureStatuses.clear();
        featureNames.clear();
        if (mdmInfo != null) {
            for (int i = 0; i < size; i++) {
                if (mdmInfo.has(AppConstants.getFeatureKeys()[i])) {
                    try {
                        String featureKey = AppConstants.getFeatureKeys()[i];
                        int value = mdmInfo.getInt(featureKey);
                        // Default label for keys the switch does not name: 1 reads as enabled, and
                        // any other value reads as disabled.
                        String statusText = value == 1 ? getResources().getString(R.string.enabled) : getResources().getString(R.string.disabled);
                        // For these lock-style keys a value of 1 means the action is blocked; for
                        // example, setCameraLockState 1 shows not_allowed and 0 shows allowed.
                        switch (featureKey) {
                            case "setCameraLockState":
                            case "setAppInstallLock":
                            case "setAppUninstallLock":
                            case "setShutdownLockState":
                            case "setDeviceAdminLockState":
                            case "setScreenshotLockState":
                                statusText = value == 1 ? getResources().getString(R.string.not_allowed) : getResources().getString(R.string.allowed);
                                break;
                            // For this key, and for the two below it, a value of 1 means the
                            // action is permitted.
                            case "allowSafeMode":
                                statusText = value == 1 ? getResources().getString(R.string.allowed) : getResources().getString(R.string.not_allowed);
                                break;
                            case "enableSentrifyService":
                                statusText = value == 1 ? getResources().getString(R.string.enabled_small) : getResources().getString(R.string.disabled_small);
                                break;
                            case "allowFactoryReset":
                            case "setCameraShutterSoundState":
                                statusText = value == 1 ? getResources().getString(R.string.allowed) : getResources().getString(R.string.not_allowed);
                                break;
                            case "setMockLocationEnable":
                            case "setBatterySaverMode":
                            case "setStealthModeState":
                                statusText = value == 1 ? getResources().getString(R.string.enabled) : getResources().getString(R.string.disabled);
                                break;
                            // State keys that have a companion lock key are resolved by
                            // getStatusText, which reads the lock value from the same object; for
                            // example, setWifiState 1 with setWifiLockState 0 gives
                            // enabled_not_locked.
                            case "setAirplaneModeState":
                                statusText = getStatusText(value, mdmInfo, "setAirplaneModeLockState");
                                break;
                            case "setDeveloperOptionState":
                                statusText = getStatusText(value, mdmInfo, "setDeveloperOptionLockState");
                                break;
                            case "setUsbConnectionState":
                                statusText = getStatusText(value, mdmInfo, "setUsbConnectionLockState");
                                break;
                            case "setUsbDebuggingState":
                                statusText = getStatusText(value, mdmInfo, "setUsbDebuggingLockState");
                                break;
                            case "setNfcState":
                                statusText = getStatusText(value, mdmInfo, "setNfcLockState");
                                break;
                            case "setMobileDataState":
                                statusText = getStatusText(value, mdmInfo, "setMobileDataLockState");
                                break;
                            case "setLocationState":
                                statusText = getStatusText(value, mdmInfo, "setLocationLockState");
                                break;
                            case "setWifiState":
                                statusText = getStatusText(value, mdmInfo, "setWifiLockState");
                                break;
                            case "setBluetoothState":
                                statusText = getStatusText(value, mdmInfo, "setBluetoothLockState");
                                break;
                        }
                        AppLogger.error("MDMHelperDetailsActivity",
                                "Json Data Value is" + AppConstants.getFeatureKeys()[i] + value);
                        // Both lists are appended only after getInt has succeeded for this key, so
                        // a failed key adds nothing to either list.
                        featureNames.add(getResources().getStringArray(R.array.feature_status)[i]); //Setting title
                        featureStatuses.add(statusText);
                        AppLogger.error("MDMHelperDetailsActivity",
                                "Data Value is featureStatus---> " + featureStatuses);
                    } catch (JSONException e) {
                        AppLogger.error("MDMHelperDetailsActivity", "Exception " + e.getMessage());
                    }
                }
            }
        }
        AppLogger.debug("MDMHelperDetailsActivity", "Data Value is" +
                "featureStatus---> " + featureStatuses);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdm_details_activity);
        // Uses the inherited action bar directly rather than installing a toolbar as
        // MDMHelperActivity does.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.mdm_label));
        }
        MdmViewModel mdmViewModel =
                ViewModelProviders.of(this, new MdmViewModel.MdmViewModelFactory(getApplication())).get(MdmViewModel.class);
        // Each non-null emission rebuilds the lists and installs a fresh adapter and layout
        // manager; a null emission leaves the previous list on screen.
        mdmViewModel.getMdmInfo().observe(this,new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject mdmInfo) {
                AppLogger.error("MDMHelperDetailsActivity", "getMDMInfo------>" + mdmInfo);
                if (mdmInfo != null) {
                    loadFeatureStatuses(mdmInfo);
                    AppLogger.error("MDMHelperDetailsActivity", "Size is " + featureStatuses.size());
                    PairAdapter adapter = new PairAdapter(MDMHelperDetailsActivity.this, featureStatuses, featureNames);
                    RecyclerView list = findViewById(R.id.mdm_details);
                    list.setAdapter(adapter);
                    list.setLayoutManager(new LinearLayoutManager(MDMHelperDetailsActivity.this));
                }
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is handled here, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
