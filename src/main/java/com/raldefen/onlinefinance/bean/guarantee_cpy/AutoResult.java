/*
 * Holds an integer status, a transaction id string and a message string on top of BaseBean, each
 * reached through a plain getter and setter; nothing here parses or checks the values, so callers
 * fill it field by field.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;

public class AutoResult extends BaseBean implements Serializable {

    /**
     * Starts at 0 until setStatus is called.
     */
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private String TransactionId;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
