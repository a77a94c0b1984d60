/*
 * Serializable holder for one payment channel: its id, its name, and two maximum amounts, one per
 * day and one per trade.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BankCardPaymentAmount implements Serializable {

    private String channelId;
    private String channelName;
    /**
     * Both amounts are kept as strings and no format is enforced, so callers must parse them
     * before comparing.
     */
    private String maxAmountPerDay;
    private String maxAmountPerTrade;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public void setMaxAmountPerDay(String maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public String getMaxAmountPerTrade() {
        return maxAmountPerTrade;
    }

    public void setMaxAmountPerTrade(String maxAmountPerTrade) {
        this.maxAmountPerTrade = maxAmountPerTrade;
    }
}
