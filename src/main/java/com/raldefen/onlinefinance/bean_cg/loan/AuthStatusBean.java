package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;

/**
 * Statuses here are documented as 0 or 2 only, unlike SpeedLoanCreditResultBean, which also uses
 * -1 and 1. The switches use 0 for off and 1 for on.
 */
public class AuthStatusBean implements Serializable {
    /**
     * 个人信息状态（ 0 未认证 2 已通过）
     */
    public int personalInfoStatus;
    /**
     * 运营商认证状态（ 0 未认证 2 已通过）
     */
    public int telOperatorAuthStatus;
    /**
     * 芝麻授信状态（ 0 未认证 2 已通过）
     */
    public int zhimaAuthStatus;
    /**
     * 社保授信状态（ 0 未认证 2 已通过）
     */
    public int socialSecurityStatus;
    /**
     * 银行卡认证状态（ 0 未认证 2 已通过）
     */
    public int bankCardStatus;
    /**
     * 身份证认证状态（ 0 未认证 2 已通过）
     */
    public int identityInfoStatus;

    /**
     * 芝麻开关  是否有效  0无效  1有效
     */

    public int zhimaSwitchStatus;
    /**
     * 社保开关
     */
    public int socialSecuritySwitchStatus;


    /**
     * 信用卡开关 01
     */
    public int creditCardStatus;


    public int socialSecurityOrCreditCard;

    public int authStatus;

}
