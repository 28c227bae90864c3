package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * A notification record parsed from JSON; missing number keys leave priority and saveTime at 0.
 */
public class CloudNotifications {

    @c_2("title")
    private String title;
    @c_2("message")
    private String message;
    @c_2("priority")
    private int priority;
    /**
     * A long; its unit is fixed by whatever writes the JSON.
     */
    @c_2("saveTime")
    private long saveTime;

    public String getMessage() {
        return message;
    }

    public int getPriority() {
        return priority;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
