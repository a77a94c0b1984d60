/*
 * Pairs an access token string with an openid string in a mutable serializable holder, both null
 * until set.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class QqLoginBean implements Serializable {

    /**
     * The accessors keep the underscore form of the field name, as in getAccess_token.
     */
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
