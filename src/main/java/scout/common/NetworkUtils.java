/*
 * Answers connectivity questions from the active network's NetworkInfo, which each call looks up
 * again through the activeNetwork helper.
 */
package scout.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public abstract class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no ConnectivityManager, this returns null, and both callers treat null as
        // not connected.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** Whether any network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Gives the same answer as isNetworkConnected; no separate availability test is made.
        return isNetworkConnected(context);
    }

    /** Whether the connected network is mobile data. */
    public static boolean isMobileDataConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi or any other network type returns false even while connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
