/*
 * Shows the list of accessories stored as supported in SharedPreferenceManager. Each stored
 * AccessoryInfo is converted into a SupportAccessoryInfo, which carries a single volume flag in
 * place of the two volume key codes. The list is sorted by manufacturer and then model, and handed
 * to InfoAdapter in a vertical RecyclerView. If nothing is stored, an empty-state text is shown in
 * place of the list.
 */
package com.pridanex.scout.scoutclient.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.InfoAdapter;

import com.pridanex.scout.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.AccessoryInfo;
import com.pridanex.scout.scoutclient.models.scoutmodel.SupportAccessoryInfo;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SupportAccessoryActivity extends AppCompatActivity {

    private RecyclerView accessoryList;
    private TextView emptyText;

    /**
     * Works as a scratch value for the loop in loadAccessories and is overwritten for every
     * accessory, so a value never carries over from one entry to the next.
     */
    private int volumeKeysMapped = 0;

    private void loadAccessories() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.connected_accessories_title));
        }

        accessoryList = (RecyclerView) findViewById(R.id.recycler);
        emptyText = (TextView) findViewById(R.id.empty_text);

        List<SupportAccessoryInfo> infoList = new ArrayList<>();
        List<AccessoryInfo> supportedList = SharedPreferenceManager.getInstance(getApplicationContext()).getSupportedAccessories();
        // A null list and an empty list are treated the same: the RecyclerView is hidden, the
        // empty text is shown, and no adapter is set.
        if (supportedList == null || supportedList.size() <= 0) {
            accessoryList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        accessoryList.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        for (int i = 0; i < supportedList.size(); i++) {

            // The flag is 1 only when both the volume-up key equals 24 and the volume-down key
            // equals 25. If either value differs, the flag is 0.
            if (supportedList.get(i).getVolUpKey() == 24
                    && supportedList.get(i).getVolDownKey() == 25) {
                volumeKeysMapped = 1;
            } else {
                volumeKeysMapped = 0;
            }

            infoList.add(new SupportAccessoryInfo(
                    supportedList.get(i).getVendorName(),
                    supportedList.get(i).getMarketingName(),
                    supportedList.get(i).getPttKey(),
                    supportedList.get(i).getApplicationKey(),
                    supportedList.get(i).getAlarmKey(),
                    volumeKeysMapped));
        }

        // Sorting happens before the adapter is built, so the adapter receives the list already in
        // display order.
        sortAccessories(infoList);

        accessoryList.setLayoutManager(new LinearLayoutManager(this));
        InfoAdapter infoAdapter = new InfoAdapter(this, infoList);
        accessoryList.setAdapter(infoAdapter);
    }

    /**
     * Sorts in place without regard to case. For example, vendors "beta"/"Alpha" order as Alpha
     * before beta. Two entries from "Acme" with models "z1" and "A2" fall to the model comparison
     * and come out as A2, then z1.
     */
    private void sortAccessories(List<SupportAccessoryInfo> infoList) {
        Collections.sort(infoList, new Comparator<SupportAccessoryInfo>() {

            @Override
            public int compare(SupportAccessoryInfo info1, SupportAccessoryInfo info2) {
                // compare manufacturer name then model name
                int vendorCompare = info1.getManufacturerName().compareToIgnoreCase(info2.getManufacturerName());
                if (vendorCompare == 0) {
                    return (info1.getModelName().compareToIgnoreCase(info2.getModelName()));
                } else {
                    return vendorCompare;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_connected_support);
        loadAccessories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes this screen; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
