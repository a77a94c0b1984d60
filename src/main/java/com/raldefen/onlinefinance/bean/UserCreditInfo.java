/*
 * Turns a JSON string describing a user's credit profile into a read-only object, and builds chart
 * beans from its statistics. The static decode(String) reads the top-level fields and the required
 * UserInfo block. It then decodes each of the four role sections (BorrowerInfo, InvestigatorInfo,
 * GuarantorInfo, InvestorInfo) only when its key is present, leaving the others null. Each nested
 * class has its own static decode that fills private fields directly, rounding rate values to two
 * decimals through changeDouble. The chart methods on the nested classes read only those decoded
 * fields and pack them into a new InvestigateStatisticsBean with a headline, a percent slot, a
 * circle label and an ordered list of coloured items.
 */
package com.raldefen.onlinefinance.bean;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from decode because the constructor is private, and no setters exist, so
 * every field keeps the value decode assigned.
 */
public class UserCreditInfo {
    private String mUserId;    //用户ID
    private String mNickName  ;     //用户昵称
    private String mHeadImage ;    //头像URL
    private String mProfession;   //职业
    private boolean  isValidateIdentity ;   //身份是否已认证
    /**
     * Kept as the raw int from IsGuarantor rather than turned into a boolean like the flags below,
     * so getIsGuarantor returns whatever number the server sent.
     */
    private int mIsGuarantor;      //用户是否为用户担保机构  0 否 1是
    private  boolean IsBorrower;     //用户是否为借款人
    private boolean isMicroCompany;     //用户是否为小微企业
    /**
     * Stored exactly as read, without changeDouble, so unlike the section rates it keeps full
     * precision.
     */
    private double mAvgScore;      //用户评价均分
    private int mSex;             //性别 1 男 2 女
    private int mCommentCount;                 //评价总数

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getSex() {
        return mSex;
    }

    /**
     * Basic profile block, filled only by its own decode; every field except the age is a string
     * as sent, including the yes/no style flags, so callers compare string values rather than
     * booleans.
     */
    public static class UserInfo {
        private int  mAge;                      //年龄
        private String mDegree ;                 //学位
        private String mSchool ;                 //毕业院校
        private String mIsMarried ;                //是否已婚
        private String mHaveChild ;                   //是否已育
        private String mCompanyType ;               //任职单位类型
        private String mCompanyIndustryTypeId ;      //公司行业类别
        private String mCompanySizeType;             //公司规模
        private String mWorkCity ;                //工作城市
        private String mWorkYears;                  //工作年限
        private String mIncomeTypeId;                //收入类型
        private String mIsProperty ;                   //是否有房产
        private String mIsMortgage;                  //房产是否有按揭
        private String mIsCar ;                      //是否有车
        private String mIsCarLoan;                //汽车是否有贷款

        /**
         * Every key read here is required: a missing key makes getInt or getString throw
         * JSONException, which reaches UserCreditInfo.decode and makes the whole result null
         * rather than a partial profile.
         */
        public static  UserInfo decode (JSONObject jsonObject) throws JSONException {
            UserInfo userInfo=new UserInfo();
            userInfo.mAge=jsonObject.getInt("Age");
            userInfo.mDegree=jsonObject.getString("Degree");
            userInfo.mSchool=jsonObject.getString("School");
            userInfo.mIsMarried=jsonObject.getString("IsMarried");
            userInfo.mHaveChild=jsonObject.getString("HaveChild");
            userInfo.mCompanyType=jsonObject.getString("CompanyType");
            userInfo.mCompanyIndustryTypeId=jsonObject.getString("CompanyIndustryTypeId");
            userInfo.mWorkCity=jsonObject.getString("WorkCity");
            userInfo.mWorkYears=jsonObject.getString("WorkYears");
            userInfo.mIncomeTypeId=jsonObject.getString("IncomeTypeId");
            userInfo.mIsProperty=jsonObject.getString("IsProperty");
            userInfo.mIsMortgage=jsonObject.getString("IsMortgage");
            userInfo.mIsCar=jsonObject.getString("IsCar");
            userInfo.mIsCarLoan=jsonObject.getString("IsCarLoan");
            return userInfo;
        }

        public int getAge() {
            return mAge;
        }

        public String getDegree() {
            return mDegree;
        }

        public String getSchool() {
            return mSchool;
        }

