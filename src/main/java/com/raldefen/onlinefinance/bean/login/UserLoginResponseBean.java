/*
 * Holds a token and a user id, both strings, as a mutable serializable login result.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class UserLoginResponseBean implements Serializable {

    /**
     * Null until setToken runs, and no check rejects an empty token.
     */
    private String token;
    private String userId;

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
