package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.c_2;

import java.util.ArrayList;

/**
 * Deserialized config; each field is filled from the JSON key named in its c_2 annotation, so
 * renaming a field is fine but changing the key string breaks parsing.
 */
public class AcceptPermissionConfig {

    @c_2("name")
    private String name;
    @c_2("packagePermissionList")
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
