package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.AuthAssetsActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.fragment.GuaranteeCpyAuthBaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/**
 * A guarantor's auth info (as the guarantee company introduction opens it for an approved
 * guarantor): the guarantee amount and each auth item's state come from the stand-in; with the
 * protocol agreed, resubmitting without asset and income information is refused, and the asset
 * row below the others opens the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyAuthInfoTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void authInfoShownAndResubmitNeedsAssets() throws Exception {
        ActivityController<GuaranteeCpyAuthInfoActivity> controller = Robolectric.buildActivity(GuaranteeCpyAuthInfoActivity.class,
                new Intent(OnLineApplication.getContext(), GuaranteeCpyAuthInfoActivity.class)).setup();
        final GuaranteeCpyAuthInfoActivity screen = controller.get();
        final TextView amount = (TextView) screen.findViewById(R.id.tvTopLeft);
        ScreenTestUtil.waitFor(() -> amount.getText().toString().startsWith("担保额度"));
        assertEquals("担保额度\n0元", amount.getText().toString());

        View base = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuaranteeCpyAuthBaseFragment) {
                base = fragment.getView();
            }
        }
        // the demo user has not verified their identity yet
        ViewGroup items = (ViewGroup) base.findViewById(R.id.item_container);
        assertEquals("未认证", ((InfoItemView) items.getChildAt(0)).getRightText());

        // the protocol is agreed; the screen reloads its state when it comes back
        ((CheckBox) base.findViewById(R.id.checkBoxCpyBase).findViewById(R.id.checkBox)).setChecked(true);
        final int loads = BackendServer.received("user_auth_item_state").size();
        final Object held = ReflectionHelpers.getField(screen, "userInfoState");
        controller.pause().stop().start().resume();
        // submit acts on the state the answer brings
        ScreenTestUtil.waitFor(() -> BackendServer.received("user_auth_item_state").size() > loads
                && ReflectionHelpers.getField(screen, "userInfoState") != held);
        final View submit = base.findViewById(R.id.btnSubmit);
        ScreenTestUtil.waitFor(submit::isEnabled);
        submit.performClick();
        assertEquals("请先填写资产收入信息！", ScreenTestUtil.toastText());
        assertTrue(BackendServer.received("guarantee_cpy_submit_apply").isEmpty());
        // the 资产收入信息 row, below the others, opens the assets
        ScreenTestUtil.tap(items.getChildAt(4));
        ScreenTestUtil.opened(screen, AuthAssetsActivity.class);
    }
}
