package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;

/**
 * The credit report (人行征信) page, as AuthStateHelper opens it while the report site is closed:
 * without report pictures saving is refused; the pictures held at the backend are shown and saved;
 * pictures picked from the gallery are uploaded, and only those the backend took are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthInfoUploadPBankActivityTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    private static Activity open() throws Exception {
        final Activity page = Robolectric.buildActivity(AuthInfoUploadPBankActivity.class,
                new Intent(OnLineApplication.getContext(), AuthInfoUploadPBankActivity.class)).setup().get();
        // the save button shows once the held pictures have arrived
        ScreenTestUtil.waitFor(() -> page.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE
                && BackendServer.received("user_pbank_images").size() > 0);
        return page;
    }

    @Test
    public void reportPicturesAreSaved() throws Exception {
        Activity empty = open();
        empty.findViewById(R.id.right_btn).performClick();
        assertEquals("请上传人行征信报告图片", ScreenTestUtil.toastText());

        // the report pictures the user uploaded before
        BackendServer.table("pbankImages").add(JSON.parseObject(
                "{\"userId\":\"100001\",\"ImageList\":[\"pbank/100001-1.jpg\",\"pbank/100001-2.jpg\"]}"));
        final Activity page = open();
        page.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> page.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());
        assertEquals(2, BackendServer.table("pbankImages").getJSONObject(1).getJSONArray("ImageList").size());
    }

    @Test
    public void pickedPicturesAreUploadedAndSaved() throws Exception {
        final Activity page = open();
        File picture = File.createTempFile("pbank", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        final GridView grid = page.findViewById(R.id.vgGridEvaluation);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgPic).performClick(); // the add tile
        Intent picked = new Intent().putExtra("object", new ArrayList<>(Arrays.asList(
                picture.getPath(), picture.getPath() + ".gone.jpg")));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);

        // the readable picture is taken; the one that cannot be read is refused and offers a retry
        ScreenTestUtil.waitFor(() -> tile(grid, 1).findViewById(R.id.txtTips).getVisibility() == View.VISIBLE
                && tile(grid, 0).findViewById(R.id.pbUpload).getVisibility() == View.GONE);
        assertEquals("缺少参数:ImagesByte", ScreenTestUtil.toastText());
        assertEquals(View.GONE, tile(grid, 0).findViewById(R.id.pbUpload).getVisibility());
        String uploaded = BackendServer.table("pbankUploads").getJSONObject(0).getString("ImageId");

        page.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> page.isFinishing());
        assertEquals("[\"" + uploaded + "\"]",
                BackendServer.table("pbankImages").getJSONObject(0).getJSONArray("ImageList").toJSONString());
    }

    private static View tile(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }
}
