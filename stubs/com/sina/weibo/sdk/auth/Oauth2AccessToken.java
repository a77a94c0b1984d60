// Stand-in for the Weibo SDK's sign-in token (com.sina.weibo.sdk.auth.Oauth2AccessToken), which no
// registry serves. sso.SsoHandler fills it with the uid and access token it grants.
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
