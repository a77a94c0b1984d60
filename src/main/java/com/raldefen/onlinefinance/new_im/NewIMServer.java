/*
 * A started Android service whose job is to keep the IM engine service (IMService) bound. It binds
 * on create, and on each start command while the last bind failed. On connection it hands the
 * engine binder to the shared IMClient, registers itself as the dead listener and sends the online
 * notify. On disconnect, on the engine's dead() call and on destroy it sets the client's AIDL
 * client back to null, and dead() unbinds and binds again.
 */
package com.raldefen.onlinefinance.new_im;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.raldefen.onlinefinance.im.AIDLClient;
import com.raldefen.onlinefinance.im.service.IMService;
import com.raldefen.onlinefinance.im.service.OnDeadListener;
import com.raldefen.onlinefinance.new_im.base.ClientBase;
import com.belvoria.util.log.Logs;

/**
 * The app's IM service: binds the engine service (IMService), hands its binder to IMClient and
 * tells the dispatcher to go online (notify 1), which connects with the saved IM config.
 */
public class NewIMServer extends Service implements OnDeadListener {
    private static final int NOTIFY_ONLINE = 1;
    /**
     * Holds the result of the last bindService call. It gates unbindService, which throws
     * IllegalArgumentException for a connection that is not bound.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ClientBase client = IMClient.getIMClient();
            client.setAidlClient(AIDLClient.Stub.asInterface(service));
            client.setDeadListener(NewIMServer.this);
            Logs.v("--IM--", "IM engine bound");
            try {
                // Notify failures are only logged, so the binder and the dead listener set just
                // above stay in place.
                client.notify(NOTIFY_ONLINE, 0, "");
            } catch (Exception e) {
                Logs.logE(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            IMClient.getIMClient().setAidlClient(null);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!bound) {
            bindEngine();
        }
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // binds the engine again.
        return START_STICKY;
    }

    private void bindEngine() {
        bound = bindService(new Intent(this, IMService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The engine is going away: bind it again.
     */
    @Override
    public void dead() {
        IMClient.getIMClient().setAidlClient(null);
        if (bound) {
            // Unbinding first lets the new bindService open a fresh connection; bindEngine below
            // then overwrites bound with the new result.
            unbindService(connection);
        }
        bindEngine();
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        IMClient.getIMClient().setAidlClient(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so no client can bind to this service; it only works when started.
        return null;
    }
}
