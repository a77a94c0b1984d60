package com.raldefen.onlinefinance.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.raldefen.onlinefinance.im.bean.IMessage;

/**
 * Engine side of the AIDLClient binder: Stub answers the transactions that AIDLClient's proxy in
 * the app sends (same descriptor, codes 1 to 5), and hands the app's callback over as an EngineAIDLInterface.
 */
public interface EngineAIDLClient extends android.os.IInterface {

    abstract class Stub extends Binder implements EngineAIDLClient {
        private static final String DESCRIPTOR = "com.raldefen.onlinefinance.im.AIDLClient";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case AIDLClient.Stub.TRANSACTION_startEngine:
                    data.enforceInterface(DESCRIPTOR);
                    startEngine(data.readString(), data.readInt(), EngineAIDLInterface.Proxy.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case AIDLClient.Stub.TRANSACTION_stopEngine:
                    data.enforceInterface(DESCRIPTOR);
                    stopEngine();
                    reply.writeNoException();
                    return true;
                case AIDLClient.Stub.TRANSACTION_restartIM:
                    data.enforceInterface(DESCRIPTOR);
                    restartIM(data.readString(), data.readInt(), EngineAIDLInterface.Proxy.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case AIDLClient.Stub.TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    IMessage message = data.readInt() == 0 ? null : IMessage.CREATOR.createFromParcel(data);
                    int result = sendMessage(message);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (message != null) {
                        reply.writeInt(1);
                        message.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case AIDLClient.Stub.TRANSACTION_mainAppDead:
                    data.enforceInterface(DESCRIPTOR);
                    mainAppDead();
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void startEngine(String ip, int port, EngineAIDLInterface callBack) throws RemoteException;

    void stopEngine() throws RemoteException;

    void restartIM(String ip, int port, EngineAIDLInterface callBack) throws RemoteException;

    int sendMessage(IMessage iMessage) throws RemoteException;

    void mainAppDead() throws RemoteException;
}
