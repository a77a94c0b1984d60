/*
 * Carries the data for a guarantee summary: a flag for whether the advance-repayment block is
 * shown, the overdue details for that block, a detail link, the pending deposit and unfinished
 * count as text, and the list of guarantees. Fields are plain storage; amounts and counts stay
 * strings and are never parsed here.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class MyGuaranteeNew implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * This is an int flag rather than a boolean; its note gives the values 1 and 0, and nothing
     * here checks the range.
     */
    private int IsShowOverdueInfo; // 是否显示我的垫还 1 0
    private MyGuarangeeOverdue OverDueInfo; // 代还详情 0
    private String DetailUrl ; // 资产详情 0
    private String DueDepositAmount ; // 待收保证金 0
    private String NotEndGuaranteeNum ; // 未结束个数 0
    /**
     * Package-private, so classes in this package can reach it directly as well as through the
     * accessors.
     */
    List<GuaranteeListNew> GuaranteeList; // 0

    public int getIsShowOverdueInfo() {
        return IsShowOverdueInfo;
    }

    public void setIsShowOverdueInfo(int isShowOverdueInfo) {
        IsShowOverdueInfo = isShowOverdueInfo;
    }

    public MyGuarangeeOverdue getOverDueInfo() {
        return OverDueInfo;
    }

    public void setOverDueInfo(MyGuarangeeOverdue overDueInfo) {
        OverDueInfo = overDueInfo;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getDueDepositAmount() {
        return DueDepositAmount;
    }

    public void setDueDepositAmount(String dueDepositAmount) {
        DueDepositAmount = dueDepositAmount;
    }

    public String getNotEndGuaranteeNum() {
        return NotEndGuaranteeNum;
    }

    public void setNotEndGuaranteeNum(String notEndGuaranteeNum) {
        NotEndGuaranteeNum = notEndGuaranteeNum;
    }

    public List<GuaranteeListNew> getGuaranteeList() {
        return GuaranteeList;
    }

    public void setGuaranteeList(List<GuaranteeListNew> guaranteeList) {
        GuaranteeList = guaranteeList;
    }
}
