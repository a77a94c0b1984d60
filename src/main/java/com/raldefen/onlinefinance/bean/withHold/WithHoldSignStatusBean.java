/*
 * Serializable snapshot of the withhold signing state: bound card, card support, agreement status,
 * switch state and the card's mobile number. Every flag is an int that uses 0 for no or off and 1
 * for yes or on, as the field comments list. Because int fields default to 0, a bean with nothing
 * set reads as unbound, unsupported, unsigned and switched off.
 */
package com.raldefen.onlinefinance.bean.withHold;

import java.io.Serializable;

/**
 * 自动委托当前签约状态bean
 */
public class WithHoldSignStatusBean implements Serializable {

    /**
     * 银行卡的手机号
     */
    public String bankCardMobileNo;
    /**
     * 是否绑定银行卡
     * 0->否，去绑卡；1->是
     */
    public int isBindedCard;
    /**
     * 用户的银行卡是否支持自动委托
     * 0->不支持；1->支持
     */
    public int isSupportWithhold;
    /**
     * 托管账户中自动委托协议的状态
     * 0->未签约；1->已签约
     */
    public int signStatus;
    /**
     * 自动委托开关
     * 0->关闭；1->打开
     */
    public int signSwitchState;

    public String getBankCardMobileNo() {
        return bankCardMobileNo;
    }

    public void setBankCardMobileNo(String bankCardMobileNo) {
        this.bankCardMobileNo = bankCardMobileNo;
    }

    /**
     * A value of 0 is documented as meaning no card is bound and the user should go bind one.
     */
    public int getIsBindedCard() {
        return isBindedCard;
    }

    public void setIsBindedCard(int isBindedCard) {
        this.isBindedCard = isBindedCard;
    }

    public int getIsSupportWithhold() {
        return isSupportWithhold;
    }

    public void setIsSupportWithhold(int isSupportWithhold) {
        this.isSupportWithhold = isSupportWithhold;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * Switch state is kept separate from signStatus, so an agreement can be signed while the
     * switch is off.
     */
    public int getSignSwitchState() {
        return signSwitchState;
    }

    public void setSignSwitchState(int signSwitchState) {
        this.signSwitchState = signSwitchState;
    }
}
