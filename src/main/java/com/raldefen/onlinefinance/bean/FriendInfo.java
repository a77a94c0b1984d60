/*
 * Display data for a friend entry: avatar, nickname, location, level, and two flags stored as
 * strings. Every field is null until its setter is called.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class FriendInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String AvatarUrl;//用户头像
    private String NickName;//用户昵称
    private String Province;//省份
    private String City;//城市
    /**
     * Kept as a String, so levels are compared as text and not as numbers.
     */
    private String BorrowLevel;//等级
    /**
     * Both flags are strings, so checks must compare with "1" using equals; comparing against an
     * int does not match, and a null value matches neither "1" nor "0".
     */
    private String isBrrow;//我是否有提交过借款 1是 0否
    private String isGurantee;//我是否提交过担保 1是 0否

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getBorrowLevel() {
        return BorrowLevel;
    }

    public void setBorrowLevel(String borrowLevel) {
        BorrowLevel = borrowLevel;
    }

    public String getIsBrrow() {
        return isBrrow;
    }

    public void setIsBrrow(String isBrrow) {
        this.isBrrow = isBrrow;
    }

    public String getIsGurantee() {
        return isGurantee;
    }

    public void setIsGurantee(String isGurantee) {
        this.isGurantee = isGurantee;
    }

}
