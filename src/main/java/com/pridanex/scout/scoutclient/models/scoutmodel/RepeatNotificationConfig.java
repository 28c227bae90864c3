/*
 * Maps a named repeat-notification setting from JSON into a list of application entries plus four
 * integer settings, each with a plain getter and setter.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RepeatNotificationConfig {

    @SerializedName("applications")
    private ArrayList<String> applications;

    /**
     * continuousBeep, intervalTime, notStop and repeatNumber are primitive ints, so a missing key
     * reads as 0, which cannot be told apart from an explicit 0, and a non-integer JSON number
     * under these keys fails to parse.
     */
    @SerializedName("continuousBeep")
    private int continuousBeep;

    @SerializedName("intervalTime")
    private int intervalTime;

    @SerializedName("name")
    private String name;

    @SerializedName("notStop")
    private int notStop;

    @SerializedName("repeatNumber")
    private int repeatNumber;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public ArrayList<String> getApplications() {
        return applications;
    }

    public void setApplications(ArrayList<String> applications) {
        this.applications = applications;
    }

    public int getContinuousBeep() {
        return continuousBeep;
    }

    public void setContinuousBeep(int continuousBeep) {
        this.continuousBeep = continuousBeep;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotStop() {
        return notStop;
    }

    public void setNotStop(int notStop) {
        this.notStop = notStop;
    }

    public int getRepeatNumber() {
        return repeatNumber;
    }

    public void setRepeatNumber(int repeatNumber) {
        this.repeatNumber = repeatNumber;
    }
}
