/*
 * Builds QR code bitmaps with ZXing, optionally with a logo drawn over the center, and reads a QR
 * code back from an image file or Base64 text. createTwoDsByLogo scales the logo to a quarter of
 * the output width and hands it to cretaeBitmap. That method paints every module black or white,
 * then draws the logo centered. Without a usable logo both paths fall back to
 * createTwoDimensionalCode. scanningImage downsamples the file, converts its pixels to luminance
 * and runs QRCodeReader, returning null when nothing decodes.
 */
package com.raldefen.onlinefinance.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrUtils {
    /**
     * Opaque ARGB colors for dark and light modules.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * 创建二维码
     *
     * @param text
     * @param desiredWidth
     * @param desiredHeight
     * @return
     */
    public static Bitmap createTwoDimensionalCode(String text, int desiredWidth, int desiredHeight) {
        Bitmap result = null;

        Hashtable hints = new Hashtable();
        // Level H error correction tolerates the largest damaged area, and UTF-8 keeps non-ASCII
        // text intact.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");  //编码方式 UTF-8

        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bm = writer.encode(text, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hints);
            int w = bm.getWidth();
            int h = bm.getHeight();
            // Only dark modules are written; other entries stay 0, which in ARGB_8888 is fully
            // transparent, so light areas show whatever lies behind the bitmap. Rows use
            // desiredWidth as their stride, matching the width passed to setPixels.
            int[] pixels = new int[desiredWidth * desiredHeight];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * desiredWidth + x] = BLACK;
                    }
                }
            }
            result = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 创建带logo的二维码
     *
     * @param logo          传null是普通二维码
     * @param desiredWidth  宽
     * @return
     * @throws Exception
     */
    public static Bitmap createTwoDsByLogo(Bitmap logo, String ContentStr, int desiredWidth) throws Exception {
        Bitmap result = null;
        // A null or recycled logo gives a plain code. Otherwise the logo is stretched to a quarter
        // of desiredWidth on each axis: with desiredWidth 400, a 200x100 logo gets sx 0.5 and sy
        // 1.0 and becomes 100x100. The output is square because desiredWidth is passed for both
        // sides.
        if (logo != null && !logo.isRecycled()) {
            Matrix matrix = new Matrix();
            float sx = (float) desiredWidth / 4 / logo.getWidth();
            float sy = (float) desiredWidth / 4 / logo.getHeight();
            matrix.setScale(sx, sy);
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
            result = cretaeBitmap(ContentStr, logo, desiredWidth, desiredWidth);
        } else {
            result = createTwoDimensionalCode(ContentStr, desiredWidth, desiredWidth);
        }

        return result;
    }

    /**
     * 创建二维码(由用户传入logo)
     */
    private static Bitmap cretaeBitmap(String ContentStr, Bitmap logo, int desiredWidth, int desiredHeight)
            throws WriterException {
        Bitmap bitmap = null;
        if (logo != null && !logo.isRecycled()) {
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Margin 1 keeps a one-module quiet zone instead of the library's wider default.
            hst.put(EncodeHintType.MARGIN, 1);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bm = writer.encode(ContentStr, BarcodeFormat.QR_CODE,
                    desiredWidth, desiredHeight, hst);
            int w = bm.getWidth();
            int h = bm.getHeight();
            int centerX = w / 2;
            int centerY = h / 2;
            // Half the logo width sets a square region around the matrix center. With a 100-wide
            // logo on a 400 matrix, the region spans 151 to 249 on both axes, bounds excluded.
            int botherWidth = logo.getWidth() / 2;
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // 获取图片区域
                    if (x > (centerX - botherWidth) && x < (centerX + botherWidth)
                            && y > (centerY - botherWidth) && y < (centerY + botherWidth)) {
                        // The array is new and each index is visited once, so this test always
                        // passes and the region gets the same black or white as elsewhere. The
                        // logo drawn afterwards is what covers it.
                        if (pixels[y * w + x] == 0) {
                            if (bm.get(x, y)) {
                                pixels[y * w + x] = BLACK;
                            } else {// 设置图片背景颜色，这里是白色,黑色背景是看不到二维码的
                                pixels[y * w + x] = WHITE;
                            }
                        }
                        continue;
                    }

                    if (bm.get(x, y)) {
                        pixels[y * w + x] = BLACK;
                    } else {
                        // Light modules are set to opaque white here, unlike
                        // createTwoDimensionalCode, so the code stays readable on any background.
                        pixels[y * w + x] = WHITE;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The logo is centered using the requested size, e.g. (400 - 100) / 2 = 150 for left.
            // It is drawn after setPixels so it lies over the modules, and level H error
            // correction lets the covered center still decode.
            float left = (desiredWidth - logo.getWidth()) / 2.0F;
            float top = (desiredHeight - logo.getHeight()) / 2.0F;
            canvas.drawBitmap(logo, left, top, paint);
        } else {
            bitmap = createTwoDimensionalCode(ContentStr, desiredWidth, desiredHeight);
        }

        return bitmap;
    }


    /**
     * 扫描二维码图片解析
     *
     * @param photo_path 图片地址
     * @param base64
     * @return
     */
    public static Result scanningImage(String photo_path, String base64) {
        // An empty path returns null even when base64 is given, so the Base64 fallback only
        // applies after a file decode fails.
        if (TextUtils.isEmpty(photo_path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        BitmapFactory.decodeFile(photo_path, options); // 获取到这个图片的原始宽度和高度
        int height = options.outHeight;
        options.inJustDecodeBounds = false; // 获取新的大小
        // Sample size is the original height divided by 200, truncated: 1000 gives 5. Anything
        // under 200 gives 0 and is raised to 1, so the image is decoded at full size.
        int sampleSize = (int) (height / (float) 200);
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        } else {
            options.inSampleSize = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photo_path, options);
        // If the file cannot be decoded, non-empty base64 is decoded instead.
        if (bitmap == null && !StringUtil.isEmpty(base64)) {
            bitmap = UIUtil.base64ToBitmap(base64);
        }
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Pixels are copied row by row into an int array so RGBLuminanceSource can derive
            // grayscale values. HybridBinarizer then thresholds them into black and white for the
            // reader.
            int[] argb = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(argb, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            RGBLuminanceSource luminanceSource = new RGBLuminanceSource(bitmapWidth, bitmapHeight, argb);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
            QRCodeReader reader = new QRCodeReader();
            // 开始解析
            Result result = null;
            try {
                result = reader.decode(binaryBitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }
}
