package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * A package that the package installer allows.
 */
public class WhiteListApps {

    private final String packageName;

    public WhiteListApps(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
