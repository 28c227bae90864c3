/*
 * Gson-mapped record of a name, a package, a receiver and an integer clear value.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class DeviceOwner {

    /**
     * The fields are public as well as having getters and setters, so other code can assign them
     * directly and no setter sees that change.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("package")
    public String packageName;
    @SerializedName("receiver")
    public String receiver;
    /**
     * clear is an int, so a missing key reads as 0.
     */
    @SerializedName("clear")
    public int clear;

    public int getClear() {
        return clear;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setClear(int clear) {
        this.clear = clear;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
