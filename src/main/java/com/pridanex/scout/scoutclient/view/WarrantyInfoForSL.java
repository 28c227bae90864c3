/*
 * Shows a fixed warranty address in the warranty layout. Only on models whose name contains "XP5"
 * are links in that text made tappable.
 */
package com.pridanex.scout.scoutclient.view;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.pridanex.scout.R;

public class WarrantyInfoForSL extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warranty_for_sl_layout);

        TextView warrantyInfoUrl = findViewById(R.id.warranty_info);
        warrantyInfoUrl.setText("https://www.carrier.example/privacy/warranty.aspx");
        // LinkMovementMethod lets the user tap links in the TextView; on other models the address
        // is display-only text.
        if (android.os.Build.MODEL.contains("XP5")) {
            warrantyInfoUrl.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
