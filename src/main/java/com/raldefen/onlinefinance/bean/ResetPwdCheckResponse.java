/*
 * Holds the status code and message of a password-reset check response; STATUS_SUCCEED names the
 * status value 1, and no other status value is named here.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class ResetPwdCheckResponse implements Serializable {

    public static final int STATUS_SUCCEED = 1;

    private int Status;

    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
