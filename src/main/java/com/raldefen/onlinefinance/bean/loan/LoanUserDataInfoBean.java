/*
 * Groups what is known about a borrower into nine sections: consumption, credit card, social
 * security, basic contact, house, identity, personal, profession and work. Seven of the section
 * types are nested here; the personal and profession ones come from the userdata package. Each
 * section is a separate object that stays null until its setter runs, so a caller must check each
 * one before reading from it. The nested types mix public fields with private fields behind
 * accessors, so some values are read directly and others through getters or is-methods.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.userdata.UserPersonalInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserProfessionInfoBean;

import java.io.Serializable;

public class LoanUserDataInfoBean implements Serializable {

    /**
     * Null until setConsumeInfo is called, as is every section below.
     */
    private ConsumeInfoBean consumeInfo;
    private CreditCardInfoBean creditCardInfo;
    private SocialSecurityInfoBean socialSecurityInfo;
    private UserBasicInfoBean userBasicInfo;
    /**
     * Typed as the nested HourseInfoBean and reached through getUserHouseInfo and
     * setUserHouseInfo.
     */
    private HourseInfoBean userHouseInfo;
    private UserIdentityInfoBean userIdentityInfo;
    /**
     * The personal and profession sections use types imported from the userdata package rather
     * than nested ones.
     */
    private UserPersonalInfoBean userPersonalInfo;
    private UserProfessionInfoBean userProfessionInfo;
    private WorkInfoBean workInfo;

    public ConsumeInfoBean getConsumeInfo() {
        return consumeInfo;
    }

    public void setConsumeInfo(ConsumeInfoBean consumeInfo) {
        this.consumeInfo = consumeInfo;
    }

    public CreditCardInfoBean getCreditCardInfo() {
        return creditCardInfo;
    }

    public void setCreditCardInfo(CreditCardInfoBean creditCardInfo) {
        this.creditCardInfo = creditCardInfo;
    }

    public SocialSecurityInfoBean getSocialSecurityInfo() {
        return socialSecurityInfo;
    }

    public void setSocialSecurityInfo(SocialSecurityInfoBean socialSecurityInfo) {
        this.socialSecurityInfo = socialSecurityInfo;
    }

    public UserBasicInfoBean getUserBasicInfo() {
        return userBasicInfo;
    }

    public void setUserBasicInfo(UserBasicInfoBean userBasicInfo) {
        this.userBasicInfo = userBasicInfo;
    }

    public HourseInfoBean getUserHouseInfo() {
        return userHouseInfo;
    }

    public void setUserHouseInfo(HourseInfoBean userHouseInfo) {
        this.userHouseInfo = userHouseInfo;
    }

    public UserIdentityInfoBean getUserIdentityInfo() {
        return userIdentityInfo;
    }

    public void setUserIdentityInfo(UserIdentityInfoBean userIdentityInfo) {
        this.userIdentityInfo = userIdentityInfo;
    }

    public UserPersonalInfoBean getUserPersonalInfo() {
        return userPersonalInfo;
    }

    public void setUserPersonalInfo(UserPersonalInfoBean userPersonalInfo) {
        this.userPersonalInfo = userPersonalInfo;
    }

    public UserProfessionInfoBean getUserProfessionInfo() {
        return userProfessionInfo;
    }

    public void setUserProfessionInfo(UserProfessionInfoBean userProfessionInfo) {
        this.userProfessionInfo = userProfessionInfo;
    }

    public WorkInfoBean getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(WorkInfoBean workInfo) {
        this.workInfo = workInfo;
    }

    /**
     * Three public text fields read directly, with no accessors. Scores and volumes are text, so
     * any numeric comparison needs a parse by the caller.
     */
    public static class ConsumeInfoBean implements Serializable {

        public String taoqiValue;
        public String yearVolume;
        public String zhimaScore;
    }

    /**
     * Bank name, credit history duration and maximum quota are public text; only the overdue flag
     * is private, behind isHistoricalRepaymentOverdue and its setter.
     */
    public static class CreditCardInfoBean implements Serializable {

        public String bankName;
        public String creditHistoryDuration;
        /**
         * The quota is text, so a caller comparing it with an amount must convert it first.
         */
        public String maxCreditQuota;
        /**
         * False until set, so a section that never received this value reads as no overdue
         * history.
         */
        private boolean historicalRepaymentOverdue;

        public boolean isHistoricalRepaymentOverdue() {
            return historicalRepaymentOverdue;
        }

        public void setHistoricalRepaymentOverdue(boolean historicalRepaymentOverdue) {
            this.historicalRepaymentOverdue = historicalRepaymentOverdue;
        }
    }

    /**
     * Buy time, area and years are public text fields, while the type text and the mortgage flag
     * sit behind accessors.
     */
    public static class HourseInfoBean implements Serializable {

        public String buyTime;
        public String houseArea;
        public String houseYears;
        private String hourseTypeText;
        /**
         * Defaults to false, so an unset value looks the same as no mortgage.
         */
        private boolean mortgage;

        public String getHourseTypeText() {
            return hourseTypeText;
        }

        public void setHourseTypeText(String hourseTypeText) {
            this.hourseTypeText = hourseTypeText;
        }

        public boolean isMortgage() {
            return mortgage;
        }

        public void setMortgage(boolean mortgage) {
            this.mortgage = mortgage;
        }
    }

    /**
     * Every field is private text behind a getter and a setter; the month count and base number
     * are strings, not numbers.
     */
    public static class SocialSecurityInfoBean implements Serializable {

        private String baseNumber;
        private String city;
        private String companyName;
        /**
         * A ready-made description rather than a code, so it can be shown as it is.
         */
        private String currentStatusDesc;
        private String monthCount;

        public String getBaseNumber() {
            return baseNumber;
        }

        public void setBaseNumber(String baseNumber) {
            this.baseNumber = baseNumber;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCurrentStatusDesc() {
            return currentStatusDesc;
        }

        public void setCurrentStatusDesc(String currentStatusDesc) {
            this.currentStatusDesc = currentStatusDesc;
        }

        public String getMonthCount() {
            return monthCount;
        }

        public void setMonthCount(String monthCount) {
            this.monthCount = monthCount;
        }
    }

    /**
     * Holds the mobile number and a flag for whether it passed authentication. The flag defaults
     * to false.
     */
    public static class UserBasicInfoBean implements Serializable {

        private String mobileNo;
        private boolean mobileNoAuthStatus;

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public boolean isMobileNoAuthStatus() {
            return mobileNoAuthStatus;
        }

        public void setMobileNoAuthStatus(boolean mobileNoAuthStatus) {
            this.mobileNoAuthStatus = mobileNoAuthStatus;
        }
    }

    /**
     * Identity details. The age is text while sex is an int code, and the name authentication flag
     * defaults to false.
     */
    public static class UserIdentityInfoBean implements Serializable {

        /**
         * The age is text, so it keeps whatever form it was set in and is not computed from the ID
         * card number here.
         */
        private String age;
        private String idCard;
        private String name;
        private String placeOfOrigin;
        /**
         * An int code with no range check, 0 until set.
         */
        private int sex;
        private boolean nameAuthStatus;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlaceOfOrigin() {
            return placeOfOrigin;
        }

        public void setPlaceOfOrigin(String placeOfOrigin) {
            this.placeOfOrigin = placeOfOrigin;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public boolean isNameAuthStatus() {
            return nameAuthStatus;
        }

        public void setNameAuthStatus(boolean nameAuthStatus) {
            this.nameAuthStatus = nameAuthStatus;
        }
    }

    /**
     * Public text fields about a company and the borrower's place in it, read directly with no
     * accessors. The registration time, management years and share proportion all stay unparsed
     * here.
     */
    public static class WorkInfoBean implements Serializable {

        public String companyName;
        public String companyPhone;
        public String managementAddress;
        public String managementYears;
        public String registrationTime;
        public String representative;
        public String shareProportion;
    }
}
