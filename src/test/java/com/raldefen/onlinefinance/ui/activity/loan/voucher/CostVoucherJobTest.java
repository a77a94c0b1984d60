package com.raldefen.onlinefinance.ui.activity.loan.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.BackendServer;

/**
 * Job "upload a cost voucher": the voucher page (as the loan detail opens it) asks the stand-in
 * for the loan's voucher state; submitting with no picture is refused; a picture picked from the
 * gallery is uploaded, the voucher is submitted and the page closes; opened again it shows the
 * voucher under review.
 */
@RunWith(RobolectricTestRunner.class)
public class CostVoucherJobTest {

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

    @Test
    public void pictureUploadedAndVoucherSubmitted() throws Exception {
        final CostVoucherUploadActivity voucher = open();
        voucher.findViewById(R.id.right_btn).performClick();
        assertEquals("没有上传有效图片，无法提交", ScreenTestUtil.toastText());

        GridView pictures = (GridView) voucher.findViewById(R.id.svgv_choose_pic);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.imgPic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(voucher).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(voucher).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("object", picked));
        final GridView grid = pictures;
        ScreenTestUtil.waitFor(() -> ((PictureInfo) grid.getAdapter().getItem(0)).getUploadStatus() == 1);
        assertEquals(1, BackendServer.table("voucherImages").size());

        voucher.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> voucher.isFinishing());
        assertEquals("提交成功", ScreenTestUtil.toastText());
        assertEquals("9101", JSON.parseObject(BackendServer.received("submit_cost_voucher").get(0)).getString("projectId"));

        CostVoucherUploadActivity again = open();
        assertTrue(again.getSupportFragmentManager().getFragments().get(0) instanceof com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUnderReviewFragment);
    }

    private static CostVoucherUploadActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostVoucherUploadActivity.class);
        intent.putExtra("BorrowerUserId", "100001");
        intent.putExtra("projectId", "9101");
        final CostVoucherUploadActivity page = Robolectric.buildActivity(CostVoucherUploadActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        return page;
    }
}
