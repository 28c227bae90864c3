/*
 * Lets the user pick which backend server URL the app talks to, and whether an option flag kept in
 * shared preferences is on. Each time the screen resumes, the radio group and checkbox are
 * reloaded from SharedPreferenceManager. When the user confirms, updateTheUrl maps the checked
 * radio id to a fixed URL and passes it to saveServerUrl. That method persists the URL and
 * checkbox state, clears the ApiConfig session, requests a new token on a background thread,
 * resets a stored status, and closes the screen.
 */
package com.pridanex.scout.scoutclient.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridanex.scout.R;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.service.common.ServerConnector;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import scout.common.ApiConfig;

public class SettingActivity extends Activity {
    /**
     * Each radio matches one URL in both selectCurrentServerRadio and updateTheUrl, so adding a
     * server means editing both switches.
     */
    private RadioButton devRadio, caRadio, prodRadio, testRadio;
    private RadioGroup serverGroup;
    private CheckBox enableCheckBox;

    /**
     * Stores the chosen URL, then clears the session, then starts token generation, in that order;
     * the token thread is started after the URL is already written to preferences. The checkbox
     * state is saved here as well, so it is only persisted when a server is confirmed.
     */
    private void saveServerUrl(String url) {
        SharedPreferenceManager.getInstance(this).setServerUrl(url);
        ApiConfig.clearSession(this);

        // generateToken runs off the main thread. The thread keeps a reference to this activity
        // and can still be running after finish() below has closed the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ServerConnector(SettingActivity.this).generateToken(SettingActivity.this);
            }
        }).start();
        SharedPreferenceManager.getInstance(this).setEnableOption(enableCheckBox.isChecked());
        // Resets the stored Pushy availability status to "0" whenever the server changes.
        LocalRepository.getInstance(this).getPushyCredentialsDao().setPushyAvailableInClientStatus("0");
        finish();
    }

    /**
     * Checks the radio whose URL equals the stored one exactly. A stored URL that matches none of
     * the four cases leaves every radio as it was.
     */
    private void selectCurrentServerRadio() {
        String url = SharedPreferenceManager.getInstance(this).getServerUrl();
        switch (url) {
            case ("https://dev.devicecloud.example"):
                devRadio.setChecked(true);
                break;
            case ("https://test.devicecloud.example"):
                testRadio.setChecked(true);
                break;
            case ("https://ca.devicecloud.example"):
                caRadio.setChecked(true);
                break;
            case ("https://www.devicecloud.example"):
                prodRadio.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Keeps the screen open when the user touches outside it, so it can only be closed by
        // confirming or by back navigation.
        this.setFinishOnTouchOutside(false);
        enableCheckBox = (CheckBox) findViewById(R.id.enable_check_box);
        prodRadio = (RadioButton) findViewById(R.id.prod);
        caRadio = (RadioButton) findViewById(R.id.ca);
        devRadio = (RadioButton) findViewById(R.id.dev);
        testRadio = (RadioButton) findViewById(R.id.test);
        serverGroup = (RadioGroup) findViewById(R.id.radio_server_group);
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectCurrentServerRadio();
        enableCheckBox.setChecked(SharedPreferenceManager.getInstance(this).isEnableOption());
    }

    /**
     * Takes a View so it can be used as a click handler. If no radio is checked,
     * getCheckedRadioButtonId returns -1, no case matches, and nothing is saved or closed.
     */
    public void updateTheUrl(View view) {
        switch (serverGroup.getCheckedRadioButtonId()) {
            case R.id.dev:
                saveServerUrl("https://dev.devicecloud.example");
                break;
            case R.id.test:
                saveServerUrl("https://test.devicecloud.example");
                break;
            case R.id.ca:
                saveServerUrl("https://ca.devicecloud.example");
                break;
            case R.id.prod:
                saveServerUrl("https://www.devicecloud.example");
                break;

        }
    }
}
