/*
 * Fills the ability to pay item across the item screen and two asset screens, then checks the
 * result twice: in BackendServer and again after reopening. openItem builds the item with fixed
 * extras. choose, row, pickPhoto and fillAsset are reusable helpers that answer list dialogs, feed
 * the picture grid and run the car and house screens. fillAsset hands each asset screen's result
 * back to the item through receiveResult, as if the item had started that screen itself. Both
 * openItem calls use project 9101, so the second one reads back what the first save wrote.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.view.DisplayUploadGv;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * The ability to pay (as the investigation's item list opens it): refused without an income
 * source; an income with its proof, the spending and housing, a car and a house each filled on
 * their own screen with a proof picture, saved together and shown again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceAbilityAssetsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /**
     * Each call builds a fresh activity for project 9101 with every status extra at 0. It returns
     * only once btnSave is visible.
     */
    private static Activity openItem() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), InvestigatePerformanceAbilityActivity.class);
        intent.putExtra("projectId", "9101");
        intent.putExtra("itemKey", "PerformanceAbility");
        intent.putExtra("investigateStatus", 0);
        intent.putExtra("reportStatus", 0);
        intent.putExtra("reportType", 0);
        final Activity item = Robolectric.buildActivity(InvestigatePerformanceAbilityActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> item.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        return item;
    }

    /**
     * The cast requires the view under that id to be an InvestigateItemView; another view type
     * throws ClassCastException.
     */
    public static InvestigateItemView row(View parent, int id) {
        return (InvestigateItemView) parent.findViewById(id);
    }

    /** Clicks the row and picks the first entry of the list it opens. */
    public static void choose(View view) {
        view.performClick();
        // getLatestAlertDialog returns the most recent dialog, so the row clicked above must
        // itself open one; otherwise a dialog from an earlier choose would be answered again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
    }

    /** A photo picked from the gallery into the grid, uploaded for the project and item. */
    public static void pickPhoto(Activity screen, final DisplayUploadGv grid, String name) throws Exception {
        // As in the grid's other uses, position 0 is the cell whose imgPic click opens the gallery
        // for result on the given screen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgPic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // The file is named after name, so each call in one test writes its own file; fillAsset
        // passes the screen class's simple name.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("object", picked));
        // The emptiness check comes before get(0), so the wait does not throw while the list is
        // still empty; status 1 marks the upload done.
        ScreenTestUtil.waitFor(() -> !grid.isPictureListEmpty() && grid.getPictrueInfoList().get(0).getUploadStatus() == 1);
    }

    /** Opens the asset screen from its row, fills its first entry, saves it and hands it back. */
    public static void fillAsset(Activity item, int rowId, Class<? extends Activity> screenClass, int[] choices, int grid) throws Exception {
        // The row click must start an activity for result, and the assert checks that it is
        // screenClass.
        item.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(item).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), opened.intent.getComponent().getClassName());
        // The asset screen is built from the exact intent the item started, so it receives the
        // item's extras.
        Activity asset = Robolectric.buildActivity(screenClass, opened.intent).setup().get();
        // The first child of containerLayout is the first entry; each id in choices is a row
        // inside it, answered with its first list entry.
        View entry = ((ViewGroup) asset.findViewById(R.id.containerLayout)).getChildAt(0);
        for (int choice : choices) {
            choose(row(entry, choice));
        }
        pickPhoto(asset, (DisplayUploadGv) entry.findViewById(grid), screenClass.getSimpleName());
        // right_btn in the title bar saves the asset screen, and the assert requires it to be
        // finishing at once, with no wait.
        asset.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        assertEquals(true, asset.isFinishing());
        // The asset's own result code and intent go back to the item, keyed by the intent the item
        // started with.
        shadowOf(item).receiveResult(opened.intent, shadowOf(asset).getResultCode(), shadowOf(asset).getResultIntent());
    }

    @Test
    public void incomeCarAndHouseAreSavedAndShownAgain() throws Exception {
        Activity item = openItem();
        View income = ((ViewGroup) item.findViewById(R.id.containerLayout)).getChildAt(0);
        // The first save is made with nothing filled; the expected toast is the refusal for a
        // missing income source.
        item.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择收入来源", ScreenTestUtil.toastText());

        choose(row(income, R.id.incomeSourceView));
        row(income, R.id.monthlyIncomeView).setEdtConValue("8000");
        pickPhoto(item, (DisplayUploadGv) income.findViewById(R.id.uploadIncomeProveImagesView), "income");
        choose(item.findViewById(R.id.consumeItemView));
        row(item.findViewById(R.id.viewContentPanel), R.id.monthlySpendView).setEdtConValue("3000");
        choose(item.findViewById(R.id.houseTypeView));
        // The car screen has one choice row and the house screen two. Each adds one proof picture,
        // so with the income proof there are three uploads in all, as counted below.
        fillAsset(item, R.id.isHaveCarView, PerformanceAbilityCarAssetActivity.class, new int[]{R.id.carValueView}, R.id.uploadCarProveImagesView);
        fillAsset(item, R.id.isHaveHouseView, PerformanceAbilityHouseAssetActivity.class, new int[]{R.id.houseValueView, R.id.houseLoanView}, R.id.uploadHouseProveImagesView);
        item.findViewById(R.id.btnSave).performClick();
        final Activity saving = item;
        ScreenTestUtil.waitFor(() -> saving.isFinishing());
        // The first saved row's SubItems must hold exactly one entry each for income, car and
        // house.
        JSONObject saved = BackendServer.table("investigateItems").getJSONObject(0).getJSONObject("SubItems");
        assertEquals(1, saved.getJSONArray("IncomeInfo").size());
        assertEquals(1, saved.getJSONArray("CarInfoList").size());
        assertEquals(1, saved.getJSONArray("HouseInfoList").size());
        assertEquals(3, BackendServer.table("investigatePictures").size());

        // Reopening with the same extras loads the saved item; the typed amounts come back as
        // strings, and the car and house rows show the expected text.
        Activity reopened = openItem();
        View shownIncome = ((ViewGroup) reopened.findViewById(R.id.containerLayout)).getChildAt(0);
        assertEquals("8000", row(shownIncome, R.id.monthlyIncomeView).getEdtConValue());
        assertEquals("3000", row(reopened.findViewById(R.id.viewContentPanel), R.id.monthlySpendView).getEdtConValue());
        assertEquals("有", row(reopened.findViewById(R.id.viewContentPanel), R.id.isHaveCarView).getEdtConValue());
        assertEquals("有", row(reopened.findViewById(R.id.viewContentPanel), R.id.isHaveHouseView).getEdtConValue());
    }
}
