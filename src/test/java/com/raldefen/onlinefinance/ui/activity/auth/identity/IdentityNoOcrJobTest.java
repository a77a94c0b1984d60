package com.raldefen.onlinefinance.ui.activity.auth.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.IdCardCameraActivity;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmJobTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Real-name identity without OCR (借款资料's 实名认证 when OCR is off): submitting without photos is
 * refused; the front, back and hand-held photos, taken in that order with the in-app card camera,
 * each show, are posted together to the backend stand-in and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityNoOcrJobTest extends StandInTest {

    /**
     * Writes a blank 1280x960 bitmap as a JPEG at quality 80 to the cache directory under the
     * given name, replacing any file already there. It returns the absolute path, which take()
     * hands back as the camera's result.
     */
    public static String photo(String name) throws Exception {
        File file = new File(OnLineApplication.getContext().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The try-with-resources closes the stream before the path is returned, so the file is
            // complete by the time the screen reads it.
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    /** Touches the photo's camera button as a user does (it is shown, with a size), then takes the photo. */
    public static void take(Activity screen, int takeButton, String path) throws Exception {
        ScreenTestUtil.touch(screen.findViewById(takeButton));
        // This is taken to be the popup the tap just opened; if the tap opened none, an older
        // popup or null comes back and the next line fails.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScreenTestUtil.touch(menu.getContentView().findViewById(R.id.btnCamera));
        ShadowActivity shadow = shadowOf(screen);
        // Takes the request off the activity's queue of started-for-result intents, so a second
        // take() sees only the next camera start.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(IdCardCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Delivers RESULT_OK with the "cameraPath" extra under the request code of that intent, as
        // the camera screen would on returning.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraPath", path));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280
    public void photosTakenInTheirOrderAreSubmitted() throws Exception {
        // the demo user's loan data not all authorized: 借款资料 opens, and its 实名认证 this screen
        BackendServer.table("users").getJSONObject(0).put("loanAuthorized", false);
        // From the main screen left by the login, the LoanConfirmJobTest helpers reach the loan
        // data page and return its controller.
        ActivityController<LoanInfoActivity> data = LoanConfirmJobTest.loanData(LoanConfirmJobTest.applied(ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345"), 0));
        ScreenTestUtil.touch(data.get().findViewById(R.id.layID));
        // Fails unless the tap on layID started IdentityInfoNoOCRActivity, and returns that
        // started screen.
        final Activity screen = ScreenTestUtil.opened(data.get(), IdentityInfoNoOCRActivity.class);

        // Submitting before any photo is refused, and the toast names the front photo as the first
        // one missing.
        ScreenTestUtil.touch(screen.findViewById(R.id.ocr_confirm_button));
        assertEquals("请拍摄身份证正面照", ScreenTestUtil.toastText());
        // Three parallel arrays indexed by the loop: the take button, its expected label, and the
        // image view that should show the result. They run front, back, then hand-held.
        int[] takes = {R.id.identity_front_img_take, R.id.identity_back_img_take, R.id.identity_hand_img_take};
        String[] says = {"拍摄身份证正面照", "拍摄身份证背面照", "拍摄手持身份证正面照"};
        int[] shown = {R.id.imgPicFront, R.id.imgPicBack, R.id.imgPicTack};
        for (int i = 0; i < 3; i++) {
            assertEquals(says[i], ((TextView) screen.findViewById(takes[i])).getText().toString());
            take(screen, takes[i], photo("side" + i));
            // A non-null drawable means the file at the returned path was loaded into that photo's
            // view.
            assertTrue(((ImageView) ScreenTestUtil.sized(screen.findViewById(shown[i]))).getDrawable() != null);
        }
        ScreenTestUtil.touch(screen.findViewById(R.id.ocr_confirm_button));

        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        JSONObject posted = JSON.parseObject(BackendServer.received("user_identity_info_pic").get(0));
        for (String side : new String[]{"frontPhotoByte", "backPhotoByte", "handPhotoByte"}) {
            // The side name is the assertion message, so a failure says which photo arrived empty.
            assertFalse(side, posted.getString(side).isEmpty());
        }
    }
}
