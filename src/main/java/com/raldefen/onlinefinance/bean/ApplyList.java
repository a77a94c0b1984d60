/*
 * Serializable holder for a list of credit card application records together with their total
 * count, which is kept as a String and set independently of the list's size.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyList implements Serializable {

    /**
     * Changing this breaks reading back previously serialized instances.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 申请信用卡总笔数
     */
    private String ApplyCount;
    /**
     * 申请信用卡集合字符串
     */
    private List<Investigation> InvestigationApplyList;

    public String getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(String applyCount) {
        ApplyCount = applyCount;
    }

    public List<Investigation> getInvestigationApplyList() {
        return InvestigationApplyList;
    }

    public void setInvestigationApplyList(List<Investigation> investigationApplyList) {
        InvestigationApplyList = investigationApplyList;
    }
}
