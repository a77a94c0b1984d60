/*
 * Holds the list of investment records for a bid, one ItemsBean per entry with amount, time and
 * the investor's profile details.
 */
package com.raldefen.onlinefinance.bean_cg.bid;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

public class InvestPlanBean extends BaseBean {


    public List<ItemsBean> items;

    /**
     * Amounts are in fen and investTime in seconds, so convert before showing yuan or building a
     * millisecond date.
     */
    public static class ItemsBean {
        /**
         * 投资人用户id
         */
        public String investUserId;
        /**
         * 渠道代码
         */
        public int channelCode;
        /**
         * 金额   单位是分
         */
        public double amount;

        /**
         * 投资用户昵称
         */
        public String investorNickName;

        /**
         * 投资时间 单位是秒
         */
        public long investTime;
        /**
         * 投资用户性别  0 未知，1 男，2 女
         */
        public int investorGender;
        /**
         * 投资用户头像
         */
        public String investorHeadImage;

        /**
         * 投资用户评分
         */
        public int investorBelvoriaScore;
    }
}
