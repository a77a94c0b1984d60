/*
 * Carries one smart-investment package as plain public fields, with an optional nested rate-boost
 * activity.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 智能投资标的bean
 */
public class InvestSmartMarkBean extends BaseBean {

    public long packageId;
    public int packageType;
    public String title;
    public double investingAmount;//智能投资项目金额
    public double contractAmount;
    public double borrowRate;
    public int deadline;
    public int deadlineUnit;
    public int repaymentType;
    public int projectStatus;
    public ActivityInfoBean activityInfo;//项目加息活动

    /**
     * Same fields as InvestingPageBean.ActivityInfoBean, but this class does not implement
     * Serializable.
     */
    public static class ActivityInfoBean {
        public String activityTitle;
        public double increaseInterest;
    }
}
