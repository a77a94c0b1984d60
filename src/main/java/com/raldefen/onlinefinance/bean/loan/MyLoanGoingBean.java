package com.raldefen.onlinefinance.bean.loan;

/**
 * Loan still in progress. refundDate drives the jump before a contract exists, and whether
 * repayment is offered depends on canRefund.
 */
public class MyLoanGoingBean {

    // 项目ID
    public long projectId;
    // 用款人ID
    public String channelCode;
    // 合同金额
    public double contractAmount;

    /**
     * 未生成合同跳转用 （如果没到还款时间不能还款）
     */
    public long refundDate;
    // 已投资金额
    public double investedAmount;
    // 借款利率
    public double borrowRate;
    // 发表时间
    public long publishTime;
    // 项目标题
    public String projectTitle;
    // 项目状态
    public int status;
    // 子项状态
    public int subStatus;
    // 提示语
    public String msg;
    public int fromSource; //区分第三方
    public int canRefund; //是否可还款  1:可以还款  0:不可还款，有子项状态没有时间
    public int deadline;  //借款期限
    public int currentPeriod;   //当前期数

    /**
     * 还款期数
     */
    public int totalPeriod;
    //总金额
    public double totalAmount;

    //1,临时借款；2，一次性借款；3，分期借款
    public int borrowType;

    //1个月，2个月，3个月。。。
    public int deadlineUnit;

    /*
    0 未绑定银行卡 1 已绑定银行卡
  */
    public String bankCard;
    /**
     * Despite its name, bankCard holds the string flag "0" or "1", not a card number.
     */
    public String h5Url;
    public String viewUrl;//投资协议
    public int refundStatus;
    // 距离预期还款时间多长时间
    public int days;
    public int type;

}
