/*
 * Holds the whiteListApps list read from JSON; @Expose keeps it readable by a Gson that excludes
 * unannotated fields, and it stays null when the key is absent.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReflectionApi {

    @Expose
    @SerializedName("whiteListApps")
    private List<String> whiteListApps = null;

    public List<String> getWhiteListApps() {
        return whiteListApps;
    }

    public void setWhiteListApps(List<String> whiteListApps) {
        this.whiteListApps = whiteListApps;
    }

}
