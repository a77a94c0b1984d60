/*
 * A singleton message client that stamps each outgoing message with a send time and a sequence
 * number, then hands it to checkWait. When client is null or sending throws, the number comes from
 * a local wrapping counter; otherwise it comes from client.sendMessage. Engine start, restart and
 * stop are passed to client with errors logged, and imDead notifies the dead listener.
 */
package com.raldefen.onlinefinance.new_im;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.base.ClientBase;
import com.belvoria.util.log.Logs;

import java.util.concurrent.atomic.AtomicInteger;

public class IMClient extends ClientBase {
    private static ClientBase mInstance = null;
    /**
     * Local sequence counter: it is incremented after each use, and on reaching 0x7FFFFFF5 it is
     * reset to this start value.
     */
    private AtomicInteger seq = new AtomicInteger(0x55555554);
    private long lastMsgTime;
    private int lastMsgCmd;

    private IMClient() {
    }

    public static ClientBase getIMClient() {
        if (null == mInstance) {
            mInstance = new IMClient();
        }
        return mInstance;
    }

    @Override
    public void sendMessage(IMessage imsg) {
        // One lock covers the counter step and the lastMsgCmd/lastMsgTime pair, so concurrent
        // sends see them together.
        synchronized (this) {
            imsg.setStatSendTime(System.currentTimeMillis());
            if (client == null) {
                Logs.v("--IM--", this.getClass() + "  client == null");
                imsg.setSeq(seq.get());
                seq.incrementAndGet();
                if (seq.get() >= 0x7FFFFFF5) {
                    seq.set(0x55555554);
                }
                checkWait(imsg);
            } else {

                try {
                    // throttle identical commands sent in quick succession
                    if (imsg.getCmd() == lastMsgCmd
                            && (imsg.getStatSendTime() - lastMsgTime) < 25) {
                        Thread.sleep(20);
                    }
                    int seq = client.sendMessage(imsg);
                    lastMsgCmd = imsg.getCmd();
                    lastMsgTime = imsg.getStatSendTime();
                    Logs.v("--IM--", this.getClass().getName()
                            + ",sendMessage seq = " + seq);

                    // A returned 0 leaves the message's existing seq in place.
                    if (seq != 0) {
                        imsg.setSeq(seq);
                    }
                    checkWait(imsg);

                } catch (Exception e) {
                    Logs.logE(e);
                    // A failed send is tracked like an unconnected one, with a local seq.
                    imsg.setSeq(seq.get());
                    seq.incrementAndGet();
                    if (seq.get() >= 0x7FFFFFF5) {
                        seq.set(0x55555554);
                    }
                    checkWait(imsg);
                }
            }
        }
    }

    @Override
    public boolean startEngine(String host, int port) {
        boolean isOK = false;
        // With no client this returns false; isConnecting is set before the start and cleared
        // again if the start throws.
        if (client != null) {
            try {
                isConnecting.set(true);
                client.startEngine(host, port, this);
                isOK = true;
            } catch (Exception e) {
                isConnecting.set(false);
                Logs.logE(e);
            }
        }

        return isOK;
    }

    @Override
    public void restartIM(String host, int port) {
        if (client != null) {
            try {
                client.restartIM(host, port, this);
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    @Override
    public void stopEngine() {
        // isConnecting is cleared even when there is no client to stop.
        isConnecting.set(false);
        if (client != null) {
            try {
                client.stopEngine();
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    @Override
    public void imDead() {
        if (mDeadListener != null) {
            mDeadListener.dead();
        }
    }

}
