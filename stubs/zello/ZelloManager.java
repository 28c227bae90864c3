/*
 * Stand-in for the Zello push-to-talk client's manager. Zello is another program on the device; this
 * plain stand-in keeps the server address and account that the configuration hands on, so that the
 * configuration job runs without the Zello app.
 */
package zello;

import android.content.Context;

public final class ZelloManager {

    private static ZelloManager instance;

    private Context context;
    private String url;
    private String userName;
    private String password;

    private ZelloManager() {
    }

    public static synchronized ZelloManager getInstance() {
        if (instance == null) {
            instance = new ZelloManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void configure(String url, String userName, String password) {
        this.url = url;
        this.userName = userName;
        this.password = password;
    }
}
