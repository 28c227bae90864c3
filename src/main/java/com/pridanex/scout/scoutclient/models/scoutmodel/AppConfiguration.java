package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * One companion app's configuration: the app's package, the content handed to it and how to reach it.
 */
public class AppConfiguration {

    private String name;
    private String pkgName;
    private String content;
    private String intent;

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getContent() {
        return content;
    }

    public String getIntent() {
        return intent;
    }
}
