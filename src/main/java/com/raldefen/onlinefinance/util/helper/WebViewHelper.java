/*
 * Routes an activity entry (ActiveBean) either to a native screen chosen by its skip code or to
 * the in-app web page. activeUrlToView decides which, adding the user token to own-host http links
 * when a user is logged in. uiNative maps keywords in the link to screens and asks for login first
 * where needed. toHelperWebView packs the url, title and bean into the NWWebViewActivity intent.
 */
package com.raldefen.onlinefinance.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;

public class WebViewHelper {
    /**
     * 活动跳转：APP类型跳转本地页面，否则打开H5页面
     *
     * @param activebean
     * @param fromActivity
     */
    public static void activeUrlToView(Activity activity, ActiveBean activebean, boolean fromActivity) {
        // App-type entries always go native, even when a URL is present. A non-app entry with an
        // empty URL does nothing.
        String url = activebean.activityLinkUrl;
        String title = activebean.title;
        if (activebean.isSkipTypeApp()) {
            WebViewHelper.uiNative(activity, activebean.skipCode);
        } else if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && com.raldefen.onlinefinance.util.WebViewHelper.isOwnHost(url)) {
                // The token is joined with & when the URL already has a query, otherwise with ?.
                // So "page?a=1" becomes "page?a=1&userToken=…" and "page" becomes
                // "page?userToken=…". Logged-out users get the URL unchanged, and other hosts
                // never receive the token.
                if (url.contains("?")) {
                    url += OnLineApplication.isBusinessLogin() ? "&userToken=" + OnLineApplication.getContext().getToken().getToken() : "";
                } else {
                    url += OnLineApplication.isBusinessLogin() ? "?userToken=" + OnLineApplication.getContext().getToken().getToken() : "";
                }
                WebViewHelper.toHelperWebView(activity, url, title, activebean, fromActivity);
            } else {
                WebViewHelper.toHelperWebView(activity, url, title, activebean, fromActivity);
            }
        }
    }

    // 跳转到指定的APP页面
    public static void uiNative(Activity activity, String link) {
        // Matching is by substring and the first hit wins, so the order matters: a link containing
        // both REGISTER and LOGIN opens registration. A non-empty link that matches no keyword
        // does nothing.
        if (activity != null) {
            if (TextUtils.isEmpty(link)) {
                ToastUtil.showToast("后台本地页面跳转配置错误");
            } else {
                boolean userLogined = OnLineApplication.isBusinessLogin();
                if (link.contains("NEW_HAND_LIST")) {//新手标列表
                    UIHelper.jumpToExperienceInvest(activity);
                } else if (link.contains("WANT_BORROW")) {//我要借款产品列表
                    UIHelper.uiLoanHomePageProductList(activity);
                } else if (link.contains("REGISTER")) {//注册页面
                    activity.startActivity(new Intent(activity, RegisterNiwoActivity.class));
                } else if (link.contains("LOGIN")) {//登录页面
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else if (link.contains("FINANCING_LIST")) {//投资列表
                    activity.startActivity(new Intent(activity, InvestListNewActivity.class));
                } else if (link.contains("AUTO_INVEST")) {//自动投资设置
                    // Auto-invest and batch-invest settings require login. Without it, the login
                    // page opens with FLAG_ACTIVITY_SINGLE_TOP, and this code does not reopen the
                    // settings afterwards.
                    if (userLogined) {
                        UIHelper.jumpToAutoInvest(activity, "auto");
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                } else if (link.contains("BATCH_INVESTMENT")) {//批量投资设置
                    if (userLogined) {
                        UIHelper.jumpToAutoInvest(activity, "batch");
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                } else if (link.contains("ACTIVITY") || link.contains("WELFARE_CENTER")) {//活动列表
                    activity.startActivity(new Intent(activity, ActiveListActivity.class));
                }
            }
        }
    }

    // 跳转到H5页面
    private static void toHelperWebView(Context context, String url, String title, ActiveBean activeBean, boolean fromActivity) {
        // Everything rides on one intent: the bundle entries sit alongside SAYING_PAGE_NO, which
        // is added only when fromActivity is false.
        Intent intent = new Intent(context, NWWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("is_from_activie", fromActivity);
        bundle.putSerializable("active_bean", activeBean);
        if (!fromActivity) {
            intent.putExtra("SAYING_PAGE_NO", context.getString(R.string.sd_page_index_banner));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
