/*
 * Holds an image address and a nickname, both strings, as a mutable serializable pair.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class WeiboUserInfo implements Serializable {

    /**
     * Uses headImage and nickName in camel case, while QQUserInfo and WeiChatUserInfo spell the
     * nickname field as nickname.
     */
    private String headImage;
    private String nickName;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
