/*
 * Compresses a list of image files on one new background thread. Each result is written as a JPEG
 * into the output directory, and the list of new paths goes to the listener on the main thread.
 * compress first reads only the bounds to pick a power-of-two sample size that fits the limits,
 * then decodes at that size. It then lowers JPEG quality in steps of 10 until the data fits maxKb
 * or quality reaches 10. Images that fail to decode or write are left out, so the result may be
 * shorter than the input.
 */
package com.belvoria.frame.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belvoria.util.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：在子线程把图片缩到限定宽高内、再压到限定大小（KB）以内，写入输出目录，
 * 完成后在主线程回调压缩后的路径
 */
public class BitmapCompressUtil {

    /**
     * Default limits for the overload without explicit sizes. Example: a 4000 x 3000 image samples
     * at 4 to 1000 x 750.
     */
    private static final int DEFAULT_MAX_WIDTH = 1280;
    private static final int DEFAULT_MAX_HEIGHT = 1280;

    private BitmapCompressListener mListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface BitmapCompressListener {
        void compressOver(ArrayList<String> arrayList);
    }

    public BitmapCompressUtil(BitmapCompressListener listener) {
        this.mListener = listener;
    }

    public void compressImgList(List<String> paths, long maxKb, String outDir) {
        compressImgList(paths, maxKb, DEFAULT_MAX_WIDTH, DEFAULT_MAX_HEIGHT, outDir);
    }

    public void compressImgList(final List<String> paths, final long maxKb, final int maxWidth, final int maxHeight,
                                final String outDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> result = new ArrayList<String>();
                File dir = new File(outDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Files are processed one at a time in input order, and the result keeps that
                // order.
                for (String path : paths) {
                    String out = compress(path, maxKb, maxWidth, maxHeight, dir);
                    if (out != null) {
                        result.add(out);
                    }
                }
                // Posted once, after all files are done, even when the result is empty.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.compressOver(result);
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(String path, long maxKb, int maxWidth, int maxHeight, File dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. If the file
        // cannot be decoded, the later full decode returns null and the path is skipped.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Ceiling division gives the rounded-up size at each sample. sample doubles because
        // Android decoders round inSampleSize down to a power of two anyway.
        while ((options.outWidth + sample - 1) / sample > maxWidth
                || (options.outHeight + sample - 1) / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10, so there are at most 9 encodes. The output can
        // still exceed maxKb at quality 10.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division rounds the size down. Example: with maxKb 200, 205,823 bytes (201 KB)
        // triggers another pass, but 205,000 bytes (200 KB) is accepted.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Pixel memory is freed right after encoding, and only the JPEG bytes are kept.
        bitmap.recycle();
        // UniqueStrCreator with prefix "C" gives distinct names unless 1000 names are made within
        // one millisecond.
        File out = new File(dir, UniqueStrCreator.createUniqueString("C") + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logs.logE(e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logs.logE(e);
                }
            }
        }
    }
}
