/*
 * Shows a static lock-mode information screen with a title and a back action. The toolbar setup
 * depends on the device model. Three models get a plain toolbar title and clickable links; all
 * others make the toolbar the action bar, whose home button finishes the activity.
 */
package com.pridanex.scout.scoutclient.view;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;

public class KioskModeActivity extends BaseActivity {

    private TextView modeTextView, linkTextView;

    /**
     * The model check is a case-sensitive substring test, so any model name containing XP5900,
     * XP3900 or X320 takes the first branch. There the toolbar only gets a title and is never made
     * the action bar. Every other model gets the toolbar as its action bar, titled through
     * Scoututils.
     */
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        String model = Build.MODEL;
        String Title = getResources().getString(R.string.lock_mode);
        if (model.contains("XP5900") || model.contains("XP3900") || model.contains("X320")) {
            mToolbar.setTitle(Title);
        } else {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                Scoututils.configureDialog(actionBar, getString(R.string.lock_mode));
            }
        }
        mToolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        modeTextView = findViewById(R.id.mode_text_view);
        linkTextView = findViewById(R.id.link_text_view);
        // Only those same three models get LinkMovementMethod on linkTextView, which makes link
        // spans in its text respond to taps.
        if (model.contains("XP5900") || model.contains("XP3900") || model.contains("X320"))
            linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiosk_mode);
        setupToolbar();
    }

    /**
     * Home, the action bar's up item, finishes the activity; any other item goes to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
