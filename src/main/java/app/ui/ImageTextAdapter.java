/*
 * RecyclerView adapter that shows AppEntry items as an icon plus a text label, inflating
 * item_image_text rows and filling them from the list by position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridanex.scout.scoutclient.R;

import model.AppEntry;

import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Held by reference; every element must be an AppEntry or bind fails its cast.
     */
    private List items;

    public ImageTextAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageTextViewHolder.
        bind((ImageTextViewHolder) holder, position);
    }

    public void bind(ImageTextViewHolder holder, int position) {
        AppEntry appEntry = (AppEntry) items.get(position);
        // An entry named Mail with detail v2 shows as "Mail : v2".
        holder.label.setText(appEntry.getName() + " : " + appEntry.getDetail());
        holder.icon.setImageDrawable(appEntry.getIcon());
    }

    @Override
    public ImageTextViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_image_text, viewGroup, false);
        return new ImageTextViewHolder(view);
    }

    protected class ImageTextViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView icon;

        protected ImageTextViewHolder(View view) {
            super(view);

            // Both ids must exist in item_image_text, or the fields stay null and bind throws.
            icon = (ImageView) view.findViewById(R.id.image);
            label = (TextView) view.findViewById(R.id.appLabel);
        }
    }
}
