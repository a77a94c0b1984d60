/*
 * Delivers command results to an IMediator on the main thread by posting through a Handler bound
 * to the main Looper, so excuete can be called from any thread.
 */
package com.belvoria.frame.controller.function;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.frame.controller.interf.IFunction;
import com.belvoria.frame.view.interf.IMediator;

/**
 * 命令方法
 */
public class CmdFunction implements IFunction {

    public IMediator mediator;
    private Handler handler;

    public CmdFunction(IMediator mediator) {
        this.mediator = mediator;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void excuete(final Object oj, final int taskid) {
        // With no mediator the result is dropped. onHandCommand takes the task id first, the
        // reverse of the order excuete receives them in.
        if (mediator != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mediator.onHandCommand(taskid, oj);
                }
            });
        }
    }

    @Override
    public void excuteException(final int taskId, final int exCode, final String errorCode, final String exMessage,final String exObj) {
    }

}
