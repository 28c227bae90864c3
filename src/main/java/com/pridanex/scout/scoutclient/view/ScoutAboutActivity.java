/*
 * Shows an about screen with three lists of installed companion apps and their versions, a privacy
 * link, a terms entry, a fixed version string and the version of one system package. onCreate
 * calls initViews, which binds views and observes ScoutAboutViewModel, and then setupListeners,
 * which configures the recyclers, sets packageManager and wires the clicks. Each emission from the
 * view model carries three lists. showScoutApps filters them through addAppIfInstalled and
 * getVersionName and installs fresh adapters. Tapping the version text five times within a
 * three-second window opens SettingActivity; clickCount, clickHandler and resetClickCount share
 * that counting state.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ImageTextAdapter;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import scout.common.AppLogger;
import model.AppEntry;
import viewmodel.ScoutAboutViewModel;

import java.util.ArrayList;
import java.util.List;

public class ScoutAboutActivity extends BaseActivity {

    private String TAG  =  ScoutAboutActivity.class.getSimpleName();

    private PackageManager packageManager;
    private String privacyUrl;
    private RecyclerView scoutAppsRecycler;
    private RecyclerView featureAppsRecycler;
    private RecyclerView supportAppsRecycler;
    private Context appContext;
    private List scoutAppItems = null;
    private List featureAppItems = null;
    private List supportAppItems = null;
    /**
     * Package names that addAppIfInstalled checks before adding a row; cleared in onDestroy.
     */
    List installedPackages = new ArrayList<>();
    private ImageTextAdapter scoutAppsAdapter;
    private ImageTextAdapter featureAppsAdapter;
    private ImageTextAdapter supportAppsAdapter;
    private LinearLayout termsLayout;
    private PackageInfo packageInfo;
    private LinearLayout privacyLayout;
    private ArrayList builtInAppNames = null;
    private ArrayList carrierAppNames = null;
    private ArrayList supportAppNames = null;
    private TextView privacyUrlText;
    private TextView versionText;
    private TextView spccVersionText;
    private String versionName;
    private DividerItemDecoration dividerDecoration;
    /**
     * Taps counted on the version text in the current window; zeroed by resetClickCount and in
     * onResume.
     */
    private int clickCount = 0;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread.
     * resetClickCount therefore runs on the same thread as the click listener that changes
     * clickCount.
     */
    private Handler clickHandler = new Handler();

    /**
     * This method is used to get the version name of installed packages
     * @param packageName
     * @return
     */
    private String getVersionName(String packageName) {
        // The result is kept in the packageInfo and versionName fields. On NameNotFoundException
        // the error is logged and the value left from an earlier call is returned, which is null
        // before any lookup succeeds. packageManager must already be set by setupListeners.
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(TAG, "Exception " + e.getMessage());
        }
        return versionName;
    }

    /**
     * This method is used to initialize views and observe the scout apps info
     */
    private void initViews() {
        scoutAppsRecycler = findViewById(R.id.scout_apps_list);
        featureAppsRecycler = findViewById(R.id.feature_apps_list);
        supportAppsRecycler = findViewById(R.id.support_apps_list);
        termsLayout = findViewById(R.id.terms_layout);
        privacyLayout = findViewById(R.id.privacy_layout);
        privacyUrlText = findViewById(R.id.privacy_url_text);
        versionText = findViewById(R.id.version_text);
        spccVersionText = findViewById(R.id.spcc_version_text);

        appContext = getApplicationContext();
        // One decoration instance is shared by all three recyclers in setupListeners and dropped
        // in onDestroy.
        dividerDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        scoutAppItems = new ArrayList<AppEntry>();
        featureAppItems = new ArrayList<AppEntry>();
        supportAppItems = new ArrayList<AppEntry>();
        builtInAppNames = new ArrayList<String>();
        carrierAppNames = new ArrayList<String>();
        supportAppNames = new ArrayList<String>();

        builtInAppNames.add("SafeGuard");
        builtInAppNames.add("Vendor Setup Wizard");
        builtInAppNames.add("App Updater");
        builtInAppNames.add("Kiosk Mode");
        builtInAppNames.add("MDM Helper");
        carrierAppNames.add("Contact Transfer");
        carrierAppNames.add("Vendor BLE Connect");
        carrierAppNames.add("Call Screening");
        carrierAppNames.add("Stealth Mode");
        supportAppNames.add("Chat");
        supportAppNames.add("Vendor Care");
        supportAppNames.add("Remote Support");
        supportAppNames.add("Warranty Registration");

        // Scoping the view model to this activity keeps it across configuration changes; the
        // factory passes it the application instance.
        ScoutAboutViewModel mAboutViewModel = ViewModelProviders.of(this, new ScoutAboutViewModel.ScoutViewModelFactory(ScoutApplication.getInstance())).get(ScoutAboutViewModel.class);
        // Observing with this activity as owner delivers values only while it is at least started,
        // which is after onCreate has run setupListeners. packageManager is therefore set before
        // getVersionName is reached from showScoutApps.
        mAboutViewModel.getScoutAppsLiveData().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List values) {
                showScoutApps(values);
            }
        });
    }

    /**
     * This method is used to add scoutApps details to recycler adapter to display about scout dailog
     */
    private void showScoutApps(List values) {
        // Fresh lists on every emission, so rows from an earlier delivery are not carried into the
        // new adapters.
        scoutAppItems = new ArrayList<AppEntry>();
        featureAppItems = new ArrayList<AppEntry>();
        supportAppItems = new ArrayList<AppEntry>();
        installedPackages.clear();

        AppLogger.debug(TAG,"getScoutAppsInfo scoutAppsEntityList:"+values);

        // Elements 0, 1 and 2 of the emission feed the scout, feature and support lists in that
        // order. An emission with fewer than three elements throws IndexOutOfBoundsException.
        for(AppEntry item : (List<AppEntry>) values.get(0)){
            addAppIfInstalled(item,scoutAppItems);
        }
        for(AppEntry item : (List<AppEntry>) values.get(1)){
            addAppIfInstalled(item,featureAppItems);
        }
        for(AppEntry item : (List<AppEntry>) values.get(2)){
            addAppIfInstalled(item,supportAppItems);
        }

        // New adapters replace the previous ones on each emission instead of being notified of
        // changes.
        scoutAppsAdapter = new ImageTextAdapter(appContext, scoutAppItems);
        featureAppsAdapter = new ImageTextAdapter(appContext, featureAppItems);
        supportAppsAdapter = new ImageTextAdapter(appContext, supportAppItems);
        scoutAppsRecycler.setAdapter(scoutAppsAdapter);
        featureAppsRecycler.setAdapter(featureAppsAdapter);
        supportAppsRecycler.setAdapter(supportAppsAdapter);
    }

    /**
     * Adds an App to the specified list if it is installed on the devide.
     *
     * @param appEntry the app entry to be displayed in a recycler view
     * @param appList  the list to which the app will be added
     */
    private void addAppIfInstalled(AppEntry appEntry, List appList) {
        // A row is added only when the entry and its package name are non-null and Scoututils
        // reports the package installed. The new AppEntry copies the label and description and
        // takes the installed version name as its third argument.
        if(appEntry != null) {
            if(appEntry.getPackageName() != null) {
                if(Scoututils.isPackageInstalled(appEntry.getPackageName(), appContext.getPackageManager())) {
                    String versionName = getVersionName(appEntry.getPackageName());
                    if(!installedPackages.contains(appEntry.getPackageName())) {
                        installedPackages.add(appEntry.getPackageName());
                        AppEntry appEntries = new AppEntry(appEntry.getLabel(),appEntry.getDescription(),versionName);
                        appList.add(appEntries);
                    }
                }
            } else {
                // Reached when the package name is null, so the logged name is always null here.
                AppLogger.debug(TAG, appEntry.getPackageName() + " : package is not installed");
            }
        }else{
            AppLogger.debug(TAG, " Scout list item is null");
        }
    }

    /**
     * Function to setup Views,Listeners and assign values dynamically
     */
    public void setupListeners() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getString(R.string.about_scout);
            Scoututils.configureDialog(actionBar, title);
        }
        // Fixed size lets each RecyclerView skip re-measuring itself when adapter contents change.
        scoutAppsRecycler.setHasFixedSize(true);
        featureAppsRecycler.setHasFixedSize(true);
        supportAppsRecycler.setHasFixedSize(true);
        scoutAppsRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        featureAppsRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        supportAppsRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        scoutAppsRecycler.addItemDecoration(dividerDecoration);
        featureAppsRecycler.addItemDecoration(dividerDecoration);
        supportAppsRecycler.addItemDecoration(dividerDecoration);

        privacyUrl = "https://www.vendor.example/about/privacy-policy/";
        privacyUrlText.setText(privacyUrl);
        // A fixed string, leading space included, is shown as the version; it is not read from the
        // device.
        String romVersion = " 14.2.36.21";
        versionText.setText(romVersion);
        // Assigned here, before the view model's first delivery, because getVersionName depends on
        // it.
        packageManager = appContext.getPackageManager();
        String spccVersion = getVersionName("com.britetia.spcc");
        if (spccVersion != null) {
            // Removes the label text from the reported version name and leaves the rest, including
            // any surrounding spaces; a null result leaves the view unchanged.
            spccVersionText.setText(spccVersion.replace("SPCC Service", ""));
        }

        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap starts a three-second window. For example, taps at 0.0, 0.8, 1.5,
                // 2.2 and 2.9 seconds reach five before the reset and open SettingActivity. Four
                // taps by 3 seconds are zeroed, and the next tap starts a new window.
                if (clickCount == 0) {
                    clickHandler.postDelayed(resetClickCount, 3000); // 3 seconds
                }
                clickCount++;
                // At the fifth tap the pending reset is cancelled and SettingActivity opens. The
                // counter is not zeroed here; onResume clears it when the user comes back.
                if (clickCount >= 5) {
                    clickHandler.removeCallbacks(resetClickCount);
                    Intent intent = new Intent(ScoutAboutActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            }
        });
        final String model = Build.MODEL;
        // Link movement is turned on only for models whose name contains one of these strings.
        if(model.contains("XP5") || model.contains("XP3") || model.contains("KWSA80K")){
            privacyUrlText.setMovementMethod(LinkMovementMethod.getInstance());
            versionText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        termsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(ScoutAboutActivity.this, TermsConditionActivity.class));
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW);
                    // Opens the same address that privacyUrl shows, in whatever app handles a view
                    // intent.
                    browserIntent.setData(Uri.parse("https://www.vendor.example/about/privacy-policy/"));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    AppLogger.error(TAG, "ActivityNotFoundException : " + e.getMessage());
                }
            }
        });
    }

    /**
     * A private Runnable to handle resetting the click count.
     */
    private Runnable resetClickCount = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scout_about_dialog);
        initViews();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the app lists and installedPackages and drops the name lists and divider when
        // the screen is destroyed.
        scoutAppItems.clear();
        featureAppItems.clear();
        supportAppItems.clear();
        installedPackages.clear();
        builtInAppNames = null;
        carrierAppNames = null;
        supportAppNames = null;
        dividerDecoration = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle home button click event
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset the counter when the activity is resumed
        clickCount = 0;

        // Remove any pending callbacks to prevent the counter from being reset unintentionally
        clickHandler.removeCallbacks(resetClickCount);
    }

}
