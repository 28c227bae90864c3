/*
 * Entry screen for repeat notifications. It shows either two navigation rows or two explanatory
 * texts, depending on the stored repeat flag, and makes sure NotifyService has notification
 * listener access. setupViews reads SharedPreferenceManager once at creation, so the layout
 * reflects the flag as it was at that moment. The app-selection row opens
 * NotificationAllAppsActivity and the settings row opens RepeatSettingActivity.
 */
package com.pridanex.scout.scoutclient.view;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.NotifyService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import scout.common.AppLogger;

public class RepeatNotificationActivity extends BaseActivity implements View.OnClickListener {
    private TextView enabledText;
    private TextView disabledText;
    private LinearLayout enabledLayout;
    private LinearLayout settingsLayout;

    private void setupViews() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.repeat_notification_title));
        }
        enabledText = findViewById(R.id.enabled_msg_text);
        disabledText = findViewById(R.id.disabled_msg_text);
        enabledLayout = findViewById(R.id.enabled_layout);
        settingsLayout = findViewById(R.id.repeat_settings_layout);
        // The listeners are attached even when the rows end up hidden; a view set to GONE receives
        // no taps.
        enabledLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        // The two branches mirror each other: when the flag is enabled both rows show and both
        // texts hide, and when it is disabled the reverse happens.
        if (SharedPreferenceManager.getInstance(getApplicationContext()).isRepeatEnabled()) {
            enabledText.setVisibility(View.GONE);
            disabledText.setVisibility(View.GONE);
            enabledLayout.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
        } else {
            enabledText.setVisibility(View.VISIBLE);
            disabledText.setVisibility(View.VISIBLE);
            enabledLayout.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
        }
        // Listener access is requested only when NotifyService is not found running; a running
        // service is left as it is.
        String serviceName = NotifyService.class.getName();
        if (!Scoututils.isServiceRunning(getApplicationContext(), serviceName)) {
            setNotificationListenerAccess(getApplicationContext(), true);
        }
    }

    /**
     * Grants or revokes listener access for NotifyService through NotificationManager. Any
     * exception is caught and logged, so a refused request leaves access unchanged and the screen
     * keeps working.
     */
    private void setNotificationListenerAccess(Context context, boolean state) {
        try {
            NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            m.setNotificationListenerAccessGranted(new ComponentName(context, NotifyService.class), state);
        } catch (Exception e) {
            AppLogger.error("RepeatNotificationActivity", "notification leak " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own screen, and both intents are built with the application context.
        switch (view.getId()) {
            case R.id.enabled_layout:
                Intent appsIntent = new Intent(getApplicationContext(), NotificationAllAppsActivity.class);
                startActivity(appsIntent);
                break;
            case R.id.repeat_settings_layout:
                Intent settingsIntent = new Intent(getApplicationContext(), RepeatSettingActivity.class);
                startActivity(settingsIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_notification_activity);
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
