/*
 * Stand-in for the WeChat sign-in exchange: the real manager trades the authorization code for the
 * WeChat user at WeChat's OAuth service, which can't be had here. It keeps the caller's callback
 * and answers every code with a failed authorization, so the app's own error branch runs.
 */
package com.raldefen.onlinefinance.wechat;

import com.raldefen.onlinefinance.ui.activity.login.LoginCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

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

    public boolean isWeChatInstalled(IWXAPI api) {
        return api != null && api.isWXAppInstalled();
    }

    public void sendAuthRequest(IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public void handleAuthCode(String code) {
        if (loginCallback != null) {
            loginCallback.onLoginError(TYPE_WECHAT, "微信授权失败");
        }
    }
}
