/*
 * Gson-mapped holder that pairs a name with a list of strings.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AcceptPermissionConfig {

    @SerializedName("name")
    private String name;
    /**
     * The JSON key packagePermissionList, not the field name pkgName, decides what fills this
     * list; if that key is absent the list stays null.
     */
    @SerializedName("packagePermissionList")
    private ArrayList<String> pkgName;

    public String getName() {
        return name;
    }

    public ArrayList<String> getPkgName() {
        return pkgName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(ArrayList<String> pkgName) {
        this.pkgName = pkgName;
    }
}
