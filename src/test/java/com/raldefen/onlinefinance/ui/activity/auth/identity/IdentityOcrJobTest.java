/*
 * Logs in and grants camera and storage permissions before each test, then builds
 * IdentityInfoActivity straight from an intent carrying a hand-built UserIdentityBean. One test
 * answers the scanner's request with placeholder card bytes and waits for the screen's refusal
 * toast. The other opens a record already marked as OCR-verified, shortens its pre-filled ID
 * number, and checks that the screen refuses it without sending anything.
 */
package com.raldefen.onlinefinance.ui.activity.auth.identity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.megvii.idcardlib.FaceIDCardScanActivity;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * Real-name identity with OCR (IdentityInfoActivity, opened as CreditInfoActivity opens it with the
 * user's identity record): the scanned card goes to the recognition stand-in, whose refusal the
 * screen reports; an OCR-verified user who edits the ID number into a malformed one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityOcrJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // Robolectric reports a permission as denied until it is granted, so both are granted
        // before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() runs the activity through create, start and resume, so its views are laid out and
     * clickable on return.
     */
    private static Activity open(UserIdentityBean identity) {
        Intent intent = new Intent(OnLineApplication.getContext(), IdentityInfoActivity.class);
        intent.putExtra("userIdentityBean", identity);
        return Robolectric.buildActivity(IdentityInfoActivity.class, intent).setup().get();
    }

    @Test
    public void recognitionRefusalIsReported() throws Exception {
        UserIdentityBean identity = new UserIdentityBean();
        // With channel 1, the front photo button starts FaceIDCardScanActivity, as asserted below.
        identity.setOrcIdCardChannel(1);
        Activity screen = open(identity);

        screen.findViewById(R.id.identity_front_img_take).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(FaceIDCardScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // These are placeholder byte arrays, not decodable images; the screen only forwards them
        // for recognition.
        Intent scanned = new Intent().putExtra("frontImg", new byte[]{1, 2, 3}).putExtra("backImg", new byte[]{4, 5, 6});
        // The result code is the scanner's INTO_IDCARDSCAN_BOTH constant rather than RESULT_OK, as
        // the screen expects from a scan of both sides.
        shadow.receiveResult(scan.intent, FaceIDCardScanActivity.INTO_IDCARDSCAN_BOTH, scanned);

        // The toast is matched character for character, including its doubled comma.
        ScreenTestUtil.waitFor(() -> "解析网络异常,，请重新扫描识别".equals(ScreenTestUtil.toastText()));
        assertEquals("解析网络异常,，请重新扫描识别", ScreenTestUtil.toastText());
    }

    @Test
    public void malformedIdNumberIsRefused() throws Exception {
        UserIdentityBean identity = new UserIdentityBean();
        // OCR status 1, together with the filled name, number, photos and validity dates, gives a
        // record that the screen shows pre-filled, as the number check below confirms.
        identity.setOcrStatus(1);
        identity.setOrcIdCardChannel(1);
        identity.setName("张三");
        identity.setIdCard("110105194912310029");
        identity.setSex(1);
        identity.setFrontPhotoId("11");
        identity.setFrontPhotoUrl("front.jpg");
        identity.setBackPhotoId("12");
        identity.setBackPhotoUrl("back.jpg");
        identity.setSigningAuthority("北京市公安局朝阳分局");
        identity.setStartDate("2015.01.01");
        identity.setEndDate("2035.01.01");
        Activity screen = open(identity);
        assertEquals("110105194912310029", ((EditText) screen.findViewById(R.id.identity_input)).getText().toString());

        ((EditText) screen.findViewById(R.id.identity_input)).setText("11010519491231002");
        screen.findViewById(R.id.confirm_button).performClick();

        assertEquals("您输入的身份证号格式错误，请核对后重新输入！", ScreenTestUtil.toastText());
        assertEquals(0, BackendServer.received("post_user_identity_info").size());
    }
}
