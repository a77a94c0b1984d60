/*
 * Records whether the nickname was changed and when, as an int flag and a long date, through plain
 * accessors.
 */
package com.raldefen.onlinefinance.bean.userdata;

public class NickNameStateResponseBean {

    /**
     * 是否修改过昵称
     */
    private int isModify;

    /**
     * 更改昵称日期
     */
    private long updateDate;

    public int getIsModify() {
        return isModify;
    }

    public void setIsModify(int isModify) {
        this.isModify = isModify;
    }

    /**
     * Returns 0 when no date was set.
     */
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
