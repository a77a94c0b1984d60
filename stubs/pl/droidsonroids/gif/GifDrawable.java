/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, a JNI library): decodes the
 * GIF file with the platform decoder and plays its frames when the platform can (API 28+), else
 * shows the first frame.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends DrawableWrapper implements Animatable {

    public GifDrawable(String filePath) throws IOException {
        super(decode(filePath));
    }

    private static Drawable decode(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.isFile()) {
            throw new IOException("GIF file not found: " + filePath);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
        }
        // Below API 28 this stub shows only the first frame and start() does nothing, unlike the
        // library, which decodes and plays every frame itself.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + filePath);
        }
        return new BitmapDrawable(null, bitmap);
    }

    @Override
    public void start() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).start();
    }

    @Override
    public void stop() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).stop();
    }

    @Override
    public boolean isRunning() {
        return getDrawable() instanceof Animatable && ((Animatable) getDrawable()).isRunning();
    }
}
