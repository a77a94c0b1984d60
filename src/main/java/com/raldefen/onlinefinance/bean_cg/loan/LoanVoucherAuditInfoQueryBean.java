/*
 * Result of querying the review of self-uploaded vouchers: an audit status code and description,
 * an isShow flag, a loan description and the uploaded images as LoanVoucherImgUploadBean items.
 * The class implements Serializable, so everything it holds must also be serializable for Java
 * serialization to succeed. The element class LoanVoucherImgUploadBean implements it too.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;
import java.util.List;

/**
 * 自助上传凭证审核结果查询
 */
public class LoanVoucherAuditInfoQueryBean implements Serializable {
    private String auditDesc;
    private int auditStatus;
    /**
     * isShow is kept as a raw int with no boolean view, so callers compare the code themselves.
     */
    private int isShow;
    private String loanDesc;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side show up in both.
     */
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
