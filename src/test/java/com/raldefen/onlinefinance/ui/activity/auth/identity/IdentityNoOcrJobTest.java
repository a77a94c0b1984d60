package com.raldefen.onlinefinance.ui.activity.auth.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.IdCardCameraActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Real-name identity without OCR (the path CreditInfoActivity opens when OCR is off): submitting
 * without photos is refused; the three photos taken with the in-app card camera are posted to the
 * backend stand-in and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityNoOcrJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    public static String photo(String name) throws Exception {
        File file = new File(OnLineApplication.getContext().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    /** Taps the photo's camera button as a user does (it is shown, with a size), then takes the photo. */
    public static void take(Activity screen, int takeButton, String path) throws Exception {
        ScreenTestUtil.tap(screen.findViewById(takeButton));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btnCamera).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(IdCardCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraPath", path));
    }

    @Test
    public void photosAreSubmitted() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), IdentityInfoNoOCRActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_USERIDENTITY_INFO", new UserIdentityBean());
        intent.putExtras(bundle);
        final Activity screen = Robolectric.buildActivity(IdentityInfoNoOCRActivity.class, intent).setup().get();

        screen.findViewById(R.id.ocr_confirm_button).performClick();
        assertEquals("请拍摄身份证正面照", ScreenTestUtil.toastText());

        take(screen, R.id.identity_front_img_take, photo("front"));
        take(screen, R.id.identity_back_img_take, photo("back"));
        take(screen, R.id.identity_hand_img_take, photo("hand"));
        screen.findViewById(R.id.ocr_confirm_button).performClick();

        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(1, BackendServer.received("user_identity_info_pic").size());
    }
}
