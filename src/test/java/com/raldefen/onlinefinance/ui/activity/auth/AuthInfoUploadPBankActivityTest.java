package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The credit report (人行征信) page, as AuthStateHelper opens it while the report site is closed:
 * without report pictures saving is refused; the pictures held at the backend are shown and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthInfoUploadPBankActivityTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static Activity open() throws Exception {
        final Activity page = Robolectric.buildActivity(AuthInfoUploadPBankActivity.class,
                new Intent(OnLineApplication.getContext(), AuthInfoUploadPBankActivity.class)).setup().get();
        // the save button shows once the held pictures have arrived
        ScreenTestUtil.waitFor(() -> page.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE
                && BackendServer.received("user_pbank_images").size() > 0);
        return page;
    }

    @Test
    public void reportPicturesAreSaved() throws Exception {
        Activity empty = open();
        empty.findViewById(R.id.right_btn).performClick();
        assertEquals("请上传人行征信报告图片", ScreenTestUtil.toastText());

        // the report pictures the user uploaded before
        BackendServer.table("pbankImages").add(JSON.parseObject(
                "{\"userId\":\"100001\",\"ImageList\":[\"pbank/100001-1.jpg\",\"pbank/100001-2.jpg\"]}"));
        final Activity page = open();
        page.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> page.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());
        assertEquals(2, BackendServer.table("pbankImages").getJSONObject(1).getJSONArray("ImageList").size());
    }
}
