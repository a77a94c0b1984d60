package com.raldefen.onlinefinance.bean_cg.invest;

public class MyInvestOrderBean {
    /**
     * projectId : 1234
     * title : 1234
     * loanArea : 1234
     * loanCity : 1234
     * projectType : 0
     * interest : 2
     * deadLine : 2
     * deadLineUnit : 0
     * borrowRate : 2
     * borrowerType : 0
     * borrowerUserId : 2
     * borrowerNickName : 2
     * borrowerHeadImage : 123
     * borrowerGender : 2
     * borrowerLoanTimes : 2
     * borrowerBelvoriaScore : 2
     * currentPeriod : 2
     * contractAmount : 2
     * investedAmount : 2
     * orderStatus : 2
     * riskTipsContractUrl : 2
     * h5InvestDetailUrl : 2
     * contractUrl : 2
     * investOrderId : 2
     * overdueTip : null
     */
    public long projectId;
    public String title;
    public String loanArea;
    public String loanCity;
    public int projectType;
    public double interest;
    /**
     * deadLine means nothing alone; read it together with deadLineUnit, whose sample value is 0.
     */
    public int deadLine;
    public int deadLineUnit;
    public double borrowRate;
    public int borrowerType;
    public String borrowerUserId;
    public String borrowerNickName;
    public String borrowerHeadImage;
    public int borrowerGender;
    public int borrowerLoanTimes;
    public int borrowerBelvoriaScore;
    public int currentPeriod;
    public double contractAmount;
    public double investedAmount;
    public int orderStatus;
    public String riskTipsContractUrl;
    public String h5InvestDetailUrl;
    public String contractUrl;
    public long investOrderId;
    /**
     * This is null in the sample, so check it before display.
     */
    public String overdueTip;
    /**
     * 0 is a real value here, so check for it before formatting, since 0 would render as the epoch
     * start.
     */
    public long fullSuccessDate;  //满标日期 若时间为转标 则为0
    public long publishTime;
}