        public String getIsMarried() {
            return mIsMarried;
        }

        public String getHaveChild() {
            return mHaveChild;
        }

        public String getCompanyType() {
            return mCompanyType;
        }

        public String getCompanyIndustryTypeId() {
            return mCompanyIndustryTypeId;
        }

        public String getCompanySizeType() {
            return mCompanySizeType;
        }

        public String getWorkCity() {
            return mWorkCity;
        }

        public String getWorkYears() {
            return mWorkYears;
        }

        public String getIncomeTypeId() {
            return mIncomeTypeId;
        }

        public String getIsProperty() {
            return mIsProperty;
        }

        public String getIsMortgage() {
            return mIsMortgage;
        }

        public String getIsCar() {
            return mIsCar;
        }

        public String getIsCarLoan() {
            return mIsCarLoan;
        }
    }
    /**
     * Borrower statistics; present only when the top-level JSON has a BorrowerInfo key, otherwise
     * getBorrowerInfo returns null.
     */
    public static class BorrowerInfo   {
        private String mCreditLevel ;          //信用等级
        private int mSuccessCount;                  //成功借款笔数
        private int mAmountCount ;                 //借款总金额
        private int mOnRePayCount ;                //待还笔数
        private int mStayAmount ;                  //待还金额
        private int mOverdueMoney ;                //逾期金额
        private int mPayCount ;                    //已还款笔数
        private double mOverDueRate;                 //逾期率
        private int  mOnOverDueCount;                   //逾期中笔数
        private int mBadCount ;                     //恶意逾期中笔数
        private int mOnNormalCount ;                //正常还款中笔数

        /**
         * All eleven keys are required, and the two kinds of numeric handling differ: counts go
         * through getInt, money amounts through getDouble plus an int cast, and the rate through
         * changeDouble.
         */
        public static  BorrowerInfo decode(JSONObject jsonObject) throws JSONException {
            BorrowerInfo borrowerInfo=new BorrowerInfo();
            borrowerInfo.mCreditLevel=jsonObject.getString("CreditLevel");
            borrowerInfo.mSuccessCount=jsonObject.getInt("SuccessCount");
            // The cast truncates toward zero, so an AmountCount of 1500.75 is stored as 1500;
            // StayAmount and OverdueMoney below lose their fractions the same way.
            borrowerInfo.mAmountCount=(int)jsonObject.getDouble("AmountCount");
            borrowerInfo.mOnRePayCount=jsonObject.getInt("OnRePayCount");
            borrowerInfo.mStayAmount=(int)jsonObject.getDouble("StayAmount");
            borrowerInfo.mOverdueMoney=(int)jsonObject.getDouble("OverdueMoney");
            borrowerInfo.mPayCount=jsonObject.getInt("PayCount");
            // Rounded to two decimals before storing, e.g. 0.12345 becomes 0.12, so getOverDueRate
            // and the chart both see the rounded value.
            borrowerInfo.mOverDueRate=changeDouble(jsonObject.getDouble("OverDueRate"));
            borrowerInfo.mOnOverDueCount=jsonObject.getInt("OnOverDueCount");
            borrowerInfo.mBadCount=jsonObject.getInt("BadCount");
            borrowerInfo.mOnNormalCount=jsonObject.getInt("OnNormalCount");
            return borrowerInfo;
        }

        public String getCreditLevel() {
            return mCreditLevel;
        }

        public int getSuccessCount() {
            return mSuccessCount;
        }

        public int getAmountCount() {
            return mAmountCount;
        }

        public int getOnRePayCount() {
            return mOnRePayCount;
        }

        public int getStayAmount() {
            return mStayAmount;
        }

        /**
         * Returns the int field widened to double, so any fraction was already dropped at decode
         * time and this never has a non-zero fractional part.
         */
        public double getOverdueMoney() {
            return mOverdueMoney;
        }

        public int getPayCount() {
            return mPayCount;
        }

        public double getOverDueRate() {
            return mOverDueRate;
        }

        public int getOnOverDueCount() {
            return mOnOverDueCount;
        }

        public int getBadCount() {
            return mBadCount;
        }

        public int getOnNormalCount() {
            return mOnNormalCount;
        }

