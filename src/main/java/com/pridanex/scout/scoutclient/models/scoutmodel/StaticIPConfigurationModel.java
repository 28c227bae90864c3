/*
 * Carries a Wi-Fi network's settings along with a static IP, gateway and DNS, read from JSON by
 * Gson through the @SerializedName keys. It has getters but no setters or constructor, so in the
 * shown code fields are filled only by deserialization or reflection.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class StaticIPConfigurationModel {
    /*
     * DNS address
     */
    @SerializedName("dnsAddress")
    private String dnsAddress;

    /*
     * GW IP address
     */
    @SerializedName("gwIpAddress")
    private String gwIpAddress;

    /*
     * Hidden SSID
     */
    @SerializedName("hiddenSSID")
    private boolean hiddenSSID;

    /*
     * IP address
     */
    @SerializedName("ipAddress")
    private String ipAddress;

    /*
     * Package name
     */
    @SerializedName("packageName")
    private String packageName;

    /*
     * Wi-Fi Password
     */
    @SerializedName("password")
    private String password;

    /*
     * Security
     */
    @SerializedName("security")
    private Integer security;

    /*
     * Wi-Fi SSID
     */
    @SerializedName("ssid")
    private String ssid;

    public String getDnsAddress() {
        return dnsAddress;
    }

    public String getGwIpAddress() {
        return gwIpAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Boxed Integer, so it is null when the JSON has no security key, unlike an int field;
     * unboxing it without a null check throws NullPointerException.
     */
    public Integer getSecurity() {
        return security;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Primitive boolean, so a missing hiddenSSID key reads as false.
     */
    public boolean isHiddenSSID() {
        return hiddenSSID;
    }
}
