/*
 * Stand-in for the WeChat sign-in exchange: the real manager trades the authorization code for the
 * WeChat user at WeChat's OAuth service, which can't be had here. It keeps the caller's callback
 * and answers every code with a failed authorization, so the app's own error branch runs.
 */
package com.raldefen.onlinefinance.wechat;

import com.raldefen.onlinefinance.ui.activity.login.LoginCallback;

public class WeChatLoginManager {

    public static final int TYPE_WECHAT = 2;

    private static WeChatLoginManager instance;

    private LoginCallback loginCallback;

    public static synchronized WeChatLoginManager getInstance() {
        if (instance == null) {
            instance = new WeChatLoginManager();
        }
        return instance;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void handleAuthCode(String code) {
        if (loginCallback != null) {
            loginCallback.onLoginError(TYPE_WECHAT, "微信授权失败");
        }
    }
}
