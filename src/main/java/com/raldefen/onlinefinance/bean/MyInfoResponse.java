/*
 * Describes the user's summary: user object, unsettled counts, wealth total, invitation code,
 * guide and occupation codes, and several red-dot flags. All flags are raw ints. isRedBorrow,
 * isRedGuarantee and isRedInvestigate turn three of them into booleans by comparing with RED_SHOW,
 * while the wealth and presents flags and IsRedPointHint are exposed only as ints. State changes
 * only through the setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class MyInfoResponse implements Serializable {


    /**
     * Fixed serialization id, so serialized copies are matched by this number rather than by field
     * layout.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Compared with the borrower, guarantor and investigator flags. Any value other than 1 reads
     * as hidden.
     */
    public static final int RED_HIDE = 0;
    public static final int RED_SHOW = 1;
    //UserInfo	用户对象
    private UserInfo UserInfo;
    //BorrowerNo	借款人未结清笔数
    private int BorrowerNo;
    //GuaranteeNo	担保人未结清笔数
    private int GuaranteeNo;
    //InvestmentNo	我的投资未结清笔数
    private int InvestmentNo;
    //Wealth	财富总额
    private String Wealth;
    //IsRedPointHint	是否有红点提示；1：有；0：没有
    private int IsRedPointHint;

    private int IsShowBorrowerRedPoint;//是否显示借款红点
    private int IsShowGuarantorRedPoint;//是否显示担保红点
    private int IsShowInvestigatorRedPoint;//是否显示尽调红点
    private int IsShowWealthRedPoint;//是否显示我的红点

    //	InvitationCode	用户邀请码
    private String InvitationCode;

    //IsGuideUser	是否是新手引导用户，0：不是，1：是
    private int IsGuideUser;

    /**
     * Declared apart from the other red-dot flags and has no boolean helper; 0 when unset.
     */
    private int IsShowPresentsRedPoint;

    //Occupation	职业类型, 0:其他；1:公教；2:医生；3:白领；4:生意人
    private int Occupation;

    public int getIsShowPresentsRedPoint() {
        return IsShowPresentsRedPoint;
    }

    public void setIsShowPresentsRedPoint(int isShowPresentsRedPoint) {
        IsShowPresentsRedPoint = isShowPresentsRedPoint;
    }

    public int getIsGuideUser() {
        return IsGuideUser;
    }

    public void setIsGuideUser(int isGuideUser) {
        IsGuideUser = isGuideUser;
    }

    public String getInvitationCode() {
        return InvitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        InvitationCode = invitationCode;
    }

    /**
     * Returns the raw code. With the mapping in the field note, a value that was never set is 0
     * and so reads as 其他.
     */
    public int getOccupation() {
        return Occupation;
    }

    public void setOccupation(int occupation) {
        Occupation = occupation;
    }

    public int getBorrowerNo() {
        return BorrowerNo;
    }

    public void setBorrowerNo(int borrowerNo) {
        BorrowerNo = borrowerNo;
    }

    public int getGuaranteeNo() {
        return GuaranteeNo;
    }

    public void setGuaranteeNo(int guaranteeNo) {
        GuaranteeNo = guaranteeNo;
    }

    public int getInvestmentNo() {
        return InvestmentNo;
    }

    public void setInvestmentNo(int investmentNo) {
        InvestmentNo = investmentNo;
    }

    public String getWealth() {
        return Wealth;
    }

    public void setWealth(String wealth) {
        Wealth = wealth;
    }

    /**
     * Returns the stored reference, which is null until setUserInfo is called.
     */
    public com.raldefen.onlinefinance.bean.UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(com.raldefen.onlinefinance.bean.UserInfo userInfo) {
        UserInfo = userInfo;
    }

    public int getIsShowBorrowerRedPoint() {
        return IsShowBorrowerRedPoint;
    }

    public void setIsShowBorrowerRedPoint(int isShowBorrowerRedPoint) {
        IsShowBorrowerRedPoint = isShowBorrowerRedPoint;
    }

    public int getIsShowGuarantorRedPoint() {
        return IsShowGuarantorRedPoint;
    }

    public void setIsShowGuarantorRedPoint(int isShowGuarantorRedPoint) {
        IsShowGuarantorRedPoint = isShowGuarantorRedPoint;
    }

    public int getIsShowInvestigatorRedPoint() {
        return IsShowInvestigatorRedPoint;
    }

    public void setIsShowInvestigatorRedPoint(int isShowInvestigatorRedPoint) {
        IsShowInvestigatorRedPoint = isShowInvestigatorRedPoint;
    }

    public int getIsRedPointHint() {
        return IsRedPointHint;
    }

    public void setIsRedPointHint(int isRedPointHint) {
        IsRedPointHint = isRedPointHint;
    }

    /**
     * This flag has no isRed helper, so callers compare it with RED_SHOW themselves.
     */
    public int getIsShowWealthRedPoint() {
        return IsShowWealthRedPoint;
    }

    public void setIsShowWealthRedPoint(int isShowWealthRedPoint) {
        IsShowWealthRedPoint = isShowWealthRedPoint;
    }

    /**
     * Worked case: IsShowBorrowerRedPoint 1 gives true, and 0 or any other value gives false. The
     * two helpers below follow the same rule for their own flags.
     */
    public boolean isRedBorrow() {
        return IsShowBorrowerRedPoint == RED_SHOW;
    }

    public boolean isRedGuarantee() {
        return IsShowGuarantorRedPoint == RED_SHOW;
    }

    public boolean isRedInvestigate() {
        return IsShowInvestigatorRedPoint == RED_SHOW;
    }

}
