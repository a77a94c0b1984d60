/*
 * Holds the result of a blacklist query as a list of matched entries, each carrying a person's
 * identity and contact fields, a hit message and a list of overdue records. The classes here only
 * store values through getters and setters and neither parse nor check them, so every field stays
 * null or 0 until something sets it. Callers reach the overdue records by walking getBlackList and
 * then each entry's getOverdueData.
 */
package com.raldefen.onlinefinance.bean;

import java.util.List;

public class TCBoxBlackListQuery extends BaseBean {

    /**
     * The field shares its name with the nested BlackList type, and Java tells them apart by
     * position. The getter returns the field, while List<BlackList> names the type.
     */
    private List<BlackList> BlackList;


    /**
     * Returns the stored list, or null when it was never set, so callers must check before
     * iterating.
     */
    public List<BlackList> getBlackList() {
        return BlackList;
    }

    public void setBlackList(List<BlackList> blackList) {
        BlackList = blackList;
    }

    /**
     * Unlike OverdueData, this is an inner, non-static class. An instance can only be created with
     * an enclosing TCBoxBlackListQuery, as in query.new BlackList().
     */
    public class BlackList extends BaseBean {

        /**
         * 数据源类型
         */
        private int SourceType;

        /**
         * 头像
         */
        private String HeadImage;


        /**
         * 真实姓名
         */
        private String RealName;


        /**
         * 性别
         */
        private int Sex;

        /**
         * 身份证号
         */
        private String IdentityCard;


        /**
         * 手机号
         */
        private String MobileNo;


        /**
         * 命中信息
         */
        private String HitMsg;


        /**
         * 逾期内容
         */
        private List<OverdueData> OverdueData;


        public int getSourceType() {
            return SourceType;
        }

        public void setSourceType(int sourceType) {
            SourceType = sourceType;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public void setHeadImage(String headImage) {
            HeadImage = headImage;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getIdentityCard() {
            return IdentityCard;
        }

        public void setIdentityCard(String identityCard) {
            IdentityCard = identityCard;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getHitMsg() {
            return HitMsg;
        }

        public void setHitMsg(String hitMsg) {
            HitMsg = hitMsg;
        }

        /**
         * Returns the stored list itself, which is null when no overdue data was set. The field
         * again shares its name with the OverdueData nested type.
         */
        public List<OverdueData> getOverdueData() {
            return OverdueData;
        }

        public void setOverdueData(List<OverdueData> overdueData) {
            OverdueData = overdueData;
        }
    }

    /**
     * Static, so that the parser can build it inside a BlackList. Amounts, overdue level
     * and max overdue days are kept as strings, and only OverdueCount is numeric, so any
     * arithmetic on the others must parse them first.
     */
    public static class OverdueData extends BaseBean {


        /*
        时间帐期字符串
     */
        private String Date;

        /*
            逾期额度
         */
        private String Amount;

        /*
            客户逾期分类
         */
        private String Level;

        /*
            逾期期数
         */
        private int OverdueCount;

        /*
            累计逾期总额
         */
        private String OverdueTotalAmount;

        /*
        最大逾期天数
     */
        private String MaxOverdueDays;


        /**
         * The billing-period date is kept as raw text and never parsed here, so any ordering or
         * comparison must parse it first.
         */
        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }

        public int getOverdueCount() {
            return OverdueCount;
        }

        public void setOverdueCount(int overdueCount) {
            OverdueCount = overdueCount;
        }

        public String getOverdueTotalAmount() {
            return OverdueTotalAmount;
        }

        public void setOverdueTotalAmount(String overdueTotalAmount) {
            OverdueTotalAmount = overdueTotalAmount;
        }

        public String getMaxOverdueDays() {
            return MaxOverdueDays;
        }

        public void setMaxOverdueDays(String maxOverdueDays) {
            MaxOverdueDays = maxOverdueDays;
        }
    }

}
