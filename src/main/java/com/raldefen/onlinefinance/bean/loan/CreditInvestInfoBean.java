/*
 * Public-field detail of a credit project shown to investors. It holds ids, title and text, rate
 * and revenue, the borrower's identity and location, contract and page links, the term with its
 * unit, and the contract and invested amounts. Dates are kept as strings.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

/**
 * 信贷类项目详情页面
 */
public class CreditInvestInfoBean implements Serializable {
    public String projectId;
    public String title;
    public double revenue;//收益
    public String text;
    public double borrowRate;
    public String createTime;
    public String h5Url;
    public int borrowerGender;
    public String contractUrl;//合同
    public String borrowerHeadImage;//借方头像
    public String borrowerNickName;//借方名字
    public String fullSuccessDate;//满标日
    public int status; // 是否有借款
    public int deadLine;//投标期限
    public int deadlineUnit;
    public double contractAmount;
    public double investedAmount;
    public String loanCity;
    public String loanArea;
    public String borrowerUserId;
}
