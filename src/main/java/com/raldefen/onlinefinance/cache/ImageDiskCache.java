/*
 * Picks one image directory per instance and builds absolute file paths inside it.
 */
package com.raldefen.onlinefinance.cache;

import android.content.Context;

import com.raldefen.onlinefinance.util.FileUtil;

import java.io.File;

/**
 * 图片文件目录（拍照、裁剪的图片存这里）
 */
public class ImageDiskCache {
    private final File dir;

    public ImageDiskCache(Context context) {
        File path = new File(FileUtil.IMAGE_FILE_PATH);
        // Falls back to an image subfolder of the app cache when the configured path is missing
        // and mkdirs fails.
        if (!path.exists() && !path.mkdirs()) {
            path = new File(context.getCacheDir(), "image");
            path.mkdirs();
        }
        dir = path;
    }

    /**
     * 目录下指定文件名的完整路径
     */
    public String getFileDir(String fileName) {
        return new File(dir, fileName).getAbsolutePath();
    }
}
