/*
 * Drives OverallEvaluationActivity through three steps: a save attempt, a gallery pick, and a
 * second save. Between steps it checks the toast, the picture grid and BackendServer tables. The
 * first save is made while the photo grid is empty. The picked file's path comes back as the
 * "object" extra of the gallery result. The second save is made only after the grid's first
 * PictureInfo reports upload status 1.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;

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

import server.BackendServer;

/**
 * Due diligence: the overall evaluation (as the investigation's item list opens it) is refused
 * without a photo with the borrower; a photo picked from the gallery is uploaded for the project
 * and item, and the saved evaluation carries the file id the stand-in gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigatePictureUploadTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with the demo user logged in, before any screen is built.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void photoIsUploadedAndSavedWithTheEvaluation() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), OverallEvaluationActivity.class);
        intent.putExtra("projectId", "9001");
        intent.putExtra("itemKey", "InvestigationComment");
        intent.putExtra("reportStatus", 0);
        final Activity item = Robolectric.buildActivity(OverallEvaluationActivity.class, intent).setup().get();
        // The save button is clicked only once it is visible, so the refusal below is checked
        // against a screen that has finished loading.
        ScreenTestUtil.waitFor(() -> item.findViewById(R.id.btnSave).getVisibility() == android.view.View.VISIBLE);
        item.findViewById(R.id.btnSave).performClick();
        assertEquals("请上传与借款人合影", ScreenTestUtil.toastText());

        final GridView pictures = (GridView) item.findViewById(R.id.borrowerImageView);
        // Position 0 of the adapter is the cell whose imgPic click starts the gallery for result;
        // getView builds that cell straight from the adapter instead of looking it up among the
        // grid's children.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.imgPic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(item).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // A real 20x20 JPEG is written into the cache dir, so the upload has an actual file to
        // read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "with_borrower.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The result is delivered with the gallery's own intent, so the activity matches it to the
        // request it made; the path list travels under "object".
        shadowOf(item).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("object", picked));
        // Upload status 1 on the grid's first item marks the upload done; reading the table before
        // this would race with it.
        ScreenTestUtil.waitFor(() -> ((PictureInfo) pictures.getAdapter().getItem(0)).getUploadStatus() == 1);
        JSONObject uploaded = BackendServer.table("investigatePictures").getJSONObject(0);
        // The first investigatePictures row must carry the same project id and item key that were
        // put into the intent above.
        assertEquals("9001", uploaded.getString("ProjectId"));
        assertEquals("InvestigationComment", uploaded.getString("ItemKey"));

        item.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> item.isFinishing());
        JSONObject saved = BackendServer.table("investigateItems").getJSONObject(0);
        // The saved row nests the picture under SubItems, IBPhotos, InvestigationImages, first
        // entry; its FileID must be "1", the id the single upload received.
        assertEquals("1", saved.getJSONObject("SubItems").getJSONObject("IBPhotos")
                .getJSONArray("InvestigationImages").getJSONObject(0).getString("FileID"));
    }
}
