/*
 * Holds one contact entry, a name and a number, for reporting.
 */
package com.raldefen.onlinefinance.bean_cg.report;

/**
 * Funtion:通讯录
 */
public class AddressBean {
    /**
     * 联系人姓名
     */
    public String remark;
    /**
     * 联系人号码
     */
    public String mobile;
    /**
     * Both fields start as empty strings, so a new entry is never null until a caller assigns
     * null.
     */
    public AddressBean() {
        this.remark = "";
        this.mobile = "";
    }
}
