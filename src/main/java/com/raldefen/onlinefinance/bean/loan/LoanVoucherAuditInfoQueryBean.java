/*
 * Holds a voucher audit result: description text, status and display codes as ints, a loan
 * description and the list of uploaded voucher images. State is private with plain accessors.
 * setLoanVoucherImgList keeps the caller's list reference, so later changes to that list show
 * through getLoanVoucherImgList.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;
import java.util.List;

public class LoanVoucherAuditInfoQueryBean implements Serializable{

    private String auditDesc;
    private int auditStatus;
    private int isShow;
    private String loanDesc;
    private List<LoanVoucherImgUploadBean> loanVoucherImgList;

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * An int code, not a boolean.
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getLoanDesc() {
        return loanDesc;
    }

    public void setLoanDesc(String loanDesc) {
        this.loanDesc = loanDesc;
    }

    public List<LoanVoucherImgUploadBean> getLoanVoucherImgList() {
        return loanVoucherImgList;
    }

    public void setLoanVoucherImgList(List<LoanVoucherImgUploadBean> loanVoucherImgList) {
        this.loanVoucherImgList = loanVoucherImgList;
    }

}
