/*
 * Robolectric tests that open the share panel, tap its first platform (WeChat friends), and read
 * the result either from the page's last loaded javascript: URL or from a toast. One test calls
 * the page's JS bridge directly; the other goes through the add-friends screen with a logged-in
 * user. sharePanel is shared by both: it runs the main looper so the posted panel has appeared,
 * then checks that it is a showing MyShareDialog.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.im.ui.activity.AddFriendsActivity;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;
import com.raldefen.onlinefinance.view.JsWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Sharing a page: the share panel opens with the platforms asked for, and what the share SDK
 * stand-in answers (no platform reachable: cancelled; no WeChat client: not installed) comes back
 * as the app reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
        // the saved user and the notices read outlive the test's application: log out
        OnLineApplication.getContext().clearAllUserData();
        ReflectionHelpers.setStaticField(BelvoriaNoticeReadHelper.class, "mInstance", null);
    }

    private static MyShareDialog sharePanel() {
        // The panel is shown through the main looper, so the queue is run before the latest dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyShareDialog);
        MyShareDialog panel = (MyShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    @Test
    public void pageSharedFromItsBridgeHearsTheCancel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NWWebViewActivity.class);
        intent.putExtra("title", "邀请有礼");
        intent.putExtra("url", "http://127.0.0.1/h5/invite");
        final NWWebViewActivity page = Robolectric.buildActivity(NWWebViewActivity.class, intent).setup().get();
        JsWebView.JavascriptBridge bridge = (JsWebView.JavascriptBridge) shadowOf(page.getWebView()).getJavascriptInterface("WebViewJavascriptBridge");
        // The last argument names the page's JS callback; the answer arrives as a
        // javascript:onShared(...) URL loaded into the page.
        bridge.callHandler("setShare", "{\"type\":[0,1],\"isShow\":true,\"title\":\"邀请有礼\",\"link\":\"http://127.0.0.1/h5/invite\"}", "onShared");

        GridView platforms = (GridView) sharePanel().getView().findViewById(R.id.girdView);
        // The type list [0,1] asks for two platforms, so the grid holds exactly two items.
        assertEquals(2, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 0, 0); // WeChat friends
        // The answer is loaded some time after the tap, so the test waits until the last loaded
        // URL carries AppCancel before reading it.
        ScreenTestUtil.waitFor(() -> shadowOf(page.getWebView()).getLastLoadedUrl().contains("AppCancel"));
        String answer = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onShared(") && answer.contains("分享取消"));
    }

    @Test
    public void inviteToWeChatSaysTheClientIsNotInstalled() throws Exception {
        ScreenTestUtil.loginDemoUser();
        LoginResponse user = new LoginResponse(); // kept as the login screen keeps it
        user.setUserId("100001");
        user.setNickName("demo_investor");
        OnLineApplication.setUser(user);
        AddFriendsActivity invite = Robolectric.buildActivity(AddFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendsActivity.class)).setup().get();
        // The friends row opens the same share panel; with no WeChat client present, tapping the
        // first platform shows a toast and no share happens.
        invite.findViewById(R.id.rlFriends).performClick();
        GridView platforms = (GridView) sharePanel().getView().findViewById(R.id.girdView);
        platforms.performItemClick(null, 0, 0); // WeChat friends
        assertEquals("没有安装微信客户端", ScreenTestUtil.toastText());
    }
}
