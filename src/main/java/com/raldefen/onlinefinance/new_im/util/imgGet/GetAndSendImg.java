/*
 * Lets an Activity pick up to nine images in GalleryActivity, then passes the chosen paths to
 * CompressAndUploadImgTask along with the config, callback and listener given to the constructor.
 * selectPhoto starts the picker with request code 2002. The hosting Activity must forward its
 * onActivityResult here, where that same code is matched. The context must be an Activity, because
 * it is cast to one to start the picker. The static helpers create temporary image files, decode
 * with downsampling and compress to a byte limit.
 */
package com.raldefen.onlinefinance.new_im.util.imgGet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.belvoria.frame.util.UniqueStrCreator;
import com.raldefen.onlinefinance.im.controller.callback.ImUploadCallback;
import com.raldefen.onlinefinance.new_im.util.CompressAndUploadImgTask;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAndSendImg {

    private static final String media = ".nomedia";
    public final static String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "image_tmp";
    private Context context;
    private ImgConfig mConfig;
    private OnImageChooseListener mChooseListener;
    private ImUploadCallback callBack;

    public GetAndSendImg(Context context, ImgConfig imgConfig, ImUploadCallback sendFileChatMesCallback, OnImageChooseListener imageChooseListener) {

        this.context = context;
        this.mConfig = imgConfig;
        this.callBack = sendFileChatMesCallback;
        this.mChooseListener = imageChooseListener;
    }

    public void selectPhoto() {
        try {
            // 2002 must match the check in onActivityResult; a missing SD card or any other
            // exception is swallowed, so nothing opens.
            pickImageFromGalleryActivity(2002);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转到自定义的选取图片界面，可多选图片，最多9张
     */
    private void pickImageFromGalleryActivity(int requestCode) throws Exception {
		/* 判断SD卡是否存在 */
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new Exception("please check the sd card");
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        // These extras turn on multi-select, cap it at nine images and set the confirm label to
        // "send".
        intent.putExtra("IS_MANY", true);
        intent.putExtra("MAX_COUNT", 9);
        intent.putExtra("COMMON_KEY", "发送");
        ((Activity) this.context).startActivityForResult(intent, requestCode);
    }

    /**
     * 判断是否有可以处理该action的Activity
     */
    private boolean isIntentAvailable(Context context, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches the action under the default category.
        return resolveInfo.size() > 0;
    }

    /**
     * 在sd卡的图片文件夹中建立图片文件
     */
    public static File createImageFile(File appDir, String suffix) throws IOException {
        if (appDir == null) {
            throw new IOException("dir not exist");
        }
        // The name is unique with prefix 'T' plus the caller's suffix; any file already at that
        // path is deleted and recreated empty.
        String filePath = appDir.getAbsolutePath() + File.separator + UniqueStrCreator.createUniqueString('T') + suffix;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        // The marker is made only when missing, so later calls for the same directory leave it as
        // is.
        File noMedia = new File(appDir.getAbsoluteFile() + File.separator + media);
        if (!noMedia.exists()) {
            noMedia.mkdirs();
        }
        return file;
    }

    /**
     * 从图库返回时,压缩并上传选中的图片
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == 2002) {
            if (resultCode == Activity.RESULT_OK && data != null) {//从gallery
                Serializable result = data.getSerializableExtra("object");
                if (result != null) {
                    // The extra must hold a list of path strings, or the loop fails.
                    List<String> list = (List<String>) result;
                    ArrayList<File> files = new ArrayList<File>();
                    for (String path : list) {
                        files.add(new File(path));
                    }
                    // Compression and upload run inside the task, not in this method.
                    new CompressAndUploadImgTask(context, mConfig, callBack, mChooseListener, files, false, null)
                            .start();
                }
            }
        }
    }

    /**
     * 读取图片
     */
    public static Bitmap readBitmap(String filePath, ImgConfig config) {// filePath是绝对路径
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight and allocates no pixels.
            opts.inJustDecodeBounds = true;
            // 获取原图的宽和高
            BitmapFactory.decodeFile(filePath, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            int maxWidth = Math.max(width, height);
            int miniWidth = Math.min(width, height);
            // The longer side is compared to the max width and the shorter to the max height; the
            // larger ratio wins and is rounded up. For example, 4000x3000 with 1280x720 gives
            // 3.125 and 4.17, so inSampleSize is 5. A ratio under 1 gives 0 or 1, and
            // BitmapFactory treats both as 1.
            float scaleByMax = maxWidth * 1.0f / config.getMaxWidth();
            float scaleByMini = miniWidth * 1.0f / config.getMaxHeight();
            float scale = Math.max(scaleByMax, scaleByMini);
            int scaleWidth = (int) scale;
            opts.inSampleSize = (scale - scaleWidth) != 0.0f ? scaleWidth + 1 : scaleWidth;
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;

            // Any failure leaves bitmap null, so callers must check the result.
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        } catch (Exception e) {
        }
        return bitmap;

    }

    /**
     * 压缩图片(图片大小以b为单位)
     */
    public static void compress(long limitByte, Bitmap bitmap, File file, boolean isPng) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality goes 100, 95, down to 0, for at most 21 passes; if even quality 0 is over
            // limitByte, that last output is still written.
            int q = 100;
            do {
                baos.reset();// 重置baos即清空baos
                if (!isPng) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);// 按质量q压缩，把压缩后的数据存放到baos中
                } else {
                    // PNG is lossless and ignores the quality value, so an oversized PNG runs
                    // through all passes unchanged.
                    bitmap.compress(Bitmap.CompressFormat.PNG, q, baos);
                }
                q -= 5;// 每次都减少5
            } while (baos.toByteArray().length > limitByte && q >= 0);// 循环判断压缩后图片是否大于目标值,大于继续压缩

            // The file is overwritten with the bytes of the final pass.
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            baos.flush();
            fos.flush();
        } catch (Exception e) {
        } finally {
            // Both streams are closed even when encoding or writing failed, and close errors are
            // ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
