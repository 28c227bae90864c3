/*
 * Shows the stored priority messages, read once when the activity is created. onCreate sets
 * repository before setupMessageList, which queries the messages DAO with argument 1. A non-empty
 * result is shown through a MessagesAdapter; a null or empty result hides the list and shows the
 * empty-state text instead.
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

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.db.ScoutMessagesEntity;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.Scoututils;

import java.util.List;

import app.ui.MessagesAdapter;

public class PriorityMessagesActivity extends AppCompatActivity {
    private LocalRepository repository;
    private RecyclerView messageList;
    private TextView emptyText;

    private void setupMessageList() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.priority_title));
        }
        messageList = findViewById(R.id.p_messages_list);
        emptyText = findViewById(R.id.p_empty_view);
        List<ScoutMessagesEntity> msgEntity = repository.getScoutMessagesDao().getMessagesList(1);
        // After this check exactly one of the list and the empty text is visible; for example,
        // zero rows make the list GONE and the text VISIBLE.
        if (msgEntity != null && msgEntity.size() > 0) {
            messageList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The layout manager and adapter are attached only when there are rows to show.
            messageList.setLayoutManager(new LinearLayoutManager(PriorityMessagesActivity.this));
            MessagesAdapter adapter = new MessagesAdapter(PriorityMessagesActivity.this, msgEntity);
            messageList.setAdapter(adapter);
        } else {
            messageList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priority_messages_activity);
        repository = LocalRepository.getInstance(getApplicationContext());
        setupMessageList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and any other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
