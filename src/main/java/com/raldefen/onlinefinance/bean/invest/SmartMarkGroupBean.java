/*
 * One page of projects for smart investing, with a total count and page count for paging. Each
 * item in the list holds a project's terms, amounts and borrower details, plus an optional
 * activity that adds an interest increase.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

/**
 * 智能投项目列表Bean
 */
public class SmartMarkGroupBean extends BaseBean {
    public int totalCount;
    public int totalPage;
    public List<ItemsBean> items;

    /**
     * This explicit no-argument constructor leaves every field at its default, so items is null
     * until something assigns it.
     */
    public SmartMarkGroupBean() {
    }

    public static class ItemsBean {
        public long projectId;
        public String title;
        public String publishTime;
        public double borrowRate;
        public String borrowRateDesc;
        public String loanTypeDesc;
        /**
         * deadline is only a number, and deadlineUnit tells how to read it, so the two must be
         * read together.
         */
        public int deadline;
        public int deadlineUnit;
        public int repaymentType;
        public double baseInvestMoney;
        public double contractAmount;
        public double investingAmount;
        public int projectType;
        public int creditType;
        public int loanType;
        public int projectStatus;
        public int userPrizeSuitProjectType;
        public String borrowerUserId;
        public String borrowerHeadImage;
        public String borrowerNickName;
        public int borrowerGender;
        public int borrowerType;
        public int isMasterBorrower;
        public int borrowerBelvoriaScore;
        public int loanTimes;
        public String city;
        public String area;
        /**
         * Null when nothing assigns it, so readers must check it before reading activityTitle or
         * increaseInterest.
         */
        public ActivityInfoBean activityInfo;


        public static class ActivityInfoBean {
            public String activityTitle;
            public double increaseInterest;
        }
    }
}
