package tethering;

import android.net.IIntResultListener;
import android.net.ITetheringConnector;
import android.net.ITetheringEventCallback;
import android.net.TetheringRequestParcel;
import android.os.ResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The platform's tethering service, as far as the app's requests reach it. */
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
