/*
 * Holds one user's bank card data: available balance, withdrawal fee rate, supported banks, bound
 * cards and several integer flags. Most flags are read through boolean helpers rather than
 * getters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：用户银行卡列表实体类
 */
public class UserBankCard implements Serializable
{
    /**
     * 可用余额
     */
    private double AviMoney;
    /**
     * 客户编号
     */
    private String UserID;
    /**
     * 提现手续费比率
     */
    private double WithdrawRate;
    /**
     * 是否需要重新绑定银行卡 0:不需重新绑定 1：需重新绑定 2：需重新绑定并更换银行卡
     */
    private int RebindFlag;
    /**
     * 支持的银行列表
     */
    private List<Bank> SupportedBankList;

    /**
     * 是否需要手动选择银行
     */
    private int IsSelectBankManual;

    /**
     * 银行卡列表
     */
    private List<BankCard> UserBankList;

    /**
     * 是否显示银行其他信息
     */
    private int IsShowOtherInfo;

    /**
     * 是否存在未确认的提现
     */
    private int HasNoConfirmWithdraw;

    public double getAviMoney()
    {
        return AviMoney;
    }

    public void setAviMoney(double aviMoney)
    {
        AviMoney = aviMoney;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this object's
     * list; it is null until set.
     */
    public List<BankCard> getUserBankList()
    {
        return UserBankList;
    }

    public void setUserBankList(List<BankCard> userBankList)
    {
        UserBankList = userBankList;
    }

    public String getUserID()
    {
        return UserID;
    }

    public void setUserID(String userID)
    {
        this.UserID = userID;
    }

    public double getWithdrawRate()
    {
        return WithdrawRate;
    }

    public void setWithdrawRate(double rate)
    {
        WithdrawRate = rate;
    }

    /**
     * True for every nonzero flag, so both 1 and 2 mean rebinding is needed; a value of 2 makes
     * this and shouldRebindWithNewCard both true.
     */
    public boolean shouldRebind()
    {
        return RebindFlag != 0;
    }

    /**
     * Only the exact value 2 counts, so a flag of 1 returns false here.
     */
    public boolean shouldRebindWithNewCard()
    {
        return RebindFlag == 2;
    }

    public void setRebindFlag(int rebindFlag)
    {
        RebindFlag = rebindFlag;
    }

    public List<Bank> getSupportedBankList()
    {
        return SupportedBankList;
    }

    public void setSupportedBankList(List<Bank> list)
    {
        SupportedBankList = list;
    }

    /**
     * Only the value 1 counts; 0, 2 or any other value reads as false.
     */
    public boolean shouldSelectBankManual()
    {
        return IsSelectBankManual == 1;
    }

    public int getIsShowOtherInfo() {
        return IsShowOtherInfo;
    }

    public void setIsShowOtherInfo(int isShowOtherInfo) {
        IsShowOtherInfo = isShowOtherInfo;
    }

    /**
     * Unlike the rebind and bank selection flags, this flag is returned as a raw int.
     */
    public int getHasNoConfirmWithdraw() {
        return HasNoConfirmWithdraw;
    }

    public void setHasNoConfirmWithdraw(int hasNoConfirmWithdraw) {
        HasNoConfirmWithdraw = hasNoConfirmWithdraw;
    }
}
