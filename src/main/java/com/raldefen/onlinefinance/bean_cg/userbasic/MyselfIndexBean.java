package com.raldefen.onlinefinance.bean_cg.userbasic;

import java.io.Serializable;

public class MyselfIndexBean implements Serializable{

    public int borrowerActive; //借款人是否激活
    public int investorActive; //出借人是否激活
    public int isFreeInvest; //是否开通免密 0:否 1:是
    public int isOpenAutoInvest; //是否开通自动投资 0:否 1:是
    public double balanceAmount; //账户余额
    public int creditorRights; //债权转让 1:支持 0:不支持
    /**
     * nickName and headImage start as empty strings rather than null.
     */
    public String nickName = ""; //昵称
    public String headImage = ""; //头像
    public int belvoriaScore;
    public int evaluationLevel; // 风险评估等级 1C1 2C2 3C3 0没评估过
    public double wealthAmountTotal; // 在投本金
    public int borrowTip; // 借款人是否显示标识 0:不显示 1:显示
    public int giftTip; // 我的礼包是否显示标识 0:不显示 1:显示
    public int guaranteeRecordNum;

    public int belvoriaScoreTip;
    public String  couponGuideLanguage; //我的礼包底部title
    public String  invitingGuideLanguage; //邀请好友底部title

    /**
     * Only 1 means transfer is supported; 0 and any other value read as unsupported.
     */
    public boolean isCreditorRights() {
        return creditorRights == 1;
    }
}
