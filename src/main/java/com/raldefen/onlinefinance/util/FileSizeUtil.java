/*
 * Sums the byte size of a file or, recursively, of a whole directory tree, then renders it as B,
 * KB, MB or GB using 1024-based thresholds.
 */
package com.raldefen.onlinefinance.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件/目录大小
 */
public class FileSizeUtil {

    /**
     * 自动选择单位：B、KB、MB、GB
     */
    public static String getAutoFileOrFilesSize(File file) {
        return formatFileSize(getSize(file));
    }

    private static long getSize(File file) {
        // A null or missing path counts as 0 bytes; a directory whose listFiles returns null also
        // adds 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    static String formatFileSize(long size) {
        // Example: 1536 bytes gives 1.5 and prints "1.50KB"; this pattern always shows two
        // decimals.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
