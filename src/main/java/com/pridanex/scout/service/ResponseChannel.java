/*
 * Defines the five callbacks a service uses to answer one request: a string result, an error
 * string, raw bytes, a file descriptor or a boolean. Stub dispatches incoming transactions to a
 * subclass's methods. Proxy marshals each callback into a synchronous transaction to the
 * requester's binder. Both sides must agree on the codes and on the field layout, including the
 * presence marker that comes before a file descriptor.
 */
package com.pridanex.scout.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * The reply side of the CommonService binder: the service answers a request through the channel
 * that the client passed with it. Written by hand in the form the aidl tool gives (Stub, Proxy).
 */
public interface ResponseChannel extends IInterface {
    /**
     * The token written at the head of each callback and checked by enforceInterface. Both
     * processes must carry the same string, or every callback is refused with SecurityException.
     */
    String DESCRIPTOR = "com.pridanex.scout.service.ResponseChannel";

    void onSuccess(String response) throws RemoteException;

    void onError(String error) throws RemoteException;

    void onBytes(byte[] response) throws RemoteException;

    void onFileDescriptor(ParcelFileDescriptor fd) throws RemoteException;

    void onResult(boolean result) throws RemoteException;

    abstract class Stub extends Binder implements ResponseChannel {
        /**
         * The callback codes run from FIRST_CALL_TRANSACTION in declaration order, and onTransact
         * treats onSuccess as the lowest and onResult as the highest.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBytes = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFileDescriptor = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ResponseChannel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResponseChannel) {
                return (ResponseChannel) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onSuccess || code > TRANSACTION_onResult) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface runs only after the range check, so system codes passed to Binder's
            // default handling need no token.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onSuccess:
                    onSuccess(data.readString());
                    break;
                case TRANSACTION_onError:
                    onError(data.readString());
                    break;
                case TRANSACTION_onBytes:
                    onBytes(data.createByteArray());
                    break;
                case TRANSACTION_onFileDescriptor:
                    // An int flag comes before the descriptor: 1 means a ParcelFileDescriptor
                    // follows and 0 means null. This mirrors Proxy.onFileDescriptor.
                    onFileDescriptor(data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null);
                    break;
                default:
                    // Only TRANSACTION_onResult reaches this branch. The boolean travels as an
                    // int, so any nonzero value reads as true.
                    onResult(data.readInt() != 0);
            }
            // One no-exception marker closes every handled callback, and Proxy.call reads it with
            // readException.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ResponseChannel {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Each callback waits for the other side's reply (flags 0). Both parcels are recycled
             * in the finally block, so they are released whether or not the transaction throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onSuccess(String response) throws RemoteException {
                Parcel data = start();
                data.writeString(response);
                call(TRANSACTION_onSuccess, data);
            }

            @Override
            public void onError(String error) throws RemoteException {
                Parcel data = start();
                data.writeString(error);
                call(TRANSACTION_onError, data);
            }

            @Override
            public void onBytes(byte[] response) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(response);
                call(TRANSACTION_onBytes, data);
            }

            @Override
            public void onFileDescriptor(ParcelFileDescriptor fd) throws RemoteException {
                Parcel data = start();
                // Example: a valid descriptor is sent as int 1 followed by the descriptor's own
                // parcel form, and a null one as int 0 alone.
                if (fd != null) {
                    data.writeInt(1);
                    fd.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onFileDescriptor, data);
            }

            @Override
            public void onResult(boolean result) throws RemoteException {
                Parcel data = start();
                // true is sent as 1 and false as 0, matching the readInt() != 0 test in
                // onTransact.
                data.writeInt(result ? 1 : 0);
                call(TRANSACTION_onResult, data);
            }
        }
    }
}
