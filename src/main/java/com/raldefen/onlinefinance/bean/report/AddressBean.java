/*
 * Plain holder pairing a remark with a mobile number, both starting as empty strings.
 */
package com.raldefen.onlinefinance.bean.report;

public class AddressBean {
    public String remark;
    public String mobile;

    public AddressBean() {
        remark = "";
        mobile = "";
    }
}
