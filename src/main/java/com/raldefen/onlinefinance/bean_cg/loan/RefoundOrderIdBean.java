/*
 * Holds the refund order id returned for a repayment, as a public field that also has a getter and
 * setter.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;

// 获取还款订单号
public class RefoundOrderIdBean implements Serializable {
    public String refundOrderId;

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }
}
