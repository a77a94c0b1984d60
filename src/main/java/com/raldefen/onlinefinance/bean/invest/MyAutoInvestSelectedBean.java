/*
 * Holds the auto-invest choices as four string lists: product, period, repayment and rate.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAutoInvestSelectedBean implements Serializable {
    public ArrayList<String> product, period, repayment, rate;//投标设置：产品，期限，还款方式，利率
}
