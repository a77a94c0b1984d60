/*
 * Lists the user's bound third-party accounts and unbinds one when its row action is used. Loading
 * and unbinding both go through UserMediator, and results come back in onHandBack tagged by task
 * id. A successful unbind shows a toast and reloads the list. The same list object backs the
 * adapter and the position lookup in onItemAction. The openId sent when unbinding is read from the
 * login token cache for that platform.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.MyBindThirdBean;
import com.raldefen.onlinefinance.bean.login.QqLoginBean;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.login.LoginTokenCache;
import com.raldefen.onlinefinance.ui.adapter.BindThirdAdapter;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号绑定：列出已绑定的第三方账号(QQ、微信、微博)，点击状态解除绑定。
 */
public class MyBindThirdPlamListActivity extends BelvoRiaBaseActivity implements BindThirdAdapter.ItemActionListener {

    private UserMediator presenter;
    private ListView listView;
    private TextView emptyView;
    private List<MyBindThirdBean> bindList = new ArrayList<MyBindThirdBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bind_third_list);
        presenter = new UserMediator(mediatorName);
        listView = (ListView) findViewById(R.id.lv_bind_third);
        emptyView = (TextView) findViewById(R.id.tv_bind_empty);
        showProgress(null);
        // The progress shown just before is closed in onHandBack when the result arrives.
        presenter.requestThirdBindList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandBack(Object data, int taskId) {
        // Runs for every task id, so each request's progress indicator is closed by its own reply.
        dismissProgress();
        switch (taskId) {
            case UserMediator.THIRD_BIND_LIST:
                // Any payload that is not a List is replaced by an empty list, which shows the
                // empty-state text instead of failing.
                bindList = data instanceof List ? (List<MyBindThirdBean>) data : new ArrayList<MyBindThirdBean>();
                // The adapter gets the same list instance that onItemAction indexes, so row
                // positions and bindList positions match.
                listView.setAdapter(new BindThirdAdapter(this, bindList, this));
                emptyView.setVisibility(bindList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case UserMediator.THIRD_UNBIND_OPEN_ID:
                showToast("解除绑定成功");
                // Refetches after a successful unbind, so the removed account disappears and the
                // empty view updates.
                presenter.requestThirdBindList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemAction(int position, View v) {
        MyBindThirdBean bean = bindList.get(position);
        showProgress(null);
        // The platform id is sent together with the cached openId, which may be an empty string if
        // nothing is cached.
        presenter.unbindThirdOpenId(cachedOpenId(bean.getPlatformId()), bean.getPlatformId());
    }

    /** 授权时缓存的 openId(没有缓存时为空串) */
    private String cachedOpenId(int platformId) {
        // Weibo reads the uid from the stored access token. QQ reads the QQ login bean. Every
        // other platform id reads the WeChat bean, which also has the QqLoginBean type.
        String openId = null;
        if (platformId == LoginTokenCache.PLATFORM_WEIBO) {
            Oauth2AccessToken token = LoginTokenCache.readAccessToken(OnLineApplication.getContext());
            openId = token == null ? null : token.getUid();
        } else {
            QqLoginBean bean = platformId == LoginTokenCache.PLATFORM_QQ
                    ? LoginTokenCache.readQqLoginBean(OnLineApplication.getContext())
                    : LoginTokenCache.readWeChatLoginBean(OnLineApplication.getContext());
            openId = bean == null ? null : bean.getOpenid();
        }
        // A missing token, bean or id all collapse to "", so the caller always receives a non-null
        // string.
        return openId == null ? "" : openId;
    }
}
