/*
 * Routes HTTP task results and errors to an IMediator, switching to the main thread through a
 * main-Looper Handler before calling it. Successes go to onHandBack. Errors either open a
 * maintenance notice dialog or are passed to the mediator's exception handlers.
 */
package com.belvoria.frame.controller.function;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.controller.interf.IFunction;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.frame.view.interf.IMediator;

public class HttpFunction implements IFunction {

    private IMediator mediator;
    private Handler handler;
    /**
     * Holds the last dialog built here; it is passed back into CommonDialog.create the next time a
     * dialog is built.
     */
    private CommonDialog cDialog;

    public HttpFunction(IMediator mediator) {
        this.mediator = mediator;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void excuete(final Object obj, final int taskid) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mediator.onHandBack(obj, taskid);
                }
            });
        }
    }

    @Override
    public void excuteException(final int taskId, final int exCode, final String errorCode, final String exMessage, final String exObj) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // For this error code the mediator's own dialog is dismissed, and its
                    // exception handlers are not called.
                    if (errorCode.equals("SYS10000")) { //系统维护
                        mediator.dismissDialog();
                        // Task 18001 never gets the notice. Otherwise, because of the nested
                        // check, a new dialog is built only when CommonDialog has no current
                        // dialog at all, so an existing but hidden dialog leads to nothing being
                        // shown.
                        if (taskId != 18001 && (CommonDialog.getCurrentDialog() == null
                                || !CommonDialog.getCurrentDialog().isShowing())) {
                            if (CommonDialog.getCurrentDialog() == null) {
                                cDialog = CommonDialog
                                        .create(BaseApplication.currentActivity(),
                                                CDialogType.C_TYPE_TEXT, cDialog)
                                        .setStyle(3)
                                        .setCallback(new DialogCallback() {
                                            @Override
                                            public boolean okBtnClick(CommonDialog dialog) {
                                                return true;
                                            }
                                        })
                                        .setText("系统维护提示", exMessage, "确定", "");
                                CommonDialog.show(cDialog);
                            }
                        }
                    } else {
                        // All three overloads are called in turn, so a mediator that handles more
                        // than one of them sees the same error more than once.
                        mediator.onException(taskId, exCode, exMessage);
                        mediator.onException(taskId, exCode, exMessage, exObj);
                        mediator.onException(taskId, exCode, errorCode, exMessage, exObj);
                    }
                }
            });
        }
    }

    public IMediator getMediator() {
        return mediator;
    }
}
