/*
 * Holds a guarantor's guarantee decision: an agree flag, a free-text description, a
 * selected-reasons string, and two lists of GuaranteeReasonItemInfo options, one for agreeing and
 * one for giving up. Every member is a plain getter or setter with no checks. The lists are stored
 * and returned as the same references and are null until set.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.util.List;

public class GuaranteeReasonInfo {

    /**
     * These are the values intended for agreeGuarantee. setAgreeGuarantee does not enforce them,
     * so any int can be stored.
     */
    public final static int STATUS_YES = 1;

    public final static int STATUS_NO = 0;

    /**
     * 是否同意担保，1同意，0不同意
     */
    private int agreeGuarantee;

    /**
     * 描述
     */
    private String description;

    /**
     * Kept as a single String, apart from the two item lists. Nothing in this class builds it from
     * the items' checked flags.
     */
    private String selectedReasons;

    public String getSelectedReasons() {
        return selectedReasons;
    }

    public void setSelectedReasons(String selectedReasons) {
        this.selectedReasons = selectedReasons;
    }

    /**
     * 选择的原因
     */
    private List<GuaranteeReasonItemInfo> agreeResons;


    private List<GuaranteeReasonItemInfo> giveupResons;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAgreeGuarantee() {
        return agreeGuarantee;
    }

    public void setAgreeGuarantee(int agreeGuarantee) {
        this.agreeGuarantee = agreeGuarantee;
    }

    public List<GuaranteeReasonItemInfo> getAgreeResons() {
        return agreeResons;
    }

    public void setAgreeResons(List<GuaranteeReasonItemInfo> agreeResons) {
        this.agreeResons = agreeResons;
    }

    public List<GuaranteeReasonItemInfo> getGiveupResons() {
        return giveupResons;
    }

    public void setGiveupResons(List<GuaranteeReasonItemInfo> giveupResons) {
        this.giveupResons = giveupResons;
    }
}
