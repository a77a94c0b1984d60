package com.raldefen.onlinefinance.bean.backmonenplan;

import com.raldefen.onlinefinance.bean.BaseBean;

/***
 * 月视图中每一天的投资回款状态
 */
public class MonthEveryDayInvestStatus extends BaseBean
{
    //返款日期 yyyy-MM-dd
    public String returnedMoneyDate;
    //状态 0：待收 ； 1： 逾期；
    public int status;
}
