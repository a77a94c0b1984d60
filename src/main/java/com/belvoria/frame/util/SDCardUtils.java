package com.belvoria.frame.util;

import android.os.Environment;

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
}
