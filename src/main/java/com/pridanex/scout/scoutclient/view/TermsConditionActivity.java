/*
 * Shows the privacy policy address as plain text in the licence layout, with the action bar titled
 * as licence text; the home button closes the screen.
 */
package com.pridanex.scout.scoutclient.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.pridanex.scout.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;

public class TermsConditionActivity extends BaseActivity {
    private TextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_account_licence);
        privacyText = (TextView) findViewById(R.id.license_scanned);
        privacyText.setText("https://www.vendor.example/about/privacy-policy/");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.licence_text));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; every other menu item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
