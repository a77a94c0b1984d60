/*
 * Drives the salaried basic-info form end to end. setUp logs in, seeds the backend tables the
 * earlier material steps would leave, and builds the material list; each open() taps that list's
 * row and waits until the form's loaded record marks the contacts row 已填写. Helpers pick dialog
 * items, read InvestigateItemView values and run the ID photo upload page, where each tile gets a
 * camera result pointing at a generated JPEG and waits for a new authPictures record. One test
 * fills every field, saves and reopens the form to compare; the other checks the camera intent,
 * the uploaded record and the page's result.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanMaterialFurtherActivity;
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

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * A salaried user's basic info, logged in from the app's start, from the fast loan's material list
 * (its identity and Fadada done, the reserved contacts saved): filled through its pickers and child
 * screens, saved at the backend and shown again when the form is reopened; its ID card photo taken
 * with the in-app camera is uploaded for the user's identity authentication and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicSalaryUserInfoActivityTest extends StandInTest {

    /**
     * The material list built once in setUp; every open() starts the form from this same list, so
     * a reopened form loads from the backend again.
     */
    private FastLoanMaterialFurtherActivity material;

    @Before
    public void setUp() throws Exception {
        // The seeds below index users row 0 and use userId 100001, so they rely on this login
        // having created that user.
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // what the identity, Fadada and contact screens leave on the server
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\":\"100001\"}"));
        // The Fadada step is marked done on the logged-in user's row before the material list is
        // built, so the list sees it.
        BackendServer.table("users").getJSONObject(0).put("fadadaStatus", 1);
        // open() later waits for the contacts row to read 已填写, so this record has to be present
        // before the form loads; its Contacts list is empty.
        BackendServer.table("contacts").add(JSON.parseObject("{\"userId\":\"100001\",\"Identity\":2,\"Contacts\":[]}"));
        // Built last so that it reads the tables seeded above.
        material = FastLoanJobsTest.materialFromTheTypes();
    }

    /** The material list's 基础信息 row. */
    private Activity open() throws Exception {
        // The list starts the form with a plain startActivity, so the intent is taken from the
        // list's shadow and the form is built by hand.
        FastLoanJobsTest.rowOfType(material.getWindow().getDecorView(), 3).performClick();
        Intent intent = shadowOf(material).getNextStartedActivity();
        // setup() runs create, start and resume, so the form begins loading its saved record here.
        final ActivityController<BasicSalaryUserInfoActivity> controller = Robolectric.buildActivity(BasicSalaryUserInfoActivity.class, intent).setup();
        // the loaded record shows the held contacts as filled
        ScreenTestUtil.waitFor(() -> "已填写".equals(content(controller.get(), R.id.iv_salary_phone)));
        return controller.get();
    }

    /** The form's ID photo row opens the photo upload for the user's identity authentication. */
    private static Activity uploadPage(Activity screen) {
        // The form starts the upload page for a result; the page's result is later handed back to
        // the form by hand.
        screen.findViewById(R.id.iv_salary_photo).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Fails at once if the photo row opened a different screen.
        assertEquals(AuthInfoUploadCardActivity.class.getName(), upload.getComponent().getClassName());
        return Robolectric.buildActivity(AuthInfoUploadCardActivity.class, upload).setup().get();
    }

    /** The tile's photo, from its example menu's camera; uploaded once taken. */
    private static ShadowActivity.IntentForResult take(Activity page, int tile) throws Exception {
        // Counted before the tap, so the wait below is met only by the record this tile adds.
        final int before = BackendServer.table("authPictures").size();
        GridView grid = page.findViewById(R.id.vgGridEvaluation);
        // getView with no convertView inflates a fresh tile, and the click goes to that view's
        // imgPic; the tile on screen is not used.
        grid.getAdapter().getView(tile, null, grid).findViewById(R.id.imgPic).performClick();
        // The example menu has to be showing before its camera button is tapped.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layMenu).getVisibility());
        page.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // A real 4x4 JPEG is written to disk so that the path handed back names a decodable file.
        File picture = File.createTempFile("idcard", ".jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The camera's answer carries the file path under cameraPath.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraPath", picture.getPath()));
        ScreenTestUtil.waitFor(() -> BackendServer.table("authPictures").size() > before);
        // Returning the camera request lets a caller check which screen took the photo.
        return camera;
    }

    /**
     * Taps a picker row, then clicks the item at index which of the newest AlertDialog; indexes
     * start at 0.
     */
    private static void pick(Activity screen, int itemId, int which) {
        screen.findViewById(itemId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
    }

    /**
     * The cast fails if the id belongs to a view that is not an InvestigateItemView.
     */
    private static String content(Activity screen, int itemId) {
        return ((InvestigateItemView) screen.findViewById(itemId)).getTvConText();
    }

    @Test
    public void filledFormIsSavedAndShownAgain() throws Exception {
        Activity screen = open();
        // Index 2 of education comes back as the bachelor-degree string; marriage index 1 as yes,
        // children index 0 as 有, housing index 0 as self-owned.
        pick(screen, R.id.iv_salary_education, 2);
        pick(screen, R.id.iv_salary_marray, 1);
        pick(screen, R.id.iv_salary_haschildren, 0);
        pick(screen, R.id.iv_salary_houseType, 0);

        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.iv_salary_livingAddress).performClick();
        // The area picker's answer, with the province, city and district under the keys the form
        // reads.
        Intent area = new Intent().putExtra("province_name", "广东省").putExtra("city_name", "深圳市").putExtra("area_name", "南山区");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, area);
        screen.findViewById(R.id.tv_salary_address).performClick();
        // The detail address comes from a text screen that returns it under text.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("text", "科技园1号"));

        ((InvestigateItemView) screen.findViewById(R.id.iv_email)).setEdtConValue("demo@example.com");
        // the ID card's three photos, taken with the in-app camera
        final Activity page = uploadPage(screen);
        // Three ID card tiles; each take() waits for its own upload, so they run one after
        // another.
        for (int tile = 0; tile < 3; tile++) {
            take(page, tile);
        }
        // Save is tapped again on each poll until the page finishes.
        ScreenTestUtil.waitFor(() -> { page.findViewById(R.id.btnSave).performClick(); return page.isFinishing(); });
        // The page's result code and intent are passed back to the form by hand, after which the
        // photo row reads 已上传.
        shadow.receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("已上传", content(screen, R.id.iv_salary_photo));
        screen.findViewById(R.id.btn_salary_save).performClick();
        final Activity saving = screen;
        // A successful save finishes the form and shows the 保存成功 toast.
        ScreenTestUtil.waitFor(() -> saving.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());

        // Reached again through the material list, so the values shown come from what the backend
        // saved.
        Activity again = open();
        assertEquals(again.getString(R.string.common_education_4_bachelor_degree), content(again, R.id.iv_salary_education));
        assertEquals(again.getString(R.string.creditfiles_userinfo_note_marriage_yes), content(again, R.id.iv_salary_marray));
        assertEquals("有", content(again, R.id.iv_salary_haschildren));
        assertEquals(again.getString(R.string.item_self_own), content(again, R.id.iv_salary_houseType));
        assertEquals("科技园1号", ((TextView) again.findViewById(R.id.tv_salary_address)).getText().toString());
        assertEquals("demo@example.com", ((InvestigateItemView) again.findViewById(R.id.iv_email)).getEdtConValue());
    }

    @Test
    public void idCardPhotoIsTakenAndUploaded() throws Exception {
        Activity screen = open();
        final Activity page = uploadPage(screen);
        // the front side's tile opens the example menu; no camera app here, so the in-app camera takes it
        ShadowActivity.IntentForResult camera = take(page, 0);
        assertEquals(IdCardCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // With true as the default, this passes only when the extra is present and set to false.
        assertFalse(camera.intent.getBooleanExtra("isShouChi", true));
        ScreenTestUtil.waitFor(() -> { page.findViewById(R.id.btnSave).performClick(); return page.isFinishing(); });
        // Tile 0 is recorded with the first entry of the identity_card_type array.
        assertEquals(page.getResources().getStringArray(R.array.identity_card_type)[0],
                BackendServer.table("authPictures").getJSONObject(0).getString("CardType"));
        // AuthId matches the user id seeded in setUp.
        assertEquals("100001", BackendServer.table("authPictures").getJSONObject(0).getString("AuthId"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // With one tile taken, the list returned under COMMON_KEY holds one entry.
        assertEquals(1, ((java.util.List<?>) shadowOf(page).getResultIntent().getSerializableExtra("COMMON_KEY")).size());
    }
}
