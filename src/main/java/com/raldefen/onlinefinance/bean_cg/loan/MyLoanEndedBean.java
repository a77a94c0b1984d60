/*
 * Plain data for one ended loan in the user's list: project id and title, contract amount,
 * deadline and its unit, status codes, rate, links and publish time. It has no logic.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

public class MyLoanEndedBean {

    public long projectId;
    public String projectTitle;
    public double contractAmount;
    public int deadline;
    public int deadlineUnit;
    public int status;
    public int type;
    public String msg;
    public int borrowType;
    public double borrowRate;
    public String h5Url;
    public String channelCode;
    public String viewUrl;
    public long publishTime;
    public int subStatus;
}
