package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

import java.util.ArrayList;

/**
 * Int fields fall back to 0 when their keys are missing, so a 0 interval or repeat count may just
 * mean the value was not sent.
 */
public class RepeatNotificationConfig {

    @c_2("applications")
    private ArrayList<String> applications;

    @c_2("continuousBeep")
    private int continuousBeep;

    @c_2("intervalTime")
    private int intervalTime;

    @c_2("name")
    private String name;

    /**
     * notStop and continuousBeep are ints rather than booleans, so any nonzero value depends on
     * how readers interpret it; nothing here restricts the range.
     */
    @c_2("notStop")
    private int notStop;

    @c_2("repeatNumber")
    private int repeatNumber;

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
