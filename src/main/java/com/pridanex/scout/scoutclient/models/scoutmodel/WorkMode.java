/*
 * Describes one named work mode profile with kiosk re-entry, time window, button actions, an
 * allowed-app list and several int switches. Gson-style mapping uses each field name as the JSON
 * key, except notifications, which is annotated to read the capitalized key "Notifications".
 * Accessors pass values straight through, and the app list is shared by reference rather than
 * copied.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WorkMode {

    public int getAirplaneMode() {
        return airplaneMode;
    }

    public int getAlwaysOn() {
        return alwaysOn;
    }

    public String getDeviceLabel() {
        return deviceLabel;
    }

    public String getEmergencyCall() {
        return emergencyCall;
    }

    /**
     * Start and end times are kept as raw Strings; no parsing or format check happens here, so
     * their format is whatever the producer sent.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Nested FocusColorMode object; null when absent from the JSON or never set.
     */
    public FocusColorMode getFocusColor() {
        return focusColor;
    }

    public String getName() {
        return name;
    }

    public String getNotifications() {
        return notifications;
    }

    public String getPIN() {
        return PIN;
    }

    public String getPTTBtn() {
        return PTTBtn;
    }

    public int getReEnterKiosk() {
        return reEnterKiosk;
    }

    public int getReEnterKioskTime() {
        return reEnterKioskTime;
    }

    public String getSingleClick() {
        return singleClick;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTorch() {
        return torch;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this WorkMode; it is null if never set.
     */
    public ArrayList<String> getWhiteListApps() {
        return whiteListApps;
    }

    public void setAirplaneMode(int airplaneMode) {
        this.airplaneMode = airplaneMode;
    }

    public void setAlwaysOn(int alwaysOn) {
        this.alwaysOn = alwaysOn;
    }

    public void setDeviceLabel(String deviceLabel) {
        this.deviceLabel = deviceLabel;
    }

    public void setEmergencyCall(String emergencyCall) {
        this.emergencyCall = emergencyCall;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFocusColor(FocusColorMode focusColor) {
        this.focusColor = focusColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setPTTBtn(String PTTBtn) {
        this.PTTBtn = PTTBtn;
    }

    public void setReEnterKiosk(int reEnterKiosk) {
        this.reEnterKiosk = reEnterKiosk;
    }

    public void setReEnterKioskTime(int reEnterKioskTime) {
        this.reEnterKioskTime = reEnterKioskTime;
    }

    public void setSingleClick(String singleClick) {
        this.singleClick = singleClick;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTorch(int torch) {
        this.torch = torch;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this object.
     */
    public void setWhiteListApps(ArrayList<String> whiteListApps) {
        this.whiteListApps = whiteListApps;
    }

    /**
     * Int switches such as airplaneMode, alwaysOn, torch and reEnterKiosk are plain ints with no
     * allowed range enforced here, and they default to 0 when missing.
     */
    private  String deviceLabel;
    private String emergencyCall;
    /**
     * Int with no unit or range stated in this class; 0 when absent.
     */
    private int reEnterKioskTime;
    private  String singleClick;
    private  String  startTime;
    private int reEnterKiosk;
    private int torch;
    private String endTime;
    private int airplaneMode;
    private  FocusColorMode focusColor;
    /**
     * The JSON key is "Notifications" with a capital N, unlike the field name, so payloads using
     * "notifications" will not fill this field.
     */
    @SerializedName("Notifications")
    private  String notifications;
    private  String PIN;
    private String PTTBtn;
    private String name;
    /**
     * Null until set or present in the JSON, so callers iterating it must check first.
     */
    private  ArrayList<String> whiteListApps;
    private int alwaysOn;
}
