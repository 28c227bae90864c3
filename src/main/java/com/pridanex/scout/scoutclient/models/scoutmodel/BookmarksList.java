/*
 * Name and url have getters only, so they are filled without a setter or constructor.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * One browser bookmark.
 */
public class BookmarksList {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
