/*
 * Opens MyImageDeleteActivity on two local pictures starting at the second, deletes the picture
 * shown through the confirmation dialog and reads back the result Intent. AppState.reset in setUp
 * clears shared app state before each test.
 */
package com.raldefen.onlinefinance.ui.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picture viewer as the cost voucher upload opens it on its local pictures in edit mode: the
 * page shown is deleted after confirming, the viewer steps back to the remaining one and hands
 * the shortened list and the deleted position back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyImageDeleteActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void shownPictureIsDeletedAndTheRestReturned() throws Exception {
        ArrayList<PictureInfo> pictures = new ArrayList<>();
        pictures.add(new PictureInfo("/sdcard/a.jpg", 1));
        pictures.add(new PictureInfo("/sdcard/b.jpg", 1));
        // position 1 is zero-based and points at b.jpg, which the title shows as 2 of 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyImageDeleteActivity.class)
                .putExtra("object", pictures).putExtra("position", 1)
                .putExtra("COMMON_KEY", true).putExtra("keyboolean", true);
        Activity viewer = Robolectric.buildActivity(MyImageDeleteActivity.class, intent).setup().get();
        TitleView title = (TitleView) viewer.findViewById(R.id.titleView);
        assertEquals("2/2", title.getTitleString());

        // The dialog current before the tap is kept so the wait below can tell a newly shown
        // dialog from an old one.
        final CommonDialog before = CommonDialog.getCurrentDialog();
        viewer.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != before && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // With b.jpg removed one picture is left, so the viewer now shows a.jpg as 1 of 1.
        assertEquals("1/1", title.getTitleString());

        // finish comes before the result is read, so a result set while finishing is also
        // captured.
        viewer.finish();
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        List<PictureInfo> left = (List<PictureInfo>) result.getSerializableExtra("object");
        assertEquals(1, left.size());
        // a.jpg, the picture not shown when the delete was tapped, is the one left.
        assertEquals("/sdcard/a.jpg", left.get(0).getPicUrl());
        // deleteList holds 1, the position of the deleted picture in the list the viewer was
        // given.
        assertEquals(1, ((List<?>) result.getSerializableExtra("deleteList")).get(0));
        assertTrue(viewer.isFinishing());
    }
}
