/*
 * Decodes a user's credit-profile response: completion states for each kind of personal data,
 * credit and operator-service flags, quick-loan limits, portrait and OCR verification settings,
 * and a nested portrait configuration. The String constructor reads every top-level key with
 * optInt or optString, so a missing or non-numeric key becomes 0 or text instead of failing. Only
 * the nested PortraitAuthConfig object is required, and it is read last. Any exception in the body
 * is caught and dropped, so a caller gets a partly filled object rather than an error.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

public class UserCreditInfoAndState extends BaseBean {

    public int PersonalState; // [个人资料状态] 0，未填写，1，填写中，2，通过，3，暂未通过

    public int BasicInfoState; // [基本资料状态] 0，未填写，1，填写中，2，通过，3，暂未通过

    public int JobInfoState; // [工作资料状态] 0，未填写，1，填写中，2，通过，3，暂未通过

    public int IdentityState; // [身份信息状态] 0，未填写，1，填写中，2，通过，3，暂未通过

    public int BankCardState; // [绑卡状态] 0，未填写，1，填写中，2，通过，3，暂未通过

    public int CreditInfoState; // [资料认证进度] 认证进度，如 50%、

    public int SesameCredit; // [芝麻信用认证] 0，未授权，1，未认证，2，已认证

    public int SesameScore; // [芝麻信用分] 无则统一显示 "已授权"

    public int MobileServiceOpenState; // [移动运营商认证开启状态] 0，未开启，1，开启，

    // -1，运营商认证（移动，联通，电信）已关闭

    public int MobileServicePwdValidate; // [服务密码校验] 0，校验未开启， 1，密码校验通过，能够获取服务详单
    // -1，密码校验有效期过期，
    // -2，未通过密码校验

    public int SocialSecurityOnlineQueryOpenState; // [客户端社保在线查询开启状态] 0，关闭，1，开启

    public int SocialSecurityState; // [社保资料状态] 0，未填写，1，填写中，2，通过，3，暂未通过

    public int SpeedLoanCreditStatus; // 速借额度申请信用页面, 0，通过，1，未通过（原LoanLimitedReasonCode）
    // 值为2-6表示系统暂时无法提供借款，则以系统提示语显示，其他，也是以系统提示语显示

    public int LoanLimitedReasonCode;
    // 1，此临时服务未开启
    // 2，额度申请时间间隔内
    // 3，不能发布信用标单
    // 4，信用分数过低
    // 5，失信不能申请贷款
    // 6，未填写资料或者存在变更锁定中

    public int SpeedLoanCreditAviAmount; // [速借额度], SpeedLoanCreditStatus=0返回

    public int SpeedBorrowMinAmount; // [速借最低借款金额], SpeedLoanCreditStatus=0返回

    public int SpeedLoanCreditMinScore; // [最低借款分数], SpeedLoanCreditStatus≠0时返回

    public int SpeedLoanCreditTotalAmount; // [速借总额度],

    public int InfoUpdateLimit; // [信息变更限制], 超过指定时间后才能申请更改, 天数

    public int UpdateStatus; // [信息变更状态], 1，申请变更中不能再申请变更， 0，申请变更

    public int IdCardOCROpenState;

    public int PortraitAuthOpenState;

    public int PortraitAuthState;

    public int PortraitAuthTodayTimes;

    public int PortraitAuthDayLimitTimes;

    public String Tip;

    public int OCRAuthState;

    public int IsValidateIdentity;
    public int ForwardPage;
    public int CreditTimeOutConfig; // 认证结果自动查询时间

    /**
     * Package-private, unlike the other fields, so only code in this package can read it.
     */
    String BioassayAction;
    public int BioassayDifficulty;
    public PortraitAuthConfigInfo PortraitAuthConfig;

    /**
     * Sets only IdCardOCROpenState; every other int stays 0, and Tip, BioassayAction and
     * PortraitAuthConfig stay null.
     */
    public UserCreditInfoAndState(int idCardOCROpenState) {
        IdCardOCROpenState = idCardOCROpenState;
    }

    /**
     * Text that is not a JSON object fails at the first step. Because the catch below discards the
     * exception, every field is left at its default.
     */
    public UserCreditInfoAndState(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            PersonalState = jsonObject.optInt("PersonalState");
            BasicInfoState = jsonObject.optInt("BasicInfoState");
            JobInfoState = jsonObject.optInt("JobInfoState");
            IdentityState = jsonObject.optInt("IdentityState");
            BankCardState = jsonObject.optInt("BankCardState");
            CreditInfoState = jsonObject.optInt("CreditInfoState");
            SesameCredit = jsonObject.optInt("SesameCredit");
            SesameScore = jsonObject.optInt("SesameScore");
            MobileServiceOpenState = jsonObject
                    .optInt("MobileServiceOpenState");
            MobileServicePwdValidate = jsonObject
                    .optInt("MobileServicePwdValidate");
            SocialSecurityOnlineQueryOpenState = jsonObject
                    .optInt("SocialSecurityOnlineQueryOpenState");
            SocialSecurityState = jsonObject.optInt("SocialSecurityState");
            SpeedLoanCreditStatus = jsonObject.optInt("SpeedLoanCreditStatus");
            LoanLimitedReasonCode = jsonObject
                    .optInt("LoanLimitedReasonCode");
            SpeedLoanCreditAviAmount = jsonObject
                    .optInt("SpeedLoanCreditAviAmount");
            SpeedBorrowMinAmount = jsonObject.optInt("SpeedBorrowMinAmount");
            SpeedLoanCreditMinScore = jsonObject
                    .optInt("SpeedLoanCreditMinScore");
            SpeedLoanCreditTotalAmount = jsonObject
                    .optInt("SpeedLoanCreditTotalAmount");
            InfoUpdateLimit = jsonObject.optInt("InfoUpdateLimit");
            UpdateStatus = jsonObject.optInt("UpdateStatus");
            IdCardOCROpenState = jsonObject.optInt("IdCardOCROpenState");

            PortraitAuthOpenState = jsonObject.optInt("PortraitAuthOpenState");

            PortraitAuthState = jsonObject.optInt("PortraitAuthState");

            PortraitAuthTodayTimes = jsonObject.optInt("PortraitAuthTodayTimes");

            PortraitAuthDayLimitTimes = jsonObject.optInt("PortraitAuthDayLimitTimes");

            // optString always returns text, so Tip is non-null once this line runs, and empty
            // when the key is absent.
            Tip = jsonObject.optString("Tip");

            OCRAuthState = jsonObject.optInt("OCRAuthState");

            IsValidateIdentity = jsonObject.optInt("IsValidateIdentity");

            ForwardPage = jsonObject.optInt("ForwardPage");

            CreditTimeOutConfig = jsonObject.optInt("CreditTimeOutConfig");

            // getJSONObject throws when PortraitAuthConfig is missing or is not an object. Because
            // this read comes after all top-level fields, those fields keep their parsed values,
            // while BioassayAction, BioassayDifficulty and PortraitAuthConfig stay unset.
            JSONObject jsonObject1 = jsonObject.getJSONObject("PortraitAuthConfig");

            // The two bioassay values are read straight from the nested object, which is then also
            // passed whole to PortraitAuthConfigInfo.
            BioassayAction = jsonObject1.optString("BioassayAction");
            BioassayDifficulty = jsonObject1.optInt("BioassayDifficulty");

            PortraitAuthConfig = new PortraitAuthConfigInfo(jsonObject1);
        } catch (Exception e) {
        }
    }
}
