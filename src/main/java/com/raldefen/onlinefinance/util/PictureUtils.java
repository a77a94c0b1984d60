/*
 * Decodes image files at reduced size, rescales bitmaps and turns bitmaps into Base64 text.
 * getBitmapByFilePath decodes twice, first only the bounds and then the pixels, using a sample
 * size from calculateInSampleSize. bitmapToBase64String compresses that result as JPEG before
 * encoding it. getBase64ByIntent encodes a bitmap carried in an intent's extras as PNG.
 */
package com.raldefen.onlinefinance.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class PictureUtils {

    /**
     * 计算缩放比例
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        //位图过大则压缩
        int width = options.outHeight;
        int height = options.outWidth;
        // outHeight is compared with reqHeight and outWidth with reqWidth, and the smaller rounded
        // ratio is kept. A 2400-high, 960-wide image against 480x800 gives ratios 3 and 2, so 2.
        // An image within both limits keeps 1.
        if (width > reqHeight || height > reqWidth) {
            int scaleHeight = Math.round((float) width / (float) reqHeight);
            int scaleWidth = Math.round((float) height / (float) reqWidth);
            inSampleSize = scaleHeight < scaleWidth ? scaleHeight : scaleWidth;
        }
        return inSampleSize;
    }


    /**
     * 通过缩放比例获得Bitmap 压缩
     * @param imagePath
     * @return
     */
    public static Bitmap getBitmapByFilePath(String imagePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decodeFile only fills outWidth and outHeight
        // without allocating pixels. It must be cleared before the second call or no bitmap is
        // returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 通过缩放比例获得Bitmap bitmapToBase64String
     * @param imagePath
     * @return
     */
    public static String bitmapToBase64String(String imagePath) {
        Bitmap bitmap = getBitmapByFilePath(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // An undecodable path yields an empty string rather than null. Quality 40 and NO_WRAP give
        // a compact, single-line string.
        String result = "";
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] bytes = baos.toByteArray();
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return result;
    }


    /**
     * 通过shareIntent获取图片
     * @param shareIntent
     * @return Base64String
     */
    public static String getBase64ByIntent(Intent shareIntent){
        if(shareIntent==null){
            return null;
        }
        Bundle extras=shareIntent.getExtras();
        String result=null;
        if(extras==null){
            return null;
        }
        // A null intent, missing extras or no bitmap under "data" all return null. PNG is
        // lossless, so quality 90 has no effect, and DEFAULT wraps the output into lines, unlike
        // bitmapToBase64String.
        Bitmap bt= (Bitmap) extras.get("data");
        if(bt!=null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bt.compress(Bitmap.CompressFormat.PNG,90,baos);
            byte[] bytes=baos.toByteArray();
            result= Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return result;
    }


    /**
     * 重定义bitmap的尺寸
     *
     * @param bm 原始bitmap
     * @param w  新的宽度
     * @param h  新的高度
     * @return 新的bitmap
     */
    public static Bitmap zoomImg(Bitmap bm, int w, int h) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target over current size per axis, so the aspect ratio can change:
        // 200x100 to 100x100 gives 0.5 and 1.0. The true flag filters while scaling.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap zoomedBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return zoomedBm;
    }

}
