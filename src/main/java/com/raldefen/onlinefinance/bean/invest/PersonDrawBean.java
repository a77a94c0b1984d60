/*
 * Carries a user portrait: a head image and nickname, plus two nested groups. One group holds
 * credit-portrait fields, all kept as strings; the other holds loan-record counts and amounts,
 * kept as numbers. Both nested references start null, so readers must check them before use.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 个人画像实体
 */
public class PersonDrawBean extends BaseBean {
    /**
     * These empty-string defaults keep the head image and nickname non-null unless something
     * assigns null.
     */
    public String headImage = "";//用户头像
    public String nickName = "";//用户昵称
    public BelvoriaLoanRecordDataBean belvoriaLoanRecordData;
    public BorrowUserPortraitDataBean borrowUserPortraitData;

    /**
     * b端用户画像信息
     */
    public static class BorrowUserPortraitDataBean {
        public String validResultStatus;//认证结果状态(1成功，2失败，3待认证)
        /**
         * Most portrait fields default to "0" or "", so they are non-null until overwritten; a
         * reader that shows them gets text even when nothing was filled in.
         */
        public String beatOther = "0";//击败多少人
        public String score = "0";//分数
        public String scoreLevel = "";//等级
        public String isHasCar = "0";//是否拥有车辆(0是,1否)
        public String isHasHouse = "0";//是否拥有房产(0是,1否)
        public String maxCreditQuota = "";//最高信用额度(按万为单位显示)
        public String socialSecurityConsMonth = "";//月社保消费支出
        public String m3ApplyNum = "";//近三个月在多少个平台申请过贷款
        public String m6ApplyNum = "";//近六个月在多少平台申请过贷款
        public String overdue = "0";//自己的逾期
        public String otherOverdue = "1";//逾期其他人
        public String phoneOnlineTime = "";//本机在网时长
        public String assessTime = "";//评估时间
        /**
         * realName, identityCard, mobilePhone and validResultStatus have no default, so they start
         * null, unlike the other fields in this class.
         */
        public String realName;//姓名
        public String identityCard;//身份证
        public String mobilePhone;//手机号
    }

    /**
     * 用户贷款记录信息
     */
    public static class BelvoriaLoanRecordDataBean {
        /**
         * Counts are ints and amounts are doubles, and all of them read as zero when never set.
         */
        public int successProjectNum;//成功借款次数
        public int inRepaymentNum;//还款中次数
        public int inOverdueNum;//逾期中次数
        public int settlementNum;//已结清次数
        public double inOverdueAmount;//逾期中金额
        public double inRepaymentAmount;//还款中金额
        public double settlementAmount;//已结清金额
    }
}
