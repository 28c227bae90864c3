/*
 * The server-side counterpart of CertDataProxy. Incoming binder transactions are routed to the
 * subclass's getCertificate or getVersion, and the result is written back to the reply parcel.
 */
package auth.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ParcelHelper;
import ipc.StubBase;
import wrapper.ObjectWrapper;

public abstract class CertDataStub extends StubBase implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    /**
     * When the binder lives in this process and already implements CertData, the local object is
     * returned so calls skip marshalling. Otherwise the remote binder is wrapped in a
     * CertDataProxy.
     */
    public static CertData asInterface(IBinder binder) {
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (iInterface instanceof CertData) {
            return (CertData) iInterface;
        }
        return new CertDataProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        ObjectWrapper certificate;
        int result;
        if (code == 1) {
            certificate = getCertificate();
            reply.writeNoException();
            ParcelHelper.writeObject(reply, certificate);
        } else if (code != 2) {
            return false;
        } else {
            result = getVersion();
            reply.writeNoException();
            reply.writeInt(result);
        }
        return true;
    }

}
