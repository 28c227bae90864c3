package spcc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that a client registers with the SPCC common service (SpccSystemService.registerCallback)
 * for an event type. The service calls back with the event type as the transaction code.
 */
public class SystemServiceCallback extends Binder {

    public static final int FACTORY_RESET = 4;

    public void onFactoryReset() {
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == FACTORY_RESET) {
            onFactoryReset();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
