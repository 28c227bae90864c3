/*
 * RecyclerView adapter that shows two parallel lists side by side, one row per index, in item_pair
 * rows.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridanex.scout.scoutclient.R;

import java.util.ArrayList;

public class PairAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList firstColumn;
    /**
     * Must be at least as long as firstColumn, whose size sets the row count; elements of both
     * lists must be CharSequence.
     */
    private ArrayList secondColumn;

    @Override
    public int getItemCount() {
        return firstColumn.size();
    }

    public PairAdapter(Context context, ArrayList firstColumn, ArrayList secondColumn) {
        this.context = context;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PairViewHolder pairViewHolder = (PairViewHolder) holder;

        // The view named first shows the secondColumn entry and the view named second shows the
        // firstColumn entry: for columns [a] and [b], first shows b and second shows a.
        pairViewHolder.first.setText((CharSequence) secondColumn.get(position));
        pairViewHolder.second.setText((CharSequence) firstColumn.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pair, parent, false);

        return new PairViewHolder(view);
    }

    private class PairViewHolder extends RecyclerView.ViewHolder {
        private TextView first;
        private TextView second;

        public PairViewHolder(View view) {
            super(view);

            first = view.findViewById(R.id.first);
            second = view.findViewById(R.id.second);
        }
    }
}
