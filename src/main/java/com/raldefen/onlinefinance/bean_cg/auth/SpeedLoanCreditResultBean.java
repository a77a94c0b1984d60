package com.raldefen.onlinefinance.bean_cg.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 查询认证情况
 */

public class SpeedLoanCreditResultBean extends BaseBean {
    /**
     * creditStatus : 2 授信状态  0审核中 1授信失败 2授信成功
     * personalInfoStatus : 1 个人资料  （-1未授信 0未认证 1待审核 2已成功）
     * telOperatorAuthStatus : 1 运营商认证（-1未授信 0待认证 1待审核 2已成功）
     * zhimaAuthStatus : 1   芝麻授信    （-1未授信 0待授信 1待审核 2已成功）
     * socialSecurityStatus : 1 社保授信 （-1未授信 0待授信 1待审核 2已成功）
     * bankCardStatus : 1  银行卡认证（-1未授信 0待认证 1待审核 2已成功）
     * identityInfoStatus : 1 身份认证   （-1未授信 0待认证 1待审核 2已成功）
     * creditTotalAmount :20000 授信总额度
     * creditAviAmount : 5000  可用额度
     */
    public int authStatus;  // 0 认证中  1 认证失败  2 认证成功
    public int creditStatus; // 0审核中 1授信失败 2授信成功

    /**
     * On this scale 1 means under review, whereas in creditStatus 1 means failure.
     */
    public int personalInfoStatus;
    public int telOperatorAuthStatus;
    public int zhimaAuthStatus;
    public int socialSecurityStatus;
    public int bankCardStatus;
    public int identityInfoStatus;
    /**
     * Amounts are whole ints here, for example 20000 in total with 5000 still available.
     */
    public int creditTotalAmount;
    public int creditAviAmount;
}
