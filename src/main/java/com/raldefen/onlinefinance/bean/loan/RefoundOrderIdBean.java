/*
 * Carries a single refund order id, exposed both as a public field and through its getter and
 * setter.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class RefoundOrderIdBean implements Serializable {
    public String refundOrderId;

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }
}
