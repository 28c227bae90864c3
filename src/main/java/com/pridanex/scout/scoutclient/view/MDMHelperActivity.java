/*
 * Shows whether the device is under management by observing the MdmViewModel's status string and
 * switching between a hint and a detail panel. onCreate inflates the layout and then calls
 * setupToolbar, which binds the view fields, so the observer registered afterwards can use them. A
 * non-empty status shows the panel filled with that status; a null or empty one shows the exit
 * message and the hint instead. showMDMDetails opens MDMHelperDetailsActivity, and the options
 * menu offers About and home-as-back.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import viewmodel.MdmViewModel;

public class MDMHelperActivity extends BaseActivity {
    private TextView titleText;
    private TextView detailText;
    private TextView hintText;
    private LinearLayout contentLayout;

    /**
     * Binds the toolbar and the status views, so it must run after setContentView because every
     * findViewById here reads from the inflated layout. Model checks use contains, so any model
     * name that includes one of the listed substrings takes the first branch.
     */
    private void setupToolbar() {
        Toolbar mdmToolbar = findViewById(R.id.main_toolbar);
        String model = Build.MODEL;
        String mdm = getResources().getString(R.string.mdm_label);
        // These models set the title on the toolbar itself instead of using it as the action bar
        if (model.contains("XP5") || model.contains("KWSA50K")
                || model.contains("XP3") || model.contains("X320")) {
            mdmToolbar.setTitle(mdm);
        } else {
            setSupportActionBar(mdmToolbar);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                Scoututils.configureDialog(actionBar, getString(R.string.mdm_label));
            }
        }
        // The white title colour is applied in both branches, whether or not the toolbar became
        // the action bar.
        mdmToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        titleText = findViewById(R.id.mdm_status_text);
        detailText = findViewById(R.id.mdm_detail_name);
        hintText = findViewById(R.id.mdm_hint);
        contentLayout = findViewById(R.id.mdm_label_detail);
        // The detail panel starts hidden, so the hint is what shows until the first non-empty
        // status arrives.
        contentLayout.setVisibility(View.GONE);
        // Only these two model substrings make links in the hint text clickable; on other models
        // the hint's links do not respond to taps.
        if (model.contains("XP5") || model.contains("XP3")) {
            hintText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdmhelper_activity);
        setupToolbar();
        // The factory hands the Application to the view model, and ViewModelProviders scopes the
        // instance to this activity so it survives configuration changes.
        MdmViewModel mdmViewModel =
                ViewModelProviders.of(this, new MdmViewModel.MdmViewModelFactory(getApplication())).get(MdmViewModel.class);
        // The observer is tied to this activity's lifecycle, so onChanged runs only while the
        // activity is started and stops when it is destroyed.
        mdmViewModel.getMdmStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String mdmStatus) {
                // The same status string fills both the formatted title and the detail line; for a
                // status "X" the title is the entered_mdm_status template formatted with X.
                if (mdmStatus != null && !mdmStatus.isEmpty()) {
                    hintText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    titleText.setText(getString(R.string.entered_mdm_status, mdmStatus));
                    detailText.setText(mdmStatus);
                } else {
                    titleText.setText(R.string.exit_mdm_status);
                    hintText.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and consumes the event; About starts AboutActivity but breaks
        // out of the switch, so the superclass still receives the item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.about:
                Intent aboutIntent = new Intent(MDMHelperActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are exact, case-insensitive model matches, unlike the substring checks in
        // setupToolbar. For those models a broadcast asks for the left navigation-bar label to
        // show the back label, and it is sent on every resume rather than only at creation.
        String sessionDevice = Build.MODEL;
        if (sessionDevice.equalsIgnoreCase("XP3900") || sessionDevice.equalsIgnoreCase("XP5900") ||
                sessionDevice.equalsIgnoreCase("X320")) {
            sendBroadcast(new Intent("android.intent.action.CHANGE_NAV_BAR").putExtra("left", getString(R.string.back_label)));
        }
    }

    public void showMDMDetails(View view) {
        Intent mdmDetail = new Intent(MDMHelperActivity.this, MDMHelperDetailsActivity.class);
        startActivity(mdmDetail);
    }
}
