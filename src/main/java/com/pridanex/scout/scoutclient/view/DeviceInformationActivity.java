/*
 * Shows a device-information screen: on creation it binds views, fills in hardware and software
 * details (IMEIs, model, operator, OS release, baseband, a rollback flag, build string) and loads
 * warranty data, either from a warranty app's view model or from a JSON file. The loaded Warranty
 * sits in a field that both updateWarrantyView and onMoreOptionsClick read, so holder details
 * appear only after the load has set it. Links and buttons open a system update activity chosen
 * from the product string and the installed packages, the system device-info settings, or a
 * warranty app's main activity started from a background task.
 */
package com.pridanex.scout.scoutclient.view;

import scout.common.AppLogger;
import scout.common.ApiConfig;
import scout.common.FileUtils;
import network.BluetoothTetherController;
import com.google.gson.Gson;
import constants.AppConstants;
import viewmodel.WarrantyViewModel;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.Warranty;
import com.pridanex.scout.scoutclient.utils.DisplayUtils;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.britetia.spcclib.SPCCServiceProvider;

public class DeviceInformationActivity extends BaseActivity {
    private static final String TAG = "DeviceInformationActivity";
    /**
     * Set either by the LiveData observer or by parsing the JSON file in onCreate. It stays null
     * when neither source yields data, and updateWarrantyView treats null as the case with no
     * warranty to show.
     */
    private Warranty warranty;
    private TextView dealerNameText;
    private TextView nameText;
    private TextView companyNameText;
    private TextView companyAddressText;
    private TextView cityText;
    private TextView zipCodeText;
    private TextView stateText;
    private TextView phoneNumberText;
    private TextView emailText;
    private TextView expiryDateText;
    private Button moreButton;
    private LinearLayout detailsLayout;
    private TextView customerNameText;
    private TextView purchaseDateText;
    private TextView warrantyStatusText;
    private LinearLayout noInfoLayout;
    private Button warrantyButton;
    private LinearLayout warrantyDetailsLayout;
    private TextView deviceInfoLink;
    private LinearLayout contentLayout;
    private LinearLayout optionsLayout;
    private TextView updateLink;
    private LinearLayout extraLayout;
    private final Class[] emptyClassArray = new Class[0];

    /**
     * Refilled by loadImeis on every populateDeviceInfo call; a null value makes the screen show
     * the "unknown" string for that slot.
     */
    private String imei1, imei2;

    /**
     * Reads two IMEIs from the controller returned by the SPCC service provider for the id passed
     * below, index 0 into imei1 and index 1 into imei2.
     */
    private void loadImeis() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        BluetoothTetherController bluetoothTetherController;

        bluetoothTetherController = (BluetoothTetherController) SPCCServiceProvider.get(getApplicationContext()).getSpccService(
                14);

