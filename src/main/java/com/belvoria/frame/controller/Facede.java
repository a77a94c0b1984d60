/*
 * Passes commands to the application object and runs HTTP requests on background threads.
 * getInstance lazily creates one shared instance. Requests with an OnHttpListener run an HttpTask
 * on a shared thread pool, while requests with a SingleHttpListener each get a new thread running
 * a SingleHttpTask.
 */
package com.belvoria.frame.controller;

import com.belvoria.frame.controller.http.HttpTask;
import com.belvoria.frame.controller.http.SingleHttpTask;
import com.belvoria.frame.controller.interf.IFacede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.view.base.BaseApplication;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 外观模式
 */
public class Facede implements IFacede {

    private static IFacede mInstance = null;
    /**
     * Runs 10 core threads and queues up to 128 tasks; extra threads, up to 50 in total, start
     * only when the queue is full, and any task beyond that is rejected with
     * RejectedExecutionException under the default policy.
     */
    private Executor executor = new ThreadPoolExecutor(10, 50, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));

    private Facede() {

    }

    public static IFacede getInstance() {
        // The instance is created on the first call and reused after that.
        if (mInstance == null) {
            mInstance = new Facede();
        }
        return mInstance;
    }

    @Override
    public void sendCommand(ICommand mCommand) {
        BaseApplication.getInstance().excuteCmd(mCommand);
    }

    @Override
    public void sendCommands(ICommand... cmds) {
        // Commands are sent one by one in array order; an empty array sends nothing.
        for (int i = 0; i < cmds.length; i++) {
            sendCommand(cmds[i]);
        }
    }

    @Override
    public void sendHttpRequest(HttpRequest request, OnHttpListener listener) {
        HttpTask mTask = new HttpTask(listener);
        if (executor != null) {
            mTask.executeOnExecutor(executor, request);
        } else {
            mTask.executeOnExecutor(new ThreadPoolExecutor(10, 50, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128)), request);
        }
    }

    @Override
    public void sendHttpRequest(final HttpRequest request, final SingleHttpListener listener) {
        // Each call starts its own thread outside the pool, so the pool's limits do not apply
        // here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new SingleHttpTask(listener).sendHttpRquest(request);
            }
        }).start();
    }
}
