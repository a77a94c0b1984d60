package com.raldefen.onlinefinance.ui.activity.auth.helper;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadPBankActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * 人行征信: opens the credit report authorization. While the report site is open (openState 1)
 * its page is loaded with the user's token; otherwise the report pictures are uploaded. The active
 * flag tells whether a credit material page is showing.
 */
public class AuthStateHelper {

    private static boolean active;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void handle(FragmentActivity activity, int creditState, int openState, String url) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (openState == 1) {
            intent = new Intent(activity, NWWebViewActivity.class);
            intent.putExtra("url", url);
        } else {
            intent = new Intent(activity, AuthInfoUploadPBankActivity.class);
        }
        activity.startActivity(intent);
    }

    public static void openPBankCredit(FragmentActivity activity, int creditState, int openState, String url) {
        handle(activity, creditState, openState, url);
    }
}
