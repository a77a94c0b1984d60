/*
 * Carries a user's verification and authorization states as public fields, all ints except the
 * boolean fullAuthorize, read and written directly with no accessors; unset values are 0 or false.
 */
package com.raldefen.onlinefinance.bean;

public class LoanInfoBean extends BaseBean {

    public boolean fullAuthorize;
    public int creditCardAuthorize;
    public int socialSecurityOperatorAuthorize;
    /** 用户身份验证信息 */
    public int identityInfoStatus;
    /** 手机运营商验证 */
    public int operatorAuthorize;
    /** 个人信息认证 */
    public int personalInfo;
    /** 淘宝运营商验证 */
    public int taobaoOperatorAuthorize;

    public int isShowIncreaseTheLoanAmount;
}
