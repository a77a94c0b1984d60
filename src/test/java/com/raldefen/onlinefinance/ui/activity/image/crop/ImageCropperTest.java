package com.raldefen.onlinefinance.ui.activity.image.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The crop screen as the avatar and card photo pages open it: a square crop of the picture, saved
 * to the output address once its done button is tapped and handed back under the crop request code.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropperTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void squareCropIsSavedAndReturned() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File cropped = new File(picture.getParentFile(), "cropped" + System.nanoTime() + ".jpg");
        Uri output = Uri.fromFile(cropped);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new ImageCropper(Uri.fromFile(picture)).output(output).asSquare().withMaxSize(100, 100).start(page);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // the screen sets its frame while its wait dialog shows
        ScreenTestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        ScreenTestUtil.waitFor(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(output, ImageCropper.getOutput(shadowOf(crop).getResultIntent()));
        Bitmap saved = BitmapFactory.decodeFile(cropped.getAbsolutePath());
        assertNotNull(saved);
        // the frame the screen first shows is a square within the picture
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(saved.getWidth() > 0 && saved.getWidth() <= 200);
    }
}
