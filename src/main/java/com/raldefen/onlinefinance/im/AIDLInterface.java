/*
 * Defines the callback side of the Binder IPC with three calls: receiveMsg delivers an IMessage,
 * notify passes a type, a code and a text, and imDead takes no arguments. It follows the same Stub
 * and Proxy pattern as AIDLClient. AIDLClient's startEngine and restartIM pass an object of this
 * type, so the receiving side can call back into the caller. Stub.onTransact reads arguments in
 * the order Proxy writes them, under codes 1 to 3.
 */
package com.raldefen.onlinefinance.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.raldefen.onlinefinance.im.bean.IMessage;

public interface AIDLInterface extends IInterface {
    abstract class Stub extends Binder implements AIDLInterface {
        private static final String DESCRIPTOR = "com.raldefen.onlinefinance.im.AIDLInterface";
        static final int TRANSACTION_imDead = 3;
        static final int TRANSACTION_notify = 2;
        static final int TRANSACTION_receiveMsg = 1;

        public Stub() {
            super();
            // Attaching under the descriptor lets asInterface hand back this object directly
            // within the same process.
            this.attachInterface(this, "com.raldefen.onlinefinance.im.AIDLInterface");
        }

        /**
         * Returns null for a null binder, the local Stub when queryLocalInterface finds one, and
         * otherwise a Proxy over the remote binder.
         */
        public static AIDLInterface asInterface(IBinder binder) {
            AIDLInterface callback;
            if (binder == null) {
                callback = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.raldefen.onlinefinance.im.AIDLInterface");
                callback = local != null && local instanceof AIDLInterface ? (AIDLInterface) local : new Proxy(binder);
            }
            return callback;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case 1: {
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLInterface");
                    // A leading 0 means a null message; any other value means an IMessage follows.
                    IMessage message = data.readInt() == 0 ? null : IMessage.CREATOR.createFromParcel(data);
                    this.receiveMsg(message);
                    reply.writeNoException();
                    // The message is written back after the call, so changes made in receiveMsg
                    // reach the caller's object through the Proxy.
                    if (message != null) {
                        reply.writeInt(1);
                        message.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    handled = true;
                    break;
                }
                case 2:
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLInterface");
                    // Arguments are read as type, code, content, matching the order Proxy.notify
                    // writes them. Java evaluates call arguments left to right, so the two readInt
                    // calls keep that order.
                    this.notify(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                case 3:
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLInterface");
                    this.imDead();
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    // INTERFACE_TRANSACTION
                    reply.writeString("com.raldefen.onlinefinance.im.AIDLInterface");
                    handled = true;
                    break;
                default:
                    // Other codes fall through to Binder.onTransact, which returns false for codes
                    // it does not know.
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }
            return handled;
        }

        /**
         * Calling-side stub, used when the callback lives in another process. Every method sends a
         * blocking transaction and recycles both Parcels in finally.
         */
        private static class Proxy implements AIDLInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.raldefen.onlinefinance.im.AIDLInterface";
            }

            @Override
            public void receiveMsg(IMessage message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLInterface");
                    if (message != null) {
                        data.writeInt(1);
                        // The flag int before the message lets the Stub rebuild a null message as
                        // null.
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // Reads back the message the Stub wrote after receiveMsg, overwriting the
                    // fields of the caller's object.
                    if (reply.readInt() != 0) {
                        message.readFromParcel(reply);
                    }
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
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLInterface");
                    data.writeInt(type);
                    data.writeInt(code);
                    // writeString accepts null, so a null content reaches the other side as null.
                    data.writeString(content);
                    mRemote.transact(2, data, reply, 0);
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
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLInterface");
                    // No arguments follow the token; the reply carries only the exception status.
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void imDead() throws RemoteException;

    void notify(int type, int code, String content) throws RemoteException;

    void receiveMsg(IMessage message) throws RemoteException;
}