        imei1  = bluetoothTetherController.getImei(0);
        imei2  = bluetoothTetherController.getImei(1);


    }



    /**
     * This method is used to populate the device information in this
     * Activity.
     */
    private void populateDeviceInfo() {
        TextView imei1View = (TextView) findViewById(R.id.mp_imei1_info);
        TextView imei1Label = (TextView) findViewById(R.id.mp_imei1_label);
        TextView imei2View = (TextView) findViewById(R.id.mp_imei2_info);

        TextView modelView = (TextView) findViewById(R.id.mp_model_info);
        TextView operatorView = (TextView) findViewById(R.id.mp_operator_info);

        LinearLayout deviceLayout = (LinearLayout) findViewById(R.id.device_info_layout);

        // IMEIs are reloaded here on each call rather than cached, so every repopulation reflects
        // what the controller returns at that moment.
        loadImeis();

        if (imei1 != null) {
            imei1View.setText(imei1);
        } else {
            imei1View.setText(getResources().getString(R.string.unknown));
        }
        // With a second IMEI the device layout is made visible; without one, the first label is
        // reset to the single-IMEI label and the second slot shows "unknown", while the layout's
        // visibility is left as it was.
        if (imei2 != null) {
            deviceLayout.setVisibility(View.VISIBLE);
            imei2View.setText(imei2);
        } else {
            imei1Label.setText(getResources().getString(R.string.imei_label));
            imei2View.setText(getResources().getString(R.string.unknown));
        }
        modelView.setText(Build.MODEL);

        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = tm.getNetworkOperatorName();

        // Both a null and an empty operator name fall back to the "unknown" string.
        if (operatorName != null && !operatorName.isEmpty()) {
            operatorView.setText(operatorName);
        } else {
            operatorView.setText(getResources().getString(R.string.unknown));
        }
        TextView androidversionView = (TextView) findViewById(R.id.os_version);
        androidversionView.setText(Build.VERSION.RELEASE);
        TextView baseband = (TextView) findViewById(R.id.baseband_version);
        String basebandVersion = Build.getRadioVersion();
        // A null or empty radio version shows "unknown"; any other value is upper-cased, so
        // "abc.1" is shown as "ABC.1".
        if (basebandVersion == null || TextUtils.isEmpty(basebandVersion)) {
            baseband.setText(getResources().getString(R.string.unknown));
        } else {
            baseband.setText(basebandVersion.toUpperCase());
        }

        TextView rbackVersion = (TextView) findViewById(R.id.rollback_protection_status);
        // The flag comes from a boolean resource packaged with the app, not from a runtime query,
        // and DisplayUtils turns it into display text.
        rbackVersion.setText(DisplayUtils.toDisplayString(getResources().getBoolean(R.bool.rollback_protection_status)));

        TextView swVersion = (TextView) findViewById(R.id.sw_version);
        swVersion.setText(Build.DISPLAY);
    }

    /**
     * Binds every warranty and detail view to its field first, so those fields are set even when
     * the permission check below returns early; updateWarrantyView and onMoreOptionsClick depend
     * on them. Only past that check are click handlers attached, the options layout's visibility
     * set and device info filled in.
     */
    private void initViews() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.device_information));
        }

        warrantyDetailsLayout = findViewById(R.id.warranty_details_layout);
        noInfoLayout = findViewById(R.id.no_info_layout);
        customerNameText = findViewById(R.id.customer_name);
        purchaseDateText = findViewById(R.id.purchase_date);
        warrantyStatusText = findViewById(R.id.warranty_status);
        warrantyButton = findViewById(R.id.btn_ok);
        moreButton = findViewById(R.id.button_more);
        detailsLayout = findViewById(R.id.details_layout);
        nameText = findViewById(R.id.name);
        companyNameText = findViewById(R.id.company_name);
        companyAddressText = findViewById(R.id.company_address);
        expiryDateText = findViewById(R.id.expiry_date);
        dealerNameText = findViewById(R.id.dealer_name);
        cityText = findViewById(R.id.city);
        zipCodeText = findViewById(R.id.zip_code);
        stateText = findViewById(R.id.state);
        phoneNumberText = findViewById(R.id.phone_number);
        emailText = findViewById(R.id.email);
        deviceInfoLink = findViewById(R.id.pc_link);
        contentLayout = findViewById(R.id.contentLayout);
        optionsLayout = findViewById(R.id.options_layout);
        updateLink = findViewById(R.id.update_link);
        extraLayout = findViewById(R.id.extraLayout);


        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Ensure we have proper permissions
        if ((PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_SMS)
                && (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS)
                && (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_PHONE_STATE))))) {
            return; // Do nothing, we do not have permission, return
        }


        deviceInfoLink.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDeviceInfoSettings();
            }
        });
        // On models whose name contains either listed substring, both links also get
        // LinkMovementMethod so that link spans in their text respond to taps.
        if ((Build.MODEL.contains("XP5") || (Build.MODEL.contains("XP3")))) {
            deviceInfoLink.setMovementMethod(LinkMovementMethod.getInstance());
            updateLink.setMovementMethod(LinkMovementMethod.getInstance());

        }
        warrantyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created per click because an AsyncTask instance can be executed
                // only once.
                new WarrantyLauncherTask().execute();
            }
        });

        // The options layout is hidden when the stored package count is zero and shown for any
        // other count.
        if (SharedPreferenceManager.getInstance(DeviceInformationActivity.this).getPackageCount() == 0) {
            optionsLayout.setVisibility(View.GONE);
        } else {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        updateLink.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                launchFotaUpdater();
            }
        });


        populateDeviceInfo();
    }

    /**
     * Picks a system update activity by matching Build.PRODUCT substrings in a fixed order and
     * checking that the target package is installed; the first match is started and later branches
     * are skipped. For example, a product containing "X320" skips the first branch and tries its
     * three packages in order, showing a toast if none is installed. Any product matching neither
     * of the first two tests goes through the general chain, which ends with the Google Play
     * services update activity.
     */
    private void launchFotaUpdater() {
        Intent intent = new Intent();
        try {
            if (Build.PRODUCT.contains("812") && ApiConfig.isPackageInstalled(this, "com.thundersoft.zdm") ) {
                intent.setClassName("com.thundersoft.zdm", "com.thundersoft.dmc.ui.CheckUpdateActivity");
                this.startActivity(intent);
            } else if (Build.PRODUCT.contains("XP3900")|| Build.PRODUCT.contains("X320")) {
                if (ApiConfig.isPackageInstalled(this, "com.evenwell.OTAUpdate")) {
                    intent.setClassName("com.evenwell.OTAUpdate", "com.evenwell.OTAUpdate.view.EntryActivity");
                    this.startActivity(intent);

                } else if (ApiConfig.isPackageInstalled(this, "com.fihtdc.omadmclient")) {
                    intent.setClassName("com.fihtdc.omadmclient", "com.fihtdc.omadmclient.activity.SystemUpdateActivity");
                    this.startActivity(intent);
                } else if (ApiConfig.isPackageInstalled(this, "com.ape.fota")) {
                    intent.setClassName("com.ape.fota", "com.ape.fota.operators.tmo.ui.PreferenceUpdateActivity");
                    this.startActivity(intent);
                } else {
                    //another XP3Plus variant not supported.
                    AppLogger.info(TAG,"FOTA updater not available for XP3Plus device");
                    Toast.makeText(this,R.string.fota_not_available,Toast.LENGTH_SHORT).show();
                    
                }
            } else {
                // This first check has no product condition, so when this package is installed it
                // wins on every product that reaches this branch, ahead of the product-specific
                // checks below.
                if (ApiConfig.isPackageInstalled(this, "com.thunderst.update")) {
                    intent.setClassName("com.thunderst.update", "com.thunderst.update.ui.CurrentActivity");
                    this.startActivity(intent);
                } else if (Build.PRODUCT.contains("VZW") && ApiConfig.isPackageInstalled(this, "com.oma.dm")) {
                    intent.setClassName("com.oma.dm", "com.oma.business.ui.MainActivity");
                    this.startActivity(intent);
                } else if (Build.PRODUCT.contains("XP9901") && ApiConfig.isPackageInstalled(this, "com.tinno.dm")) {
                    intent.setClassName("com.tinno.dm", "com.tinno.dm.DmFotaActivity");
                    this.startActivity(intent);
                } else if (Build.PRODUCT.contains("815") && ApiConfig.isPackageInstalled(this, "com.ts.zdm")) {
                    intent.setClassName("com.ts.zdm", "com.ts.business.ui.CheckUpdateActivity");
                    this.startActivity(intent);
                } else if (ApiConfig.isPackageInstalled(this, "com.google.android.gms")) {
                    intent.setClassName("com.google.android.gms", "com.google.android.gms.update.SystemUpdateActivity");
                    this.startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.fota_not_available,Toast.LENGTH_SHORT).show();
                    
                }
            }
        } catch (ActivityNotFoundException ex) {
            AppLogger.info(TAG,"FOTA updater not available");
            Toast.makeText(this,R.string.fota_not_available,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For the listed device or product strings, or when no warranty was loaded, shows the
     * device-info panel and hides the update layout. Otherwise the presence of a first name
     * decides between the no-info panel and the holder's name and purchase date.
     */
    private void updateWarrantyView() {
        if (Build.DEVICE.contains("XP5815") || Build.PRODUCT.contains("XP8815") || warranty == null) {
            warrantyDetailsLayout.setVisibility(View.VISIBLE);
            noInfoLayout.setVisibility(View.GONE);
            // Device info is filled again here, even though initViews already filled it once when
            // permissions allowed.
            populateDeviceInfo();
            AppLogger.info(TAG, "from main else, where there are no details present");
            findViewById(R.id.update_layout).setVisibility(View.GONE);
            findViewById(R.id.mpinfolayout).setVisibility(View.VISIBLE);
        } else {
            // 1 when the warranty holder's name is known, 0 otherwise
            int warrantyStatus;
            if (warranty.getFirstName() != null) {
                warrantyStatus = 1;
            } else {
                warrantyStatus = 0;
            }
            if (warrantyStatus == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                warrantyDetailsLayout.setVisibility(View.GONE);
            } else if (warrantyStatus == 2) {
                noInfoLayout.setVisibility(View.VISIBLE);
                warrantyDetailsLayout.setVisibility(View.GONE);
                warrantyStatusText.setText(R.string.check_warranty_details_invalid_ues);
            } else if (warrantyStatus == -2) {
                noInfoLayout.setVisibility(View.VISIBLE);
                warrantyDetailsLayout.setVisibility(View.GONE);
                warrantyStatusText.setText(R.string.warranty_expired);
            } else if (warrantyStatus == 1) {
                noInfoLayout.setVisibility(View.GONE);
                warrantyDetailsLayout.setVisibility(View.VISIBLE);
                customerNameText.setText(warranty.getFirstName() + " " + warranty.getLastName());
                // An empty purchase date leaves the text view's existing content unchanged.
                if (!warranty.getPurchaseDate().isEmpty()) {
                    purchaseDateText.setText(warranty.getPurchaseDate());
                }
            }
        }
    }

    /**
     * Opens the system's device-info settings screen; the NEW_TASK flag starts it in its own task.
     */
    public void openDeviceInfoSettings() {
        Intent i = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_device_information);
        initViews();

        // With the warranty package installed, the observer replaces the field and redraws on each
        // LiveData emission, so the screen follows later updates. Otherwise the file is read once,
        // synchronously, and the view is drawn a single time.
        if (ApiConfig.isPackageInstalled(this, "com.pridanex.scout.warranty")) {
            // The factory supplies the Application to the view model, and ViewModelProviders
            // scopes the instance to this activity, so it survives configuration changes.
            WarrantyViewModel warrantyViewModel = ViewModelProviders.of(this, new WarrantyViewModel.WarrantyViewModelFactory(this.getApplication())).get(WarrantyViewModel.class);
            warrantyViewModel.getWarrantyLiveData().observe(this, new Observer() {
                @Override
                public void onChanged(Object object) {
                    onWarrantyLoaded((Warranty) object);
                }

                public void onWarrantyLoaded(Warranty warranty) {
                    AppLogger.debug(TAG, "getWarrantyInfo------>" + warranty);
                    DeviceInformationActivity.this.warranty = warranty;
                    updateWarrantyView();
                }
            });
        } else {
            // The file is read twice: the first call only tests for null, and the second supplies
            // the text that Gson maps onto Warranty. When the read returns null, warranty stays
            // null and updateWarrantyView takes its device-info branch.
            if (FileUtils.readJsonFile(this, "Warranty.txt") != null) {
                String str = FileUtils.readJsonFile(this, "Warranty.txt").toString();
                Gson jsonMapper = new Gson();
                warranty = jsonMapper.fromJson(str, Warranty.class);
            }
            updateWarrantyView();
        }
    }

    /**
     * Its public signature taking a View matches what a layout onClick attribute requires. It does
     * nothing unless a warranty with a first name is loaded, the same condition updateWarrantyView
     * uses to show holder details. Once it runs, the More button stays hidden for this activity
     * instance.
     */
    public void onMoreOptionsClick(View view) {
        if (warranty != null) {
            if (warranty.getFirstName() != null) {
                moreButton.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                nameText.setText(warranty.getFirstName() + " " + warranty.getLastName());
                companyNameText.setText(warranty.getCompanyName());
                companyAddressText.setText(warranty.getCompanyAddress());
                expiryDateText.setText(warranty.getWarrantyExpiryDate());
                dealerNameText.setText(warranty.getDealerName());
                cityText.setText(warranty.getCity());
                zipCodeText.setText(warranty.getZipCode());
                stateText.setText(warranty.getState());
                phoneNumberText.setText(warranty.getPhoneNumber());
                emailText.setText(warranty.getEmail());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action bar's home button finishes the activity, returning to the previous
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on a background thread and prefers the warranty package, falling back to
     * AppConstants.warrantyPackage when that package is absent. The activity is started only when
     * a main activity name was found; startActivity here is the outer activity's method, and
     * NEW_TASK starts the target in its own task.
     */
    private class WarrantyLauncherTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Intent intent = new Intent();
            String mainActivityName;
            if (ApiConfig.isPackageInstalled(DeviceInformationActivity.this, "com.pridanex.scout.warranty")) {
                mainActivityName = Scoututils.getMainActivityName(DeviceInformationActivity.this, "com.pridanex.scout.warranty");
                intent.setClassName("com.pridanex.scout.warranty", mainActivityName);
            } else {
                mainActivityName = Scoututils.getMainActivityName(DeviceInformationActivity.this, AppConstants.warrantyPackage);
                intent.setClassName(AppConstants.warrantyPackage, mainActivityName);
            }
            // TextUtils.isEmpty is true for both null and empty names, so in either case the task
            // returns without starting anything and without telling the user.
            if (!TextUtils.isEmpty(mainActivityName)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return null;
        }
    }
}
