/*
 * Groups one accessory's manufacturer, model and four key codes. It has no Gson annotations, so
 * any JSON mapping would use the field names as keys.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

public class SupportAccessoryInfo {

    /**
     * The four int key codes are taken in the order ptt, app, emergency, volume. Swapping two of
     * them still compiles: for example, new SupportAccessoryInfo("m", "x", 1, 2, 3, 4) gives
     * getPttKey() 1 and getVolumeKey() 4, and exchanging the last two ints silently reverses those
     * results.
     */
    public SupportAccessoryInfo(String manufacturerName, String modelName, int pttKey, int appKey, int emergencyKey, int volumeKey) {
        this.manufacturerName = manufacturerName;
        this.modelName = modelName;
        this.pttKey = pttKey;
        this.appKey = appKey;
        this.emergencyKey = emergencyKey;
        this.volumeKey = volumeKey;
    }
    /**
     * No no-arg constructor exists, so code must supply every value when building an instance; the
     * setters below can change each one afterward.
     */
    private String manufacturerName;
    private String modelName;
    private int pttKey;
    private int appKey;
    private int emergencyKey;
    private int volumeKey;
    public int getAppKey() {
        return appKey;
    }

    public int getEmergencyKey() {
        return emergencyKey;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getModelName() {
        return modelName;
    }

    public int getPttKey() {
        return pttKey;
    }

    public int getVolumeKey() {
        return volumeKey;
    }

    public void setAppKey(int appKey) {
        this.appKey = appKey;
    }

    public void setEmergencyKey(int emergencyKey) {
        this.emergencyKey = emergencyKey;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPttKey(int pttKey) {
        this.pttKey = pttKey;
    }

    public void setVolumeKey(int volumeKey) {
        this.volumeKey = volumeKey;
    }
}
