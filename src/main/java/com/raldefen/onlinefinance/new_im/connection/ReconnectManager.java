/*
 * Schedules TCP reconnect attempts with exponential back-off through one shared instance.
 * connectIfIdle goes ahead only while connecting is false and 2 s have passed since the last
 * thread start; startReconnectThread then starts a fresh ReconnectThread. The thread sleeps
 * 2^retryCount seconds, capped at 32. It then notifies the listener, or, after more than three
 * tries, resets the count and sends a command through Facede. connecting stays true after a run
 * ends until clearConnecting or reset clears it.
 */
package com.raldefen.onlinefinance.new_im.connection;

import com.raldefen.onlinefinance.new_im.constants.ImConstants;
import com.raldefen.onlinefinance.new_im.listener.ImMessageListener;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TCP 重连管理类
 */
public class ReconnectManager {
    private AtomicBoolean connecting = new AtomicBoolean(false);
    private static ReconnectManager instance = null;
    private int retryCount = 0;// 重试次数
    private ImMessageListener listener;

    /**
     * Field initializers run before this body, so reconnectThread is null here and the first
     * thread waits in NEW state for its first start.
     */
    private ReconnectManager() {
        if (reconnectThread == null) {
            reconnectThread = new ReconnectThread();
        }
    }

    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    /**
     * 尝试重连，两次尝试至少间隔2秒
     */
    public void connectIfIdle() {
        if (!connecting.get()) {
            long curr = System.currentTimeMillis();
            // lastAttemptTime is 0 until the first thread starts. For a start at time t, a call at
            // t+1500 ms is ignored and a call at t+2000 ms goes ahead.
            if (lastAttemptTime == 0 || curr - lastAttemptTime >= 2000) {
                startReconnectThread();// 开始重连
            }
        }
    }
    /**
     * 重置连接状态
     */
    public void clearConnecting() {
        connecting.set(false);
    }

    private boolean reconnectRunning = false;
    private long lastAttemptTime = 0L;
    private ReconnectThread reconnectThread = null;

    /**
     * 重连线程
     */
    private class ReconnectThread extends Thread {
        @Override
        public void run() {
            try {
                reconnectRunning = true;
                connecting.set(true);
                retryCount++;
                long maxInterval = 32;
                // retryCount values 1, 2, 3 and 4 give sleeps of 2, 4, 8 and 16 s; the 32 s cap
                // applies only once the count reaches 5.
                long intervalSec = (long) Math.pow(2.0d, retryCount);// 重试时间为上一次的2倍
                if (intervalSec > maxInterval) {// 间隔上限32秒
                    intervalSec = maxInterval;
                }
                sleep(intervalSec * 1000);// 休眠，等待tcp重新连接
                reconnectRunning = false;
                if (retryCount > 3) {// 重连超过三次，重置次数并发送命令
                    retryCount = 0;
                    ICommand command = new ICommand(ImConstants.ResultCodes.LOGIN_SUCCESS);
                    Facede.getInstance().sendCommand(command);
                } else {
                    if (listener != null) {
                        listener.notify(14, 0 ,"");
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                // Only this flag is reset on failure, so connecting stays true after an exception.
                reconnectRunning = false;
            }
        }
    }

    /**
     * 开始重连
     */
    private void startReconnectThread() {
        // reconnectRunning is cleared once run's sleep is over (or when it throws), so the failure
        // of its try starts the next thread even while that one is still running.
        if (reconnectThread != null && !reconnectRunning) {
            // 线程只能启动一次，启动过的换新线程
            if (reconnectThread.getState() != Thread.State.NEW) {
                reconnectThread = new ReconnectThread();
            }
            if (reconnectThread.getState() == Thread.State.NEW) {
                lastAttemptTime = System.currentTimeMillis();
                reconnectThread.start();
            }
        }
    }

    /**
     * 重置对象
     */
    public void reset() {
        // lastAttemptTime and reconnectRunning are left as they are, so the 2 s spacing still
        // applies after a reset.
        retryCount = 0;
        listener = null;
        this.connecting.set(false);
    }

    public void setListener(ImMessageListener listener) {
        this.listener = listener;
    }
    public boolean isConnecting(){
        return connecting.get();
    }
}
