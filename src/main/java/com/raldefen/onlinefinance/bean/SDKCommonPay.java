/*
 * Pairs a payment channel code with a free-form JSON parameter object, and reads the order number
 * out of those parameters.
 */
package com.raldefen.onlinefinance.bean;

import com.alibaba.fastjson.JSONObject;

public class SDKCommonPay extends BaseBean{
    private String ChannelCode;
    private JSONObject Params;

    public String getChannelCode() {
        return ChannelCode;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    public JSONObject getParams() {
        return Params;
    }

    public void setParams(JSONObject params) {
        Params = params;
    }

    public String getBaoFooOrderId() {
        // Yields null when no parameters are set, and also when the object has no "OrderNo" key.
        return (Params == null) ? null: Params.getString("OrderNo");
    }
}
