package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The wallpaper profile: its name and the image to download; no URL restores the default.
 */
public class WallpaperConfig {

    private String name;
    private String downloadUrl;

    public String getName() {
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
