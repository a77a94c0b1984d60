package com.raldefen.onlinefinance.ui.activity.login;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The WeChat user a WeChat authorization returns: nickname, head image and open id (the keys of
 * WeChat's user info answer).
 */
public class WeChatAuthInfo {

    private String nickname;
    private String headImgUrl;
    private String openId;

    @JSONField(name = "nickname")
    public String getNickname() {
        return nickname;
    }

    @JSONField(name = "nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "headimgurl")
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @JSONField(name = "headimgurl")
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    @JSONField(name = "openid")
    public String getOpenId() {
        return openId;
    }

    @JSONField(name = "openid")
    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
