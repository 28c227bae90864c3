package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * An APN entry parsed from JSON. It has getters only, so its values come solely from
 * deserialization.
 */
public class ApnInfo {

    /**
     * The JSON key "name" lands in carrierName, and "username" lands in user below.
     */
    @c_2("name")
    private String carrierName;
    @c_2("apn")
    private String apn;
    @c_2("server")
    private String server;
    /**
     * The port values are strings, exactly as received; nothing here converts them to numbers.
     */
    @c_2("port")
    private String port;
    @c_2("username")
    private String user;
    @c_2("password")
    private String password;
    @c_2("protocol")
    private String protocol;
    @c_2("roamingProtocol")
    private String roamingProtocol;
    @c_2("bearer")
    private String bearer;
    @c_2("mcc")
    private String mcc;
    @c_2("mnc")
    private String mnc;
    @c_2("authType")
    private String authType;
    @c_2("mvnoType")
    private String mvnoType;
    @c_2("mvnoValue")
    private String mvnoValue;
    @c_2("mmsc")
    private String mmsc;
    @c_2("mmsProxy")
    private String mmsProxy;
    @c_2("mmsPort")
    private String mmsPort;
    /**
     * The key "default" is a Java keyword and cannot be a field name, so it is mapped to
     * isDefault.
     */
    @c_2("default")
    private int isDefault;
    @c_2("apnType")
    private String apnType;

    /**
     * This field is an int, unlike most string fields here, and is 0 when the key is missing.
     */
    @c_2("apnEnableDisable")
    private int apnEnableDisable;

    @c_2("proxy")
    private String proxy;

    public String getAPN() {
        return apn;
    }

    public String getAuthType() {
        return authType;
    }

    public String getBearer() {
        return bearer;
    }

    public String getCarrierName() {
        return carrierName;
    }

    /**
     * Returns an int flag, not a boolean; callers compare its value.
     */
    public int isDefault() {
        return isDefault;
    }

    public String getMCC() {
        return mcc;
    }

    public String getMMSC() {
        return mmsc;
    }

    public String getMNC() {
        return mnc;
    }

    public String getMmsPort() {
        return mmsPort;
    }

    public String getMmsProxy() {
        return mmsProxy;
    }

    public String getMvnoType() {
        return mvnoType;
    }

    public String getMvnoValue() {
        return mvnoValue;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getRoamingProtocol() {
        return roamingProtocol;
    }

    public String getServer() {
        return server;
    }

    public String getUser() {
        return user;
    }

    public String getApnType() {
        return apnType;
    }

    public int getApnEnableDisable() {
        return apnEnableDisable;
    }

    public String getProxy() {
        return proxy;
    }

}
