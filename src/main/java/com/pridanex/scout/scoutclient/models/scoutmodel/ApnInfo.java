/*
 * Read-only model of an APN entry that Gson fills from JSON. It has getters but no setters or
 * constructor, so in the shown code its fields are set only by deserialization.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class ApnInfo {

    /**
     * The JSON key "name" fills carrierName and "username" below fills user, so renaming these
     * fields does not change the JSON they read.
     */
    @SerializedName("name")
    private String carrierName;
    @SerializedName("apn")
    private String apn;
    @SerializedName("server")
    private String server;
    /**
     * Port, MCC, MNC, MMS port and the other numeric-looking values are kept as strings, so
     * leading zeros in a value such as an MNC of "01" survive unchanged.
     */
    @SerializedName("port")
    private String port;
    @SerializedName("username")
    private String user;
    @SerializedName("password")
    private String password;
    @SerializedName("protocol")
    private String protocol;
    @SerializedName("roamingProtocol")
    private String roamingProtocol;
    @SerializedName("bearer")
    private String bearer;
    @SerializedName("mcc")
    private String mcc;
    @SerializedName("mnc")
    private String mnc;
    @SerializedName("authType")
    private String authType;
    @SerializedName("mvnoType")
    private String mvnoType;
    @SerializedName("mvnoValue")
    private String mvnoValue;
    @SerializedName("mmsc")
    private String mmsc;
    @SerializedName("mmsProxy")
    private String mmsProxy;
    @SerializedName("mmsPort")
    private String mmsPort;
    /**
     * "default" is a Java keyword, so that key is bound to isDefault; it is an int, not a boolean,
     * and reads 0 when the key is absent, as apnEnableDisable does too.
     */
    @SerializedName("default")
    private int isDefault;
    @SerializedName("apnType")
    private String apnType;

    @SerializedName("apnEnableDisable")
    private int apnEnableDisable;

    @SerializedName("proxy")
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
     * Despite the is-prefix this returns the raw int, so callers compare it to a number rather
     * than using it directly as a condition.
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
