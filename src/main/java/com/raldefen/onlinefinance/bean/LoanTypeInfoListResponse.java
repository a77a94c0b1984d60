/*
 * Carries a list of loan type entries together with an int switch, and has getters and setters
 * only.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class LoanTypeInfoListResponse implements Serializable {
    /**
     * The list reference is stored and returned as is, so callers share one list. It stays null
     * until set.
     */
    private List<LoanTypeInfo> ProjectTypeList;
    /**
     * 是否显示教育贷 1显示 0 隐藏
     */
    private int StudentSwtich;

    public int getStudentSwtich() {
        return StudentSwtich;
    }

    public void setStudentSwtich(int studentSwtich) {
        StudentSwtich = studentSwtich;
    }

    public List<LoanTypeInfo> getProjectTypeList() {
        return ProjectTypeList;
    }

    public void setProjectTypeList(List<LoanTypeInfo> projectTypeList) {
        this.ProjectTypeList = projectTypeList;
    }
}
