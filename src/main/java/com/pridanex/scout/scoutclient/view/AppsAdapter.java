/*
 * Lists installed-app entries with their label, icon and a checkbox, and narrows them with a
 * case-insensitive text filter. The full list given to the constructor stays in allItems. getItem,
 * getCount and getView read only visibleItems, which the filter replaces with a new list on each
 * run. After publishing results the filter refreshes the host's options menu, so the adapter must
 * be built with a NotificationAllAppsActivity as its context.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.AppsModel;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends ArrayAdapter<AppsModel> {
    /**
     * The complete source list. Filtering always scans this, never the narrowed list, so widening
     * a search brings items back.
     */
    private List allItems = null;
    /**
     * Starts as the same list object as allItems and is replaced by the filter's result list after
     * each filtering pass.
     */
    private List visibleItems = null;
    private PackageManager packageManager;
    private AppsFilter filter = new AppsFilter();
    private Context context;

    public AppsAdapter(Context context, int appRow, List data) {
        super(context, appRow, data);
        this.context = context;
        allItems = data;
        visibleItems = data;
        packageManager = context.getPackageManager();
    }

    List getVisibleItems() {
        return visibleItems;
    }

    @Override
    public AppsModel getItem(int position) {
        if (visibleItems != null) {
            return (AppsModel) visibleItems.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (visibleItems != null) {
            return visibleItems.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given, so every bound field must be set again for each
     * position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.app_row, null);
        }
        AppsModel app = getItem(position);
        if (app != null) {
            TextView apptitle = (TextView) v.findViewById(R.id.app_title);
            ImageView appicon = (ImageView) v.findViewById(R.id.img);
            CheckBox check = (CheckBox) v.findViewById(R.id.appCheckBox);
            apptitle.setText(app.getApplicationInfo().loadLabel(packageManager));
            appicon.setImageDrawable(app.getApplicationInfo().loadIcon(packageManager));
            // Both branches set the checkbox because a recycled row still carries the previous
            // item's checked state.
            if (app.getIsChecked()) {
                check.setChecked(true);
            } else {
                check.setChecked(false);
            }
        }
        return v;
    }

    private class AppsFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: the constraint "Cam" becomes "cam"
            // and keeps an app labelled "Camera". An empty constraint keeps every item, since
            // every label contains "".
            String constraintStr = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            List items = allItems;
            int size = items.size();
            List filteredItems = new ArrayList();
            for (int i = 0; i < size; i++) {
                if (((AppsModel) items.get(i)).getApplicationInfo().loadLabel(packageManager).toString().toLowerCase().contains(constraintStr)) {
                    filteredItems.add((AppsModel) items.get(i));
                }
            }
            result.values = filteredItems;
            result.count = filteredItems.size();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Replacing the list before notifying makes getCount and getItem reflect the new
            // results.
            visibleItems = (List) results.values;
            // Then asks the host activity to rebuild its options menu; the cast throws
            // ClassCastException if the context is any other activity.
            notifyDataSetChanged();

            ((NotificationAllAppsActivity) getContext()).invalidateOptionsMenu();
        }

    }

}
