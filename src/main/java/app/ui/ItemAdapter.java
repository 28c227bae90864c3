/*
 * RecyclerView adapter that shows AppEntry items as a title and icon and reports row clicks to an
 * optional OnItemClickListener. bind fills the row and stores its position in the holder, and the
 * holder's click handler passes that stored position to the listener, which can look the entry up
 * with getItemAt.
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

public class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null, and it can
     * be set or replaced at any time because onClick reads it at click time.
     */
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private List items;

    public ItemAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ItemViewHolder) holder, position);
    }

    public AppEntry getItemAt(int position) {
        return (AppEntry) items.get(position);
    }

    public void bind(ItemViewHolder holder, int position) {
        AppEntry entry = (AppEntry) items.get(position);

        holder.title.setText(entry.getName());
        holder.icon.setImageDrawable(entry.getIcon());

        // The position is recorded at bind time, so a click reports the index the row had when it
        // was last bound.
        holder.bindPosition(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private TextView title;
        private ImageView icon;

        protected ItemViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.label);
            icon = (ImageView) view.findViewById(R.id.icon);
        }

        void bindPosition(int position) {
            this.position = position;
            // Setting the listener on every bind replaces the earlier one, so a recycled row never
            // holds two.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }
}
