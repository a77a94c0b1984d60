/*
 * Carries a user's account role and the way the account was opened, as plain ints behind getters
 * and setters.
 */
package com.raldefen.onlinefinance.bean.deposit;

/**
 * AccountRole
 * 账户角色
 * 1：投资人，2：担保机构，3：借款人
 * <p/>
 * OpenAccountWay
 * 0：非托管用户，1：开通托管账户，2：关联托管账户，3：复开通
 * 4：开通托管-直达,5：激活账户
 * 6: 开通借款人
 */
public class DepositStatusResponseBean {
    /**
     * 打开账户方式 1：开通托管账户，2：关联托管账户，5：激活账户
     */
    public static final int OPEN_ACCOUNT_WAY_OPEN = 1;
    public static final int OPEN_ACCOUNT_WAY_RELEVANCE = 2;
    public static final int OPEN_ACCOUNT_WAY_ACTIVE = 5;

    /**
     * 账户角色
     */
    private int accountRole;

    /**
     * 打开账户方式
     */
    private int openAccountWay;

    /**
     * Returns the stored code unchecked; if never set, it reads as 0, which is not one of the
     * listed roles.
     */
    public int getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(int accountRole) {
        this.accountRole = accountRole;
    }

    /**
     * If never set, it reads as 0, the listed code for a non-custodial user.
     */
    public int getOpenAccountWay() {
        return openAccountWay;
    }

    public void setOpenAccountWay(int openAccountWay) {
        this.openAccountWay = openAccountWay;
    }

}
