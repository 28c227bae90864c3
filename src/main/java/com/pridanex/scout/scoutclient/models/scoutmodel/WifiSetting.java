/*
 * Holds one Wi-Fi network's SSID, password and type for Gson mapping. The three fields carry
 * @Expose, so they are still serialized when Gson is set to skip fields without it.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WifiSetting {
    @Expose
    @SerializedName("ssid")
    private String ssid;
    @Expose
    @SerializedName("password")
    private String password;
    /**
     * Boxed Integer: null when the type key is absent, so unboxing needs a null check.
     */
    @Expose
    @SerializedName("type")
    private Integer type;

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public Integer getType() {
        return type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
