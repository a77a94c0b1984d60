/*
 * Holds a bind type, a token and a user id as a mutable serializable result.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class ThirdLoginResponseBean implements Serializable {

    /**
     * A primitive int that reads 0 until setBindType runs; nothing in this class gives meaning to
     * any particular value.
     */
    private int bindType;
    private String token;
    private String userId;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
