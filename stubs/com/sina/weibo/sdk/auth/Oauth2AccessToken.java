// Stand-in for the Weibo SDK's sign-in token (com.sina.weibo.sdk.auth.Oauth2AccessToken), which no
// registry serves. Sign-in never succeeds here (see sso.SsoHandler), so no token is ever filled.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
