/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real package needs
 * a Firebase project and Google's measurement service, and its AARs bring newer AndroidX resources
 * than Debian's aapt compiles, so this plain stand-in keeps the calls that the app makes: events are
 * logged locally and sent nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String APP_OPEN = "app_open";
    }

    public static final class Param {
        public static final String METHOD = "method";
        public static final String ITEM_NAME = "item_name";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
