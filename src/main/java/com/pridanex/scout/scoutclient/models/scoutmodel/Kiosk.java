/*
 * Holds an integer disabled value and a list of WorkMode entries; neither field has
 * @SerializedName, so any reflective JSON mapping uses the field names.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import java.util.ArrayList;

public class Kiosk {
    private int disabled;
    private ArrayList<WorkMode> workMode;

    public int getDisabled() {
        return disabled;
    }

    public ArrayList<WorkMode> getWorkMode() {
        return workMode;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setWorkMode(ArrayList<WorkMode> workMode) {
        this.workMode = workMode;
    }
}
