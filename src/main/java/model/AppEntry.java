package model;

import android.graphics.drawable.Drawable;

/**
 * One app shown in a list: a dashboard tile (icon, title and package) or a row of the Scout about
 * screen (label, description and version). Name, title and label are one value.
 */
public class AppEntry {
    private Drawable icon;
    private final String name;
    private String packageName;
    private String description;
    private String detail;

    public AppEntry(Drawable icon, String name, String packageName) {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }

    public AppEntry(String label, String description, String detail) {
        this.name = label;
        this.description = description;
        this.detail = detail;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }
}
