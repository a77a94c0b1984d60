package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

/**
 * 我的账单-按月为维度的金额明细
 */

public class BillMonthBean implements Serializable {
    public double borrowAmount;//借款金额
    public double investAmount;//出借金额
    public double rechargeAmount;//充值对金额
    public double withdrawFee;//提现手续费
    /**
     * A number of deals, not an amount.
     */
    public int investCount;
    public double investFee;//出借管理费
    public double guaranteeFee;//担保费
    public double loanFee;//借款管理费
    public double receivablePrincipalAmount;//应收本金
    public double receivableInterest;//应收利息
    public double refundPrincipalAmount;//已回款本金
    public double refundInterest;//已回款利息
    public double recommendReward;//推荐奖励
    public double couponReward;//优惠券奖励
    public double platformReward;//平台奖励
    public double penalty;//罚息

    public double transferServiceCharge;//债权手续费
    public double transferFee;// 转让服务费

    /**
     * These are two independent flags. Only isOpenedTransferService is described as whether the
     * transfer service is already opened.
     */
    public boolean openTransferService;
    public boolean isOpenedTransferService;// 是否开通开通债权服务
}
