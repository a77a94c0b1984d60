/*
 * Carries the outcome of publishing a borrow request: an invitation text, a count stored in
 * InestigatorNum and a Type code whose two values are described on the field. It is a plain
 * Serializable holder with no logic.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BorrowingReleaseResult implements Serializable {
    private String InvitationContent;
    private int InestigatorNum;
    private int Type;// 0，1邀请调查员给竞标，不邀请调查员直接给托管给大平台；type为0的状态下调查员都可以给投资你的项目完成排查，为1的状态下只有指定的调查员可以完成排查

    public String getInvitationContent() {
        return InvitationContent;
    }

    public void setInvitationContent(String invitationContent) {
        InvitationContent = invitationContent;
    }

    public int getInestigatorNum() {
        return InestigatorNum;
    }

    public void setInestigatorNum(int inestigatorNum) {
        InestigatorNum = inestigatorNum;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
