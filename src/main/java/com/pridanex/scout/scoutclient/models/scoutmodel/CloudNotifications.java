/*
 * Gson-mapped notification holding a title, a message, an integer priority and a saveTime value.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class CloudNotifications {

    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    /**
     * An absent priority key leaves 0.
     */
    @SerializedName("priority")
    private int priority;
    /**
     * saveTime is a long, so a 64-bit value such as a millisecond timestamp fits; that value in an
     * int would overflow.
     */
    @SerializedName("saveTime")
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
