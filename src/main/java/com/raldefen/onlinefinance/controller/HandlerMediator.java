/*
 * Adapts the framework's IMediator callbacks to an Android Handler. A success posts the result
 * with the request code as the message code, and a failure posts REQUEST_ERROR. Only onHandBack,
 * the five-argument onException and getMediatorName do anything; every other callback is an empty
 * stub. The controllers in this package that use Handler delivery create and register one per
 * instance under their unique name.
 */
package com.raldefen.onlinefinance.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.raldefen.onlinefinance.bean.ResultInfo;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.view.interf.IMediator;

/**
 * 把请求结果转成Handler消息的中介：成功时what为请求码、obj为解析结果；失败时what为100（请求出错）、arg1为请求码、obj为带提示文字的ResultInfo
 */
public class HandlerMediator implements IMediator {

    /** 请求出错的消息码 */
    public static final int REQUEST_ERROR = 100;

    private final String mediatorName;
    private final Handler handler;
    /** 交给下一条结果消息的arg1（如列表的加载方式） */
    int arg1;

    public HandlerMediator(String mediatorName, Handler handler) {
        this.mediatorName = mediatorName;
        this.handler = handler;
    }

    @Override
    public void onHandBack(Object result, int flag) {
        // Marking a ResultInfo as RESULT_OK here means every message other than REQUEST_ERROR
        // reports success; results of other types are sent unchanged.
        if (result instanceof ResultInfo) {
            ((ResultInfo) result).setResult(ResultInfo.RESULT_OK);
        }
        handler.obtainMessage(flag, arg1, 0, result).sendToTarget();
    }

    @Override
    public void onException(int commandId, int flag, String errMsg, String eClass, String throwable) {
        // ResultInfo.toString() is its message, so handlers may show msg.obj.toString()
        handler.obtainMessage(REQUEST_ERROR, commandId, 0, new ResultInfo(eClass, null)).sendToTarget();
    }

    @Override
    public String getMediatorName() {
        return mediatorName;
    }

    @Override public void initView(View view, Bundle savedInstanceState) { }
    @Override public int[] registerReceiveCmdId() { return null; }
    @Override public void doWithAction(int[] type, Object obj) { }
    @Override public void createMediatorName() { }
    @Override public void onHandCommand(int commandId, Object data) { }
    @Override public void dismissDialog() { }
    @Override public void onException(int commandId, int flag, String errMsg) { }
    @Override public void onException(int commandId, int flag, String errMsg, String eClass) { }
    @Override public void sendCommand(ICommand command) { }
    @Override public void sendCommands(ICommand... command) { }
}
