package com.raldefen.onlinefinance.im;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.raldefen.onlinefinance.im.bean.IMessage;

/**
 * Engine side of the app's AIDLInterface callback: receiveMsg, notify and imDead go to the app's
 * binder with AIDLInterface's descriptor and codes 1 to 3.
 */
public interface EngineAIDLInterface {

    void receiveMsg(IMessage message) throws RemoteException;

    void notify(int type, int code, String content) throws RemoteException;

    void imDead() throws RemoteException;

    class Proxy implements EngineAIDLInterface {
        private static final String DESCRIPTOR = "com.raldefen.onlinefinance.im.AIDLInterface";
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        public static EngineAIDLInterface asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        @Override
        public void receiveMsg(IMessage message) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (message != null) {
                    data.writeInt(1);
                    message.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                mRemote.transact(AIDLInterface.Stub.TRANSACTION_receiveMsg, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void notify(int type, int code, String content) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(type);
                data.writeInt(code);
                data.writeString(content);
                mRemote.transact(AIDLInterface.Stub.TRANSACTION_notify, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void imDead() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(AIDLInterface.Stub.TRANSACTION_imDead, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
