/*
 * Writes small PNGs into the app's cache directory and has FinalBitmap show them in a new
 * ImageView, pumping the main looper for up to 10 s until a BitmapDrawable appears. The first test
 * checks that the shown bitmap keeps the file's 40 by 30 size. The second shows a file, then
 * passes an empty address and expects the view to have no drawable after one looper pass.
 * AppState.reset runs before each test to clear state left by earlier ones.
 */
package com.belvoria.frame.controller.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * FinalBitmap decodes a local image file off the main thread and shows it in the ImageView.
 */
@RunWith(RobolectricTestRunner.class)
public class FinalBitmapTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void showsFileImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "avatar.png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Only the size is asserted later; the fill just makes it a normal image.
        source.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView imageView = new ImageView(context);
        FinalBitmap.create(context).display(imageView, file.getAbsolutePath());

        long end = System.currentTimeMillis() + 10000;
        // Waits until the decoded image is set, pumping posted main-thread work and yielding to
        // the decoding thread; after 10 s the assertion below fails.
        while (!(imageView.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Drawable drawable = imageView.getDrawable();
        assertTrue(drawable instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // The shown bitmap must have the file's 40 by 30 size, not a scaled copy.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void emptyAddressDoesNotKeepEarlierPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "other.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView imageView = new ImageView(context);
        // One FinalBitmap instance serves both display calls, so the second call meets whatever it
        // kept from the first.
        FinalBitmap finalBitmap = FinalBitmap.create(context);
        finalBitmap.display(imageView, file.getAbsolutePath());
        long end = System.currentTimeMillis() + 10000;
        while (!(imageView.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);

        finalBitmap.display(imageView, "");
        // A single idle with no waiting loop: the drawable must already be gone after the call and
        // the work it posted, without a background thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(imageView.getDrawable());
    }
}
