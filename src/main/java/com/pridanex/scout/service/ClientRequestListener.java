/*
 * Defines the four request calls of the binder channel. Each call carries a leading string and a
 * ResponseChannel for the answer, and sendFileRequest adds a second path string. getFileData also
 * returns bytes straight back in the reply. Stub turns incoming transactions into calls on a
 * subclass. Proxy packs a caller's arguments into parcels for a remote binder. Both sides must use
 * the same transaction codes and write and read the fields in the same order.
 */
package com.pridanex.scout.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The request side of the CommonService binder, which the client app and the companion apps call.
 * Written by hand in the form the aidl tool gives (Stub, Proxy).
 */
public interface ClientRequestListener extends IInterface {
    /**
     * Proxy writes this token at the head of every request and Stub checks it with
     * enforceInterface, which throws SecurityException on a mismatch, so both ends must carry the
     * same string.
     */
    String DESCRIPTOR = "com.pridanex.scout.service.ClientRequestListener";

    void sendRequest(String data, ResponseChannel responseChannel) throws RemoteException;

    byte[] getFileData(String filePath, ResponseChannel responseChannel) throws RemoteException;

    void sendFileRequest(String data, String filePath, ResponseChannel responseChannel) throws RemoteException;

    void queryInfo(String data, ResponseChannel responseChannel) throws RemoteException;

    abstract class Stub extends Binder implements ClientRequestListener {
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, and onTransact's range check
         * relies on sendRequest being lowest and queryInfo highest. A new method needs a new code
         * and a wider range.
         */
        static final int TRANSACTION_sendRequest = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getFileData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendFileRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_queryInfo = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in the
         * same process finds it and asInterface returns it directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process resolves to the Stub itself and calls run as plain method
         * calls. A binder from another process is wrapped in a Proxy that marshals each call into
         * a transaction.
         */
        public static ClientRequestListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ClientRequestListener) {
                return (ClientRequestListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query, as used by IBinder.getInterfaceDescriptor, is
            // answered with DESCRIPTOR before any other handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the four handled here go to Binder's default handling, which covers
            // system codes such as dump and ping.
            if (code < TRANSACTION_sendRequest || code > TRANSACTION_queryInfo) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Every request begins with one string after the token, so it is read once before the
            // switch. Example: for sendFileRequest the layout is token, request, filePath, channel
            // binder.
            String first = data.readString();
            switch (code) {
                case TRANSACTION_sendRequest:
                    sendRequest(first, ResponseChannel.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_getFileData:
                    byte[] result = getFileData(first, ResponseChannel.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The bytes follow the no-exception marker because Proxy reads the exception
                    // first. A null array is written as length -1 and comes back as null.
                    reply.writeByteArray(result);
                    break;
                case TRANSACTION_sendFileRequest:
                    // The path comes second and the binder last, the order Proxy.sendFileRequest
                    // writes them in.
                    String filePath = data.readString();
                    sendFileRequest(first, filePath, ResponseChannel.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                // Only TRANSACTION_queryInfo reaches this branch, because the range check above
                // has already let through codes 0 to 3 past FIRST_CALL_TRANSACTION.
                default:
                    queryInfo(first, ResponseChannel.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
            }
            return true;
        }

        private static class Proxy implements ClientRequestListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one synchronous transaction and hands back the reply, which the caller must
             * recycle. The request parcel is recycled in the finally block, whether or not the
             * call throws.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // An exception that the remote side wrote into the reply is thrown again here
                    // in the caller's process.
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Builds the start that all four requests share: the interface token and then the
             * leading string.
             */
            private Parcel start(String first) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(first);
                return data;
            }

            /**
             * A null channel goes over as a null binder, and the Stub side's asInterface turns it
             * back into null.
             */
            private static IBinder binderOf(ResponseChannel channel) {
                return channel != null ? channel.asBinder() : null;
            }

            @Override
            public void sendRequest(String request, ResponseChannel responseChannel) throws RemoteException {
                Parcel data = start(request);
                data.writeStrongBinder(binderOf(responseChannel));
                call(TRANSACTION_sendRequest, data).recycle();
            }

            @Override
            public byte[] getFileData(String filePath, ResponseChannel responseChannel) throws RemoteException {
                Parcel data = start(filePath);
                data.writeStrongBinder(binderOf(responseChannel));
                Parcel reply = call(TRANSACTION_getFileData, data);
                try {
                    // createByteArray reads the array that the Stub wrote after the no-exception
                    // marker, and gives null when the service returned null.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void sendFileRequest(String request, String filePath, ResponseChannel responseChannel) throws RemoteException {
                Parcel data = start(request);
                data.writeString(filePath);
                data.writeStrongBinder(binderOf(responseChannel));
                call(TRANSACTION_sendFileRequest, data).recycle();
            }

            @Override
            public void queryInfo(String request, ResponseChannel responseChannel) throws RemoteException {
                Parcel data = start(request);
                data.writeStrongBinder(binderOf(responseChannel));
                call(TRANSACTION_queryInfo, data).recycle();
            }
        }
    }
}
