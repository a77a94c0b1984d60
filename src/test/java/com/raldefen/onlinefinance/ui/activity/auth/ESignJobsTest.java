package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * E-signing: the Fadada e-contract authorisation page (as the fast-loan material list opens it)
 * shows its introduction and posts the authorisation; the contract signing page (as the credit
 * loan opens it) signs by hand on the page the backend hands out, or signs automatically, and
 * returns the signing transaction to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ESignJobsTest extends StandInTest {

    /** The seeded user of the backend stand-in. */
    private static final String DEMO_USER_ID = "100001";

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        ScreenTestUtil.keepDemoUser("\"identity\":2");
    }

    private static Intent signing(boolean authorizePage) {
        return new Intent(OnLineApplication.getContext(), SignatureActivity.class)
                .putExtra("keyboolean", authorizePage).putExtra("projectid", "P100").putExtra("type", 1)
                .putExtra("amount", "5000");
    }

    @Test
    public void eContractAuthorisationIsPosted() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), FaDaDaActivity.class).putExtra("COMMON_KEY", 0);
        Activity contract = Robolectric.buildActivity(FaDaDaActivity.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        contract.findViewById(R.id.btnSubmit).performClick();
        ScreenTestUtil.waitFor(() -> BackendServer.received("fadada_auth").size() > 0);
        JSONObject posted = JSONObject.parseObject(BackendServer.received("fadada_auth").get(0));
        assertEquals(DEMO_USER_ID, posted.getString("userId"));
    }

    @Test
    public void handSignedContractReturnsItsTransaction() throws Exception {
        final Activity sign = Robolectric.buildActivity(SignatureActivity.class, signing(false)).setup().get();
        final WebView page = (WebView) sign.findViewById(R.id.webView);
        ScreenTestUtil.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/fadada/manual-sign"));
        assertEquals("P100", BackendServer.table("signatures").getJSONObject(0).getString("ProjectId"));

        // the signing page reports the signed contract's transaction through its JS handler
        Object handler = shadowOf(page).getJavascriptInterface("MyHandler");
        Method done = handler.getClass().getMethod("onHandler", String.class);
        done.invoke(handler, "T-1");
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertEquals("T-1", shadowOf(sign).getResultIntent().getStringExtra("COMMON_KEY"));
    }

    /**
     * Auto-repay signing that goes on to the contract: the page's handler, run on the web view's own thread, shows the
     * signed page and then opens the hand signing, asked for once.
     */
    @Test
    public void autoRepaySigningGoesOnToTheContract() throws Exception {
        final Activity sign = Robolectric.buildActivity(SignatureActivity.class,
                signing(true).putExtra("type", SignatureActivity.TYPE_AUTO_REPAY)).setup().get();
        final WebView page = (WebView) sign.findViewById(R.id.webView);
        final Object handler = shadowOf(page).getJavascriptInterface("MyHandler");
        final Method done = handler.getClass().getMethod("onHandler", String.class);
        Thread bridge = new Thread(() -> {
            try {
                done.invoke(handler, "T-1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        bridge.start();
        bridge.join();
        ScreenTestUtil.waitFor(() -> shadowOf(page).getLastLoadedUrl().endsWith("/h5/fadada/manual-sign"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/h5/fadada/manual-sign"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(500);
        assertEquals(1, BackendServer.received("post_fadada_manual_signature").size());
    }

    @Test
    public void autoSignatureFromTheAuthorisationPage() throws Exception {
        final Activity sign = Robolectric.buildActivity(SignatureActivity.class, signing(true)).setup().get();
        WebView page = (WebView) sign.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("contract/" + DEMO_USER_ID + "/getAuthorization.do"));
        // the page above, the two ways to sign below it
        assertTrue(page.isShown() && page.getBottom() <= sign.findViewById(R.id.bottomLay).getTop());
        assertEquals("手动签约|授权自动签约|", ScreenTestUtil.texts(sign.findViewById(R.id.bottomLay)));

        sign.findViewById(R.id.btnTwo).performClick();
        ScreenTestUtil.waitFor(() -> sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertEquals(BackendServer.table("signAuthorisations").getJSONObject(0).getString("TransactionId"),
                shadowOf(sign).getResultIntent().getStringExtra("COMMON_KEY"));
    }
}
