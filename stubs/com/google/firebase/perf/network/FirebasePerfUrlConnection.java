/*
 * Stand-in for Firebase Performance Monitoring's URL-connection wrapper (com.google.firebase:firebase-perf),
 * which the Perf build plugin puts around each openConnection to time it. The real package needs a
 * Firebase project, and its AARs bring resources that Debian's aapt cannot compile; without
 * monitoring, the wrapper hands back the connection it is given.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
