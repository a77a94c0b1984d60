/*
 * Storage helpers: one checks that external storage is mounted read-write, and the other creates a
 * file along with any missing parent directories.
 */
package com.belvoria.frame.util;

import android.os.Environment;

import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.IOException;

/**
 * 存储卡工具
 */
public class SDCardUtils {

    /**
     * 外部存储是否已挂载可读写
     */
    public static boolean sdIsAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 创建文件（含上级目录），已存在时直接返回；创建失败时为 null
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked. If the parent still cannot be created,
                // createNewFile throws IOException and null is returned.
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logs.logE(e);
                return null;
            }
        }
        return file;
    }
}
