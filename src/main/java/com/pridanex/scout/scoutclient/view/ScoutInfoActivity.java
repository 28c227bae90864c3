/*
 * Displays the device name, last sync time, device groups and the name of each configuration
 * profile applied to the device, plus the push registration state. onCreate inflates the layout,
 * binds the text views in initViews, then observes ScoutInfoViewModel and fills the views from
 * each ScoutInfoEntity through bindEntity. Some rows depend on Build.MODEL: a BLE row and a TTS
 * row are removed for certain models, and the FOTA row is filled and shown only for others. The
 * push status is refreshed on every emission, even when the entity is null.
 */
package com.pridanex.scout.scoutclient.view;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.reflect.TypeToken;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import com.google.gson.Gson;
import viewmodel.ScoutInfoViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.pushy.sdk.Pushy;

public class ScoutInfoActivity extends AppCompatActivity {

    private TextView programmableKeyProfileText;
    private TextView deviceSettingProfileText;
    private TextView hotspotSettingProfileText;
    private TextView kioskProfileText;
    private TextView zelloConfigProfileText;
    private TextView apnProfileText;
    private TextView mdmProfileText;
    private TextView scanProfileText;
    private TextView sosProfileText;
    private TextView stealthModeProfileText;
    private TextView supportContactProfileText;
    private TextView contactProfileText;
    private TextView deviceGroupText;
    private TextView deviceGroupLabel;
    private CharSequence deviceGroupSingleLabel;
    private TextView disableAppProfileText;
    private TextView enableAppProfileText;
    private TextView fotaConfigProfileText;
    private TextView lastSyncText;
    private TextView deviceNameText;
    private TextView headerText;
    private TextView pushyStatusText;
    private TextView scoutNameText;
    private TextView safeguardProfileText;
    private TextView callScreeningProfileText;
    private TextView usbPowerSavingProfileText;
    private TextView deviceOwnerProfileText;
    private TextView speedDialProfileText;
    private LinearLayout fotaLayout;
    private String className  = getClass().getSimpleName();
    private TextView brightnessProfileText;
    private TextView acceptPermissionProfileText;
    private TextView speakerKeyProfileText;
    private TextView mobileDataProfileText;
    private TextView wallpaperProfileText;
    private TextView homeScreenShortcutProfileText;
    private TextView deviceScreenLockProfileText;
    private TextView repeatNotificationProfileText;
    private TextView phoneFavoritesProfileText;
    private TextView lockscreenMessageProfileText;

    /**
     * Must run after setContentView. Every field looked up here is later written by bindEntity, so
     * a missing id would surface there as a NullPointerException.
     */
    public void initViews(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getString(R.string.scout_info);
            Scoututils.configureDialog(actionBar, title);
        }

