package com.pridanex.scout.scoutclient.utils;

/**
 * Holds one lazily built instance. Each check call uses a new AppVersionValidator.
 */
public class StringCheckHelper {

    private static StringCheckHelper instance;

    public static StringCheckHelper getInstance() {
        if (instance == null) {
            instance = new StringCheckHelper();
        }

        return instance;
    }

    public boolean check(String text) {
        return new AppVersionValidator().checkAppVersion(text);
    }
}
