/*
 * Immutable holder for one stored message: all five values are fixed in the constructor and only
 * read back through getters.
 */
package com.pridanex.scout.scoutclient.db;

/**
 * One message of table_messages; timestamp is in seconds.
 */
public class ScoutMessagesEntity {
    private final int id;

    private final String subject;

    /**
     * Seconds are held in an int, so build milliseconds as a long. For example, 1000L * 1700000000
     * is correct, while int arithmetic would overflow.
     */
    private final int timestamp;

    private final String message;

    private final int priority;

    public ScoutMessagesEntity(int id, String subject, int timestamp, String message, int priority) {
        this.id = id;
        this.subject = subject;
        this.timestamp = timestamp;
        this.message = message;
        this.priority = priority;
    }

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public int getPriority() {
        return priority;
    }
}
