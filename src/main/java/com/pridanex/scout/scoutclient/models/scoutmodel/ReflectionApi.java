package com.pridanex.scout.scoutclient.models.scoutmodel;

import f2.a_2;
import f2.c_2;

import java.util.List;

/**
 * The list stays null unless "whiteListApps" is present in the input, so null means the key was
 * not sent, not an empty list.
 */
public class ReflectionApi {

    @a_2
    @c_2("whiteListApps")
    private List<String> whiteListApps = null;

    public List<String> getWhiteListApps() {
        return whiteListApps;
    }

    public void setWhiteListApps(List<String> whiteListApps) {
        this.whiteListApps = whiteListApps;
    }

}
