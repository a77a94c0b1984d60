/*
 * Wraps the list of repayment-plan entries returned together; the list stays null until it is set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RepayPlanBean
 * @Description: 还款计划单
 */
public class RepayPlanBean implements Serializable {
    private List<RepayPlan> BackPlanList;

    public List<RepayPlan> getBackPlanList() {
        return BackPlanList;
    }

    public void setBackPlanList(List<RepayPlan> backPlanList) {
        this.BackPlanList = backPlanList;
    }
}
