package com.raldefen.onlinefinance.new_im.bean;

import java.io.Serializable;

/**
 * The logged-in IM account (saved by AccountUtil in imbt.dat).
 */
public class IMUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private int accountId;
    private String imAccount;
    private String nickName;
    private String avatar;

    /**
     * An account id from the IM login config is positive; the placeholder of AccountUtil is not.
     */
    public boolean isValid() {
        return accountId > 0;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
