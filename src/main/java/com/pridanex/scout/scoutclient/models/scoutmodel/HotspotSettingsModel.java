/*
 * Gson-mapped hotspot configuration: a top-level name plus three nested objects, one each for
 * Wi-Fi, USB and Bluetooth, read from the keys wifiSetting, usbSetting and bluetoothSetting. Each
 * nested class is a static member, so Gson can build it without an outer HotspotSettingsModel
 * instance. The outer getters return the nested objects themselves, so changes made through their
 * setters are seen by anyone holding the outer object.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class HotspotSettingsModel {


    @SerializedName("name")
    private String name;

    /**
     * These field names start with a capital letter and differ from the JSON keys; the annotation,
     * not the field name, decides the mapping. Any of the three objects is null when its key is
     * missing.
     */
    @SerializedName("wifiSetting")
    private WifisettingModel Wifisetting;

    @SerializedName("usbSetting")
    private UsbsettingModel Usbsetting;

    @SerializedName("bluetoothSetting")
    private BluetoothsettingModel Bluetoothsetting;

    public BluetoothsettingModel getBluetoothsetting() {
        return Bluetoothsetting;
    }

    public String getName() {
        return name;
    }

    public UsbsettingModel getUsbsetting() {
        return Usbsetting;
    }

    public WifisettingModel getWifisetting() {
        return Wifisetting;
    }

    /**
     * The parameter is lower-case and the field upper-case, so the plain assignment reaches the
     * field without this.
     */
    public void setBluetoothsetting(BluetoothsettingModel bluetoothsetting) {
        Bluetoothsetting = bluetoothsetting;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsbsetting(UsbsettingModel usbsetting) {
        Usbsetting = usbsetting;
    }

    public void setWifisetting(WifisettingModel wifisetting) {
        Wifisetting = wifisetting;
    }

    /**
     * Wi-Fi options: counts and flags are ints, while security, band, keep-alive, block list and
     * timer values are strings stored as received.
     */
    public static class WifisettingModel {

        @SerializedName("status")
        private int status;

        @SerializedName("ssid")
        private String ssid;

        /**
         * maxConnection is not bounded here; 0 results both from an explicit zero and from an
         * absent key.
         */
        @SerializedName("maxConnection")
        private int maxConnection;

        @SerializedName("security")
        private String security;

        /**
         * The password is held as plain text in this object and in any JSON produced from it.
         */
        @SerializedName("password")
        private String password;

        @SerializedName("broadcast")
        private int broadcast;

        @SerializedName("apBand")
        private String apBand;

        @SerializedName("keepAlive")
        private String keepAlive;

        /**
         * blockDevices is a single string, so any list of devices it carries is encoded inside
         * that string and is not parsed here.
         */
        @SerializedName("blockDevices")
        private String blockDevices;

        @SerializedName("onDeviceBoot")
        private int onDeviceBoot;

        @SerializedName("turnOffHotspot")
        private String turnOffHotspot;

        /**
         * turnOffHotspot and turnOffTimer are strings, so a timer value is not checked as a number
         * here.
         */
        @SerializedName("turnOffTimer")
        private String turnOffTimer;

        public String getApBand() {
            return apBand;
        }

        public String getBlockDevices() {
            return blockDevices;
        }

        public int getBroadcast() {
            return broadcast;
        }

        public String getKeepAlive() {
            return keepAlive;
        }

        public int getMaxConnection() {
            return maxConnection;
        }

        public int getOnDeviceBoot() {
            return onDeviceBoot;
        }

        public String getPassword() {
            return password;
        }

        public String getSecurity() {
            return security;
        }

        public String getSsid() {
            return ssid;
        }

        public int getStatus() {
            return status;
        }

        public String getTurnOffHotspot() {
            return turnOffHotspot;
        }

        public String getTurnOffTimer() {
            return turnOffTimer;
        }

        public void setApBand(String apBand) {
            this.apBand = apBand;
        }

        public void setBlockDevices(String blockDevices) {
            this.blockDevices = blockDevices;
        }

        public void setBroadcast(int broadcast) {
            this.broadcast = broadcast;
        }

        public void setKeepAlive(String keepAlive) {
            this.keepAlive = keepAlive;
        }

        public void setMaxConnection(int maxConnection) {
            this.maxConnection = maxConnection;
        }

        public void setOnDeviceBoot(int onDeviceBoot) {
            this.onDeviceBoot = onDeviceBoot;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTurnOffHotspot(String turnOffHotspot) {
            this.turnOffHotspot = turnOffHotspot;
        }

        public void setTurnOffTimer(String turnOffTimer) {
            this.turnOffTimer = turnOffTimer;
        }
    }



    /**
     * USB part of the settings: two ints read from status and onUsbConnected, both 0 when absent.
     */
    public static class UsbsettingModel {

        @SerializedName("status")
        private int status;

        @SerializedName("onUsbConnected")
        private int onUsbConnected;

        public int getOnUsbConnected() {
            return onUsbConnected;
        }

        public int getStatus() {
            return status;
        }

        public void setOnUsbConnected(int onUsbConnected) {
            this.onUsbConnected = onUsbConnected;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Bluetooth part: ints for status and onDeviceBoot; the Wi-Fi part uses the same onDeviceBoot
     * key, but each is read within its own nested object.
     */
    public static class BluetoothsettingModel {

        @SerializedName("status")
        private int status;

        @SerializedName("onDeviceBoot")
        private int onDeviceBoot;

        public int getOnDeviceBoot() {
            return onDeviceBoot;
        }

        public int getStatus() {
            return status;
        }

        public void setOnDeviceBoot(int onDeviceBoot) {
            this.onDeviceBoot = onDeviceBoot;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
