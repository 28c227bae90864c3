/*
 * Shows the support contact's name, phone and email, taken from LocationTracker's LiveData.
 * Built-in defaults are used when that data is null. Tapping the phone row opens the dialer with
 * the number, except on models whose name contains "RS80", where the row is not clickable. Tapping
 * the email row opens an email app addressed to the contact. When no app can handle either action,
 * an alert built by showAlert explains the failure.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pridanex.scout.R;
import com.pridanex.scout.scoutclient.db.SupportContactEntity;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import app.viewmodel.LocationTracker;
import scout.common.AppLogger;

public class SupportContactActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = getClass().getSimpleName();

    private LinearLayout callLayout, emailLayout;

    private TextView nameView, phoneView, emailView;

    /**
     * These values are null until the observer in onCreate first fires. The click handlers read
     * them directly, so a tap made before then passes null into the dial or email intent.
     */
    private String contactName, phone, email;

    private void initViews() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.support));
        }

        nameView = (TextView) findViewById(R.id.name_text);

        callLayout = (LinearLayout) findViewById(R.id.call_layout);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        emailView = (TextView) findViewById(R.id.email_text);
        phoneView = (TextView) findViewById(R.id.phone_text);

        // check for scout 80 handheld
        if (Build.MODEL.contains("RS80")) {
            callLayout.setClickable(false);
            callLayout.setFocusable(false);
        } else {

            // On models other than RS80, call taps are sent to onClick. The email row below is
            // clickable on every model.
            callLayout.setOnClickListener(this);
        }

        emailLayout.setOnClickListener(this);
    }

    /**
     * used to send email with the email client .
     *
     * @param email recipient address
     */
    private void sendEmail(String email) {
        // ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps. The recipient
        // goes in EXTRA_EMAIL as a one-element array, because that extra expects an array of
        // addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // Checking resolveActivity first prevents the ActivityNotFoundException that startActivity
        // would throw when no email app is installed. In that case the user sees an error alert
        // that names the address.
        if (emailIntent.resolveActivity(getPackageManager()) != null)
        {
            AppLogger.debug("", "sendEmail: component name: "+emailIntent.resolveActivity(getPackageManager()).toString());
            startActivity(emailIntent);
        }
        else
        {
            showAlert(getString(R.string.error_alert_title),
                    getResources().getString(R.string.error_dialog_msg_no_email_client, email));
        }
    }

    private void showAlert(String title, CharSequence msg) {
        String strAlertTitle = title;
        CharSequence strAlertMsg = msg;
        // The builder chain gets the title, the message, an OK label whose listener only dismisses
        // the dialog, and false. The dialog it returns is then adjusted below.
        final AlertDialog builder = new AlertDialog.Builder(this,
                R.style.MyAlertDialogTheme).setTitle(strAlertTitle).setMessage(strAlertMsg)
                .setPositiveButton(getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();

        // Sets the message text to size 14 after the dialog is built. Any exception thrown here,
        // including a bad window token, is logged and ignored, so the alert still appears at its
        // default text size.
        try {

            WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
            TextView textView = (TextView) builder.findViewById(android.R.id.message);
            textView.setTextSize(14);
        } catch (WindowManager.BadTokenException e) {
            AppLogger.error(logTag, "exception " + e.getMessage());
        } catch (Exception e) {
            AppLogger.error(logTag, "exception " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_layout) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. If no app handles it, a failure alert names the phone number.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            } catch (ActivityNotFoundException activityException) {
                showAlert(getString(R.string.call_failed_dialog_title),
                        getResources().getString(R.string.call_failed_dialog_msg, phone));
                activityException.printStackTrace();
            }
        } else if (v.getId() == R.id.email_layout) {
            sendEmail(email);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_support_support);
        initViews();

        // The view model is built through its own Factory with the Application. Observing with
        // this activity as owner ties updates to its lifecycle, so the views are refreshed on
        // every change for as long as the screen is active.
        LocationTracker locationTracker = ViewModelProviders.of(this,
                new LocationTracker.Factory(getApplication()))
                .get(LocationTracker.class);
        locationTracker.getSupportContact().observe(this,
                new Observer<SupportContactEntity>() {
                    @Override
                    public void onChanged(@Nullable SupportContactEntity
                                          supportContactEntity) {
                        updateContactViews(supportContactEntity);
                    }

                    private void updateContactViews(SupportContactEntity supportContactEntity) {
                        AppLogger.error(logTag, "getSupportContact :" + supportContactEntity);
                        // A null entity, meaning no stored contact, falls back to the default
                        // support name, phone and email. The text views and the fields the click
                        // handlers use are always filled together, so both always show the same
                        // contact.
                        if (supportContactEntity != null) {
                            contactName = supportContactEntity.getName();
                            phone = supportContactEntity.getPhone();
                            email = supportContactEntity.getEmail();
                        } else {
                            contactName = getString(R.string.default_support_name);
                            phone = "+15555550100";
                            email = "support@vendor.example";
                        }
                        nameView.setText(contactName);
                        phoneView.setText(phone);
                        emailView.setText(email);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
