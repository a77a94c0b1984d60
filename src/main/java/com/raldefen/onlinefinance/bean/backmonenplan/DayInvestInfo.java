package com.raldefen.onlinefinance.bean.backmonenplan;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

/**
 * 回款日历中每天的详细信息
 */
public class DayInvestInfo extends BaseBean
{
    //回款时间
    public String returnedMoneyDate;
    //投资笔数
    public int num;
    //待收金额
    public double unreceivedAmount;
    //已收金额
    public double receivedAmount;
    //信贷集合 按投资订单分组
    public List<InvestorPlans> creditsLoans;
    //抵押标 按投资订单分组
    public List<InvestorPlans> mortgageLoans;
    //投资列表
    public List<InvestorPlans> debtOrders;
    //打包公投
    public List<InvestorPlans> packageOrders;

    public static class InvestorPlans
    {
        //投资订单id
        public String investOrderId;
        /**
         * Repayment plan entries that belong to the order in investOrderId.
         */
        public List<Info> investorPlans;
    }

    public static class Info
    {
        //还款状态 0:待收 1:已还完 3：逾期
        public int status;
        //项目id
        public String projectId;
        //标题
        public String projectTitle;
        //第几期
        public int currentPeriod;
        //总期数
        public int totalPeriod;
        //期限单位
        public int deadlineUnit;
        //待收
        public double unreceivedAmount;
        //利率
        public double borrowRate;
        //投资订单id
        public String investOrderId;
        //0 代表付清 非0 显示天数
        public String advanceOverdueDays;

        //是否担保 0：否，1：是
        public int isGuarantee;
    }


    /***
     * 获得有多少种项目类型
     */
    public int getSize(){
        // Counts how many of the four order groups hold at least one entry, so the result is 0 to
        // 4. A null list counts the same as an empty one.
        int size = 0;
        if (creditsLoans!=null && creditsLoans.size()>0){
            size+=1;
        }
        if (mortgageLoans!=null && mortgageLoans.size()>0){
            size+=1;
        }
        if (debtOrders!=null && debtOrders.size()>0){
            size+=1;
        }
        if (packageOrders!=null && packageOrders.size()>0){
            size+=1;
        }
        return size;
    }
}
