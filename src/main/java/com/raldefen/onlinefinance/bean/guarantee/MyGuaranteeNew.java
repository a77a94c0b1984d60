/*
 * Holds a user's guarantee summary: the unfinished count, the deposit due, a detail link, an
 * overdue block with its show flag, and the list of GuaranteeListNew rows.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;
import java.util.List;

public class MyGuaranteeNew implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The count is kept as a string, so it must be parsed before use as a number.
     */
    private String NotEndGuaranteeNum; // 未还款笔数

    private String DueDepositAmount; // 待收保证金

    private String DetailUrl; // 历史担保详情链接

    /**
     * 1 means show. OverDueInfo is a separate field and can be null whatever this flag holds.
     */
    private int IsShowOverdueInfo;//是否显示逾期信息 1显示,0不显示

    private MyGuarangeeOverdue OverDueInfo;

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

    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter. The getter returns this same list object.
     */
    List<GuaranteeListNew> GuaranteeList;

    public List<GuaranteeListNew> getGuaranteeList() {
        return GuaranteeList;
    }

    public void setGuaranteeList(List<GuaranteeListNew> guaranteeList) {
        GuaranteeList = guaranteeList;
    }

}
