/*
 * Serializable, mutable holder of eight independent fields: hightRes, reportStatus, resId, type,
 * checked, highLight, des and required. No field is validated or derived from another.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BidCreditDataBean implements Serializable {

    /**
     * The ints start at 0, the booleans at false and des at null until they are set.
     */
    private int hightRes;
    private int reportStatus;
    private int resId;
    private int type;
    /**
     * checked and highLight are separate flags; setting one leaves the other unchanged.
     */
    private boolean checked;
    private boolean highLight;
    private String des;
    private boolean required;

    public int getHightRes() {
        return hightRes;
    }

    public void setHightRes(int hightRes) {
        this.hightRes = hightRes;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
