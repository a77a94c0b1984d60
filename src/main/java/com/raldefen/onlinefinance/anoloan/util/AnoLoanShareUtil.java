/*
 * Static helpers for the loan feature: an icon choice, adding the sharer's id to a share link, a
 * one-button hint dialog, and opening the loan protocol page in the web view activity.
 * showProtocol forwards to openProtocol with the same arguments.
 */
package com.raldefen.onlinefinance.anoloan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * 悄悄借的公共操作：借款协议页、提示对话框、分享链接与心情图标
 */
public class AnoLoanShareUtil {

    /** 心情图标：selected 为 false 时取灰色 */
    public static int getMoonImageRes(int index, boolean gray) {
        // gray true gives moon_off, and false gives moon_on.
        return gray ? R.drawable.moon_off : R.drawable.moon_on;
    }

    /** 分享链接带上分享人 */
    public static String buildShareUrl(String shareUrl) {
        // Null or empty input is returned as given, with no sharer added.
        if (TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        String userId = OnLineApplication.getCurrentUser().getUserId();
        // Uses & when the link already has a query and ? otherwise. For example, "a?x=1" becomes
        // "a?x=1&shareUserId=" followed by the user id.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "shareUserId=" + userId;
    }

    public static void showHintDialog(Activity activity, String title, String message) {
        // The null listener means the button only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("我知道了", null).show();
    }

    /**
     * 打开借款协议：type 1 借款人查看，2 出借人查看；deadline 为服务端格式的期限
     */
    public static void openProtocol(Activity activity, String title, int type, String deadline, double amount,
                                    double rate, String userId, String projectId) {
        // Base URL, then the path from url_anoloan_protocol, then the query fields in a fixed
        // order.
        StringBuilder url = new StringBuilder(ServerUrlConfig.getCivetUrl());
        url.append(activity.getString(R.string.url_anoloan_protocol));
        url.append("?type=").append(type);
        url.append("&deadline=").append(deadline);
        // Doubles are appended in Java's own form, so an amount of 1000 gives amount=1000.0.
        url.append("&amount=").append(amount);
        url.append("&rate=").append(rate);
        url.append("&userId=").append(userId);
        // projectId is added only when it is non-empty.
        if (!TextUtils.isEmpty(projectId)) {
            url.append("&projectId=").append(projectId);
        }
        Intent intent = new Intent(activity, NWWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url.toString());
        activity.startActivity(intent);
    }

    public static void showProtocol(Activity activity, String title, int type, String deadline, double amount,
                                    double rate, String userId, String projectId) {
        openProtocol(activity, title, type, deadline, amount, rate, userId, projectId);
    }
}
