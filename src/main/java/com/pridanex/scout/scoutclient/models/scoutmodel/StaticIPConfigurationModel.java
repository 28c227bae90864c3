package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * This model has no setters, so its fields are filled only through the c_2 mapped keys or by
 * reflection.
 */
public class StaticIPConfigurationModel {
    /*
     * DNS address
     */
    @c_2("dnsAddress")
    private String dnsAddress;

    /*
     * GW IP address
     */
    @c_2("gwIpAddress")
    private String gwIpAddress;

    /*
     * Hidden SSID
     */
    @c_2("hiddenSSID")
    private boolean hiddenSSID;

    /*
     * IP address
     */
    @c_2("ipAddress")
    private String ipAddress;

    /*
     * Package name
     */
    @c_2("packageName")
    private String packageName;

    /*
     * Wi-Fi Password
     */
    @c_2("password")
    private String password;

    /*
     * Security
     */
    @c_2("security")
    private Integer security;

    /*
     * Wi-Fi SSID
     */
    @c_2("ssid")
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

    public Integer getSecurity() {
        return security;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isHiddenSSID() {
        return hiddenSSID;
    }
}
