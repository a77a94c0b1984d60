/*
 * Saves an AccessToken as three separate string preferences through the shared AdvancedSP
 * instance, and rebuilds a new AccessToken from them. Both methods are static synchronized, so
 * they lock the class and a read through getToken cannot interleave with a half-finished three-key
 * write through saveToken.
 */
package com.raldefen.onlinefinance.util;

import com.raldefen.onlinefinance.bean.AccessToken;

public class AccessTokenHelper {
    public static synchronized void saveToken(AccessToken tk) {
        AdvancedSP.getInstance().saveStringPref("access_token", tk.getToken());
        AdvancedSP.getInstance().saveStringPref("access_sign", tk.getSign());
        AdvancedSP.getInstance().saveStringPref("access_userid", tk.getUserId());
    }

    public static synchronized AccessToken getToken() {
        AccessToken tk = new AccessToken();
        // Missing keys come back as empty strings, so a token that was never saved yields an
        // AccessToken whose three fields are all empty rather than null.
        String token = AdvancedSP.getInstance().loadStringPref("access_token", "");
        String sign = AdvancedSP.getInstance().loadStringPref("access_sign", "");
        String userId = AdvancedSP.getInstance().loadStringPref("access_userid", "");
        tk.setToken(token);
        tk.setSign(sign);
        tk.setUserId(userId);
        return tk;
    }
}
