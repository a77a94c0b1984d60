/*
 * Groups return-payment days under one year-month label, with each day carrying capital, interest
 * and a received-date timestamp.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import java.util.List;

public class InvestBackDayBean {

    /**
     * date : 2017年10月21日
     * totalCapital : 999
     * totalInterest : 1.23
     */
    public String yearMouth; //2017年1月

    public List<DetailsBean> details;

    public static class DetailsBean {
        public String dateNumStr;

        public double totalCapital;

        public double totalInterest;

        public long receivedDate;
    }
}
