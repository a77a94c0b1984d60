/*
 * Routes a backend-configured activity entry to a screen. activeUrlToView either passes the
 * entry's skip code to uiNative, which matches it against fixed substrings to start a native page,
 * or opens the link in the in-app web view through toHelperWebView. Before opening, a link whose
 * scheme and host match one of the app's H5, API or activity servers (tested by isOwnHost) gets
 * the logged-in user's token added as a query parameter. All methods are static and keep no state.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

public class WebViewHelper {
    /**
     * 后台返回webview地址，应用内WebView打开；跳转类型为应用时跳入原生页面
     *
     * @param activity
     * @param bean
     */
    public static void activeUrlToView(Activity activity, ActiveBean bean, boolean isFromActive) {
        String linkUrl = bean.activityLinkUrl;
        String title = bean.title;
        // The app skip type takes priority over any link. An entry of another type with an empty
        // link opens nothing.
        if (bean.isSkipTypeApp()) {
            uiNative(activity, bean.skipCode);
        } else {
            if (!TextUtils.isEmpty(linkUrl)) {
                // Only http(s) links on the app's own hosts get the token. Any other link,
                // including an http link on a foreign host, opens unchanged in the else branch.
                if (linkUrl.startsWith("http") && isOwnHost(linkUrl)) {
                    String tokenUrl = linkUrl;
                    // The separator depends on whether a query already exists: a link without '?'
                    // gets "?userToken=" plus the token, and one with a query gets "&userToken=".
                    // When not logged in, nothing is appended.
                    tokenUrl += linkUrl.contains("?") ? (OnLineApplication.isBusinessLogin() ? "&userToken=" + OnLineApplication.getContext().getToken().getToken() : "")
                            : (OnLineApplication.isBusinessLogin() ? "?userToken=" + OnLineApplication.getContext().getToken().getToken() : "");
                    toHelperWebView(activity, tokenUrl, title, bean, isFromActive);
                } else {
                    toHelperWebView(activity, linkUrl, title, bean, isFromActive);
                }
            }
        }
    }

    /**
     * 地址的协议和主机是否与应用自己的H5、业务或活动服务器相同（端口和路径不比较）
     *
     * @param url
     */
    public static boolean isOwnHost(String url) {
        // A null URL parses as an empty string, whose host is null, so equalsIgnoreCase never
        // matches it.
        Uri page = Uri.parse(url == null ? "" : url);
        // The three server base URLs are tried in order, and the first match returns true. Port
        // and path are not compared, so a page on the same scheme and host but another port or
        // path still counts as own.
        for (String base : new String[]{ServerConfig.getH5Url(), ServerConfig.getApiUrl(), ServerConfig.getActivityUrl()}) {
            Uri own = Uri.parse(base);
            if (own.getHost() != null && own.getHost().equalsIgnoreCase(page.getHost()) && own.getScheme().equalsIgnoreCase(page.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳入原生页面
     *
     * @param activity
     * @param skipCode
     */
    public static void uiNative(Activity activity, String skipCode) {
        if (activity != null) {
            // An empty skip code only shows a configuration-error toast and starts nothing.
            if (TextUtils.isEmpty(skipCode)) {
                ToastUtil.showToast("后台本地页面跳转配置错误");
            } else {
                boolean isLogin = OnLineApplication.isBusinessLogin();
                // Codes are matched by substring in this order, so a code containing several keys
                // takes the first branch; for example, "REGISTER_LOGIN" opens registration. A code
                // that matches no key does nothing.
                if (skipCode.contains("NEW_HAND_LIST")) {// 引导页投资
                    UIHelper.jumpToExperienceInvest(activity);
                } else if (skipCode.contains("WANT_BORROW")) {// 我要借款
                    UIHelper.uiLoanHomePageProductList(activity);
                } else if (skipCode.contains("REGISTER")) {// 注册页面
                    activity.startActivity(new Intent(activity, RegisterNiwoActivity.class));
                } else if (skipCode.contains("LOGIN")) {// 登录页面
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else if (skipCode.contains("FINANCING_LIST")) {// 投资列表
                    activity.startActivity(new Intent(activity, InvestListNewActivity.class));
                } else if (skipCode.contains("AUTO_INVEST")) {// 自动投资
                    // Auto and batch investment need a business login. Otherwise the login screen
                    // opens instead, with FLAG_ACTIVITY_SINGLE_TOP, so a login screen already at
                    // the top is reused rather than stacked.
                    if (isLogin) {
                        UIHelper.jumpToAutoInvest(activity, "auto");
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                } else if (skipCode.contains("BATCH_INVESTMENT")) { // 批量投资
                    if (isLogin) {
                        UIHelper.jumpToAutoInvest(activity, "batch");
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                } else if (skipCode.contains("ACTIVITY") || skipCode.contains("WELFARE_CENTER")) { // 活动列表
                    activity.startActivity(new Intent(activity, ActiveListActivity.class));
                }
            }
        }
    }

    /**
     * 跳入自动写的WebView页面
     *
     * @param context
     * @param url
     * @param title
     */
    private static void toHelperWebView(Context context, String url, String title, ActiveBean bean, boolean isFromActive) {
        Intent intentActive = new Intent(context, NWWebViewActivity.class);
        Bundle bundleActive = new Bundle();
        bundleActive.putString("url", url);
        bundleActive.putString("title", title);
        bundleActive.putBoolean("is_from_activie", isFromActive);
        bundleActive.putSerializable("active_bean", bean);
        // Only entries not opened from the activity list get the page-index extra, read from a
        // string resource.
        if (!isFromActive) {
            intentActive.putExtra("SAYING_PAGE_NO", context.getString(R.string.sd_page_index_banner));
        }
        // putExtras adds the bundle's keys next to the SAYING_PAGE_NO extra that was set directly.
        intentActive.putExtras(bundleActive);
        context.startActivity(intentActive);
    }

}
