package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.login.WeChatAuthInfo;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.raldefen.onlinefinance.view.JsWebView;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-in user's id, token and mobile number go to the pages of the app's own servers (here
 * the stand-in), and not to another site's page that the user reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageUserDataTest extends StandInTest {

    private static final String OTHER_SITE = "https://other-site.example/page";

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /** A page of the app's own host in the web screen. */
    private static WebActivity openOwnPage() {
        Intent intent = new Intent(OnLineApplication.getContext(), WebActivity.class)
                .putExtra("url", ServerConfig.getH5Url() + "/h5/static/successfully-signed.html").putExtra("title", "签约成功");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** A page that asks for the WeChat authorisation (10017) gets the user back only on the app's own host. */
    @Test
    public void weChatAuthorisationGivesTheUserOnlyToOwnPages() throws Exception {
        WebActivity screen = openOwnPage();
        WebView web = (WebView) screen.findViewById(R.id.progressWebview);
        JsWebView.JavascriptBridge bridge = (JsWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        WeChatAuthInfo info = new WeChatAuthInfo();
        info.setOpenId("wx-open-1");

        bridge.callHandler("10017", "{\"Status\":0}", "onAuth");
        ScreenTestUtil.waitFor(() -> true);
        screen.onLoginResult(2, info);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(ScreenTestUtil.DEMO_MOBILE));

        // the user follows a link to another site, whose page asks the same
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, OTHER_SITE);
        bridge.callHandler("10017", "{\"Status\":0}", "onAuth");
        ScreenTestUtil.waitFor(() -> true);
        screen.onLoginResult(2, info);
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onAuth(") && answer.contains("wx-open-1"));
        assertFalse(answer, answer.contains(ScreenTestUtil.DEMO_MOBILE) || answer.contains(OnLineApplication.getContext().getToken().getToken()));
    }

    /** A page that asks for the user's token (10005) gets it on the app's own host, not on another site. */
    @Test
    public void tokenRequestGivesTheTokenOnlyToOwnPages() throws Exception {
        WebActivity screen = openOwnPage();
        WebView web = (WebView) screen.findViewById(R.id.progressWebview);
        JsWebView.JavascriptBridge bridge = (JsWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        String token = OnLineApplication.getContext().getToken().getToken();

        bridge.callHandler("10005", "{\"Status\":true}", "onToken");
        ScreenTestUtil.waitFor(() -> true);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(token));

        // the user follows a link to another site, whose page asks the same
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, OTHER_SITE);
        bridge.callHandler("10005", "{\"Status\":true}", "onToken");
        ScreenTestUtil.waitFor(() -> true);
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onToken(") && !answer.contains(token));
    }

    /** The second H5 page's detail call hands its token to the app's own page, not to another site's. */
    @Test
    public void secondPageGivesTheTokenOnlyToOwnPages() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), WebHtml5SecondActivity.class)
                .putExtra("mServelUrl", ServerConfig.getH5Url() + "/h5/loan/detail?ProjectId=9001").putExtra("mTitle", "借款详情")
                .putExtra("ProjectId", "9001");
        Activity screen = Robolectric.buildActivity(WebHtml5SecondActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.webView);
        Object bridge = shadowOf(web).getJavascriptInterface("jsInterface");
        Method detail = bridge.getClass().getMethod("postMyBorrowerDetial");
        detail.setAccessible(true);
        String token = OnLineApplication.getContext().getToken().getToken();

        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(token, new JSONObject((String) detail.invoke(bridge)).getString("userToken"));

        // the page goes on to another site
        shadowOf(web).getWebViewClient().onPageStarted(web, OTHER_SITE, null);
        assertEquals("", new JSONObject((String) detail.invoke(bridge)).getString("userToken"));
    }

    /** An activity link to another site opens without the user's token; one to the app's own host keeps it. */
    @Test
    public void activityLinkCarriesTheTokenOnlyToOwnPages() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveBean bean = new ActiveBean();
        bean.title = "合作活动";
        bean.activityLinkUrl = OTHER_SITE;
        WebViewHelper.activeUrlToView(from, bean, true);
        assertEquals(OTHER_SITE, shadowOf(from).getNextStartedActivity().getStringExtra("url"));

        bean.activityLinkUrl = ServerConfig.getH5Url() + "/h5/news?newsId=1";
        WebViewHelper.activeUrlToView(from, bean, true);
        assertEquals(bean.activityLinkUrl + "&userToken=" + OnLineApplication.getContext().getToken().getToken(),
                shadowOf(from).getNextStartedActivity().getStringExtra("url"));
    }
}
