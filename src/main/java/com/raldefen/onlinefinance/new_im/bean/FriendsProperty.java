/*
 * Serializable record of one IM user's relationship flags, keyed by imId; each flag is an
 * independent boolean with a plain getter and setter and is false until set.
 */
package com.raldefen.onlinefinance.new_im.bean;

import java.io.Serializable;

public class FriendsProperty implements Serializable {

    /**
     * Identifies the user these flags apply to; it is 0 until set.
     */
    private int imId;
    private boolean isBlack; // 是否是黑名单用户
    private boolean isMsgBlock; // 是否是消息屏蔽用户
    private boolean isBlockQQJ; // 是否过滤群聊
    private boolean isPhoneContactsFriends; // 是否是手机通讯录联系人

    public int getImId() {
        return imId;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public boolean isMsgBlock() {
        return isMsgBlock;
    }

    public void setIsMsgBlock(boolean isMsgBlock) {
        this.isMsgBlock = isMsgBlock;
    }

    public boolean isBlockQQJ() {
        return isBlockQQJ;
    }

    public void setIsBlockQQJ(boolean isBlockQQJ) {
        this.isBlockQQJ = isBlockQQJ;
    }

    public boolean isPhoneContactsFriends() {
        return isPhoneContactsFriends;
    }

    public void setIsPhoneContactsFriends(boolean isPhoneContactsFriends) {
        this.isPhoneContactsFriends = isPhoneContactsFriends;
    }

}
