/*
 * Drives CostVoucherUploadActivity for the demo user under Robolectric, with BackendServer holding
 * the voucher tables and recording requests. open() builds the page for a project id and waits for
 * its first fragment. That fragment's class shows the voucher state:
 * CostVoucherUnderReviewFragment, CostVoucherUploadSuccessFragment or
 * CostVoucherUploadFailFragment. Each test checks that fragment and what it shows, and for
 * submits, the body of submit_cost_voucher.
 */
package com.raldefen.onlinefinance.ui.activity.loan.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUnderReviewFragment;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUploadFailFragment;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment.CostVoucherUploadSuccessFragment;
import com.raldefen.onlinefinance.view.TitleView;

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
 * voucher under review. An approved voucher shows its pictures, read-only; a rejected one shows
 * the reviewer's reason with the earlier pictures and text, and is submitted again.
 */
@RunWith(RobolectricTestRunner.class)
public class CostVoucherJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Every test runs logged in as the demo user.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void pictureUploadedAndVoucherSubmitted() throws Exception {
        final CostVoucherUploadActivity voucher = open("9101");
        // right_btn submits the voucher, and with no picture it is refused with a toast.
        voucher.findViewById(R.id.right_btn).performClick();
        assertEquals("没有上传有效图片，无法提交", ScreenTestUtil.toastText());

        GridView pictures = (GridView) voucher.findViewById(R.id.svgv_choose_pic);
        // Tapping the first grid cell's image starts GalleryActivity for a result.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.imgPic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(voucher).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // A real 20 × 20 JPEG in the cache directory gives the upload a file that can be read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The gallery's answer holds the chosen paths as an ArrayList of strings under the object
        // extra.
        shadowOf(voucher).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("object", picked));
        final GridView grid = pictures;
        // Upload status 1 on item 0 marks the upload as done, and the server then holds one
        // voucherImages row.
        ScreenTestUtil.waitFor(() -> ((PictureInfo) grid.getAdapter().getItem(0)).getUploadStatus() == 1);
        assertEquals(1, BackendServer.table("voucherImages").size());

        voucher.findViewById(R.id.right_btn).performClick();
        // A successful submit finishes the page, and the body sent must name project 9101.
        ScreenTestUtil.waitFor(() -> voucher.isFinishing());
        assertEquals("提交成功", ScreenTestUtil.toastText());
        assertEquals("9101", JSON.parseObject(BackendServer.received("submit_cost_voucher").get(0)).getString("projectId"));

        // Opened again, the same project now shows the under-review fragment.
        CostVoucherUploadActivity again = open("9101");
        assertTrue(again.getSupportFragmentManager().getFragments().get(0) instanceof CostVoucherUnderReviewFragment);
    }

    @Test
    public void approvedVoucherShowsItsPictures() throws Exception {
        // Project 9001 opens on the approved fragment, with no submit button and one picture in
        // its grid.
        CostVoucherUploadActivity voucher = open("9001");
        assertTrue(voucher.getSupportFragmentManager().getFragments().get(0) instanceof CostVoucherUploadSuccessFragment);
        assertEquals("借款用途凭证", title(voucher));
        assertEquals(View.GONE, voucher.findViewById(R.id.right_btn).getVisibility());
        GridView pictures = (GridView) voucher.findViewById(R.id.gv_imgs);
        assertEquals(1, pictures.getAdapter().getCount());
        // Tapping picture 0 starts MyImageActivity with position 0.
        pictures.performItemClick(null, 0, 0);
        Intent image = shadowOf(voucher).getNextStartedActivity();
        assertEquals(MyImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(0, image.getIntExtra("position", -1));
    }

    @Test
    public void rejectedVoucherShowsReasonAndIsSubmittedAgain() throws Exception {
        // the reviewer's verdict on the loan's voucher
        BackendServer.table("costVouchers").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9101\", \"auditStatus\": 3,"
                + " \"auditDesc\": \"发票不清晰\", \"loanDesc\": \"装修材料\", \"loanVoucherImgList\": [{\"imgUrl\": \"img_1\", \"imgThumbnailUrl\": \"img_1\"}]}"));
        // With auditStatus 3, the page opens on the fail fragment, titled 上传借款凭证, with the reason
        // after a fixed prefix.
        final CostVoucherUploadActivity voucher = open("9101");
        assertTrue(voucher.getSupportFragmentManager().getFragments().get(0) instanceof CostVoucherUploadFailFragment);
        assertEquals("上传借款凭证", title(voucher));
        assertEquals("借款凭证审核失败原因：发票不清晰", ((TextView) voucher.findViewById(R.id.tv_fail_reason)).getText().toString());
        assertEquals("装修材料", ((EditText) voucher.findViewById(R.id.et_content)).getText().toString());
        GridView pictures = (GridView) voucher.findViewById(R.id.svgv_choose_pic);
        // The earlier picture comes back as an item already uploaded, with the url img_1.
        assertEquals("img_1", ((PictureInfo) pictures.getAdapter().getItem(0)).getUploadSuccessUrl());

        // Submitting without a new picture sends the earlier image url and the earlier text.
        voucher.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> voucher.isFinishing());
        assertEquals("提交成功", ScreenTestUtil.toastText());
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(BackendServer.received("submit_cost_voucher").get(0));
        assertEquals("img_1", sent.getJSONArray("loanVoucherImgList").getJSONObject(0).getString("imgUrl"));
        assertEquals("装修材料", sent.getString("loanDesc"));
        // After the resubmit, the project shows the under-review fragment again.
        assertTrue(open("9101").getSupportFragmentManager().getFragments().get(0) instanceof CostVoucherUnderReviewFragment);
    }

    private static String title(CostVoucherUploadActivity voucher) {
        return ((TitleView) voucher.findViewById(R.id.titleView)).getTitleString();
    }

    /**
     * The BorrowerUserId and projectId extras choose the voucher, and the borrower is always
     * 100001.
     */
    private static CostVoucherUploadActivity open(String projectId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostVoucherUploadActivity.class);
        intent.putExtra("BorrowerUserId", "100001");
        intent.putExtra("projectId", projectId);
        final CostVoucherUploadActivity page = Robolectric.buildActivity(CostVoucherUploadActivity.class, intent).setup().get();
        // The page adds its fragment only after the voucher state answers, so open() waits until
        // there is one.
        ScreenTestUtil.waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        return page;
    }
}
