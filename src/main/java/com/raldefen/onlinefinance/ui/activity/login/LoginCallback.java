/*
 * Declares the two callbacks that report a third-party login's result or error.
 */
package com.raldefen.onlinefinance.ui.activity.login;

/**
 * 第三方授权登录的结果回调，type 为平台（2 微信）
 */
public interface LoginCallback {

    void onLoginResult(int type, Object object);

    void onLoginError(int type, String error);
}
