// Stand-in for the Weibo SDK's sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler), which no
// registry serves. The Weibo client is not installed and no Weibo server is reachable, so a
// sign-in reports cancel through the listener, on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
