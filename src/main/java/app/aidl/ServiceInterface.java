/*
 * Binder contract with both ends of the same two calls. Stub is the service side: onTransact
 * decodes an incoming parcel and dispatches it to registerCallback or call. Proxy is the client
 * side: it encodes those calls into parcels and sends them over the remote binder. asInterface
 * chooses between them, using an in-process object directly and wrapping any other binder in a
 * Proxy. Both sides must agree on DESCRIPTOR, on the two transaction codes and on the order of the
 * parcel fields. If they disagree, enforceInterface rejects the call or the fields are misread.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device's SPCC system service ("spccsystemservice"). A client registers
 * itself with registerCallback; each API object of the SPCC library sends its calls through call,
 * as the service id (SPCCDefines), the method name and the arguments.
 */
public interface ServiceInterface extends IInterface {

    String DESCRIPTOR = "app.aidl.ServiceInterface";

    void registerCallback(IBinder callback, String packageName) throws RemoteException;

    Object call(int service, String method, Object[] args) throws RemoteException;

    abstract class Stub extends Binder implements ServiceInterface {
        /**
         * These are the first call code and the one after it, and Proxy sends the same constants
         * that onTransact compares against.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Attaching under DESCRIPTOR makes queryLocalInterface on this binder return this
            // object, which lets asInterface avoid a Proxy when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match means the service lives in this process, so calls go straight to the
            // Stub without any parcelling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceInterface) {
                return (ServiceInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Fields are read in the order Proxy writes them: interface token, then the callback
            // binder, then the package name.
            if (code == TRANSACTION_registerCallback) {
                data.enforceInterface(DESCRIPTOR);
                registerCallback(data.readStrongBinder(), data.readString());
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_call) {
                data.enforceInterface(DESCRIPTOR);
                // The arguments are read with readArray and the Stub's class loader, so every
                // element must be a type Parcel can write and read by value.
                Object result = call(data.readInt(), data.readString(), data.readArray(Stub.class.getClassLoader()));
                reply.writeNoException();
                // The exception slot is written before the result because Proxy reads them in that
                // order.
                reply.writeValue(result);
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ServiceInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(IBinder callback, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback);
                    data.writeString(packageName);
                    // This is a synchronous transaction (flags 0), and readException rethrows on
                    // the client any exception the service wrote into the reply.
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Object call(int service, String method, Object[] args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(service);
                    data.writeString(method);
                    data.writeArray(args);
                    mRemote.transact(TRANSACTION_call, data, reply, 0);
                    reply.readException();
                    // The result is decoded with readValue, so a null from the service arrives as
                    // null and the caller casts it to the type it expects.
                    return reply.readValue(Stub.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
