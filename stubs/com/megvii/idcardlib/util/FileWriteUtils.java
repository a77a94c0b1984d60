// Stand-in for the Megvii ID-card SDK's file helper (com.megvii.idcardlib.util.FileWriteUtils), which
// no registry serves: writes and deletes the text files the app keeps of OCR answers.
package com.megvii.idcardlib.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriteUtils {

    public static String filePath = Environment.getExternalStorageDirectory().getPath() + "/megvii/";

    /** Deletes the file, or everything inside the folder, at path. */
    public static void delAllFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        delAllFile(child.getPath());
                    }
                    child.delete();
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /** Appends the text and a line break to dir/fileName, making the folder when needed. */
    public static void writeTxtToFile(String content, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName), true);
            out.write((content + "\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
