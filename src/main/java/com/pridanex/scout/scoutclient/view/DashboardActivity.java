/*
 * Hosts the three-tab dashboard: a ViewPager backed by a TabPagerAdapter, plus three TextView tabs
 * whose colours and icons follow the selected page. onCreate sets up push listening through Pushy,
 * builds the views, shows a dialog when launched from a notification, and logs an app-open
 * analytics event. onResume adjusts the navigation bar on some models and initialises stored
 * settings when needed. On most models it then either honours a launcher-shortcut tab request or
 * sends the user to MainActivity, depending on the stored EULA status. Tab clicks, page swipes and
 * shortcut launches all end in updateTabSelection and setCurrentItem.
 */
package com.pridanex.scout.scoutclient.view;

import scout.common.AppLogger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridanex.scout.activities.MainActivity;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import app.ui.TabPagerAdapter;

import me.pushy.sdk.Pushy;

public class DashboardActivity extends BaseActivity implements View.OnClickListener  {


    private static final String TAG = DashboardActivity.class.getName();
    private FirebaseAnalytics analytics;

    private ViewPager viewPager;
    private TextView firstTab, secondTab, thirdTab;
    /**
     * Colours the whole title gray; onCreateOptionsMenu uses it for the overflow menu titles.
     */
    private SpannableStringBuilder buildTabTitle(String selectedTabTitle) {
        SpannableStringBuilder SS = new SpannableStringBuilder(selectedTabTitle);
        SS.setSpan(new ForegroundColorSpan(getColor(R.color.gray)), 0, selectedTabTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return SS;
    }
    

    private TabPagerAdapter pagerAdapter;

    /**
     * Must run before handleShortcutLaunch and updateTabSelection, because it assigns the tab
     * views and the adapter they use.
     */
    private void setupViews(){
        viewPager = findViewById(R.id.viewPager);

        firstTab = findViewById(R.id.tab_dashboard);
        firstTab.setText(R.string.tab_dashboard);

        secondTab = findViewById(R.id.tab_track_device);
        secondTab.setText(R.string.tab_track_device);

        thirdTab = findViewById(R.id.tab_updates);
        thirdTab.setText(R.string.tab_updates);
        String deviceType = Build.MODEL;
		// Click listeners are attached only for these model strings; on other models, tapping a
		// tab or calling performClick from a shortcut does not switch pages.
		if (deviceType.contains("XP8") || deviceType.contains("KWSA80K") || deviceType.contains("XP9") ||  deviceType.contains("RS60") ||  deviceType.contains("RS80")|| deviceType.contains("X800") || deviceType.contains("X400") || deviceType.contains("X802")) {
            firstTab.setOnClickListener(this);
            secondTab.setOnClickListener(this);
            thirdTab.setOnClickListener(this);
        }
        viewPager.requestFocus();

        // The page count of 3 matches the three tab views and both icon arrays, which
        // updateTabSelection indexes by page position.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),3);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Takes focus back on every scroll, so focus stays on the pager while pages move.
                viewPager.requestFocus();
                viewPager.setFocusableInTouchMode(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes refresh the tab highlight the same way tab clicks do.
                updateTabSelection(position);
            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getResources().getString(R.string.title_dashboard);
        // On these models the toolbar only receives a title and is not installed as the action
        // bar; on all other models it is installed first.
        if (deviceType.contains("XP5") || deviceType.contains("KWSA50K") || deviceType.contains("XP3") || deviceType.contains("X320")) {
            toolbar.setTitle(title);
        } else {
            setSupportActionBar(toolbar);
            toolbar.setTitle(title);
        }

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
  /**
   * Indexed by tab position 0 to 2, in the same order as firstTab, secondTab and thirdTab.
   */
  private int tabSelectIcons[] = { R.mipmap.ic_dashboard_select, R.mipmap.ic_device_select,
                                  R.mipmap.ic_updates_select};
    private int tabUnselectIcons[] = { R.mipmap.ic_dashboard_normal,  R.mipmap.ic_device_normal,
                                    R.mipmap.ic_updates_normal};
    private void updateTabSelection(int position) {
        // Notifies the adapter first so the pages refresh on every selection. Then, for position
        // 1, secondTab gets black text, a white background and its selected icon, while the other
        // two tabs get the unselected colours and icons.
        pagerAdapter.notifyDataSetChanged();
        TextView tabIds[] = {firstTab,secondTab,thirdTab};
        for(int i = 0;i<tabIds.length;i++) {
            if(position == i){
                tabIds[i].setTextColor(getColor(R.color.black));
                tabIds[i].setBackgroundColor(getColor(R.color.white));
                tabIds[i].setCompoundDrawablesWithIntrinsicBounds(0, tabSelectIcons[i], 0, 0);
            }
            else {
                tabIds[i].setTextColor(getColor(R.color.main_tab_txt));
                tabIds[i].setBackgroundColor(getColor(R.color.tab_unselect));
                tabIds[i].setCompoundDrawablesWithIntrinsicBounds(0, tabUnselectIcons[i], 0, 0);
            }
        }
    }


    private  void handleNotificationLaunch() {
        if (getIntent() != null) {
            // The dialog is shown only when the intent carries fromNotification set to true.
            // Missing string extras reach the dialog as null, and the id defaults to 0.
            boolean isLaunchFromNotification = getIntent().getBooleanExtra("fromNotification", false);
            AppLogger.info(TAG, "is Launched From Notification : " + isLaunchFromNotification);
            if (isLaunchFromNotification) {

                String dialogTitle = getIntent().getStringExtra("dialogTitle");
                String dialogTimeStamp = getIntent().getStringExtra("dialogTimestamp");
                String dialogMessage = getIntent().getStringExtra("dialogMessage");
                int dialogNotificationId = getIntent().getIntExtra("dialogNotificationId", 0);

                Scoututils.showNotificationDialog( this,dialogTitle,dialogTimeStamp,dialogMessage,dialogNotificationId);
            }
        }
    }
    
    private void handleShortcutLaunch() {
        // Only ACTION_VIEW launches are treated as shortcuts. The launched_from_shortcuts extra
        // picks the tab and is 0 when absent; any value outside 0 to 2 falls back to the first
        // tab.
        if (getIntent() != null && getIntent().getAction() != null) {
            String action = getIntent().getAction();
            if(action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
                int valueFromShortcut = getIntent().getIntExtra("launched_from_shortcuts", 0);
                getIntent().setAction(null);
                AppLogger.warning(TAG, "launched from shortcut.. and received value " + valueFromShortcut);
                switch (valueFromShortcut) {
                    case 0: firstTab.performClick();
                        break;

                    case 1: secondTab.performClick();
                        break;

                    case 2: thirdTab.performClick();
                        break;

                    default: firstTab.performClick();
                        break;
                }
            }
        } else {
            // Reached only when the intent or its action is null; an action other than ACTION_VIEW
            // logs nothing.
            AppLogger.warning(TAG, "Normally launched.");
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each tab updates the highlight before moving the pager. When the page actually changes,
        // setCurrentItem also fires onPageSelected, which applies the same highlight again.
        switch (v.getId()){
            case R.id.tab_dashboard:
                updateTabSelection(0);
                viewPager.setCurrentItem(0);
                break;
                
            case R.id.tab_track_device:
                updateTabSelection(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.tab_updates:
                updateTabSelection(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_main);
        // The endpoint is configured before Pushy.listen starts the push listener.
        Pushy.setProxyEndpoint("static-ip-proxy.example",this);

        Pushy.listen(this);
        //Initialize dashboard UI
        setupViews();
        
        //handle the dialog view/message incase if app is opened from the notification press
        if (savedInstanceState == null) {
            handleNotificationLaunch();
        }

        // Logs an APP_OPEN event tagged as a manual open with the device model, on every creation
        // of this activity, including recreation.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleObj = new Bundle();
        bundleObj.putString(FirebaseAnalytics.Param.METHOD,"MANUAL_OPEN");
        bundleObj.putString(FirebaseAnalytics.Param.ITEM_NAME,"DEVICE_MODEL = "+Build.MODEL);

        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN,bundleObj);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        // The sync item is always shown as checked.
        MenuItem autoSync = menu.findItem(R.id.menu_sync);
        autoSync.setChecked(true);
        // Titles are set by menu position, not by id: position 0 gets the sync label and position
        // 1 gets the about label, both coloured gray by buildTabTitle.
        MenuItem about = menu.getItem(0);
        about.setTitle(buildTabTitle(getString(R.string.label_menu_sync)));
        MenuItem help = menu.getItem(1);
        help.setTitle(buildTabTitle(getString(R.string.label_menu_about)));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_sync:
                // Starts a sync using the application instance as context and consumes the event;
                // the about item instead opens ScoutAboutActivity.
                Scoututils.checkAppUpdater(ScoutApplication.getInstance());
                AppLogger.error(TAG,"menu_sync:");
                return true;

            case R.id.menu_about:
                AppLogger.error(TAG,"menu_about:");
                Intent intent = new Intent(this, ScoutAboutActivity.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

         String deviceType = Build.MODEL;
        // On these exact model strings, ignoring case, a broadcast sends the apps label as the
        // left navigation-bar extra.
        if (deviceType.equalsIgnoreCase("XP3900") || deviceType.equalsIgnoreCase("XP5900") || deviceType.equalsIgnoreCase("X320")) {
           sendBroadcast(new Intent("android.intent.action.CHANGE_NAV_BAR").putExtra("left",getString(R.string.apps_default)));
        }
        // Runs initialisation on each resume for as long as stored settings report they are not
        // initialised.
        if(!SharedPreferenceManager.getInstance(this).isInitialized()) {
            Scoututils.initialize(this);
        }
        // Models matching these strings skip both the shortcut handling and the EULA redirect.
        if (!deviceType.contains("XP3") && !deviceType.contains("XP5") && !deviceType.contains("KWSA50K"))
        {
            // A stored EULA status of 1 allows shortcut handling; any other value starts
            // MainActivity on every resume.
            if(ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getEULAsStatus()==1)
                handleShortcutLaunch();
			else {
                Intent intentMain = new Intent(this, MainActivity.class);
                startActivity(intentMain);
            }

        }
    }
}
