/*
 * Adapter for list or spinner widgets over a LinkedHashMap: each row shows a key in
 * android.R.id.text1, while getItem returns the matching value. Keys are copied into an array
 * once, in insertion order, and rows index into it by position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MapAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final int layoutResId;
    private String[] keys;
    private HashMap map = new LinkedHashMap();

    public MapAdapter(Context context, int textViewResourceId, LinkedHashMap map) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutResId = textViewResourceId;
        this.map = map;
        // Snapshot of the keys that getItem and getView read, so position 0 is the first key
        // inserted.
        keys = (String[]) map.keySet().toArray(new String[map.size()]);
    }

    /**
     * Searches the values, not the keys, using equals; returns -1 when no value matches.
     */
    public int positionOf(String val) {
        ArrayList<String> valueList = new ArrayList(map.values());
        int position = valueList.indexOf(val);

        return position;
    }

    public int getCount() {
        return map.size();
    }

    public Object getItem(int position) {
        return map.get(keys[position]);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        String keyValue = keys[position];

        getItem(position).toString();

        // Reuses the recycled row when given one and inflates layoutResId only otherwise.
        if (view == null) {
            view = inflater.inflate(layoutResId, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(keyValue);
        return view;
    }
}
