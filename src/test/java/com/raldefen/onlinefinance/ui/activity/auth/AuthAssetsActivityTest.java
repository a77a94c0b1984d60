/*
 * Drives the asset list and the income, house and car screens it opens, for the logged-in demo
 * user, checking what the backend keeps and what the screens show. The list is held as a
 * controller so backToList can pause and resume it; each resume makes the list fetch again and
 * swap in new estate info. Each sub-screen is opened from the intent the list starts, filled
 * through its rows, and saved. The save counts as done when the screen finishes, and saved then
 * checks the toast. A second test builds the house-deed upload page on its own and checks that its
 * picture reaches the backend.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Income, house and car assets, opened from the asset list as the guarantee material opens it: each
 * filled (two incomes, the second added below the first) and saved at the backend, the list then
 * sums them up, and a reopened income shows what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthAssetsActivityTest extends StandInTest {

    /**
     * Set only by the first test; open and backToList read it.
     */
    private ActivityController<AuthAssetsActivity> assets;

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /**
     * The right text is the summary, e.g. 2项收入.
     */
    private static String summary(Activity list, int item) {
        return ((InfoItemView) list.findViewById(item)).getRightText();
    }

    /** Taps an asset row once the list has its data, and opens the screen it starts. */
    private Activity open(int item) throws Exception {
        final Activity list = assets.get();
        // The click sits inside the poll because a click before the data is in starts nothing;
        // peek leaves the intent queued for the next line to take.
        ScreenTestUtil.waitFor(() -> {
            list.findViewById(item).performClick();
            return shadowOf(list).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The class is resolved by name so one helper opens house, car and income alike, and the
        // intent is passed on with the list's extras.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void saved(final Activity screen, String toast) throws Exception {
        // Screens finish only after a successful save, so the toast is read once finishing is
        // seen.
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertEquals(toast, ScreenTestUtil.toastText());
    }

    private void backToList() throws Exception {
        // The count and the held object are both taken before resuming, so an answer from an
        // earlier trip cannot end the wait.
        final int before = BackendServer.received("user_estate_info").size();
        final Object held = ReflectionHelpers.getField(assets.get(), "estateInfo");
        // Pause and resume act as coming back from a sub-screen.
        assets.pause().resume();
        // the rows act on the estate info the answer brings
        ScreenTestUtil.waitFor(() -> BackendServer.received("user_estate_info").size() > before
                && ReflectionHelpers.getField(assets.get(), "estateInfo") != held);
    }

    /**
     * The first entry; AuthCentreJobsTest uses this form too.
     */
    static InfoItemView incomeField(Activity income, int id) {
        return incomeField(income, 0, id);
    }

    static InfoItemView incomeField(Activity income, int entry, int id) {
        // Entries are the container's children in order, so entry 1 exists only after btnAdd; row
        // ids repeat per entry, hence the lookup inside the entry's group.
        ViewGroup group = (ViewGroup) ((ViewGroup) income.findViewById(R.id.incomeContainer)).getChildAt(entry);
        return (InfoItemView) group.findViewById(id);
    }

    /**
     * Fills an income entry from its rows as a user sees them: the proof photos come back from the
     * upload screen (the entry is redrawn from what it holds), the type is picked, the amount typed.
     */
    private static void fillIncome(Activity income, int entry, String amount) throws Exception {
        // The photo row starts the upload screen for a result; entry 0 gets proof/100001-1.jpg,
        // entry 1 gets proof/100001-2.jpg.
        ScreenTestUtil.tap(incomeField(income, entry, R.id.itemIncomeUploadImg));
        ShadowActivity shadow = shadowOf(income);
        PictureInfo proof = new PictureInfo();
        proof.setPicUrl("proof/100001-" + (entry + 1) + ".jpg");
        ArrayList<PictureInfo> photos = new ArrayList<>();
        photos.add(proof);
        // receiveResult needs the started intent; the later rows are looked up again through
        // incomeField, not kept from before this result.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("COMMON_KEY", photos));
        ScreenTestUtil.tap(incomeField(income, entry, R.id.itemIncomeType));
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // The first type offered.
        shadowOf(types).clickOnItem(0);
        ScreenTestUtil.sized(incomeField(income, entry, R.id.itemIncomeMoney)).setEditValue(amount);
    }

    @Test
    public void assetsAreSavedAndShownAgain() throws Exception {
        // The list gets the editing flag and identity 3, and its rows pass them on.
        Intent intent = new Intent(OnLineApplication.getContext(), AuthAssetsActivity.class)
                .putExtra("IS_CAN_EDIT_IMAGE", true).putExtra("identity", 3);
        assets = Robolectric.buildActivity(AuthAssetsActivity.class, intent).setup();

        Activity house = open(R.id.itemHouse);
        house.findViewById(R.id.right_btn).performClick();
        // A save with no choice shows a toast and leaves the screen open, so the same screen takes
        // the choice next.
        assertEquals("请选择是否有房产", ScreenTestUtil.toastText());
        // rd2 is the answer the list later sums up as 无房产.
        house.findViewById(R.id.rd2).performClick();
        house.findViewById(R.id.right_btn).performClick();
        saved(house, "保存成功");

        // Each open follows a reload, so the row acts on fresh estate info.
        backToList();
        Activity car = open(R.id.itemCar);
        car.findViewById(R.id.rbNoCar).performClick();
        car.findViewById(R.id.right_btn).performClick();
        saved(car, "保存成功");

        backToList();
        Activity income = open(R.id.itemIncome);
        fillIncome(income, 0, "6000");
        // 添加收入信息: a second income below the first
        ScreenTestUtil.tap(income.findViewById(R.id.btnAdd));
        // Two entries, 6000 and 2000, saved together by one tap.
        fillIncome(income, 1, "2000");
        income.findViewById(R.id.right_btn).performClick();
        saved(income, "收入信息保存成功");

        backToList();
        Activity list = assets.get();
        // the request is out; its answer redraws the list
        ScreenTestUtil.waitFor(() -> "2项收入".equals(summary(list, R.id.itemIncome)));
        // The summary counts entries, not amounts: two incomes give 2项收入.
        assertEquals("2项收入", summary(list, R.id.itemIncome));
        assertEquals("无房产", summary(list, R.id.itemHouse));
        assertEquals("无车产", summary(list, R.id.itemCar));

        Activity again = open(R.id.itemIncome);
        // The reopened screen shows the first entry's amount, and its photo row shows 已上传.
        assertEquals("6000", incomeField(again, R.id.itemIncomeMoney).getEditValue());
        assertEquals("已上传", incomeField(again, R.id.itemIncomeUploadImg).getRightText());
    }

    @Test
    public void houseDeedPictureIsUploaded() throws Exception {
        // as HouseAct opens it for a new house entry (no pictures held yet)
        Intent intent = new Intent(OnLineApplication.getContext(), AuthInfoUploadHouseActivity.class)
                .putExtra("IS_CAN_EDIT_IMAGE", true).putExtra("AuthId", 9);
        // Built without the list; AuthId 9 is what the backend row must carry.
        final Activity page = Robolectric.buildActivity(AuthInfoUploadHouseActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.listView);
        // The first data row sits after the headers, so its position equals the header count.
        View deeds = list.getAdapter().getView(list.getHeaderViewsCount(), null, list); // 1.房产证
        GridView grid = deeds.findViewById(R.id.gridView);
        // With no pictures held, position 0 is the add tile.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgPic).performClick(); // the add tile
        File picture = File.createTempFile("house", ".jpg");
        // A 4x4 JPEG on disk gives the upload a readable file; its path comes back under "object",
        // as the picker returns it.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("object", new ArrayList<>(Arrays.asList(picture.getPath()))));

        // The upload lands before saving; the save click is repeated until the page finishes.
        ScreenTestUtil.waitFor(() -> BackendServer.table("authPictures").size() > 0);
        ScreenTestUtil.waitFor(() -> { page.findViewById(R.id.right_btn).performClick(); return page.isFinishing(); });
        assertEquals("房产证", BackendServer.table("authPictures").getJSONObject(0).getString("CardType"));
        assertEquals("9", BackendServer.table("authPictures").getJSONObject(0).getString("AuthId"));
        // The page reports success to its opener as RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
