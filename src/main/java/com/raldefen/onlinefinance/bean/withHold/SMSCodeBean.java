/*
 * Holds an outcome flag and two public strings; errorMessage and orderId are read and written
 * directly, while isSuccess goes through accessors.
 */
package com.raldefen.onlinefinance.bean.withHold;

import java.io.Serializable;

public class SMSCodeBean implements Serializable {

    public String errorMessage;
    public String orderId;
    private int isSuccess;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
