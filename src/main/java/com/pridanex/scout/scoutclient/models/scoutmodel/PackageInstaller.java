/*
 * Wraps one list of app strings; the getter returns the stored list itself, and it stays null
 * until set.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import java.util.ArrayList;

public class PackageInstaller {
    private ArrayList<String> whiteListApps;

    public ArrayList<String> getWhiteListApps() {
        return whiteListApps;
    }

    public void setWhiteListApps(ArrayList<String> whiteListApps) {
        this.whiteListApps = whiteListApps;
    }
}
