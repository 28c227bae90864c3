/*
 * Gson-mapped description of an app entry holding content, class name, intent and package strings.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.SerializedName;

public class AppConfigDataModel {

    @SerializedName("content")
    private String content;
    @SerializedName("class")
    private String className;
    /**
     * With no annotation, Gson reads this field from the key "intent", the field's own name.
     */
    private String intent;
    @SerializedName("package")
    private String packageName;

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public String getIntent() {
        return intent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    /**
     * The plural method name sets the single packageName field.
     */
    public void setPackageNames(String packageName) {
        this.packageName = packageName;
    }
}
