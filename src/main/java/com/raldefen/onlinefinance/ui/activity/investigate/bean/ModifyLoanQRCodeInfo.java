/*
 * Plain serializable holder of three ID strings and an int type. It does no parsing and no checks,
 * so any type value can be set.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import java.io.Serializable;

/**
 * 修改借款人资料二维码信息
 */
public class ModifyLoanQRCodeInfo implements Serializable {
    private String borrowerUserId;
    private String projectId;
    private String surveyUserId;
    private int type;

    /**
     * Type value 5, named for modifying loan details. setType does not enforce it, so callers must
     * compare getType against it themselves.
     */
    public static final int TYPE_MODIFY_LOAN = 5;

    public String getBorrowerUserId() {
        return borrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        this.borrowerUserId = borrowerUserId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSurveyUserId() {
        return surveyUserId;
    }

    public void setSurveyUserId(String surveyUserId) {
        this.surveyUserId = surveyUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
