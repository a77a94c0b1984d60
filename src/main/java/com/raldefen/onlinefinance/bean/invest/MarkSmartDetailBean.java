/*
 * Holds the details of one smart-investment package: amounts, rates, term, coupon flags, newcomer
 * limits and text or web-page strings for the detail sections. All fields are public and set
 * directly, with no logic.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 智能投资标的详情
 */
public class MarkSmartDetailBean extends BaseBean {

    public long packageId;
    public int packageType;
    public String title;//智能投资标的名称
    public double contractAmount;//累计投资金额
    public double yearInterestRate;//年化收益率
    public double totalInterestRate;//总加息收益率
    /**
     * Read together with deadlineUnit, which gives its unit, as in the list beans.
     */
    public int deadline;
    public int deadlineUnit;
    public int repaymentWay;
    public int projectStatus;//标的状态
    public double minInvestAmount;//最小可投金额
    public double remainingAmount;//可投余额
    public int projectNum;//项目数量
    /**
     * These coupon flags are stored as ints, not booleans.
     */
    public int userPrizeSuitProjectType;//是否优惠券
    public int beUsableRaiseInterestPrize;//是否加息券
    public int beUsableCashbackPrize;//返现券
    public int theBorrower;//借款人
    public double investIncrementAmount;//投资增量
    public int roleDefinitionDays;//角色定义天数
    public double noviceSurplusInvestMoney;//新手可投金额
    public int noviceSurplusDays;//新手剩余天数
    public String noviceHint;//新手提示
    public long remainingTime;//剩余时间
    public double activityAddInerest;//加息活动利率
    public String activityTitle;//加息公告标题
    public String guaranteeModelH5Url;//担保详情h5界面加载网址
    public String intelligenceInvest;//智能投资项目详情
    public String commonProblem;//常见问题
    public String riskWarning;//风险警告
    public String loanContractInfo;//借款协议信息
    public int advanceOverdueDays;

    public int additionalInvestment;
    public int investmentRecord;
}
