/*
 * Serializable snapshot of the personal page: profile strings, int flags and counts, money totals
 * as doubles, and a few text fields.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

public class MyselfIndexBean implements Serializable {
    /**
     * Only headImage and nickName start as empty strings; every other String field here starts
     * null.
     */
    public String headImage = "";
    public String nickName = "";

    public int belvoriaScore;
    public int evaluationLevel; //评估等级
    public int isOpenAutoInvest; //是否开通自动投资

    public int investorActive; //投资主动
    public int isFreeInvest; // 是否免密投资

    /**
     * Money totals are doubles, so sums built from them can carry binary rounding error.
     */
    public double totalIncome;

    public double wealthAmountTotal; //我的钱袋(元)

    public double balanceAmount; //账户余额(元)

    public double dueInCorpusInterest; //待收本息(元)

    public String todayReceivable; //今日待收
    public String toRepayCurrentMonthMsg; //本月待还

    public int giftTip; //我的礼券提示标识
    public int borrowTip; //借款提示标识
    public int guaranteeTip; //担保提示标识

    public int belvoriaScoreTip; //我的评分提示标识

    public int inviteFriendTip; //邀请好友提示标识

    public int guaranteeRecordNum; //担保次数
    public int showBorrowLabel; //是否显示借款标签

    public int isShowUpdateNickName; //是否显示修改昵称
    public int isShowUpdateImg; //是否显示修改头像

    public int borrowerActive; //借款主动
    public int creditorRights; // 是否持有债权(1为持有)

    public String couponGuideLanguage; //引导文案
    public String invitingGuideLanguage; //引导文案

    /**
     * Only the exact value 1 counts as holding; 0 or any other code returns false.
     */
    public boolean isCreditorRights() {
        return creditorRights == 1;
    }
}
