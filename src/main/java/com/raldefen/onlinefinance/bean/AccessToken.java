/*
 * Serializable value holding a token string, a sign and a user id, each with a getter and setter.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 业务登录令牌（登录、第三方登录后由服务器下发）
 */
public class AccessToken implements Serializable {

    private String token;
    private String sign;
    private String userId;

    public AccessToken() {
    }

    public AccessToken(String token, String sign, String userId) {
        this.token = token;
        this.sign = sign;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 有令牌和用户id时有效
     */
    public boolean isValid() {
        // The sign is not checked; for example, a token and id with a null sign still count as
        // valid.
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId);
    }
}
