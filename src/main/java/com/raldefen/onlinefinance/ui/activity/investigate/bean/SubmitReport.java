/*
 * Serializable holder for one int hour count, read and written only through its getter and setter;
 * a fresh instance reports 0.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import java.io.Serializable;

/**
 * 实地调查提交实地调查报告
 */
public class SubmitReport implements Serializable {
    private int waitCompanyGuaranteeHours;

    public int getWaitCompanyGuaranteeHours() {
        return waitCompanyGuaranteeHours;
    }

    public void setWaitCompanyGuaranteeHours(int waitCompanyGuaranteeHours) {
        this.waitCompanyGuaranteeHours = waitCompanyGuaranteeHours;
    }
}
