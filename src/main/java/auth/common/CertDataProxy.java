/*
 * A client-side proxy that forwards certificate-data calls over a binder. Each method sends a
 * parcel from obtainParcel with a fixed transaction code, reads the single reply value and
 * recycles the reply. Codes 1 and 2 must match those dispatched by CertDataStub.
 */
package auth.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ProxyBase;
import wrapper.ObjectWrapper;

public final class CertDataProxy extends ProxyBase implements CertData {
    CertDataProxy(IBinder base) {
        super(base, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel output = transact(2, obtainParcel());
        int result = output.readInt();
        output.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        Parcel output = transact(1, obtainParcel());
        ObjectWrapper result = ObjectWrapper.Factory.fromBinder(output.readStrongBinder());
        output.recycle();
        return result;
    }


}
