/*
 * Serializable holder for one checkResult code, 0, 1 or 2 as documented on the field, that picks
 * the next step of the withhold-signing flow.
 */
package com.raldefen.onlinefinance.bean.withHold;

import java.io.Serializable;

/**
 * 自动委托签约导向结果页bean
 */
public class WithHoldSignResultBean implements Serializable {
    /**
     * 校验结果
     * 0: 绑卡签约
     * 1: 阜家托管账户已开通，绑卡签约
     * 2: 阜家托管账户未开通，去开户
     */
    public int checkResult;

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }
}
