/*
 * Maps a small JSON command payload onto five int fields through Gson, where short keys such as
 * "FDR", "RLD", "FP" and "comm" fill fields with longer names, and "unregister" matches by its
 * field name. It holds no logic; any key absent from the payload leaves its field at 0.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class ScoutClientDataModel {

    @SerializedName("FDR")
    private int factoryReset;

    @SerializedName("RLD")
    private int lockDevice;

    /**
     * With no annotation, Gson reads this field from the key "unregister", spelled exactly like
     * the field.
     */
    private int unregister;

    @SerializedName("FP")
    private int findMyPhone;

    @SerializedName("comm")
    private int syncValue;

    public int getFactoryReset() {
        return factoryReset;
    }

    public int getFindMyPhone() {
        return findMyPhone;
    }

    public int getLockDevice() {
        return lockDevice;
    }

    public int getSyncValue() {
        return syncValue;
    }

    public int getUnregister() {
        return unregister;
    }

    public void setFactoryReset(int factoryReset) {
        this.factoryReset = factoryReset;
    }

    public void setFindMyPhone(int findMyPhone) {
        this.findMyPhone = findMyPhone;
    }

    public void setLockDevice(int lockDevice) {
        this.lockDevice = lockDevice;
    }

    public void setSyncValue(int syncValue) {
        this.syncValue = syncValue;
    }

    public void setUnregister(int unregister) {
        this.unregister = unregister;
    }
}
