/*
 * RecyclerView adapter that lists term strings and passes the tapped string to a
 * SelectionListener. It fills each row's termText view and, when EULATermsActivity reports a
 * non-standard model, asks for focus on the first row.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.view.EULATermsActivity;

import java.util.List;

import listener.SelectionListener;

public class TermsAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<String> items;
    private Context context;
    private SelectionListener listener;

    public TermsAdapter(Context context, List items, SelectionListener listener) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        // Called on every row click, so it must not be null.
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TermsViewHolder) holder, position);

    }

    public void bind(TermsViewHolder holder, final int position) {
        holder.termText.setText(items.get(position));

        // Only row 0 requests focus, and only when isStandardModel returns false; other rows and
        // standard models leave focus alone.
        if ((!EULATermsActivity.isStandardModel() && position == 0)) {
            holder.itemView.requestFocus();
        }

        // A new listener is set on each bind and replaces the previous one; it captures the
        // position of this bind, so a row bound at 2 reports items.get(2).
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelected(items.get(position));
            }
        });
    }

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.terms_item, viewGroup, false);
        return new TermsViewHolder(view);
    }

    protected class TermsViewHolder extends RecyclerView.ViewHolder {
        private TextView termText;

        protected TermsViewHolder(View view) {
            super(view);

            termText = (TextView) view.findViewById(R.id.termText);
        }
    }
}
