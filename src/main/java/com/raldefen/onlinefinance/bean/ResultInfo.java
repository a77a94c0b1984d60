/*
 * Generic envelope for a server result: a result code, a message, a total count, an extra status
 * and an untyped payload plus a second payload. Data is stored as Object and cast to T only when
 * read.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class ResultInfo<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static int RESULT_OK = 1;

    private int Result;// 状态值
    private String Message;// 状态说明
    private int TotalCount;
    private int Status;// 用于表示其他状态
    private Object Data;
    private Object pipData;

    public ResultInfo() {

    }

    public ResultInfo(String message, Object data) {
        this.Message = message;
        this.Data = data;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Because of erasure the cast checks nothing here. A payload of the wrong type fails later,
     * with a ClassCastException where the caller uses it as T.
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public Object getPipData() {
        return pipData;
    }

    public void setPipData(Object pipData) {
        this.pipData = pipData;
    }

    @Override
    public String toString() {
        // Never returns null; a missing message becomes "".
        return Message == null ? "" : Message;
    }

}
