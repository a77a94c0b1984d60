/*
 * Static pass-throughs to DataPointHelper; record and recordRecharge both report the same recharge
 * event with the same arguments.
 */
package com.raldefen.onlinefinance.data_point;

import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;

/**
 * 旧版页面的数据采点入口，与DataPointHelper相同
 */
public class BidDataPointRecorder {

    /**
     * Same as recordRecharge: status 1 picks the success event, and any other value picks the
     * plain confirm event.
     */
    public static void record(String amount, int source, int status) {
        DataPointHelper.reportInvestRecharge(amount, source, status);
    }

    public static void recordRecharge(String amount, int source, int status) {
        DataPointHelper.reportInvestRecharge(amount, source, status);
    }

    public static void recordUserInfo(UserBasicInfoResponseBean userInfo) {
        DataPointHelper.reportUserInfo(userInfo);
    }

    public static void recordBidDetail(BidDetailBean bidDetail) {
        DataPointHelper.reportBidDetail(bidDetail);
    }
}
