/*
 * Holds the result shown after a successful investment: status ints, amounts, the coupon name and
 * sold-out guidance reused from InvestingPageBean.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 投资成功后状态以及提示信息
 */
public class InvestSuccessInfoBean extends BaseBean {
    /**
     * isPrizeUsed：优惠券是否使用过
     */
    public int status, tender, isPrizeUsed;
    public double remainingAmount, interest, investAmount;
    /**
     * 1 表示显示提示
     */
    public int isShowPrompt;
    public String prizeName;
    public InvestingPageBean.SoldOutGuidanceResponseVO fastloanInvestSuccessResponseVO;

    /**
     * Only the value 1 gives true; 0 or any other number hides the prompt.
     */
    public boolean isShowPrompt() {
        return isShowPrompt == 1;
    }
}
