/*
 * Shows stored messages in a list and links to the priority message screen. onCreate has to set
 * repository before setupMessageList, which queries the messages DAO once with argument 0 and
 * hands the result to a MessagesAdapter. The list is loaded only at creation and is not reloaded
 * on resume.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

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

public class MessagesActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView messageList;
    private LinearLayout priorityLayout;
    private LocalRepository repository;

    private void setupMessageList() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Scoututils.configureDialog(actionBar, getString(R.string.messages));
        }
        messageList = findViewById(R.id.messages_list);
        // Taps on the priority row are routed to this activity's onClick.
        priorityLayout = (LinearLayout)findViewById(R.id.priority_layout);
        priorityLayout.setOnClickListener(this);
        // getMessagesList is called with 0 here, while PriorityMessagesActivity passes 1 for its
        // own list.
        List<ScoutMessagesEntity> msgEntity = repository.getScoutMessagesDao().getMessagesList(0);
        messageList.setLayoutManager(new LinearLayoutManager(MessagesActivity.this));
        MessagesAdapter adapter = new MessagesAdapter(MessagesActivity.this, msgEntity);
        messageList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the priority row registers this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.priority_layout:
                Intent priotityIntent = new Intent(MessagesActivity.this, PriorityMessagesActivity.class);
                startActivity(priotityIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_activity);
        // The repository receives the application context, so it is never given a reference to
        // this activity.
        repository = LocalRepository.getInstance(getApplicationContext());
        setupMessageList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
