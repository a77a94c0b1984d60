/*
 * Describes one loan type for new listings: display name, description lines, a rule-page link,
 * minimum and maximum amounts, and an int ProjectType next to the named LOAN_TYPE constants 0 to
 * 3. There is no parsing code, and nothing checks that MinAmount is at most MaxAmount.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**新标分类方式*/
public class LoanTypeInfo implements Serializable{

    /**信用贷*/
    public static final int LOAN_TYPE_CREDIT_LOAN = 0;
    /**安e贷*/
    public static final int LOAN_TYPE_ANOLOAN = 1;
    /**快借贷*/
    public static final int LOAN_TYPE_FAST_LOAN = 2;
    /*学生贷*/
    public static final int LOAN_TYPE_STUDENT_LOAN = 3;


    /**描述*/
    private String[] DescList;
    /**规则详情URL*/
    private String DescUrl;
    /**显示名称*/
    private String DisplayName;
    /**最大贷款额度*/
    private double MaxAmount;
    /**最小贷款额度**/
    private double MinAmount;
    /**项目类型*/
    private int ProjectType;

    /**
     * Returns the stored array itself, not a copy, so writes into it change this bean; setDescList
     * likewise keeps the caller's array.
     */
    public String[] getDescList() {
        return DescList;
    }

    public void setDescList(String[] descList) {
        DescList = descList;
    }

    public String getDescUrl() {
        return DescUrl;
    }

    public void setDescUrl(String descUrl) {
        DescUrl = descUrl;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

    public double getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(double minAmount) {
        MinAmount = minAmount;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }
}
