/*
 * Turns business values into PointTracker calls: each report method picks an event, a second
 * argument and key-value pairs, and params packs those pairs into the single-map list that
 * PointTracker receives. Null beans are ignored rather than reported.
 */
package com.raldefen.onlinefinance.data_point;

import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.bean.withdraw.RechargeResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务数据采点：把页面上的业务数据整理成PointTracker事件
 */
public class DataPointHelper {

    /**
     * @param amount 充值金额
     * @param source 充值来源
     * @param status 1成功，0失败
     */
    public static void reportInvestRecharge(String amount, int source, int status) {
        // The event is chosen from status alone, e.g. status 1 gives the success event and status
        // 0 the confirm event; source goes as text, and status is repeated as a parameter.
        PointTracker.track(status == 1 ? DataPointEvents.normalConfirmRechargeSuccess : DataPointEvents.normalConfirmRecharge,
                String.valueOf(source), params("amount", amount, "status", String.valueOf(status)));
    }

    /**
     * 我的-充值成功（充值页返回的回执）
     */
    public static void reportRecharge(RechargeResponseBean recharge) {
        if (recharge == null) {
            return;
        }
        // Amount is formatted to two decimals, so 100 becomes "100.00"; the second argument is
        // empty.
        PointTracker.track(DataPointEvents.myRechargeSuccess, "", params("amount", String.format("%.2f", recharge.getAmount()),
                "bankName", recharge.getBankName(), "endNum", recharge.getEndNum()));
    }

    public static void reportBidDetail(BidDetailBean bidDetail) {
        if (bidDetail == null) {
            return;
        }
        // Uses a literal event name, with the project type as the second argument.
        PointTracker.track("标的详情", String.valueOf(bidDetail.projectType),
                params("projectId", String.valueOf(bidDetail.projectId), "yearInterestRate",
                        String.valueOf(bidDetail.yearInterestRate), "deadline", String.valueOf(bidDetail.deadline)));
    }

    public static void reportRecommendType(String label) {
        // A null label is sent as an empty string.
        PointTracker.track(DataPointEvents.homeRecommendInvest, "", params("label", label == null ? "" : label));
    }

    public static void reportUserInfo(UserBasicInfoResponseBean userInfo) {
        if (userInfo == null) {
            return;
        }
        PointTracker.reportUser(params("userId", userInfo.getUserId(), "nickName", userInfo.getNickName(),
                "gender", String.valueOf(userInfo.getGender())));
    }

    /**
     * Pairs each key with the value after it: ("a","1","b") gives {a=1} because a trailing key
     * without a value is dropped, and a repeated key keeps its last value; the result always holds
     * exactly one map.
     */
    static ArrayList<HashMap<String, String>> params(String... keyValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        list.add(map);
        return list;
    }
}
