/*
 * Stand-in for the platform's tethering service (Context.TETHERING_SERVICE, ITetheringConnector),
 * which the system server runs and which Robolectric does not provide. The tethering hardware is
 * not rebuilt here: this plain stand-in records the start and stop requests that reach it through
 * TetheringManager, so that tethering.TetheringController's calls reach a service. The host
 * registers it in ServiceManager under Context.TETHERING_SERVICE (AppStart and the tests do so
 * through Robolectric's ShadowServiceManager).
 */
package tethering;

import android.net.IIntResultListener;
import android.net.ITetheringConnector;
import android.net.ITetheringEventCallback;
import android.net.TetheringRequestParcel;
import android.os.ResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TetheringService extends ITetheringConnector.Stub {
    public final List<String> requests = new CopyOnWriteArrayList<>();

    @Override public void startTethering(TetheringRequestParcel request, String pkg, String feature, IIntResultListener listener) {
        requests.add("start " + request.tetheringType);
    }
    @Override public void stopTethering(int type, String pkg, String feature, IIntResultListener listener) {
        requests.add("stop " + type);
    }
    @Override public void tether(String iface, String pkg, String feature, IIntResultListener listener) { }
    @Override public void untether(String iface, String pkg, String feature, IIntResultListener listener) { }
    @Override public void setUsbTethering(boolean enable, String pkg, String feature, IIntResultListener listener) { }
    @Override public void requestLatestTetheringEntitlementResult(int type, ResultReceiver receiver, boolean ui, String pkg, String feature) { }
    @Override public void registerTetheringEventCallback(ITetheringEventCallback callback, String pkg) { }
    @Override public void unregisterTetheringEventCallback(ITetheringEventCallback callback, String pkg) { }
    @Override public void isTetheringSupported(String pkg, String feature, IIntResultListener listener) { }
    @Override public void stopAllTethering(String pkg, String feature, IIntResultListener listener) { }
    @Override public void setPreferTestNetworks(boolean prefer, IIntResultListener listener) { }
}
