/*
 * Robolectric tests that drive CreditWorkActivity against the in-process BackendServer, with the
 * demo user logged in and one workInfos row seeded before each test. open() builds the screen as
 * the credit-borrow material list would and blocks until the backend data is bound, and answer()
 * and pick() stand in for the screens and list dialogs the rows open. fill() uses both helpers to
 * enter a full form. One test saves the form and reads it back after reopening, and the other
 * uploads a gallery picture through AuthInfoUploadActivity.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * Work info, opened as the credit-borrow material list opens it: filled through its text screens,
 * area picker and pickers, saved at the backend and shown again when reopened; its work proof
 * pictures picked from the gallery are uploaded and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditWorkActivityTest extends StandInTest {

    /**
     * The seeded WorkAuthId of 5 is the value the upload test later expects as the AuthId stored
     * with the picture.
     */
    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // the work card photos uploaded earlier
        BackendServer.table("workInfos").add(JSON.parseObject(
                "{\"userId\":\"100001\",\"WorkAuthId\":5,\"WorkCardPhotos\":{\"IsUploaded\":1,\"Photo\":[]}}"));
    }

    /**
     * The first wait ensures the credit_work_info request reached the backend. The second waits
     * until the level row shows text while the screen is still open, so callers only read or fill
     * rows once the response has been bound.
     */
    private Activity open() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), CreditWorkActivity.class);
        intent.putExtra("identity", 2);
        intent.putExtra("role", 3);
        intent.putExtra("IS_CAN_EDIT_IMAGE", true);
        ActivityController<CreditWorkActivity> controller = Robolectric.buildActivity(CreditWorkActivity.class, intent).setup();
        ScreenTestUtil.waitFor(() -> BackendServer.received("credit_work_info").size() > 0);
        ScreenTestUtil.waitFor(() -> false == controller.get().isFinishing() && item(controller.get(), R.id.iv_work_level1).getTvConText() != null
                && !item(controller.get(), R.id.iv_work_level1).getTvConText().isEmpty());
        return controller.get();
    }

    /**
     * This cast throws ClassCastException if the id names a view that is not an
     * InvestigateItemView.
     */
    private static InvestigateItemView item(Activity screen, int id) {
        return (InvestigateItemView) screen.findViewById(id);
    }

    /**
     * getNextStartedActivityForResult consumes the started activity, so each click must start
     * exactly one screen for result. If the click started none, reading .intent throws a
     * NullPointerException.
     */
    private static void answer(Activity screen, int viewId, Intent result) {
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(viewId).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /**
     * The index selects a dialog entry by position; in the save test, index 2 on the level row
     * reads back as 部门经理 and index 3 on the years row reads back as 3-4年.
     */
    private static void pick(Activity screen, int itemId, int which) {
        screen.findViewById(itemId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
    }

    @Test
    public void filledFormIsSavedAndShownAgain() throws Exception {
        Activity screen = open();
        // This first save runs before anything is filled, and the later check that exactly one
        // credit_save_work_info arrived shows it posted nothing.
        screen.findViewById(R.id.btn_salary_save).performClick();
        // no company yet: its hint turns red and nothing is posted
        assertEquals("请输入工作单位", item(screen, R.id.iv_work_company).getTvCon().getHint().toString());

        fill(screen);
        screen.findViewById(R.id.btn_salary_save).performClick();
        final Activity saving = screen;
        // The screen finishes only after a successful save, so the toast and the request count can
        // be checked only after this wait.
        ScreenTestUtil.waitFor(() -> saving.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());
        assertEquals(1, BackendServer.received("credit_save_work_info").size());

        // Reopening reloads the saved values from the backend. Position and QQ are filled but
        // their read-back is not checked.
        Activity again = open();
        assertEquals("示例科技有限公司", item(again, R.id.iv_work_company).getTvConText());
        assertEquals("科技园2号", ((TextView) again.findViewById(R.id.tv_work_detailAddress)).getText().toString());
        assertEquals("0755-12345678", item(again, R.id.iv_salary_phone).getEdtConValue());
        assertEquals("研发部", item(again, R.id.iv_work_department).getEdtConValue());
        assertEquals("部门经理", item(again, R.id.iv_work_level1).getTvConText());
        assertEquals("3-4年", item(again, R.id.iv_work_years).getTvConText());
        assertEquals("8000", item(again, R.id.iv_work_income).getEdtConValue());
    }

    /** The work info as a user fills it from its rows (company, address, phone, level, years, income). */
    static void fill(Activity screen) {
        answer(screen, R.id.iv_work_company, new Intent().putExtra("text", "示例科技有限公司"));
        answer(screen, R.id.iv_work_address, new Intent().putExtra("province_name", "广东省").putExtra("city_name", "深圳市").putExtra("area_name", "南山区"));
        answer(screen, R.id.tv_work_detailAddress, new Intent().putExtra("text", "科技园2号"));
        item(screen, R.id.iv_salary_phone).setEdtConValue("0755-12345678");
        item(screen, R.id.iv_work_department).setEdtConValue("研发部");
        item(screen, R.id.iv_work_position).setEdtConValue("工程师");
        pick(screen, R.id.iv_work_level1, 2);
        pick(screen, R.id.iv_work_years, 3);
        item(screen, R.id.iv_work_income).setEdtConValue("8000");
        item(screen, R.id.iv_work_qq).setEdtConValue("10001");
    }

    @Test
    public void workProofPicturesAreUploaded() throws Exception {
        Activity screen = open();
        screen.findViewById(R.id.iv_salary_photo).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AuthInfoUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload page is built from the very intent the photo row started, so it receives the
        // same extras.
        final Activity page = Robolectric.buildActivity(AuthInfoUploadActivity.class, upload).setup().get();

        GridView grid = page.findViewById(R.id.vgGridEvaluation);
        // Adapter position 0 is the add tile while the grid holds no pictures.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgPic).performClick(); // the add tile
        File picture = File.createTempFile("work", ".jpg");
        // A real 4x4 JPEG is written so the picked path points at an image that can be decoded.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The picker result carries the chosen paths as a list under "object", here a single path.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("object", new ArrayList<>(Arrays.asList(picture.getPath()))));

        ScreenTestUtil.waitFor(() -> BackendServer.table("authPictures").size() > 0);
        // right_btn is clicked repeatedly until the page finishes, because one click may come
        // before the upload result has been handled.
        ScreenTestUtil.waitFor(() -> { page.findViewById(R.id.right_btn).performClick(); return page.isFinishing(); });
        assertEquals("5", BackendServer.table("authPictures").getJSONObject(0).getString("AuthId"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // One entry under COMMON_KEY matches the one picture that was picked and uploaded.
        assertEquals(1, ((List<?>) shadowOf(page).getResultIntent().getSerializableExtra("COMMON_KEY")).size());
    }
}
