// Stand-in for the Weibo SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler), which no
// registry serves. The Weibo client is not installed, so a share is not sent and no result comes
// back to the app, as when the user leaves Weibo without sharing.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