        /**
         * Builds a new chart bean on each call from the decoded fields: headline is the overdue
         * amount in yuan, percent slot is the overdue rate, circle shows the successful-loan
         * count, and four items split loans by repayment state.
         */
        public InvestigateStatisticsBean getBorrowChart(){
            InvestigateStatisticsBean investigateStatisticsBean = new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("逾期金额为");
            investigateStatisticsBean.setInvestigateText("逾期率为");
            // String concatenation turns the count into the circle text, e.g. 8 becomes "8".
            investigateStatisticsBean.setCircleData(mSuccessCount+"");
            investigateStatisticsBean.setTvUnit("元");
            investigateStatisticsBean.setGrandleNumber(mOverdueMoney);
            investigateStatisticsBean.setCircleTipsText("成功借款");
            investigateStatisticsBean.setGrandleNumberTextColor(Color.parseColor("#FF6040"));
            // String.valueOf on the already rounded double drops trailing zeros, so a rate of 3.50
            // shows as "3.5" and 7.00 as "7.0".
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mOverDueRate));
            investigateStatisticsBean.setType(4);
            // Items are added in a fixed order (paid off, overdue, seriously overdue, repaying
            // normally), and the list is handed over in that order.
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#64BDF1"));
            item1.setValue(mPayCount);
            item1.setDescription("已还清");
            investigateItemBeans.add(item1);
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#75E0C9"));
            item2.setValue(mOnOverDueCount);
            item2.setDescription("逾期中");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#F83C4B"));
            item3.setValue(mBadCount);
            item3.setDescription("严重逾期中");
            investigateItemBeans.add(item3);
            InvestigateStatisticsBean.InvestigateItemBean item4 = new InvestigateStatisticsBean.InvestigateItemBean();
            item4.setColor(Color.parseColor("#ECE969"));
            item4.setValue(mOnNormalCount);
            item4.setDescription("正常还款中");
            investigateItemBeans.add(item4);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
    }
    /**
     * Due-diligence statistics, present only when the InvestigatorInfo key exists. Four chart
     * methods read these fields as successive stages: grabbed orders, then projects that passed
     * investigation, then financed projects, then overdue and advanced ones.
     */
    public static  class  InvestigatorInfo{
        private int mApplicationCount;       //抢到单数量
        private double mInvestigationSuccessRate;       //尽调成功率
        private int mOnInvestigation      ;      //尽调中数量
        private int mAbandonInvestigate     ;    //放弃尽调数量
        private int mInvestigationSuccess     ;   //尽调成功数量
        private int mInvestigationLose         ; //尽调失败数量
        private double mInvestSuccessRate         ;      //融资成功率
        private int mGuaranteeLose           ;          //流标数量
        private int mInvestLose             ;           //融资失败数量
        private int mInvestSuccess          ;       //融资成功数量
        private double  mRepaySuccessRate          ;   //还款成功率
        private int mRepaySuccess           ;         //完成还款数量
        private int mOnOverDueCount          ;       //逾期笔数
        private int mOnBadCount             ; //恶意逾期笔数
        private int mOnNormalRepay       ;       //正常还款笔数
        private int mOverDueAndBadCount   ; //总逾期笔数
        private int mAdvanceCount;                //代垫笔数
        private int mOnAdvance          ;       //代垫未结清数量
        private int mAdvanceOverDue ;//代垫逾期数量
        private int mBiddingNum       ;       //投标中笔数

        /**
         * All twenty keys are required; a single missing one throws and nulls the whole
         * UserCreditInfo. The three rates are rounded to two decimals through changeDouble, the
         * rest are read as ints.
         */
        public static InvestigatorInfo decode(JSONObject jsonObject) throws JSONException {
            InvestigatorInfo investigatorInfo=new InvestigatorInfo();
            investigatorInfo.mApplicationCount=jsonObject.getInt("ApplicationCount");
            investigatorInfo.mInvestigationSuccessRate=changeDouble(jsonObject.getDouble("InvestigationSuccessRate"));
            investigatorInfo.mOnInvestigation=jsonObject.getInt("OnInvestigation");
            investigatorInfo.mAbandonInvestigate=jsonObject.getInt("AbandonInvestigate");
            investigatorInfo.mInvestigationSuccess=jsonObject.getInt("InvestigationSuccess");
            investigatorInfo.mInvestigationLose=jsonObject.getInt("InvestigationLose");
            investigatorInfo.mInvestSuccessRate=changeDouble(jsonObject.getDouble("InvestSuccessRate"));
            investigatorInfo.mGuaranteeLose=jsonObject.getInt("GuaranteeLose");
            investigatorInfo.mInvestLose=jsonObject.getInt("InvestLose");
            investigatorInfo.mInvestSuccess=jsonObject.getInt("InvestSuccess");
            investigatorInfo.mRepaySuccessRate=changeDouble(jsonObject.getDouble("RepaySuccessRate"));
            investigatorInfo.mRepaySuccess=jsonObject.getInt("RepaySuccess");
            investigatorInfo.mOnOverDueCount=jsonObject.getInt("OnOverDueCount");
            investigatorInfo.mOnBadCount=jsonObject.getInt("OnBadCount");
            investigatorInfo.mOnNormalRepay=jsonObject.getInt("OnNormalRepay");
            investigatorInfo.mOverDueAndBadCount=jsonObject.getInt("OverDueAndBadCount");
            investigatorInfo.mAdvanceCount=jsonObject.getInt("AdvanceCount");
            investigatorInfo.mOnAdvance=jsonObject.getInt("OnAdvance");
            investigatorInfo.mAdvanceOverDue=jsonObject.getInt("AdvanceOverDue");
            investigatorInfo.mBiddingNum=jsonObject.getInt("BiddingNum");
            return investigatorInfo;
        }

        public int getApplicationCount() {
            return mApplicationCount;
        }

        public double getInvestigationSuccessRate() {
            return mInvestigationSuccessRate;
        }

        public int getOnInvestigation() {
            return mOnInvestigation;
        }

        public int getAbandonInvestigate() {
            return mAbandonInvestigate;
        }

        public int getInvestigationSuccess() {
            return mInvestigationSuccess;
        }

        public int getInvestigationLose() {
            return mInvestigationLose;
        }

        public double getInvestSuccessRate() {
            return mInvestSuccessRate;
        }

        public int getGuaranteeLose() {
            return mGuaranteeLose;
        }

        public int getInvestLose() {
            return mInvestLose;
        }

        public int getInvestSuccess() {
            return mInvestSuccess;
        }

        public double getRepaySuccessRate() {
            return mRepaySuccessRate;
        }

        public int getRepaySuccess() {
            return mRepaySuccess;
        }

        public int getOnOverDueCount() {
            return mOnOverDueCount;
        }

        public int getOnBadCount() {
            return mOnBadCount;
        }

        public int getOnNormalRepay() {
            return mOnNormalRepay;
        }

        public int getOverDueAndBadCount() {
            return mOverDueAndBadCount;
        }

        public int getAdvanceCount() {
            return mAdvanceCount;
        }

        public int getOnAdvance() {
            return mOnAdvance;
        }

        public int getAdvanceOverDue() {
            return mAdvanceOverDue;
        }
        /**
         * Headline and circle both use the total grabbed-order count, and the percent slot carries
         * the investigation success rate as text, e.g. 66.67 becomes "66.67".
         */
        public InvestigateStatisticsBean getInvestigateChart(Resources resources){
            InvestigateStatisticsBean investigateStatisticsBean= new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("总抢单");
            investigateStatisticsBean.setInvestigateText("最终进入众保");
            investigateStatisticsBean.setGrandleNumber(mApplicationCount);
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mInvestigationSuccessRate));
            investigateStatisticsBean.setType(1);
            investigateStatisticsBean.setCircleData(String.valueOf(mApplicationCount));
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();

            // The item variables are numbered out of order, but the list order is the order of the
            // add calls: in progress, abandoned, failed, then passed (item1) last.
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#FFE511"));
            item2.setValue(mOnInvestigation);
            item2.setDescription("尽调中");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#FF8A00"));
            item3.setValue(mAbandonInvestigate);
            item3.setDescription("放弃尽调");
            investigateItemBeans.add(item3);
            InvestigateStatisticsBean.InvestigateItemBean item4 = new InvestigateStatisticsBean.InvestigateItemBean();
            item4.setColor(Color.parseColor("#ff4513"));
            item4.setValue(mInvestigationLose);
            item4.setDescription("尽调失败");
            investigateItemBeans.add(item4);
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#7dd25d"));
            item1.setValue(mInvestigationSuccess);
            item1.setDescription("进入众保");
            investigateItemBeans.add(item1);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
        /**
         * Headline and circle use mInvestigationSuccess, the same number shown as the last item of
         * getInvestigateChart, so this chart breaks down the projects that passed investigation.
         */
        public InvestigateStatisticsBean getFinancingChart(Resources resources){
            InvestigateStatisticsBean investigateStatisticsBean= new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("进入众保的项目");
            investigateStatisticsBean.setInvestigateText("融资成功");
            investigateStatisticsBean.setGrandleNumber(mInvestigationSuccess);
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mInvestSuccessRate));
            investigateStatisticsBean.setCircleData(String.valueOf(mInvestigationSuccess));
            investigateStatisticsBean.setCircleTipsText("进入众保");
            investigateStatisticsBean.setType(2);
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#FFE511"));
            // mBiddingNum has no getter, so this item is the only way its value leaves the class.
            item1.setValue(mBiddingNum);
            item1.setDescription("投标中");
            investigateItemBeans.add(item1);
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#fa0f90"));
            item2.setValue(mGuaranteeLose);
            item2.setDescription("众保流标");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#ed56f0"));
            item3.setValue(mInvestLose);
            item3.setDescription("融资流标");
            investigateItemBeans.add(item3);
            InvestigateStatisticsBean.InvestigateItemBean item4 = new InvestigateStatisticsBean.InvestigateItemBean();
            item4.setColor(Color.parseColor("#78dcc8"));
            item4.setValue(mInvestSuccess);
            item4.setDescription("融资成功");
            investigateItemBeans.add(item4);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
        /**
         * Headline and circle use mInvestSuccess, the value of the last item in getFinancingChart,
         * and the percent slot shows the repayment success rate; the four items split those
         * financed projects by repayment state.
         */
        public InvestigateStatisticsBean getRepayChart(Resources resources){
            InvestigateStatisticsBean investigateStatisticsBean= new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("尽调的项目融资成功了");
            investigateStatisticsBean.setInvestigateText("已还清");
            investigateStatisticsBean.setGrandleNumber(mInvestSuccess);
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mRepaySuccessRate));
            investigateStatisticsBean.setCircleData(String.valueOf(mInvestSuccess));
            investigateStatisticsBean.setCircleTipsText("融资成功");
            investigateStatisticsBean.setType(3);
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#64bdf1"));
            item1.setValue(mRepaySuccess);
            item1.setDescription("借款人已还清");
            investigateItemBeans.add(item1);
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#ece969"));
            item2.setValue(mOnOverDueCount);
            item2.setDescription("逾期中");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#f83c4b"));
            item3.setValue(mOnBadCount);
            item3.setDescription("严重逾期中");
            investigateItemBeans.add(item3);
            InvestigateStatisticsBean.InvestigateItemBean item4 = new InvestigateStatisticsBean.InvestigateItemBean();
            item4.setColor(Color.parseColor("#75E0C9"));
            item4.setValue(mOnNormalRepay);
            item4.setDescription("正常还款中");
            investigateItemBeans.add(item4);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
        /**
         * Unlike the other charts, the percent slot here holds a count, not a rate, so the unit
         * "笔" and its grey text colour are set to label it as a number of items.
         */
        public InvestigateStatisticsBean getAdvanceChart(Resources resources){
            InvestigateStatisticsBean investigateStatisticsBean= new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("当前逾期中项目");
            investigateStatisticsBean.setInvestigateText("已垫付");
            investigateStatisticsBean.setGrandleNumber(mOverDueAndBadCount);
            // The advance count is shown as plain integer text, e.g. 5 becomes "5", with no
            // rounding involved.
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mAdvanceCount));
            investigateStatisticsBean.setTvPercentUnit("笔");
            investigateStatisticsBean.setTvPercentUnitTextColor(Color.parseColor("#B8B8B8"));
            // The circle shows the total overdue count, the same number as the headline, while the
            // three items split advanced projects into fully advanced, advancing and advance
            // overdue.
            investigateStatisticsBean.setCircleData(String.valueOf(mOverDueAndBadCount));
            investigateStatisticsBean.setCircleTipsText("当前逾期中");
            investigateStatisticsBean.setType(4);
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#fddf38"));
            item1.setValue(mAdvanceCount);
            item1.setDescription("已完全垫付");
            investigateItemBeans.add(item1);
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#ff8a3b"));
            item2.setValue(mOnAdvance);
            item2.setDescription("垫付中");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#ff2620"));
            item3.setValue(mAdvanceOverDue);
            item3.setDescription("垫付逾期中");
            investigateItemBeans.add(item3);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
    }
    /**
     * Guarantor statistics, present only when the GuarantorInfo key exists; it carries the
     * repayment and advance fields of InvestigatorInfo but none of the investigation or
     * financing-stage counts.
     */
    public static  class  GuarantorInfo{
        private int   mInvestSuccess ;         //担保成功数量
        private int   mRepaySuccess  ;          //还款成功数量
        private int   mOnOverDueCount     ;              //逾期笔数
        private int   mBadCount          ;              //恶意逾期笔数
        private int   mOnNormalCount     ;              //正常还款笔数
        private int   mOverDueAndBadCount  ;             //总逾期数量
        private int   mAdvanceCount      ;              //代偿笔数
        private int   mOnAdvance         ;              //代偿未结清笔数
        private int   mAdvanceOverDue    ;             //代偿逾期笔数
        private double mRepaySuccessRate;               //还款成功率

        /**
         * All ten keys are required; only the repayment rate goes through changeDouble, the rest
         * are read as ints.
         */
        public  static  GuarantorInfo decode(JSONObject jsonObject) throws JSONException {
            GuarantorInfo guarantorInfo=new GuarantorInfo();
            guarantorInfo.mInvestSuccess=jsonObject.getInt("InvestSuccess");
            guarantorInfo.mRepaySuccess=jsonObject.getInt("RepaySuccess");
            guarantorInfo.mOnOverDueCount=jsonObject.getInt("OnOverDueCount");
            guarantorInfo.mBadCount=jsonObject.getInt("BadCount");
            guarantorInfo.mOnNormalCount=jsonObject.getInt("OnNormalCount");
            guarantorInfo.mOverDueAndBadCount=jsonObject.getInt("OverDueAndBadCount");
            guarantorInfo.mAdvanceCount=jsonObject.getInt("AdvanceCount");
            guarantorInfo.mOnAdvance=jsonObject.getInt("OnAdvance");
            guarantorInfo.mAdvanceOverDue=jsonObject.getInt("AdvanceOverDue");
            guarantorInfo.mRepaySuccessRate= changeDouble(jsonObject.getDouble("RepaySuccessRate"));
            return guarantorInfo;
        }

        public int getInvestSuccess() {
            return mInvestSuccess;
        }

        public int getRepaySuccess() {
            return mRepaySuccess;
        }

        public int getOnOverDueCount() {
            return mOnOverDueCount;
        }

        public int getBadCount() {
            return mBadCount;
        }

        public int getOnNormalCount() {
            return mOnNormalCount;
        }

        public int getOverDueAndBadCount() {
            return mOverDueAndBadCount;
        }

        public int getAdvanceCount() {
            return mAdvanceCount;
        }

        public int getOnAdvance() {
            return mOnAdvance;
        }

        public int getAdvanceOverDue() {
            return mAdvanceOverDue;
        }
        /**
         * Produces the same layout, type value, labels and colours as
         * InvestigatorInfo.getRepayChart, differing only in the headline text and in reading this
         * class's mBadCount and mOnNormalCount fields.
         */
        public InvestigateStatisticsBean getFinancingChart(Resources resources){
            InvestigateStatisticsBean investigateStatisticsBean= new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("担保的项目融资成功了");
            investigateStatisticsBean.setInvestigateText("已还清率");
            investigateStatisticsBean.setGrandleNumber(mInvestSuccess);
            // The rounded repayment rate becomes text through String.valueOf, so 100.00 is shown
            // as "100.0".
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mRepaySuccessRate));
            investigateStatisticsBean.setCircleData(String.valueOf(mInvestSuccess));
            investigateStatisticsBean.setCircleTipsText("融资成功");
            investigateStatisticsBean.setType(3);
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#64bdf1"));
            item1.setValue(mRepaySuccess);
            item1.setDescription("借款人已还清");
            investigateItemBeans.add(item1);
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#ece969"));
            item2.setValue(mOnOverDueCount);
            item2.setDescription("逾期中");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#f83c4b"));
            item3.setValue(mBadCount);
            item3.setDescription("严重逾期中");
            investigateItemBeans.add(item3);
            InvestigateStatisticsBean.InvestigateItemBean item4 = new InvestigateStatisticsBean.InvestigateItemBean();
            item4.setColor(Color.parseColor("#75E0c9"));
            item4.setValue(mOnNormalCount);
            item4.setDescription("正常还款中");
            investigateItemBeans.add(item4);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
        /**
         * Mirrors InvestigatorInfo.getAdvanceChart with a different headline: the percent slot
         * again holds the advance count with the "笔" unit, and the items are fully advanced,
         * advancing and advance overdue.
         */
        public InvestigateStatisticsBean getAdvanceChart(Resources resources){
            InvestigateStatisticsBean investigateStatisticsBean= new InvestigateStatisticsBean();
            investigateStatisticsBean.setGrandleText("当前逾期未还项目");
            investigateStatisticsBean.setInvestigateText("已垫付");
            investigateStatisticsBean.setGrandleNumber(mOverDueAndBadCount);
            investigateStatisticsBean.setGrandlePercent(String.valueOf(mAdvanceCount));
            investigateStatisticsBean.setTvPercentUnit("笔");
            investigateStatisticsBean.setTvPercentUnitTextColor(Color.parseColor("#B8B8B8"));
            investigateStatisticsBean.setType(4);
            investigateStatisticsBean.setCircleData(String.valueOf(mOverDueAndBadCount));
            investigateStatisticsBean.setCircleTipsText("当前逾期中");
            List<InvestigateStatisticsBean.InvestigateItemBean> investigateItemBeans = new ArrayList<>();
            InvestigateStatisticsBean.InvestigateItemBean item1 = new InvestigateStatisticsBean.InvestigateItemBean();
            item1.setColor(Color.parseColor("#fddf38"));
            item1.setValue(mAdvanceCount);
            item1.setDescription("已完全垫付");
            investigateItemBeans.add(item1);
            InvestigateStatisticsBean.InvestigateItemBean item2 = new InvestigateStatisticsBean.InvestigateItemBean();
            item2.setColor(Color.parseColor("#ff8a3b"));
            item2.setValue(mOnAdvance);
            item2.setDescription("垫付中");
            investigateItemBeans.add(item2);
            InvestigateStatisticsBean.InvestigateItemBean item3 = new InvestigateStatisticsBean.InvestigateItemBean();
            item3.setColor(Color.parseColor("#ff2620"));
            item3.setValue(mAdvanceOverDue);
            item3.setDescription("垫付逾期中");
            investigateItemBeans.add(item3);
            investigateStatisticsBean.setInvestigateItemBeans(investigateItemBeans);
            return investigateStatisticsBean;
        }
    }
    /**
     * Investor counts only; it has no chart method, so callers read the two numbers through the
     * getters.
     */
    public static  class  InvestorInfo{
        private int mInvestCount ;          //投资数量
        private int mDueInCount  ;      //待收数量
        /**
         * Both keys are required and read with getInt, so a missing one nulls the whole
         * UserCreditInfo.
         */
        public  static InvestorInfo decode(JSONObject jsonObject) throws JSONException {
            InvestorInfo investorInfo=new InvestorInfo();
            investorInfo.mInvestCount=jsonObject.getInt("InvestCount");
            investorInfo.mDueInCount=jsonObject.getInt("DueInCount");
            return investorInfo;
        }

        public int getInvestCount() {
            return mInvestCount;
        }

        public int getDueInCount() {
            return mDueInCount;
        }
    }

    /**
     * These section fields stay null when their key is absent from the JSON, so callers must
     * null-check each getter below before using a section; only mUserInfo is guaranteed non-null
     * on a successful decode.
     */
    private  UserInfo mUserInfo;                     //用户基本信息
    private BorrowerInfo mBorrowerInfo;                //借款人信息
    private InvestigatorInfo mInvestigatorInfo ;        //尽调信息
    private GuarantorInfo mGuarantorInfo    ;       //担保人信息
    private InvestorInfo  mInvestorInfo       ;    //投资人信息
    private UserCreditInfo(){}

    /**
     * Returns null instead of throwing on any failure, so a null result can mean malformed JSON, a
     * missing required key or a section with the wrong shape.
     */
    public static UserCreditInfo decode(String json) {
        UserCreditInfo userCreditInfo = null;
        try {
            // The JSONObject constructor throws JSONException when the text is not a valid JSON
            // object; the catch below turns that into a null return.
            JSONObject object = new JSONObject(json);
            userCreditInfo = new UserCreditInfo();
            userCreditInfo.mUserId=object.getString("UserId");
            userCreditInfo.mNickName= object.getString("NickName");
            userCreditInfo.mHeadImage=object.getString("HeadImage") ;
            userCreditInfo.mProfession= object.getString("Profession");
            // Only the value 1 counts as verified; 0, 2 or any other number gives false.
            // IsBorrower and IsMicroCompany below follow the same rule.
            userCreditInfo. isValidateIdentity= object.getInt("IsValidateIdentity")==1 ? true : false ;
            userCreditInfo. mIsGuarantor=object.getInt("IsGuarantor");
            userCreditInfo. IsBorrower=object.getInt("IsBorrower")==1 ? true : false;
            userCreditInfo.isMicroCompany=object.getInt("IsMicroCompany")==1 ? true : false;
            userCreditInfo.mAvgScore=object.getDouble("AvgScore") ;
            userCreditInfo.mSex=object.getInt("Sex");
            userCreditInfo.mCommentCount=object.getInt("CommentCount");
            // UserInfo is not wrapped in a has check, so a profile without it fails the whole
            // decode.
            userCreditInfo.mUserInfo=UserInfo.decode(object.getJSONObject("UserInfo")) ;
            // has only checks that the key exists; if the key maps to something other than an
            // object, getJSONObject throws and the whole decode returns null.
            if (object.has("BorrowerInfo")) {
                userCreditInfo.mBorrowerInfo = BorrowerInfo.decode(object.getJSONObject("BorrowerInfo"));
            }
            if (object.has("InvestigatorInfo")) {
                userCreditInfo.mInvestigatorInfo = InvestigatorInfo.decode(object.getJSONObject("InvestigatorInfo"));
            }
            if (object.has("GuarantorInfo")) {
                userCreditInfo.mGuarantorInfo = GuarantorInfo.decode(object.getJSONObject("GuarantorInfo"));
            }
            if (object.has("InvestorInfo")) {
                userCreditInfo.mInvestorInfo = InvestorInfo.decode(object.getJSONObject("InvestorInfo"));
            }

        }catch (Exception e){
            // Any exception from parsing or from a nested decode ends up here, after some fields
            // may already be set.
            e.printStackTrace();
            // Discards the partially filled object so callers never see a mix of decoded and
            // default fields.
            userCreditInfo = null;
        }
        return userCreditInfo;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getHeadImage() {
        return mHeadImage;
    }

    public String getProfession() {
        return mProfession;
    }

    /**
     * True only when the server sent IsValidateIdentity as exactly 1.
     */
    public boolean isValidateIdentity() {
        return isValidateIdentity;
    }

    public int getIsGuarantor() {
        return mIsGuarantor;
    }

    /**
     * True only when IsBorrower was exactly 1; this flag is separate from whether a BorrowerInfo
     * section was present.
     */
    public boolean isIsBorrower() {
        return IsBorrower;
    }

    public boolean isMicroCompany() {
        return isMicroCompany;
    }

    public double getAvgScore() {
        return mAvgScore;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public BorrowerInfo getBorrowerInfo() {
        return mBorrowerInfo;
    }

    public InvestigatorInfo getInvestigatorInfo() {
        return mInvestigatorInfo;
    }

    public GuarantorInfo getGuarantorInfo() {
        return mGuarantorInfo;
    }

    public InvestorInfo getInvestorInfo() {
        return mInvestorInfo;
    }

    /**
     * 保留两位小数
     */
    public static double changeDouble(Double s) {
        // Locale.US symbols force a '.' decimal separator, so the parse below works on any device
        // locale; with a locale that uses ',' the text would be "12,35" and Double.parseDouble
        // would throw. DecimalFormat rounds half-even by default, so 12.3456 gives "12.35" and 7
        // gives "7.00".
        NumberFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Formats the value a second time only to log it at verbose level, once per rounded field
        // during decode.
        Log.v("devuser","NumberFormat:"+df.format(s));
        // Parsing the text back yields a double, so the two-decimal padding is lost: "7.00"
        // becomes 7.0 and "12.35" becomes 12.35, which is why chart percent strings can show one
        // decimal place.
        return Double.parseDouble(df.format(s));

    }
}
