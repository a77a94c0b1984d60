/*
 * Three public totals for a guarantee organization: amount, income and number of guarantees.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

/**
 * @ClassName: GuaranteeDetailsBean
 * @Description:担保机构累计情况
 */
public class GuaranteeDetailsBean implements Serializable {

    public double totalGuaranteAmount;

    public double totalGuaranteIncome;

    public int totalGuaranteNum;
}
