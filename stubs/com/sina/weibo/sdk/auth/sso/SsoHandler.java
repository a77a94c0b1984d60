// Stand-in for the Weibo SDK's sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler), which no
// registry serves. No Weibo client or server is reachable, so a sign-in grants a plain token of its
// own (a new uid and access token each time) through the listener, on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

    private static long nextUid = 1000000000L + new Random().nextInt(1000000000);

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(String.valueOf(nextUid++));
        token.setToken(UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
