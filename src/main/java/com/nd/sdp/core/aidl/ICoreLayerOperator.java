/*
 * Defines a Binder interface for asking the core process about its connection status and about
 * sending messages. Stub runs on the serving side: onTransact unpacks each call's arguments,
 * invokes the real method and writes the result. Proxy runs on the calling side: each method
 * writes the interface token and arguments into a parcel, transacts, rethrows any remote exception
 * and reads the result. asInterface picks between them, returning the local object when the binder
 * lives in the same process, so no parcelling happens.
 */
package com.nd.sdp.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 核心进程(CoreService)的AIDL接口: IM连接状态与消息发送状态
 */
public interface ICoreLayerOperator extends IInterface {

    int getConnectionStatus() throws RemoteException;

    boolean isMessageSending(BaseSdpMessage msg) throws RemoteException;

    int getMessageSendStatus(String localMsgId) throws RemoteException;

    abstract class Stub extends Binder implements ICoreLayerOperator {
        private static final String DESCRIPTOR = "com.nd.sdp.core.aidl.ICoreLayerOperator";
        /**
         * Transaction codes are fixed offsets from FIRST_CALL_TRANSACTION and both sides must
         * agree on them. Inserting a method in the middle would shift the codes after it.
         */
        static final int TRANSACTION_getConnectionStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isMessageSending = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getMessageSendStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICoreLayerOperator asInterface(IBinder obj) {
            // A null binder gives a null interface.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICoreLayerOperator ? (ICoreLayerOperator) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getConnectionStatus:
                    // Rejects a parcel whose interface token differs from DESCRIPTOR;
                    // Proxy.request writes that token on the other side.
                    data.enforceInterface(DESCRIPTOR);
                    int status = getConnectionStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case TRANSACTION_isMessageSending:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a message follows. 0 means the caller passed
                    // null; any other value means a BaseSdpMessage is parcelled next, matching
                    // Proxy.isMessageSending.
                    BaseSdpMessage msg = data.readInt() != 0 ? BaseSdpMessage.CREATOR.createFromParcel(data) : null;
                    boolean sending = isMessageSending(msg);
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true and 0 for false.
                    reply.writeInt(sending ? 1 : 0);
                    return true;
                case TRANSACTION_getMessageSendStatus:
                    data.enforceInterface(DESCRIPTOR);
                    int sendStatus = getMessageSendStatus(data.readString());
                    reply.writeNoException();
                    reply.writeInt(sendStatus);
                    return true;
                default:
                    // Other codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICoreLayerOperator {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Owns both parcels. Data is always recycled; reply is recycled on failure but
             * returned on success, so each caller must recycle it after reading.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception written by the serving side, so a remote failure
                    // surfaces here instead of as a result read from an error reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token that onTransact checks with
             * enforceInterface.
             */
            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int getConnectionStatus() throws RemoteException {
                Parcel reply = call(TRANSACTION_getConnectionStatus, request());
                int result = reply.readInt();
                reply.recycle();
                return result;
            }

            @Override
            public boolean isMessageSending(BaseSdpMessage msg) throws RemoteException {
                Parcel data = request();
                if (msg != null) {
                    data.writeInt(1);
                    msg.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                Parcel reply = call(TRANSACTION_isMessageSending, data);
                // Any non-zero int reads as true.
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public int getMessageSendStatus(String localMsgId) throws RemoteException {
                Parcel data = request();
                // A null id is written as a null string and read back as null on the serving side.
                data.writeString(localMsgId);
                Parcel reply = call(TRANSACTION_getMessageSendStatus, data);
                int result = reply.readInt();
                reply.recycle();
                return result;
            }
        }
    }
}
