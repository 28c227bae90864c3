/*
 * Gson-mapped set of key assignments and two timers, read from short JSON keys such as f1, ptt and
 * rk. Every field carries @Expose, which only matters when the Gson instance excludes fields
 * without it; in that mode all nine fields are still included.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Keys {

    @Expose
    @SerializedName("f1")
    private String f1_key;

    @Expose
    @SerializedName("f2")
    private String f2_key;

    @Expose
    @SerializedName("ptt")
    private String ptt_key;

    /**
     * The annotation order here differs from the other fields but has no effect; ptt_timer and
     * applicationTimer are ints and read 0 when absent.
     */
    @SerializedName("pttTimer")
    @Expose
    private int ptt_timer;

    @Expose
    @SerializedName("fn")
    private String fn_key;

    @Expose
    @SerializedName("applicationTimer")
    private int applicationTimer;


    /**
     * Keys rk, yk and sk fill red_key, yellow_key and side_key; renaming the fields leaves the
     * JSON mapping unchanged.
     */
    @Expose
    @SerializedName("rk")
    private String red_key;

    @Expose
    @SerializedName("yk")
    private String yellow_key;

    @Expose
    @SerializedName("sk")
    private String side_key;

    public int getApplicationTimer() {
        return applicationTimer;
    }

    public String getF1_key() {
        return f1_key;
    }

    public String getF2_key() {
        return f2_key;
    }

    public String getFn_key() {
        return fn_key;
    }

    public String getPtt_key() {
        return ptt_key;
    }

    public int getPtt_timer() {
        return ptt_timer;
    }

    public String getRed_key() {
        return red_key;
    }

    public String getSide_key() {
        return side_key;
    }

    public String getYellow_key() {
        return yellow_key;
    }

    public void setApplicationTimer(int applicationTimer) {
        this.applicationTimer = applicationTimer;
    }

    /**
     * Setters store the string as given; none checks it against a set of allowed values.
     */
    public void setF1_key(String f1_key) {
        this.f1_key = f1_key;
    }

    public void setF2_key(String f2_key) {
        this.f2_key = f2_key;
    }

    public void setFn_key(String fn_key) {
        this.fn_key = fn_key;
    }

    public void setPtt_key(String ptt_key) {
        this.ptt_key = ptt_key;
    }

    public void setPtt_timer(int ptt_timer) {
        this.ptt_timer = ptt_timer;
    }

    public void setRed_key(String red_key) {
        this.red_key = red_key;
    }

    public void setSide_key(String side_key) {
        this.side_key = side_key;
    }

    public void setYellow_key(String yellow_key) {
        this.yellow_key = yellow_key;
    }
}
