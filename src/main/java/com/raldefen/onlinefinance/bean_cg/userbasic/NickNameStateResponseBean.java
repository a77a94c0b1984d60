/*
 * Holds whether the nickname can be changed and the time of the last change.
 */
package com.raldefen.onlinefinance.bean_cg.userbasic;

/**
 * Funtion:查询用户昵称修改状态接口bean
 */
public class NickNameStateResponseBean {
    /**
     * isModify : 1
     * updateDate : 1480954664
     */

    // *昵称修改状态（0：不可修改，1：可以修改）
    private int isModify;
    // *昵称上一次修改的时间如果没有修改过默认传0
    private long updateDate;

    /**
     * Returns the raw 0/1 flag. No boolean helper exists, so callers compare it to 1.
     */
    public int getIsModify() {
        return isModify;
    }

    public void setIsModify(int isModify) {
        this.isModify = isModify;
    }

    /**
     * The value's unit is not stated in this class, so callers must know how the server encodes
     * it.
     */
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
