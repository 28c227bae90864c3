/*
 * Shows the about screen. It appends the helper package's version to a subtitle, offers a
 * privacy-policy row that opens a web page in whatever app handles ACTION_VIEW, and closes when
 * the Up button is pressed. A failed version lookup or a missing browser is only logged, and the
 * rest of the screen still works.
 */
package com.pridanex.scout.scoutclient.view;

import scout.common.AppLogger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;

public class AboutActivity extends BaseActivity {

	private TextView versionText;
	private LinearLayout privacyPolicyLayout;
	private LinearLayout focusLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		versionText = (TextView) findViewById(R.id.version_text);
		privacyPolicyLayout = (LinearLayout)findViewById(R.id.privacy_policy_layout);
		focusLayout = (LinearLayout)findViewById(R.id.dummy_layout);
		// Puts initial focus on the placeholder view, so focus does not start on the clickable
		// privacy row.
		focusLayout.requestFocus();

		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		// If the package is not installed or has no version name, the layout's default text stays.
		try {
			pi = pm.getPackageInfo("com.pridanex.scout.mdmhelper", 0);
			String scoutHelperVersion = pi.versionName;
			if(scoutHelperVersion != null)
				versionText.setText(getString(R.string.aboutPageSubTitle) + " " + scoutHelperVersion);

		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.error("AboutActivity", "Exception "+ e.getMessage());
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			Scoututils.configureDialog(actionBar, getString(R.string.ABOUT));
		}

		privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.company.example/about/privacy-policy/"));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("AboutActivity","ActivityNotFoundException : "+e.getMessage());
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The action bar's Up button ends this activity and returns to the previous screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
