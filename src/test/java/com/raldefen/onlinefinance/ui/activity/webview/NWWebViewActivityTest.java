package com.raldefen.onlinefinance.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.ui.activity.loan.RepaymentPlanActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.TitleView;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/**
 * An H5 page opened from the app (the Intent the home banners and notices build): the page loads
 * with the user's token when logged in, and the page's JS bridge calls reach the screen (title bar,
 * share panel, back).
 */
@RunWith(RobolectricTestRunner.class)
public class NWWebViewActivityTest {

    private static Intent pageIntent(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NWWebViewActivity.class);
        intent.putExtra("title", "新手课堂");
        intent.putExtra("url", url);
        return intent;
    }

    @Before
    public void setUp() {
        AppState.reset();
        // AdvancedSP is a process singleton bound to the preferences of the first test's
        // application, so a token saved by an earlier test would still log the user in: start
        // from this test's own (empty) preferences.
        ReflectionHelpers.setStaticField(AdvancedSP.class, "instance", null);
        // the app's own servers at 127.0.0.1, as the stand-in's tests set them
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{"127.0.0.1", "127.0.0.1", "http://127.0.0.1", "127.0.0.1"});
    }

    @After
    public void tearDown() {
        OnLineApplication.getContext().clearToken();
    }

    @Test
    public void pageLoadsWithTokenAndBridgeCallsReachTheScreen() {
        LoginResponse user = new LoginResponse();
        user.setUserId("100001");
        user.setToken("tk1");
        OnLineApplication.setUser(user);
        OnLineApplication.getContext().setToken(new AccessToken("tk1", "", "100001"));

        NWWebViewActivity screen = Robolectric.buildActivity(NWWebViewActivity.class, pageIntent("http://127.0.0.1/h5/novice?a=1")).setup().get();
        String loaded = shadowOf(screen.getWebView()).getLastLoadedUrl();
        assertEquals("http://127.0.0.1/h5/novice?a=1&userId=100001&token=tk1", loaded);

        screen.onCallback("setNav", "{\"show\":true,\"navType\":0,\"title\":\"签到送礼\"}");
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) ((TitleView) screen.findViewById(R.id.titleView)).findViewById(R.id.txtTitle);
        assertEquals("签到送礼", title.getText().toString());

        screen.onCallback("setShare", "{\"type\":[0,1],\"isShow\":true,\"title\":\"签到送礼\",\"link\":\"http://127.0.0.1/h5/sign\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.onCallback("goBack", "");
        assertTrue(screen.isFinishing());
    }

    /** The page's repayment-detail call with no amount yet opens nothing; with one, the plan. */
    @Test
    public void repaymentDetailWithoutAnAmountKeepsThePage() {
        NWWebViewActivity screen = Robolectric.buildActivity(NWWebViewActivity.class, pageIntent("http://127.0.0.1/h5/loan/apply")).setup().get();
        screen.onCallback("loanRepayDetail", "{\"handAmount\":\"\",\"loanTerm\":\"12\"}");
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onCallback("loanRepayDetail", "{\"handAmount\":\"5000\",\"loanTerm\":\"12\"}");
        assertEquals(RepaymentPlanActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** An own page's login call gets the user's token; another site's page loads, and asks, without it. */
    @Test
    public void anotherSitesPageGetsNoToken() {
        LoginResponse user = new LoginResponse();
        user.setUserId("100001");
        user.setToken("tk1");
        OnLineApplication.setUser(user);
        OnLineApplication.getContext().setToken(new AccessToken("tk1", "", "100001"));

        JsWebView own = Robolectric.buildActivity(NWWebViewActivity.class, pageIntent("http://127.0.0.1/h5/sign")).setup().get().getWebView();
        ((JsWebView.JavascriptBridge) shadowOf(own).getJavascriptInterface("WebViewJavascriptBridge")).callHandler("login", "", "onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(own).getLastLoadedUrl(), shadowOf(own).getLastLoadedUrl().contains("\"token\":\"tk1\""));

        JsWebView other = Robolectric.buildActivity(NWWebViewActivity.class, pageIntent("https://other-site.example/invite")).setup().get().getWebView();
        assertEquals("https://other-site.example/invite", shadowOf(other).getLastLoadedUrl());
        ((JsWebView.JavascriptBridge) shadowOf(other).getJavascriptInterface("WebViewJavascriptBridge")).callHandler("login", "", "onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(other).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onLogin(") && !answer.contains("tk1"));
    }

    @Test
    public void loggedOutPageLoadsAsGiven() {
        NWWebViewActivity screen = Robolectric.buildActivity(NWWebViewActivity.class, pageIntent("http://127.0.0.1/h5/notice/1")).setup().get();
        assertEquals("http://127.0.0.1/h5/notice/1", shadowOf(screen.getWebView()).getLastLoadedUrl());
    }
}
