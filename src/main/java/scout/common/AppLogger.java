/*
 * Level-specific wrappers over android.util.Log that print only while ApiConfig reports debug or
 * logging enabled. Those preferences are read again on every call through the ScoutApplication
 * context.
 */
package scout.common;

import android.util.Log;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;

/*
 * This clas is help to print Log in Application and maintained Page name & Tag in which You are printing log
 */
public abstract class AppLogger {
    public static void debug(String TAG, String LOG) {
        if (ApiConfig.isDebugMode(ScoutApplication.getInstance().getApplicationContext())) {
            Log.d("ScoutClient:- " + TAG, LOG);
        }
    }

    public static void error(String TAG, String LOG) {
        if (ApiConfig.isDebugMode(ScoutApplication.getInstance().getApplicationContext())) {
            Log.e("ScoutClient:- " + TAG, LOG);
        }
    }

    public static void info(String TAG, String LOG) {
        if (ApiConfig.isDebugMode(ScoutApplication.getInstance().getApplicationContext())) {
            Log.i("ScoutClient:- " + TAG, LOG);
        }
    }

    public static void verbose(String TAG, String LOG) {
        if (ApiConfig.isDebugMode(ScoutApplication.getInstance().getApplicationContext())) {
            // Unlike the other levels, verbose uses the caller's tag as given, without the
            // "ScoutClient:- " prefix.
            Log.v(TAG, LOG);
        }
    }

    public static void warning(String TAG, String LOG) {
        if (ApiConfig.isDebugMode(ScoutApplication.getInstance().getApplicationContext())) {
            Log.w("ScoutClient:- " + TAG, LOG);
        }
    }

}
