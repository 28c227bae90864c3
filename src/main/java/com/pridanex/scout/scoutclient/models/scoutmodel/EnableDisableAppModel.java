/*
 * Gson-mapped name plus a list of package strings.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnableDisableAppModel {

    @SerializedName("name")
    private String name;
    /**
     * The JSON key is "package", a Java keyword, so it is bound to appPackage; a missing key
     * leaves the list null.
     */
    @SerializedName("package")
    private ArrayList<String> appPackage;

    public ArrayList<String> getAppPackage() {
        return appPackage;
    }

    public String getName() {
        return name;
    }

    public void setAppPackage(ArrayList<String> appPackage) {
        this.appPackage = appPackage;
    }

    public void setName(String name) {
        this.name = name;
    }


}
