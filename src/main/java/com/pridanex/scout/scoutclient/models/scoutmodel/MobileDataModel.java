/*
 * Maps a mobile-data configuration object from JSON, through @SerializedName keys, into limit,
 * warning, usage and cycle values, each with a plain getter and setter. The numeric fields are
 * primitives, so a key missing from the JSON leaves its value at 0 or 0.0 rather than null, and
 * callers cannot tell an absent key from an explicit zero.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class MobileDataModel {

    @SerializedName("dataLimit")
    private int dataLimit;

    @SerializedName("dataWarn")
    private int dataWarn;

    @SerializedName("lockDataWarn")
    private int lockDataWarn;

    @SerializedName("lockDataLimit")
    private int lockDataLimit;

    /**
     * usageWarn and usageLimit are doubles while the data limit and warn fields are ints, so only
     * these two keep fractional values; a fractional number under an int key fails to parse.
     */
    @SerializedName("usageWarn")
    private double usageWarn;

    @SerializedName("usageLimit")
    private double usageLimit;

    /**
     * The JSON key is cycleData while the field and its accessors use cycleDay; the annotation,
     * not the field name, decides the key, so it must stay cycleData to read the same input.
     */
    @SerializedName("cycleData")
    private int cycleDay;

    @SerializedName("lockCycleData")
    private int lockCycleData;

    @SerializedName("name")
    private String name;

    public int getDataLimit() {
        return dataLimit;
    }

    public void setDataLimit(int dataLimit) {
        this.dataLimit = dataLimit;
    }

    public int getDataWarn() {
        return dataWarn;
    }

    public void setDataWarn(int dataWarn) {
        this.dataWarn = dataWarn;
    }

    public int getLockDataWarn() {
        return lockDataWarn;
    }

    public void setLockDataWarn(int lockDataWarn) {
        this.lockDataWarn = lockDataWarn;
    }

    public int getLockDataLimit() {
        return lockDataLimit;
    }

    public void setLockDataLimit(int lockDataLimit) {
        this.lockDataLimit = lockDataLimit;
    }

    public double getUsageWarn() {
        return usageWarn;
    }

    public void setUsageWarn(double usageWarn) {
        this.usageWarn = usageWarn;
    }

    public double getUsageLimit() {
        return usageLimit;
    }

    public void setUsageLimit(double usageLimit) {
        this.usageLimit = usageLimit;
    }

    public int getCycleDay() {
        return cycleDay;
    }

    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public int getLockCycleData() {
        return lockCycleData;
    }

    public void setLockCycleData(int lockCycleData) {
        this.lockCycleData = lockCycleData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
