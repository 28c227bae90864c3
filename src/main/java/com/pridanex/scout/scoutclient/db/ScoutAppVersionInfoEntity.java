package com.pridanex.scout.scoutclient.db;

/**
 * One package's version entry of scout_app_version_info. Gson fills it from the server's scoutApps
 * list, so the field names are the JSON keys.
 */
public class ScoutAppVersionInfoEntity {
    private int id;

    private String vName;

    private String arch;

    private String category;

    private String pkg;

    private String vCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVName() {
        return vName;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    public String getArch() {
        return arch;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getVCode() {
        return vCode;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }
}
