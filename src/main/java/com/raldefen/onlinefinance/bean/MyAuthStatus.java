/*
 * Authorization states, each carrying a fixed Chinese display label that getStatusName returns;
 * the label is set once, when the constant is constructed.
 */
package com.raldefen.onlinefinance.bean;

public enum MyAuthStatus {
    UNAUTH("未认证"),
    AUTHING("审核中"),
    AUTH_SUCCESS("已认证"),
    AUTH_GRANTED("已授权"),
    AUTH_GETING("获取中"),
    AUTH_GET_FAIL("获取失败"),
    AUTH_HAS_NO_CREDIT("白户"),
    AUTH_HAS_SUBMIT("已提交"),
    AUTH_TIME_OUT("已过期");

    private String statusName;

    MyAuthStatus(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusName() {
        return statusName;
    }
}
