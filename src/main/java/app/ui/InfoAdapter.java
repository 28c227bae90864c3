/*
 * RecyclerView adapter that lists SupportAccessoryInfo entries, showing manufacturer, model and a
 * line of supported features. bind tests four key fields of each item, collects a localized label
 * for each match, and turns that list into one semicolon-separated string in the features view.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.SupportAccessoryInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Must hold only SupportAccessoryInfo objects; it is read by reference, so changes show once
     * the adapter is notified.
     */
    List items;

    public InfoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((InfoViewHolder) holder, position);
    }

    public void bind(InfoViewHolder holder, int position) {
        SupportAccessoryInfo info = (SupportAccessoryInfo) items.get(position);

        holder.manufacturer.setText(info.getManufacturerName());
        holder.model.setText(info.getModelName());

        List<String> features = new ArrayList();

        // The first three features count only when their key field equals one exact code; the
        // volume feature counts for any nonzero value.
        if (info.getPttKey() == 228) {
            features.add(context.getString(R.string.feature_ptt));
        }
        if (info.getAppKey() == 291) {
            features.add(context.getString(R.string.feature_app));
        }
        if (info.getEmergencyKey() == 294) {
            features.add(context.getString(R.string.feature_emergency));
        }
        if (info.getVolumeKey() != 0) {
            features.add(context.getString(R.string.feature_volume));
        }

        // When no feature matches, the features text is cleared, so a recycled holder does not keep
        // the text from its earlier item.
        if (features.size() > 0) {
            // For labels A and B, toString gives "[A, B]", which becomes "A;  B" after the
            // replacements below; a comma inside a label is replaced the same way.
            String featuresString = features.toString();

            // drop the list brackets and separate the entries with semicolons
            if ((featuresString.contains("[") && featuresString.contains("]")) || featuresString.contains(",")) {
                featuresString = featuresString.replace("[", "");
                featuresString = featuresString.replace("]", "");
                featuresString = featuresString.replace(",", "; ");
            }

            holder.features.setText(featuresString);
        } else {
            holder.features.setText("");
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates list_item from the stored context; that layout must hold the manufacturer,
        // model and features ids.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item, viewGroup, false);
        return new InfoViewHolder(view);
    }

    protected class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView manufacturer;
        private TextView model;
        private TextView features;

        protected InfoViewHolder(View view) {
            super(view);
            this.manufacturer = (TextView) view.findViewById(R.id.manufacturer);
            this.model = (TextView) view.findViewById(R.id.model);
            this.features = (TextView) view.findViewById(R.id.features);
        }
    }
}
