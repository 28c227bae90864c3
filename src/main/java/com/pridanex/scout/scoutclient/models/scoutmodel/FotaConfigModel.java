/*
 * Gson-mapped record of a name, a message string and five ints: status, day, time, transport and
 * notification.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class FotaConfigModel {

    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private int status;
    /**
     * day and time are plain ints with no unit or range enforced here; any int, negatives
     * included, is accepted.
     */
    @SerializedName("day")
    private int day;
    @SerializedName("time")
    private int time;
    /**
     * As with the other ints, an absent transport or notification key deserializes to 0, which
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("transport")
    private int transport;
    @SerializedName("notification")
    private int notification;
    @SerializedName("message")
    private String message;

    public int getDay() {
        return day;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getNotification() {
        return notification;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public int getTransport() {
        return transport;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The message setter stores the string as given, null included.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }
}
