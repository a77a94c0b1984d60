/*
 * Abstract WebView host that hides the native title bar and lets the page show or hide the content
 * view through setNavBar; the other page callbacks are empty hooks for subclasses. onDestroy
 * detaches the clients, turns off JavaScript, clears history and cache, and removes the WebView
 * from its parent before destroying it.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

public abstract class NWBlendWebViewActivity extends NWWebBaseActivity{

    /**
     * 具体实现由子类去实现具体的功能
     */
    @Override
    public void onWebRefresh() {

    }

    /**
     * 具体实现由子类去实现具体的功能
     */
    @Override
    public void onCustomNavAction(String json, JSONObject params) {

    }

    @Override
    public void onCustomAction(String json, JSONObject params) {

    }

    @Override
    public void setNavBar(boolean visiable, int show, String nativeTitle, String leftImage, String rightType, String rightText) {
        // Only the visiable flag is used; the other nav bar arguments are ignored here.
        if (getContentView() != null) {
            if (visiable) {
                getContentView().setVisibility(View.VISIBLE);
            } else {
                getContentView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAppDataRequested(String message) {

    }

    @Override
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public void setNativeViewVisible(boolean hidden) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * The clients are set to null first, so no page callbacks reach this activity while the
     * WebView is torn down.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        if (getWebView() != null) {
            getWebView().setWebChromeClient(null);
            getWebView().setWebViewClient(null);
            getWebView().getSettings().setJavaScriptEnabled(false);
            getWebView().clearHistory();
            getWebView().clearCache(true);
            getWebView().freeMemory();
            getWebView().removeAllViews();
            ((ViewGroup) getWebView().getParent()).removeView(getWebView());
            getWebView().destroy();
        }
    }
}
