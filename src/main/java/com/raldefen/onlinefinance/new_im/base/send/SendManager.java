/*
 * Tracks sent IM requests that wait for a reply, keyed by seq in a concurrent map. A caller adds a
 * message when it is sent and takes it out with getWaitMessage when the reply arrives. Between
 * start and stop, a daemon checker thread sweeps the map about once a second and fails each
 * message older than its own request timeout. logOut stops the checker and fails all messages
 * still waiting; every failure calls the message callback with code 20001.
 */
package com.raldefen.onlinefinance.new_im.base.send;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.dispatch.MessageDispatcher;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the sent messages that wait for their reply, by seq. While started, a checker fails the
 * callbacks of messages whose reply did not come within their request timeout.
 */
public class SendManager {
    private static final long CHECK_INTERVAL = 1000;

    private final MessageDispatcher dispatcher;
    /**
     * Keyed by seq, so adding a second message with the same seq replaces the first, and the first
     * one's callback is then never called from here.
     */
    private final Map<Integer, IMessage> waitMessages = new ConcurrentHashMap<Integer, IMessage>();
    private Thread checker;
    private volatile long lastReceiveTime;

    public SendManager(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void addWaitMessage(IMessage message) {
        waitMessages.put(message.getSeq(), message);
    }

    public IMessage getWaitMessage(int seq) {
        // The read removes the entry, so a reply is matched only once and a later sweep or logOut
        // cannot fail it as well.
        return waitMessages.remove(seq);
    }

    public void onReceived() {
        lastReceiveTime = System.currentTimeMillis();
    }

    /**
     * Synchronized together with stop, so at most one checker thread exists; calling start again
     * while one runs does nothing.
     */
    public synchronized void start() {
        if (checker != null) {
            return;
        }
        checker = new Thread("im-send-check") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    checkTimeOut();
                    try {
                        sleep(CHECK_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt from stop usually lands during the sleep and ends the
                        // thread here; an interrupt during checkTimeOut is caught by the loop test
                        // instead.
                        return;
                    }
                }
            }
        };
        checker.setDaemon(true);
        checker.start();
    }

    public synchronized void stop() {
        if (checker != null) {
            checker.interrupt();
            checker = null;
        }
    }

    /**
     * Stops the checker and fails every message still waiting.
     */
    public void logOut() {
        stop();
        // Snapshot, then clear, so the waiting set is empty before any callback runs.
        List<IMessage> left = new ArrayList<IMessage>(waitMessages.values());
        waitMessages.clear();
        for (IMessage message : left) {
            fail(message);
        }
    }

    private void checkTimeOut() {
        long now = System.currentTimeMillis();
        Iterator<IMessage> it = waitMessages.values().iterator();
        while (it.hasNext()) {
            IMessage message = it.next();
            // Example: a message sent at 10000 ms with a 15000 ms timeout fails on the first sweep
            // after 25000 ms. Because sweeps are about 1000 ms apart, a failure can arrive up to
            // about a second late.
            if (now - message.getStatSendTime() > message.getRequestTimeOut()) {
                it.remove();
                Logs.v("--IM--", "send timeout cmd=" + message.getCmd() + " seq=" + message.getSeq());
                fail(message);
            }
        }
    }

    private void fail(IMessage message) {
        MessageCallback callBack = message.getCallBack();
        if (callBack != null) {
            // Runs on the checker thread or on the thread that called logOut; nothing here posts
            // it to the main thread.
            callBack.fail(20001, "time out", "请求超时");
        }
    }
}
