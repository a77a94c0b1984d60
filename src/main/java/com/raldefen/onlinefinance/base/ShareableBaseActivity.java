/*
 * Gives subclasses WeChat, QQ and Weibo SDK handles, each created on its getter's first call and
 * kept in a field for this activity's lifetime; share is an empty hook for subclasses.
 */
package com.raldefen.onlinefinance.base;

import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 能分享、能第三方登录的界面基类：持有微信、QQ、微博的接口对象
 */
public class ShareableBaseActivity extends BelvoRiaBaseActivity {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboHandler;

    public IWXAPI getWXAPI() {
        if (wxApi == null) {
            // Registered once, right after it is created, with the same app id used to create it.
            wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    public Tencent getTencentAPI() {
        if (tencent == null) {
            // Built from the application context, not the activity, unlike the other two handles.
            tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        }
        return tencent;
    }

    public WbShareHandler getWeiboAPI() {
        if (weiboHandler == null) {
            weiboHandler = new WbShareHandler(this);
            // Registration happens only on first creation, never on later getter calls.
            weiboHandler.registerApp();
        }
        return weiboHandler;
    }

    /**
     * 选中分享平台后由子类完成分享
     */
    public void share(SharePlatForm platForm, ShareBusinessBean bean) {
    }
}
