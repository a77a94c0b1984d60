/*
 * Holds one repayment-schedule entry: the due date, the instalment amount, and details of the
 * project it belongs to. All values are stored raw, with no parsing or validation. Dates stay as
 * strings, and the project status stays a bare int code. No serialVersionUID is declared, so Java
 * computes one from the class shape. Adding or removing a field therefore breaks reading instances
 * serialized before the change.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * @ClassName: RepayPlan
 * @Description:还款计划单
 */
public class RepayPlan implements Serializable {
    /**
     * @Field:
     * @Description: //还款日期（时间截“/Date(1325376000000)/” 13位数）
     */
    private String BackDate;
    /**
     * @Field:
     * @Description: //每期还款金额（BorrowStyle为5时是每月还款利息金额）
     */
    private double BackAmount;
    /**
     * @Field:
     * @Description: //担保金逾期偿还担保单ID
     */
    private int GuaranteeOrderId;
    /**
     * @Field:
     * @Description: 项目ID
     */
    private int ProjectId;
    /**
     * @Field:
     * @Description: //项目标题
     */
    private String ProjectTitle;
    /**
     * @Field:
     * @Description:服务器路径
     */
    private String LoadServerUrl;
    /**
     * @Field:
     * @Description: 标添加日期（时间截“/Date(1325376000000)/” 13位数）
     */
    private String ProjectAddDate;
    /**
     * @Field:
     * @Description: 项目状态  3:招标中
     * 4:满标
     * 5:复审不通过
     * 6:正常还清
     * 7:还款中
     * 8:发布
     * 9:一审通过
     * 10:二审通过、放款
     * -1:截标
     * -2：提前结束
     * -3:已作废
     * -4:逾期
     * -5:一审不通过
     * -6:已退款
     */
    private int ProjectStatus;

    /**
     * The date string is stored as received; callers must extract the millisecond value themselves
     * before doing any date arithmetic.
     */
    public String getBackDate() {
        return BackDate;
    }

    public void setBackDate(String backDate) {
        BackDate = backDate;
    }

    /**
     * The amount is a double, so totals built by adding many instalments can pick up binary
     * rounding error.
     */
    public double getBackAmount() {
        return BackAmount;
    }

    public void setBackAmount(double backAmount) {
        BackAmount = backAmount;
    }

    /**
     * When the value is never set, it reads as 0, which callers cannot tell apart from a real id
     * of 0.
     */
    public int getGuaranteeOrderId() {
        return GuaranteeOrderId;
    }

    public void setGuaranteeOrderId(int guaranteeOrderId) {
        GuaranteeOrderId = guaranteeOrderId;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public String getProjectTitle() {
        return ProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        ProjectTitle = projectTitle;
    }

    public String getLoadServerUrl() {
        return LoadServerUrl;
    }

    public void setLoadServerUrl(String loadServerUrl) {
        LoadServerUrl = loadServerUrl;
    }

    public String getProjectAddDate() {
        return ProjectAddDate;
    }

    public void setProjectAddDate(String projectAddDate) {
        ProjectAddDate = projectAddDate;
    }

    /**
     * Returns the raw status code, negative codes included; nothing here rejects values outside
     * the documented set.
     */
    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }
}
