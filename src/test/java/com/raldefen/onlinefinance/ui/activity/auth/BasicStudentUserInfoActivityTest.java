/*
 * Drives the student basic-info form directly, building it with the extras the material list would
 * pass for role 1 and waiting until its loaded record marks the contacts row 已填写. setUp seeds a
 * studentUsers record that already holds the ID photos and the reserved contacts, so only the
 * addresses and the QQ number are left to fill. The test first saves with the detail address
 * missing and checks that nothing is posted. It then answers each child screen through answer(),
 * saves, and reopens the form to compare every field.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * A student's basic info, opened as the fast-loan material list opens it for role 1: filled
 * through its area pickers and text screens, saved at the backend and shown again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicStudentUserInfoActivityTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // held from earlier steps: the ID photos and the reserved contacts
        BackendServer.table("studentUsers").add(JSON.parseObject(
                "{\"userId\":\"100001\",\"IdentityAuthId\":7,\"ReserveContactPersonInfo\":1,\"IDCardPhotos\":{\"IsUploaded\":1,\"Photo\":[]}}"));
    }

    private Activity open() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), BasicStudentUserInfoActivity.class);
        // The same three extras are passed on every open, so both visits load the form the same
        // way.
        intent.putExtra("IS_CAN_EDIT_IMAGE", true);
        intent.putExtra("role", 1);
        intent.putExtra("identity", 2);
        final ActivityController<BasicStudentUserInfoActivity> controller = Robolectric.buildActivity(BasicStudentUserInfoActivity.class, intent).setup();
        // Once the contacts row reads 已填写, the seeded record has loaded, and the fields can be
        // filled or compared.
        ScreenTestUtil.waitFor(() -> "已填写".equals(content(controller.get(), R.id.iv_pre_phone)));
        return controller.get();
    }

    private static String content(Activity screen, int itemId) {
        return ((InvestigateItemView) screen.findViewById(itemId)).getTvConText();
    }

    /**
     * The tapped view has to start a screen for a result; otherwise
     * getNextStartedActivityForResult returns null and the next call throws.
     */
    private static void answer(Activity screen, int viewId, Intent result) {
        // The shadow is taken before the click so it sees the screen's next started request.
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(viewId).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /**
     * Builds the area picker's answer under the province_name, city_name and area_name keys.
     */
    private static Intent area(String province, String city, String district) {
        return new Intent().putExtra("province_name", province).putExtra("city_name", city).putExtra("area_name", district);
    }

    @Test
    public void filledFormIsSavedAndShownAgain() throws Exception {
        Activity screen = open();
        answer(screen, R.id.iv_student_address, area("湖北省", "武汉市", "洪山区"));
        screen.findViewById(R.id.btn_home_save).performClick();
        // the detail address is still missing: its hint turns red and nothing is posted
        assertEquals("请输入详细地址", ((TextView) screen.findViewById(R.id.tv_student_detail_address)).getHint().toString());
        // A count of 0 shows that the check stopped the save before any request was sent.
        assertEquals(0, BackendServer.received("credit_save_student_user").size());

        // The detail address text screen returns its value under text.
        answer(screen, R.id.tv_student_detail_address, new Intent().putExtra("text", "珞喻路1号"));
        ((InvestigateItemView) screen.findViewById(R.id.iv_student_qq)).setEdtConValue("10001");
        answer(screen, R.id.iv_student_homeAddress, area("湖南省", "长沙市", "岳麓区"));
        answer(screen, R.id.tv_home_address, new Intent().putExtra("text", "麓山南路2号"));
        // The second save has every required field set, so it finishes the form.
        screen.findViewById(R.id.btn_home_save).performClick();
        final Activity saving = screen;
        ScreenTestUtil.waitFor(() -> saving.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());

        Activity again = open();
        assertEquals("珞喻路1号", ((TextView) again.findViewById(R.id.tv_student_detail_address)).getText().toString());
        assertEquals("10001", ((InvestigateItemView) again.findViewById(R.id.iv_student_qq)).getEdtConValue());
        assertEquals("麓山南路2号", ((TextView) again.findViewById(R.id.tv_home_address)).getText().toString());
        // The area rows are compared with the first screen's rather than with a literal, since
        // their text is whatever the form builds from the three names.
        assertEquals(content(screen, R.id.iv_student_homeAddress), content(again, R.id.iv_student_homeAddress));
        assertEquals(content(screen, R.id.iv_student_address), content(again, R.id.iv_student_address));
    }
}
