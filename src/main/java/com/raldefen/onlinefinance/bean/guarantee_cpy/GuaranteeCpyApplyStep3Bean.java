/*
 * Holds the third step of a guarantee company application, parsed from a JSON object: the audit
 * status, the counts of verified credit cards and emails, and the estate details. isCanEdit turns
 * the audit status into an edit lock.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;

import org.json.JSONObject;

/**
 * 担保机构申请步骤三bean
 */
public class GuaranteeCpyApplyStep3Bean extends BaseGuaranteeCpyInfo {
    public static final String AUDIT_STATUS = "AuditStatus";
    public static final String CREDIT_CARD_NUM = "CreditCardNum";
    public static final String EMAIL_AUTH_NUM = "EmailAuthNum";

    /**
     * isCanEdit compares auditStatus against these values, and it checks only TYPE_AUDITING.
     */
    public static final int TYPE_UNAUDITED = 0;
    public static final int TYPE_AUDITING = 1;
    public static final int TYPE_AUDITED = 2;

    //审核状态 0未审核 1审核中 2审核通过
    private int auditStatus;
    //信用卡验证总数
    private int creditCardNum;
    //邮箱验证总数
    private int emailAuthNum;
    //地产信息
    private EstateInfo estateInfo;

    public GuaranteeCpyApplyStep3Bean() {
    }

    /**
     * A null json leaves the counts at 0 and estateInfo null. A missing or non-numeric key reads
     * as 0 through optInt. EstateInfo is built from the same top-level object, not from a nested
     * one.
     */
    public GuaranteeCpyApplyStep3Bean(JSONObject json) {
        if (json != null) {
            setAuditStatus(json.optInt(AUDIT_STATUS));
            setCreditCardNum(json.optInt(CREDIT_CARD_NUM));
            setEmailAuthNum(json.optInt(EMAIL_AUTH_NUM));
            estateInfo = new EstateInfo(json);
        }
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCreditCardNum() {
        return creditCardNum;
    }

    public void setCreditCardNum(int creditCardNum) {
        this.creditCardNum = creditCardNum;
    }

    public int getEmailAuthNum() {
        return emailAuthNum;
    }

    public void setEmailAuthNum(int emailAuthNum) {
        this.emailAuthNum = emailAuthNum;
    }

    public EstateInfo getEstateInfo() {
        return estateInfo;
    }

    public void setEstateInfo(EstateInfo estateInfo) {
        this.estateInfo = estateInfo;
    }

    /**
     * Only an audit in progress (1) locks editing. Unaudited, approved and any other value return
     * true.
     */
    public boolean isCanEdit() {
        return auditStatus != TYPE_AUDITING;
    }
}
