/*
 * Serializable holder for withholding setup: the bound card's mobile number and four 0/1 flags for
 * card binding, withholding support, signing and the signing switch. The fields are public and
 * also have plain accessors that read and write the same values.
 */
package com.raldefen.onlinefinance.bean_cg.userbasic;

import java.io.Serializable;

public class WithHoldSignStatusBean implements Serializable{
    /**
     * bankCardMobileNo :
     * isBindedCard : 1
     * isSupportWithhold : 1
     * signStatus : 0
     * signSwitchState : 0
     */

    // 已经绑卡的银行卡手机号
    public String bankCardMobileNo;
    //用户是否已绑卡 1:已绑卡 0:没有绑卡
    public int isBindedCard;
    //是否有支持签约代扣的银行卡  1:有 0:没有
    public int isSupportWithhold;
    //是否签约代扣 1:签约代扣 0:没有签约
    public int signStatus;
    //签约开关状态 (0:关闭 1：开启)  --用户可主动切换，若切换为0，系统不会发起扣款
    public int signSwitchState;

    /**
     * May be empty or null when no card is bound. Check isBindedCard before relying on it.
     */
    public String getBankCardMobileNo() {
        return bankCardMobileNo;
    }

    public void setBankCardMobileNo(String bankCardMobileNo) {
        this.bankCardMobileNo = bankCardMobileNo;
    }

    public int getIsBindedCard() {
        return isBindedCard;
    }

    public void setIsBindedCard(int isBindedCard) {
        this.isBindedCard = isBindedCard;
    }

    /**
     * A user can have a bound card that does not support withholding. isBindedCard 1 with
     * isSupportWithhold 0 is a valid combination.
     */
    public int getIsSupportWithhold() {
        return isSupportWithhold;
    }

    public void setIsSupportWithhold(int isSupportWithhold) {
        this.isSupportWithhold = isSupportWithhold;
    }

    /**
     * signStatus records whether a signing exists, while signSwitchState records whether it is
     * switched on. Both must be 1 for the signing to be both present and on.
     */
    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * Returns the raw flag. Changing it through the setter only changes this bean, not any server
     * state.
     */
    public int getSignSwitchState() {
        return signSwitchState;
    }

    public void setSignSwitchState(int signSwitchState) {
        this.signSwitchState = signSwitchState;
    }
}
