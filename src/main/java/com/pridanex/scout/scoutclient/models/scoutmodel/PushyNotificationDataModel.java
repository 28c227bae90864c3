/*
 * Splits one notification payload into sections by short JSON keys, mapping SC, 3party, AU, SOS
 * and SWR to their own model objects through @SerializedName. As far as this class goes, every
 * section is optional: a key missing from the payload leaves its field null, so callers should
 * check each getter's result before use. Only the 3party key holds a list; the other four hold one
 * object each.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushyNotificationDataModel {

    @SerializedName("SC")
    private ScoutClientDataModel scoutClientDataModel;
    /**
     * The key starts with a digit, which is valid in JSON but not as a Java name, so the field
     * uses a descriptive name and the annotation carries the real key.
     */
    @SerializedName("3party")
    private ArrayList<AppConfigDataModel> appConfigDataModel;
    @SerializedName("AU")
    private AppupdaterDataModel appupdaterDataModel;
    @SerializedName("SOS")
    private SosDataModel sosDataModel;
    @SerializedName("SWR")
    private PridanexWarrantyDataModel pridanexWarrantyDataModel;

    public ScoutClientDataModel getScoutClientDataModel() {
        return scoutClientDataModel;
    }

    public void setScoutClientDataModel(ScoutClientDataModel scoutClientDataModel) {
        this.scoutClientDataModel = scoutClientDataModel;
    }

    public ArrayList<AppConfigDataModel> getAppConfigDataModel() {
        return appConfigDataModel;
    }

    public void setAppConfigDataModel(ArrayList<AppConfigDataModel> appConfigDataModel) {
        this.appConfigDataModel = appConfigDataModel;
    }

    public AppupdaterDataModel getAppupdaterDataModel() {
        return appupdaterDataModel;
    }

    public void setAppupdaterDataModel(AppupdaterDataModel appupdaterDataModel) {
        this.appupdaterDataModel = appupdaterDataModel;
    }

    public SosDataModel getSosDataModel() {
        return sosDataModel;
    }

    public void setSosDataModel(SosDataModel sosDataModel) {
        this.sosDataModel = sosDataModel;
    }

    public PridanexWarrantyDataModel getPridanexWarrantyDataModel() {
        return pridanexWarrantyDataModel;
    }

    public void setPridanexWarrantyDataModel(PridanexWarrantyDataModel pridanexWarrantyDataModel) {
        this.pridanexWarrantyDataModel = pridanexWarrantyDataModel;
    }
}
