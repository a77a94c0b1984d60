/*
 * Pairs a channel type with a base pay address, builds that address with an optional money query,
 * and tests whether the channel is h5wap.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.util.StringUtil;

import java.io.Serializable;

public class PayChannelType implements Serializable {
    /**
     * Both fields start as empty strings, but the two-argument constructor and the setters store
     * whatever they are given, including null.
     */
    private String PayChannelType = "";
    private String PayGetWay = "";

    public PayChannelType() {
    }

    public PayChannelType(String payChannelType, String payGetWay) {
        PayChannelType = payChannelType;
        PayGetWay = payGetWay;
    }

    public String getPayChannelType() {
        return PayChannelType;
    }

    public void setPayChannelType(String payChannelType) {
        PayChannelType = payChannelType;
    }

    /**
     * With PayGetWay "pay" and money "100" the result is "pay?money=100". Null or empty money
     * returns the base unchanged.
     */
    public String getPayGetWay(String money) {
        return TextUtils.isEmpty(money) ? PayGetWay : PayGetWay + "?money=" + money;
    }

    public void setPayGetWay(String payGetWay) {
        PayGetWay = payGetWay;
    }

    public boolean isHTML5() {
        // The match ignores case, so "H5WAP" also counts.
        return StringUtil.notEmpty(PayChannelType) && PayChannelType.equalsIgnoreCase("h5wap");
    }
}
