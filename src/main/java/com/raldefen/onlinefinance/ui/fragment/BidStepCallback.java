package com.raldefen.onlinefinance.ui.fragment;

/**
 * 借款分步页面（BidCreditLoanActivity）给各步骤 fragment 的回调
 */
public interface BidStepCallback {
    /** 重新加载当前步骤的数据 */
    void reloadStep();

    /** 当前步骤是否可进入下一步 */
    void setNextEnabled(boolean enabled);
}
