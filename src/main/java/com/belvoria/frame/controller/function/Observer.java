/*
 * Wraps an IFunction and forwards results and errors to it unchanged, so callers can hold one type
 * whatever the function does.
 */
package com.belvoria.frame.controller.function;

import com.belvoria.frame.controller.interf.IFunction;

public class Observer {

    private IFunction mFunction;

    public Observer(IFunction function){
        mFunction = function;
    }

    public void excuete(Object obj, int taskid){
        // A null function passed to the constructor makes each forward throw NullPointerException.
        mFunction.excuete(obj, taskid);
    }

    public void excuteException(int taskId,int exCode, String errorCode, String exMessage, String exObj){
        mFunction.excuteException(taskId,exCode,errorCode,exMessage,exObj);
    }

    public IFunction getFunction(){
        return mFunction;
    }

}
