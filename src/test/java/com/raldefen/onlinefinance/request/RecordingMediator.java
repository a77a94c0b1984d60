/*
 * Records the outcome of one framework request: onHandBack stores the result and its task flag,
 * and the five-argument onException stores the failure. Every other IMediator method does nothing.
 * A test starts a request, calls await, then reads the public fields, and it calls reset before
 * the next request.
 */
package com.raldefen.onlinefinance.request;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.view.interf.IMediator;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test mediator: records what the framework hands back for one request.
 */
public class RecordingMediator implements IMediator {

    /**
     * A non-null result marks success and failed marks failure; await stops on either.
     */
    public Object result;
    public int resultTask;
    public int exceptionTask;
    public int exceptionCode;
    public String errorCode;
    public boolean failed;

    /** Runs the main looper until a result or an exception arrives (the engine works on a pool thread). */
    public void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // After 15 s await returns even with no outcome, leaving the caller's assertions to fail.
        // The final idle runs anything posted alongside the outcome.
        while (result == null && !failed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * resultTask, exceptionTask and exceptionCode are not cleared; they are only overwritten by
     * the next outcome.
     */
    public void reset() {
        result = null;
        failed = false;
        errorCode = null;
    }

    @Override public void initView(View view, Bundle savedInstanceState) { }
    @Override public int[] registerReceiveCmdId() { return null; }
    @Override public void doWithAction(int[] type, Object obj) { }
    @Override public String getMediatorName() { return "RecordingMediator"; }
    @Override public void createMediatorName() { }
    @Override public void onHandCommand(int commandId, Object data) { }

    @Override
    public void onHandBack(Object result, int flag) {
        this.result = result;
        this.resultTask = flag;
    }

    @Override public void dismissDialog() { }
    @Override public void onException(int commandId, int flag, String errMsg) { }
    @Override public void onException(int commandId, int flag, String errMsg, String eClass) { }

    @Override
    public void onException(int commandId, int flag, String errMsg, String eClass, String throwable) {
        exceptionTask = commandId;
        exceptionCode = flag;
        errorCode = errMsg;
        failed = true;
    }

    @Override public void sendCommand(ICommand command) { }
    @Override public void sendCommands(ICommand... command) { }
}
