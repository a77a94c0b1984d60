/*
 * Process-wide singleton that runs a ThreadCallBack in three stages. prepareTask runs
 * synchronously on the caller's thread, doTask on a new thread or a cached pool thread, and
 * endTask is posted to the main thread. Both entry points share one task wrapper and differ only
 * in where doTask runs.
 */
package com.belvoria.frame.util;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.frame.controller.interf.ThreadCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 子线程工具：prepareTask 在调用线程执行，doTask 在子线程执行，endTask 回到主线程
 */
public class ThreadUtils {

    private static ThreadUtils mInstance;

    /**
     * The cached pool reuses idle threads and creates new ones as needed, with no upper bound.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized ThreadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadUtils();
        }
        return mInstance;
    }

    /**
     * 新开一个线程执行
     */
    public <T> void runChildThread(ThreadCallBack<T> callBack, T data) {
        callBack.prepareTask(data);
        new Thread(task(callBack, data)).start();
    }

    /**
     * 在线程池中执行
     */
    public <T> void runChildThreadInPool(ThreadCallBack<T> callBack, T data) {
        callBack.prepareTask(data);
        pool.execute(task(callBack, data));
    }

    private <T> Runnable task(final ThreadCallBack<T> callBack, final T data) {
        return new Runnable() {
            @Override
            public void run() {
                // If doTask throws, endTask is never posted.
                callBack.doTask(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.endTask(data);
                    }
                });
            }
        };
    }
}
