/*
 * Declares message storage operations: insert one or many, read all or one priority.
 */
package com.pridanex.scout.scoutclient.db;

import java.util.List;

public interface ScoutMessagesDao {
    void insert(List<ScoutMessagesEntity> messages);

    void insert(ScoutMessagesEntity message);

    List<ScoutMessagesEntity> getAll();

    List<ScoutMessagesEntity> getMessagesList(int priority);
}
