/*
 * Holds the remaining investable amount and the status of one project, looked up by project id.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 根据标的id获取标的可投金额 和 标的状态
 */
public class InvestingProjectByProjectIdBean extends BaseBean {

    public double remainAmount;
    public long projectId;
    public int status;
}
