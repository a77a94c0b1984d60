/*
 * Data for one loan record: project id, channel code, deadline and its unit code, contract amount,
 * rate, publish time, title, status codes, message, borrower type, type and two page URLs.
 */
package com.raldefen.onlinefinance.bean.loan;

public class MyLoanEndedBean {

    // 项目ID
    public long projectId;
    // 用款人ID
    public String channelCode;

    public int deadline;

    public int deadlineUnit;
    // 合同金额
    public double contractAmount;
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
    //借款人类型（1、个人，2、企业，3、个体户）
    public int borrowType;

	public int type;

    public String h5Url;

    public String viewUrl;

}
