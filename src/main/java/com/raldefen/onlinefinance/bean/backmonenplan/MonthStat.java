package com.raldefen.onlinefinance.bean.backmonenplan;

import com.raldefen.onlinefinance.bean.BaseBean;

/***
 * 总体统计的每一天
 */
public class MonthStat extends BaseBean
{
    //年
    public int year;
    //月
    public int month;
    //日
    public int day;
    //未收利息
    public double unreceivedInterest;
    //已收利息
    public double receivedInterest;
    //未收本金
    public double unreceivedPrincipal;
    //已收本金
    public double receivedPrincipal;
    //待收金额
    public double unreceivedAmount;
    //已收金额
    public double receivedAmount;
    //标示点击是否选中
    public boolean isCheck;
}
