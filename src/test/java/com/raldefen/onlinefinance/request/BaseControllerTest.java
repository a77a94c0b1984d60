/*
 * Each test starts a BackendServer on a free port, points ServerConfig at it and clears the token.
 * UserMediator requests then report their outcomes to a RecordingMediator registered with the
 * application. Every request is followed by mediator.await. Requests within one test are separated
 * by mediator.reset so that each await waits for the next outcome. The login response's token,
 * stored in the application context, is what lets a later basic-info request succeed.
 */
package com.raldefen.onlinefinance.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.UserLoginResponseBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.util.Tools;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The request envelope as BaseController reads it, through the real HTTP engine and the
 * backend stand-in: "0000" reaches onHandBack with the parsed bean, any other respCode reaches
 * onException with that code, and no network gives -911 without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseControllerTest {

    private RecordingMediator mediator;
    private UserMediator controller;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        // Without a token the first basic-info request in the login test is refused with
        // NOT_LOGIN.
        OnLineApplication.getContext().clearToken();
        mediator = new RecordingMediator();
        // The mediator stays registered only for this test and is removed in tearDown before the
        // server stops.
        OnLineApplication.getContext().registIMeditor(mediator);
        controller = new UserMediator(mediator.getMediatorName());
    }

    @After
    public void tearDown() {
        OnLineApplication.getContext().removeMediator(mediator);
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void loginThenBasicInfoComeBackAsBeans_withoutTokenTheServerCodeComesBack() throws Exception {
        controller.requestBasicInfo();
        mediator.await();
        assertTrue(mediator.failed);
        assertEquals(UserMediator.USER_BASIC_INFO, mediator.exceptionTask);
        assertEquals(BackendServer.NOT_LOGIN, mediator.errorCode);

        // Clears result and failed; without this, await would return at once on the previous
        // failure.
        mediator.reset();
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(ScreenTestUtil.DEMO_MOBILE);
        login.setPassword("abc12345");
        controller.login(login);
        mediator.await();
        assertEquals(UserMediator.USER_LOGIN, mediator.resultTask);
        UserLoginResponseBean loginResult = (UserLoginResponseBean) mediator.result;
        assertEquals("100001", loginResult.getUserId());
        // Login must leave its token in the application context, and the following basic-info
        // request succeeds only with it.
        assertEquals(loginResult.getToken(), OnLineApplication.getContext().getToken().getToken());

        mediator.reset();
        controller.requestBasicInfo();
        mediator.await();
        assertEquals(UserMediator.USER_BASIC_INFO, mediator.resultTask);
        assertEquals("demo_investor", ((UserBasicInfoResponseBean) mediator.result).getNickName());
    }

    @Test
    public void wrongPasswordGivesTheServersCode() throws Exception {
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(ScreenTestUtil.DEMO_MOBILE);
        // A password derived from "wrong" by SHA1 then MD5 must be rejected with the server's
        // LOGIN_FAILED code.
        login.setPassword(Tools.md5(Tools.SHA1("wrong")));
        controller.login(login);
        mediator.await();
        assertTrue(mediator.failed);
        assertEquals(BackendServer.LOGIN_FAILED, mediator.errorCode);
    }

    @Test
    public void offlineFailsAtOnceWithMinus911() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) OnLineApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request fails before sending: both the flag and the message
        // carry -911, and the server records no user_basic_info call.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.requestBasicInfo();
        mediator.await();
        assertTrue(mediator.failed);
        assertEquals(-911, mediator.exceptionCode);
        assertEquals("-911", mediator.errorCode);
        assertTrue(BackendServer.received("user_basic_info").isEmpty());
    }
}
