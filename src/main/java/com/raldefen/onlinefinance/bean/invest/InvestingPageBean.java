/*
 * Holds one page of projects open for bidding, with page totals, an int sold-out flag and the
 * guidance text shown when the projects are sold out. The nested classes are plain data with no
 * logic, and SoldOutGuidanceResponseVO is also used by InvestSuccessInfoBean.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 投资正在投标
 */
public class InvestingPageBean extends BaseBean {
    /**
     * Values matched against InvestingBean.borrowerType.
     */
    public static final int BORROWER_TYPE_PERSON = 1;// 个人
    public static final int BORROWER_TYPE_COMPANY = 2;// 公司


    public SoldOutGuidanceResponseVO soldOutGuidanceResponseVO;//售罄响应引导信息
    public List<InvestingBean> items;
    /**
     * Stored as an int, so callers compare it with 1 rather than reading a boolean.
     */
    public int isSoldOut;//是否已经售罄 0否 1是
    public int totalCount; // 总记录数
    public int totalPage; // 总页数


    /**
     * Text and target for the guidance button; isShow decides whether the button stays, and link
     * and pageType carry its destination data.
     */
    public static class SoldOutGuidanceResponseVO extends BaseBean {
        public String title;//标题
        public String content;//内容
        public String buttonText;//按钮上面的文本
        public int type;
        public int pageType;
        public String link;
        public int isShow;// 0 去掉跳转按钮 1保留跳转按钮

    }

    public static class InvestingBean extends BaseBean {
        public long projectId;
        public String title;
        public int loanType;// 借款类型

        public int isMasterBorrower;
        public String borrowerNickName;// 借款人昵称
        public String borrowerHeadImage; //借款人头像
        public int borrowerBelvoriaScore;//借款人信用评分
        /** 1 个人借款 2 公司借款 **/
        public int borrowerType;
        public int borrowerGender;// 借款人性别
        public String borrowerUserId;// 借款人ID

        /**
         * Starts as an empty string rather than null, unlike city and the other string fields.
         */
        public String area = "";// 借款人地区
        public String city;//城市

        public String loanTypeDesc;// 借款类型描述
        public String publishTime;// 发布时间
        public int loanTimes;// 借款次数

        public double contractAmount;// 合同金额


        public double investingAmount;// 可投金额
        public double borrowRate;// 年化收益率
        public int deadline;// 项目期限
        public int deadlineUnit;// 期限单位

        public int projectType;

        public int projectStatus;// 标的状态
        public ActivityInfoBean activityInfo;//项目加息活动
    }

    //标的加息信息
    public static class ActivityInfoBean implements Serializable {
        public double increaseInterest;  //活动加息金额
        public String activityTitle;      //活动加息描述
    }

}
