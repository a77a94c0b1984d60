/*
 * Starts QQ, WeChat and Weibo authorization, turns each outcome into a call on the single
 * registered LoginThirdCallback, and stores the token data in a private SharedPreferences file.
 * The shared instance keeps the last QQ and Weibo tokens in memory plus an application context for
 * saving, while the static read methods load saved tokens from preferences without the instance.
 * WeChat finishes outside this class, its result arriving later through handleAuthorizeMessage,
 * and Weibo needs onActivityResult forwarded so the SSO handler can complete.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.bean.login.QqLoginBean;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 第三方登录管理：发起QQ、微信、微博授权，把授权结果交给登录页({@link LoginThirdCallback})，
 * 并缓存授权得到的令牌，供绑定手机页读取。
 */
public class LoginTokenCache {

    /**
     * Preferences file holding one JSON string under each platform key below.
     */
    private static final String PREF_NAME = "third_login_token";
    private static final String KEY_QQ = "qq_login";
    private static final String KEY_WECHAT = "wechat_login";
    private static final String KEY_WEIBO = "weibo_token";

    /**
     * Platform codes passed to the callback with each result or error.
     */
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_WEIBO = 3;

    /**
     * Created lazily by getInstance and then reused.
     */
    private static LoginTokenCache instance;

    private LoginThirdCallback callback;
    /**
     * Application context used only by saveValue; set by prepareQqLogin and the QQ and Weibo start
     * methods, not by the WeChat path.
     */
    private Context context;
    private QqLoginBean qqToken;
    private Oauth2AccessToken weiboToken;
    /**
     * Kept so onActivityResult can pass the Weibo authorization result back to it.
     */
    private SsoHandler ssoHandler;

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The QQ response is taken in its string form both for parsing and for storage.
            qqToken = JSON.parseObject(String.valueOf(response), QqLoginBean.class);
            saveValue(KEY_QQ, String.valueOf(response));
            notifyComplete(PLATFORM_QQ, qqToken);
        }

        @Override
        public void onError(UiError error) {
            // A null error falls back to a fixed failure message.
            notifyError(PLATFORM_QQ, error == null ? "授权失败" : error.errorMessage);
        }

        @Override
        public void onCancel() {
            notifyError(PLATFORM_QQ, "取消授权");
        }
    };

    private LoginTokenCache() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized LoginTokenCache getInstance() {
        if (instance == null) {
            instance = new LoginTokenCache();
        }
        return instance;
    }

    public void setCallback(LoginThirdCallback callback) {
        this.callback = callback;
    }

    public QqLoginBean getQqToken() {
        return qqToken;
    }

    public Oauth2AccessToken getWeiboToken() {
        return weiboToken;
    }

    public void prepareQqLogin(Tencent tencent, Context context) {
        // Only records the application context; no login starts here.
        this.context = context.getApplicationContext();
    }

    public void startQqLogin(Tencent tencent, Activity activity) {
        context = activity.getApplicationContext();
        // The outcome arrives on qqListener.
        tencent.login(activity, "all", qqListener);
    }

    /** 微信授权的结果(code)由微信回调页以命令8696带回，见 {@link #handleAuthorizeMessage} */
    public void startWeChatLogin(IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "belvoria_login";
        // When the request is not sent, the callback gets the cancel message at once.
        if (!api.sendReq(req)) {
            notifyError(PLATFORM_WECHAT, "取消授权");
        }
    }

    public void startWeiboLogin(WbShareHandler weiboApi, Activity activity) {
        context = activity.getApplicationContext();
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                weiboToken = token;
                // Saved as JSON so readAccessToken can parse it back.
                saveValue(KEY_WEIBO, JSON.toJSONString(token));
                // 登录页要的是微博用户信息；没有微博用户接口可查，昵称先用授权的uid
                WeiboUserInfo userInfo = new WeiboUserInfo();
                userInfo.setNickName(token.getUid());
                notifyComplete(PLATFORM_WEIBO, userInfo);
            }

            @Override
            public void cancel() {
                notifyError(PLATFORM_WEIBO, "取消授权");
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                notifyError(PLATFORM_WEIBO, "授权失败");
            }
        });
    }

    /** 微信回调页带回的授权信息(JSON，含 openid 和 access_token) */
    public void handleAuthorizeMessage(String message) {
        // Parsed into the same bean type as the QQ token.
        QqLoginBean weChatToken = JSON.parseObject(message, QqLoginBean.class);
        // Written only if a context was set earlier by prepareQqLogin or a QQ or Weibo start.
        saveValue(KEY_WECHAT, message);
        notifyComplete(PLATFORM_WECHAT, weChatToken);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until a Weibo login has created the handler.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /* 旧版登录页(ui.activity.LoginActivity)使用的名称 */

    public void setLoginThirdCallback(LoginThirdCallback callback) {
        setCallback(callback);
    }

    public QqLoginBean getQQAuthInfo() {
        return getQqToken();
    }

    public Oauth2AccessToken getWeiboAuthInfo() {
        return getWeiboToken();
    }

    public void onAuthCodeReceived(String message) {
        handleAuthorizeMessage(message);
    }

    public void authorize(Tencent tencent, Context context) {
        prepareQqLogin(tencent, context);
    }

    public void authorize(Tencent tencent, Activity activity) {
        startQqLogin(tencent, activity);
    }

    public void authorize(IWXAPI api) {
        startWeChatLogin(api);
    }

    public void authorize(WbShareHandler weiboApi, Activity activity) {
        startWeiboLogin(weiboApi, activity);
    }

    public static QqLoginBean readQqLoginBean(Context context) {
        return readBean(context, KEY_QQ, QqLoginBean.class);
    }

    public static QqLoginBean readWeChatLoginBean(Context context) {
        // WeChat data is read back with the QQ bean type, as handleAuthorizeMessage parses it.
        return readBean(context, KEY_WECHAT, QqLoginBean.class);
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        return readBean(context, KEY_WEIBO, Oauth2AccessToken.class);
    }

    private static <T> T readBean(Context context, String key, Class<T> clazz) {
        // A missing key or empty value gives null.
        String value = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return JSON.parseObject(value, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private void saveValue(String key, String value) {
        // Without a context nothing is written, but the in-memory token and callback still
        // proceed.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void notifyComplete(int platform, Object user) {
        // With no callback registered the result is dropped.
        if (callback != null) {
            callback.onComplete(platform, user);
        }
    }

    private void notifyError(int platform, String msg) {
        if (callback != null) {
            callback.onError(platform, msg);
        }
    }
}
