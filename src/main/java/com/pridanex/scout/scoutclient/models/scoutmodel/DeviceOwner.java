package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

/**
 * The fields are public and mapped by c_2 keys, so they can be written without the setters.
 */
public class DeviceOwner {

    @c_2("name")
    public String name;
    @c_2("package")
    public String packageName;
    @c_2("receiver")
    public String receiver;
    /**
     * An int flag taken from the "clear" key; 0 when absent.
     */
    @c_2("clear")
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
