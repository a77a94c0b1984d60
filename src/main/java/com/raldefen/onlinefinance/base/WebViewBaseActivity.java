/*
 * Bridges a JsWebView page and native code: nativeExecute receives an event code and JSON from the
 * page and answers through getWebView().callJs with an object holding a Data block. For "10005" it
 * either replies at once with token, user id, version, account flags and city, or opens
 * LoginActivity for result and keeps the event code in mEventCode so onNiWooActivityResult can
 * send the reply after the login screen returns. For "10002" it replies with only the version.
 */
package com.raldefen.onlinefinance.base;

import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.LoginActivity;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.raldefen.onlinefinance.view.JsWebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewBaseActivity extends SocialShareBaseActivity implements JsWebView.JsWebViewCallback {

    /**
     * Event code saved before opening the login screen, so the deferred reply for request 111 goes
     * back under the same code; null until the first deferred request.
     */
    protected String mEventCode;

    @Override
    public void onHandBack(Object obj, int eventCode) {
        super.onHandBack(obj, eventCode);
    }

    @Override
    public void nativeExecute(String eventCode, String json) {
        JSONObject data;
        boolean exitPush = false;
        if ("10005".equals(eventCode)) {
            try {
                data = new JSONObject(json);
                exitPush = data.optBoolean("Status", false);
                // A missing or false Status still replies at once, with Result 2 when not logged
                // in; only Status true with no business login defers the reply.
                if (isBusinessLogin() || !exitPush) {
                    postUserTokenToH5(eventCode);
                } else {
                    mEventCode = eventCode;
                    openLoginActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10002".equals(eventCode)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataJsonObject = new JSONObject();
            try {
                dataJsonObject.put("Version", Tools.getVersion());
                jsonObject.put("Data", dataJsonObject);
                getWebView().callJs(eventCode, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void openLoginActivity() {
        // 111 must match the case in onNiWooActivityResult that sends the deferred reply.
        changeViewForResult(LoginActivity.class, 111);
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    abstract protected JsWebView getWebView();

    private void postUserTokenToH5(String eventCode) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        try {
            if (WebViewHelper.isOwnHost(getWebView().getUrl())) { // token和用户id只交给应用自己服务器的页面
                dataJsonObject.put("UserToken", Tools.getUserToken());
                dataJsonObject.put("UserId", Tools.getCurrentUserId());
            }
            dataJsonObject.put("Version", Tools.getCurrentVersion());
            if (OnLineApplication.getMyInfo() != null && OnLineApplication.getMyInfo().getUserInfo() != null) {
                dataJsonObject.put("isValidateFadada", OnLineApplication.getMyInfo().getUserInfo().isValidateFadada());
                dataJsonObject.put("isValidateFadadaAutoSign", OnLineApplication.getMyInfo().getUserInfo().isAccreditAutoSign());
            }
            dataJsonObject.put("City", SharedPreference.getInstance().getLocationCityName());
            jsonObject.put("Data", dataJsonObject);
            // Data is filled either way; only Result, 1 or 2, and the message tell the page
            // whether a login holds.
            if (isBusinessLogin()) {
                jsonObject.put("Result", 1);
                jsonObject.put("Message", "获取成功");
            } else {
                jsonObject.put("Result", 2);
                jsonObject.put("Message", "您还未登录，请先登录");
            }
            getWebView().callJs(eventCode, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Runs whatever the resultCode, so a cancelled login still answers the page, with
                // Result 2 if isBusinessLogin is still false.
                postUserTokenToH5(mEventCode);
                break;
            default:
                break;
        }
    }
}
