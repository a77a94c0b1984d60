/*
 * Holds three integers for one investigation list entry: the invitation id, a grab-status flag and
 * an employee flag, with plain getters and setters. It is Serializable, so it can be passed along
 * with Intents.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import java.io.Serializable;

/**
 * 用户是否抢单
 */
public class GrabInvest implements Serializable {
    private int InvitationId; // 邀请ID

    private int Status; // 列表查询时，用来判断是否已经抢标

    private int isMicroGuaranteeCompanyEmployee; //列表查询时 用来判断是否是微担保员工

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsMicroGuaranteeCompanyEmployee() {
        return isMicroGuaranteeCompanyEmployee;
    }

    public void setIsMicroGuaranteeCompanyEmployee(int isMicroGuaranteeCompanyEmployee) {
        this.isMicroGuaranteeCompanyEmployee = isMicroGuaranteeCompanyEmployee;
    }

    public int getInvitationId() {
        return InvitationId;
    }

    public void setInvitationId(int invitationId) {
        InvitationId = invitationId;
    }
}
