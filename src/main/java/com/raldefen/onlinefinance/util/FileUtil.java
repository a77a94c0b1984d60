/*
 * Holds the app's storage path constants and helpers that read files into bytes, Base64-encode
 * images from disk or from a camera result Intent, and seed the city database from assets. Every
 * path constant is derived from BASE_FILE_PATH, which is resolved once when the class is first
 * loaded.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.db.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：本地目录、图片转Base64
 */
public class FileUtil {
    /**
     * Static fields initialize in declaration order, so this must stay above the paths built from
     * it. If the application context is null at class-load time, the base is empty and each
     * derived path becomes relative, such as "image/".
     */
    public static final String BASE_FILE_PATH = baseDir();
    public static final String IMAGE_FILE_PATH = BASE_FILE_PATH + "image/";
    public static final String LAUNCH_IMAGE_FILE_PATH = BASE_FILE_PATH + "launch/";
    public static final String LAUNCH_IMAGE_FILE_PATH_JPG = LAUNCH_IMAGE_FILE_PATH + "launch.jpg";
    public static final String LAUNCH_IMAGE_FILE_PATH_GIF = LAUNCH_IMAGE_FILE_PATH + "launch.gif";
    public static final String YEAR_EVENT_DIALOG_IMAGE = LAUNCH_IMAGE_FILE_PATH + "year_event_dialog";
    public static final String YEAR_EVENT_FLOATING_IMAGE = LAUNCH_IMAGE_FILE_PATH + "year_event_floating";
    private static final String DATABASE_NAME = "city.db";

    private static String baseDir() {
        Context context = OnLineApplication.getContext();
        // getExternalFilesDir can return null when external storage is unavailable; internal app
        // storage is used instead.
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        return dir == null ? "" : dir.getAbsolutePath() + "/";
    }

    /**
     * 创建图片目录，失败（无存储）返回false
     */
    public static boolean checkMakeDirs(Context context) {
        // Returns false only when storage is not mounted and no base path was resolved; otherwise
        // it tries to create the image directory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && BASE_FILE_PATH.length() == 0) {
            return false;
        }
        File dir = new File(IMAGE_FILE_PATH);
        return dir.exists() || dir.mkdirs();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static byte[] getBytesFromFile(File file) {
        // Returns null for a null argument, a missing file, a directory or any read error; the
        // whole file is loaded into memory.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 本地图片文件转Base64
     */
    public static String getBase64ByImageUrl(String path) {
        byte[] bytes = getBytesFromFile(path == null ? null : new File(path));
        // NO_WRAP yields a single line with no line breaks; an unreadable file gives an empty
        // string rather than null.
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 相机返回的缩略图
     */
    public static Bitmap getBitmapByIntent(Intent data) {
        if (data == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        // The camera puts a small preview bitmap under the "data" extra; the instanceof check
        // returns null if that extra is absent or holds another type.
        Object bitmap = extras == null ? null : extras.get("data");
        return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
    }

    public static String getBase64ByIntent(Intent data) {
        Bitmap bitmap = getBitmapByIntent(data);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The thumbnail is re-encoded as JPEG at quality 90 before Base64.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把assets中的城市库拷到数据库目录（已存在则跳过），即 DatabaseHelper 打开的库
     */
    public static void copyDatabase(Context context) {
        File dbFile = context.getDatabasePath(DatabaseHelper.DB_NAME);
        // An existing file is never overwritten, so a new asset copy only lands after the old
        // database file is removed.
        if (dbFile.exists()) {
            return;
        }
        // The databases directory may not exist before any database has been opened.
        dbFile.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        // Reads the asset named by DATABASE_NAME but writes to the path for
        // DatabaseHelper.DB_NAME.
        try {
            in = context.getAssets().open(DATABASE_NAME);
            out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial copy is deleted so the exists() check above does not skip copying on the
            // next call.
            dbFile.delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
