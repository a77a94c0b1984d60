/*
 * Models a social-security detail reply: a collection status, the insured person's profile, and a
 * list of monthly records, each splitting five insurance kinds into personal, company and total
 * monthly amounts. MonthInsurance reformats its yyyyMM month string through DateUtil to show a
 * year and a month label.
 */
package com.raldefen.onlinefinance.bean_cg.auth;

import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.util.DateUtil;

import java.util.List;

/**
 * 获取社保详情
 */
public class SocialSecurityDetailBean extends BaseBean {
    public int status; //收集状态 0 初始化 1 收集中 2 收集成功 3 收集失败 4 生成报告中 5 生成成功 6 生成失败

    public UserInfo userInfo;

    public List<MonthInsurance> insurances;

    public static class UserInfo extends BaseBean {
        public String idCard;//身份证
        public String name;//姓名
        public String mobile;//手机
        public String companyName;//公司名称
        public String baseNumber;//基数
        public String beginDate;    // 收集日期
        public String lastPayDate;  // 上缴日期
        public String city;         // 所在城市
        public int currentStatus;   // 是否在缴费
        public String timeToWork;   // 入职日期
    }

    public static class MonthInsurance extends BaseBean {
        public String month;
        public Item item;

        /**
         * Unlike a plain getter, returns a formatted label rather than the raw field: month 201703
         * with yyyyMM input and yyyy年 output gives 2017年; what a malformed month yields depends on
         * DateUtil.
         */
        public String getYear(){
            return DateUtil.getFormatDateStr(month,"yyyyMM", "yyyy年");
        }
        /**
         * Same parsing with an MM月 output pattern, so 201703 gives 03月; this getter hides the raw
         * month string.
         */
        public String getMonth(){
            return DateUtil.getFormatDateStr(month,"yyyyMM", "MM月");
        }
    }

    public static class Item extends BaseBean {
        public Money endowment;  //养老保险
        public Money unemployment;    //失业保险
        public Money accident;        //工伤保险
        public Money maternity;       //生育保险
        public Money medical;         //医疗保险
    }

    public static class Money extends BaseBean {
        public double monthlyPersonalIncome;  //月个人缴纳金额
        public double monthlyCompanyIncome;   //月单位缴纳金额
        public double monthlyTotalIncome;     //月总金额
    }

}
