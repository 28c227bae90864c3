package com.pridanex.scout.scoutclient.utils;

// Text for values shown on the information screens.
public class DisplayUtils {

    public static String toDisplayString(boolean value) {
        return String.valueOf(value);
    }
}
