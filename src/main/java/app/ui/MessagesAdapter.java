/*
 * RecyclerView adapter for ScoutMessagesEntity items showing subject, formatted date and body.
 * Tapping a row's container looks up the message at the holder's current position and opens a
 * notification dialog with its subject, date, text and id through Scoututils.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.db.ScoutMessagesEntity;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter {

    Context context;
    List<ScoutMessagesEntity> messages;

    public MessagesAdapter(Context context, List<ScoutMessagesEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MessageViewHolder) holder, position);
    }

    public void bind(MessageViewHolder holder, int position) {
        ScoutMessagesEntity message = messages.get(position);

        holder.subject.setText(message.getSubject());

        // Multiplying by 1000 treats the stored timestamp as seconds; the pattern uses the
        // device's default time zone and locale. A timestamp of 60 becomes 60000 ms, shown as
        // 1970-01-01 00:01 in UTC.
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String goal = outFormat.format(Long.valueOf(message.getTimestamp() * 1000L));
        holder.date.setText(goal);

        holder.body.setText(message.getMessage());
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, viewGroup, false);

        final MessageViewHolder holder = new MessageViewHolder(view);

        // The listener is set once per holder here, not in bind, so it must find the current
        // position at click time instead of capturing one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION is reported when the holder's item was removed or is not yet laid
                // out, and then the click is dropped rather than reading a wrong index.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                final ScoutMessagesEntity messageEntity = messages.get(position);

                // Uses the same pattern and seconds-to-milliseconds scaling as bind, so the dialog
                // shows the date as the row does.
                SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String goal = outFormat.format(Long.valueOf(messageEntity.getTimestamp() * 1000L));

                Log.d("MessagesRecyclerAdapter", "format: " + goal);
                Log.d("MessagesRecyclerAdapter", "id: " + messageEntity.getId());
                Scoututils.showNotificationDialog(view.getContext(), messageEntity.getSubject(), goal, messageEntity.getMessage(), messageEntity.getId());
            }
        });

        return holder;
    }

    protected class MessageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView subject;
        private TextView date;
        private TextView body;

        protected MessageViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.container);
            subject = (TextView) view.findViewById(R.id.subject);
            date = (TextView) view.findViewById(R.id.date);
            body = (TextView) view.findViewById(R.id.body);
        }
    }
}
