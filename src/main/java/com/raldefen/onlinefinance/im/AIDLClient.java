/*
 * Defines a Binder IPC contract with five calls. startEngine and restartIM take a host, a port and
 * an AIDLInterface callback; stopEngine and mainAppDead take nothing; sendMessage passes an
 * IMessage and returns an int. Stub runs on the receiving side: onTransact reads each call's
 * arguments from a Parcel and dispatches them to the abstract methods that a subclass implements.
 * Proxy runs on the calling side: it writes the same arguments in the same order and sends them
 * under a transaction code. The codes, the argument order and the descriptor string must stay
 * identical between Proxy and onTransact in every process that uses this interface.
 */
package com.raldefen.onlinefinance.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.raldefen.onlinefinance.im.bean.IMessage;

public interface AIDLClient extends IInterface {
    abstract class Stub extends Binder implements AIDLClient {
        /**
         * The descriptor is also repeated as a string literal in every call below. Every copy has
         * to stay equal, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.raldefen.onlinefinance.im.AIDLClient";
        /**
         * These codes mirror the literal case labels in onTransact and the literal codes that
         * Proxy passes to transact.
         */
        static final int TRANSACTION_mainAppDead = 5;
        static final int TRANSACTION_restartIM = 3;
        static final int TRANSACTION_sendMessage = 4;
        static final int TRANSACTION_startEngine = 1;
        static final int TRANSACTION_stopEngine = 2;

        public Stub() {
            super();
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly to callers in the same process.
            this.attachInterface(this, "com.raldefen.onlinefinance.im.AIDLClient");
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process,
         * and otherwise a Proxy that marshals every call across the process boundary.
         */
        public static AIDLClient asInterface(IBinder binder) {
            AIDLClient client;
            if (binder == null) {
                client = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.raldefen.onlinefinance.im.AIDLClient");
                client = local != null && local instanceof AIDLClient ? (AIDLClient) local : new Proxy(binder);
            }
            return client;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case 1:
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLClient");
                    // The callback arrives as a binder and is wrapped by
                    // AIDLInterface.Stub.asInterface. It becomes a Proxy back to the caller, or
                    // null if the caller passed none.
                    this.startEngine(data.readString(), data.readInt(), AIDLInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                case 2:
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLClient");
                    this.stopEngine();
                    reply.writeNoException();
                    handled = true;
                    break;
                case 3:
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLClient");
                    this.restartIM(data.readString(), data.readInt(), AIDLInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                case 4: {
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLClient");
                    // The leading int is a presence flag: 0 means the caller passed null, and any
                    // other value means an IMessage follows.
                    IMessage message = data.readInt() == 0 ? null : IMessage.CREATOR.createFromParcel(data);
                    int result = this.sendMessage(message);
                    // writeNoException must come before the result, because the Proxy calls
                    // readException first and only then reads the payload.
                    reply.writeNoException();
                    // The reply is laid out as the result, then a presence flag, then the message
                    // written back, so the Proxy can copy any changes into the caller's object.
                    reply.writeInt(result);
                    if (message != null) {
                        reply.writeInt(1);
                        // Flag 1 marks this as a return-value write; the Proxy writes its argument
                        // with 0.
                        message.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    handled = true;
                    break;
                }
                case 5:
                    data.enforceInterface("com.raldefen.onlinefinance.im.AIDLClient");
                    this.mainAppDead();
                    reply.writeNoException();
                    handled = true;
                    break;
                case 1598968902:
                    // INTERFACE_TRANSACTION
                    reply.writeString("com.raldefen.onlinefinance.im.AIDLClient");
                    handled = true;
                    break;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }
            return handled;
        }

        /**
         * Calling-side stub. Each method obtains pooled request and reply Parcels, writes the
         * interface token and arguments, and makes a blocking transact. It rethrows any remote
         * exception and recycles both Parcels in finally, even when the call fails.
         */
        private static class Proxy implements AIDLClient {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.raldefen.onlinefinance.im.AIDLClient";
            }

            @Override
            public void startEngine(String host, int port, AIDLInterface callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLClient");
                    data.writeString(host);
                    data.writeInt(port);
                    // A null callback is sent as a null binder, which onTransact turns back into a
                    // null AIDLInterface.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make this a two-way call: transact waits for the reply before
                    // returning.
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopEngine() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLClient");
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void restartIM(String host, int port, AIDLInterface callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLClient");
                    data.writeString(host);
                    data.writeInt(port);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendMessage(IMessage message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLClient");
                    if (message != null) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(4, data, reply, 0);
                    // readException throws if the remote side reported an exception, before any
                    // result is read.
                    reply.readException();
                    result = reply.readInt();
                    // A non-zero flag means the remote side wrote the message back, and
                    // readFromParcel overwrites the caller's object with it.
                    if (reply.readInt() != 0) {
                        message.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void mainAppDead() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.raldefen.onlinefinance.im.AIDLClient");
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void mainAppDead() throws RemoteException;

    void restartIM(String host, int port, AIDLInterface callback) throws RemoteException;

    int sendMessage(IMessage message) throws RemoteException;

    void startEngine(String host, int port, AIDLInterface callback) throws RemoteException;

    void stopEngine() throws RemoteException;
}
