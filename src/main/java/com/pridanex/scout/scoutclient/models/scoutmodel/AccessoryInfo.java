/*
 * Carries one accessory's identity strings, an opaque data string, a type int and several integer
 * key fields. It is filled either by the eleven-argument constructor or by Gson from JSON keys
 * that match the field names.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class AccessoryInfo {

    @SerializedName("vendorName")
    private String vendorName;
    @SerializedName("marketingName")
    private String marketingName;
    @SerializedName("pid")
    private String pid;
    @SerializedName("vid")
    private String vid;
    @SerializedName("pttKey")
    private int pttKey;
    @SerializedName("applicationKey")
    private int applicationKey;
    @SerializedName("alarmKey")
    private int alarmKey;
    @SerializedName("volUpKey")
    private int volUpKey;
    @SerializedName("volDownKey")
    private int volDownKey;
    /**
     * accData is kept as an opaque string; nothing in this class parses or checks it.
     */
    @SerializedName("accData")
    private String accData;


    @SerializedName("accType")
    private int accType;


    /**
     * Arguments are positional and the five key ints sit side by side, so swapping two of them
     * still compiles and stores each value in the wrong field; accData comes just before accType,
     * the last argument.
     */
    public AccessoryInfo(String vendorName, String marketingName, String pid, String vid, int pttKey, int applicationKey, int alarmKey, int volUpKey, int volDownKey,String accData, int accType) {
        this.vendorName = vendorName;
        this.marketingName = marketingName;
        this.pid = pid;
        this.vid = vid;
        this.pttKey = pttKey;
        this.applicationKey = applicationKey;
        this.alarmKey = alarmKey;
        this.volUpKey = volUpKey;
        this.volDownKey = volDownKey;
        this.accData = accData;
        this.accType = accType;
    }

    public String getAccData() {
        return accData;
    }

    public int getAccType() {
        return accType;
    }

    public int getAlarmKey() {
        return alarmKey;
    }

    public int getApplicationKey() {
        return applicationKey;
    }

    public String getMarketingName() {
        return marketingName;
    }

    public String getPid() {
        return pid;
    }

    public int getPttKey() {
        return pttKey;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVid() {
        return vid;
    }

    public int getVolDownKey() {
        return volDownKey;
    }

    public int getVolUpKey() {
        return volUpKey;
    }

    /**
     * Each setter overwrites one field with no validation, so any value is accepted, including
     * null for the string fields.
     */
    public void setAccData(String accData) {
        this.accData = accData;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public void setAlarmKey(int alarmKey) {
        this.alarmKey = alarmKey;
    }

    public void setApplicationKey(int applicationKey) {
        this.applicationKey = applicationKey;
    }

    public void setMarketingName(String marketingName) {
        this.marketingName = marketingName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPttKey(int pttKey) {
        this.pttKey = pttKey;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVolDownKey(int volDownKey) {
        this.volDownKey = volDownKey;
    }

    public void setVolUpKey(int volUpKey) {
        this.volUpKey = volUpKey;
    }
}
