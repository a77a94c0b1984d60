/*
 * Carries an image address, a nickname and an openid, all strings, in a mutable serializable
 * holder; each stays null until its setter runs.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class WeiChatUserInfo implements Serializable {

    private String headimgurl;
    private String nickname;
    /**
     * Spelled openid with getter getOpenid, the same form as QqLoginBean and unlike openId in
     * ThirdLoginRequestBean.
     */
    private String openid;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