        deviceNameText = findViewById(R.id.device_name_profile_text);
        headerText = findViewById(R.id.header_profile_text);
        safeguardProfileText = findViewById(R.id.safeguard_profile_text);
        callScreeningProfileText = findViewById(R.id.calls_screening_profile_text);
        scoutNameText = findViewById(R.id.scout_name_profile_text);
        deviceGroupText = findViewById(R.id.device_group_profile_text);
        lastSyncText = findViewById(R.id.last_sync_profile_text);
        disableAppProfileText = findViewById(R.id.disable_app_profile_text);
        enableAppProfileText = findViewById(R.id.enable_app_profile_text);
        apnProfileText = findViewById(R.id.custom_apn_profile_text);
        stealthModeProfileText = findViewById(R.id.stealth_mode_profile_text);
        kioskProfileText = findViewById(R.id.kiosk_profile_text);
        mdmProfileText = findViewById(R.id.mdm_profile_text);
        supportContactProfileText = findViewById(R.id.pridanex_support_contact_profile_text);
        contactProfileText = findViewById(R.id.contacts_profile_text);
        deviceGroupLabel = findViewById(R.id.device_group);
        deviceGroupSingleLabel = deviceGroupLabel.getText();
        hotspotSettingProfileText = findViewById(R.id.wifi_hotspot_profile_text);
        deviceSettingProfileText = findViewById(R.id.device_setting_profile_text);
        programmableKeyProfileText = findViewById(R.id.programmable_key_profile_text);
        scanProfileText = findViewById(R.id.scan_profile_text);
        sosProfileText = findViewById(R.id.sos_profile_text);
        usbPowerSavingProfileText = findViewById(R.id.usb_power_saving_profile_text);
        deviceOwnerProfileText   =  findViewById(R.id.devie_owner_profile_text);
        speedDialProfileText = findViewById(R.id.speeddial_profile_text);
        brightnessProfileText = findViewById(R.id.brightness_profile_text);
        String model = Build.MODEL;
        // Exact model match, ignoring case; the BLE row is removed for that model only.
        if(model.equalsIgnoreCase("RS80")){
            // GONE takes the row out of the layout entirely. This row and the TTS row are not kept
            // in fields and receive no value in bindEntity.
            findViewById(R.id.ble_profile_text).setVisibility(View.GONE);
        }
        // Two model names must match exactly, ignoring case, while X320 only needs to appear
        // anywhere in the model and is case sensitive.
        if(model.equalsIgnoreCase("XP3900") || model.equalsIgnoreCase("XP5900") || model.contains("X320")){
            findViewById(R.id.tts_profile_text).setVisibility(View.GONE);
        }
        zelloConfigProfileText = findViewById(R.id.zello_profile_text);
        fotaConfigProfileText = findViewById(R.id.fota_config_profile_text);
        fotaLayout = findViewById(R.id.fota_profile);
        acceptPermissionProfileText = findViewById(R.id.block_list_profile_text);
        speakerKeyProfileText = findViewById(R.id.speaker_key_profile_text);
        mobileDataProfileText = findViewById(R.id.mobile_data_profile_text);
        wallpaperProfileText = findViewById(R.id.wallpaper_profile_text);
        homeScreenShortcutProfileText = findViewById(R.id.home_screen_shortcut_profile_text);
        deviceScreenLockProfileText = findViewById(R.id.device_screen_lock_profile_text);
        repeatNotificationProfileText = findViewById(R.id.repeat_profile_text);
        phoneFavoritesProfileText = findViewById(R.id.phone_favorites_profile_text);
        lockscreenMessageProfileText = findViewById(R.id.lockscreen_message_profile_text);
        pushyStatusText = findViewById(R.id.pushy_status_profile_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoutinfo_about_dialog);
        initViews();
        // The view model is scoped to this activity and built by its factory from the application.
        ScoutInfoViewModel mScoutInfoViewModel = ViewModelProviders.of(this, new ScoutInfoViewModel.ScoutInfoViewModelFactory(getApplication())).get(ScoutInfoViewModel.class);
        // Each emitted entity, including null, is passed to bindEntity, so the screen repaints on
        // every change to the stored info.
        mScoutInfoViewModel.getScoutInfoLiveData().observe(this, new Observer<ScoutInfoEntity>() {
            @Override
            public void onChanged(ScoutInfoEntity scoutInfoEntity) {
                bindEntity(scoutInfoEntity);
            }

            // Declared inside the observer, so only onChanged calls it; a null entity skips every
            // profile field but still updates the push status.
            public void bindEntity(ScoutInfoEntity mEntity) {
                if (mEntity != null){
                    // TypeToken captures the generic ArrayList<String> type, which a plain class
                    // literal cannot express, so Gson receives the full element type.
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();

                    // The device groups are stored as a JSON array string;
                    // read them back as a list and join them
                    // as a comma separated string
                    ArrayList<String> deviceGroupArray = new Gson().fromJson(mEntity.getDeviceGroup(), type);
                    // A null or empty result leaves the group row as it was, keeping any text from
                    // an earlier emission.
                    if(deviceGroupArray != null && !deviceGroupArray.isEmpty()) {
                        String deviceGroupStr = "";
                        int deviceGroupCount = deviceGroupArray.size();
                        // More than one group switches the label to the plural string; a single
                        // group restores the label text from the layout.
                        if(deviceGroupCount > 1){
                            deviceGroupLabel.setText(getString(R.string.device_groups));
                        } else {
                            deviceGroupLabel.setText(deviceGroupSingleLabel);
                        }
                        // A separator follows every element but the last; for example
                        // ["North","Field"] yields "North, Field" and a single ["North"] yields
                        // "North".
                        for (int i = 0; i < deviceGroupCount; i++) {
                            deviceGroupStr += deviceGroupArray.get(i);
                            if (i < deviceGroupCount - 1) {
                                deviceGroupStr += ", ";
                            }
                        }
                        deviceGroupText.setText("" + deviceGroupStr);
                    }
                    deviceNameText.setText(mEntity.getDeviceName());
                    scoutNameText.setText(mEntity.getScoutName());
                    safeguardProfileText.setText(mEntity.getSafeguardrofile());
                    callScreeningProfileText.setText(mEntity.getCallScreeningProfile());
                    disableAppProfileText.setText(mEntity.getDisableApplicationProfileName());
                    enableAppProfileText.setText(mEntity.getEnableApplicationProfileName());
                    if(mEntity.getApnProfileName() != null) {
                        // Brackets are regex metacharacters in replaceAll, hence the escapes; for
                        // example "[apnA, apnB]" becomes "apnA, apnB". The null check guards this
                        // chain, since the other fields go straight to setText.
                        String customApn = mEntity.getApnProfileName().replaceAll("\\[","").
                                replaceAll("\\]","");
                        apnProfileText.setText(customApn);
                    }
                    stealthModeProfileText.setText(mEntity.getStealthModeProfile());
                    kioskProfileText.setText(mEntity.getKioskProfile());
                    mdmProfileText.setText(mEntity.getMdmProfile());
                    contactProfileText.setText(mEntity.getContactProfile());
                    supportContactProfileText.setText(mEntity.getSupportContactProfile());
                    lastSyncText.setText(mEntity.getLastSync());
                    deviceSettingProfileText.setText(mEntity.getDeviceSettingProfileName());
                    hotspotSettingProfileText.setText(mEntity.getHotspotSettingProfileName());
                    scanProfileText.setText(mEntity.getScanProfileName());
                    sosProfileText.setText(mEntity.getSosProfileName());
                    programmableKeyProfileText.setText(mEntity.getProgrammableKeyProfileName());
                    zelloConfigProfileText.setText(mEntity.getZelloConfigProfileName());
                    usbPowerSavingProfileText.setText(mEntity.getUsbPowerSavingProfileName());
                    deviceOwnerProfileText.setText(mEntity.getDeviceOwnerProfileName());
                    speedDialProfileText.setText(mEntity.getSpeedDialProfileName());
                    brightnessProfileText.setText(mEntity.getBrightnessProfileName());
                    acceptPermissionProfileText.setText(mEntity.getAcceptPermissionProfileName());
                    speakerKeyProfileText.setText(mEntity.getSpeakerKeyProfileName());
                    mobileDataProfileText.setText(mEntity.getMobileDataProfileName());
                    wallpaperProfileText.setText(mEntity.getWallpaperProfileName());
                    homeScreenShortcutProfileText.setText(mEntity.getHomeScreenShortcutProfileName());
                    deviceScreenLockProfileText.setText(mEntity.getDeviceScreenLockProfileName());
                    repeatNotificationProfileText.setText(mEntity.getRepeatNotificationProfileName());
                    phoneFavoritesProfileText.setText(mEntity.getPhoneFavoritesProfileName());
                    lockscreenMessageProfileText.setText(mEntity.getLockscreenMessageProfileName());
                    final String model = Build.MODEL;
                    // Uses contains, unlike the exact checks in initViews, so any model name
                    // holding one of these strings shows and fills the FOTA row.
                    if(model.contains("XP3900") || model.contains("XP5900") || model.contains("X320")){
                        fotaLayout.setVisibility(View.VISIBLE);
                        fotaConfigProfileText.setText(mEntity.getFotaConfigProfileName());
                    }
                }
                // Outside the null check, so the status reflects Pushy registration even before
                // any entity is stored.
                if (Pushy.isRegistered(getApplicationContext())) {
                    pushyStatusText.setText(getResources().getString(R.string.pushy_status_sucess));
                } else {
                    pushyStatusText.setText(getResources().getString(R.string.pushy_status_fail));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle home button click event
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
