/*
 * Records on a background thread which local file holds the download for a network address. It
 * writes the local path as the whole content of an index file named from the address, the same
 * file ReadThread reads.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.MD5Util;
import com.belvoria.frame.util.SDCardUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 写入线程
 *
 */
public class WriteThread extends Thread {
    private String localPath;
    private String netPath;

    public WriteThread(String netPath, String localPath) {
        this.netPath = netPath;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        String path = createPath(netPath);
        File file = SDCardUtils.createFile(path);
        // If SDCardUtils.createFile gives no file, nothing is written and no one is told. An
        // existing record is overwritten, since FileOutputStream truncates the file.
        if (file != null && file.exists()) {
            try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
                dos.write(localPath.getBytes());
                dos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据网络地址生成本地存储路径
     */
    private String createPath(String netPath) {
        return OnLineApplication.getLocalPath()
                + "/audio"
                + "/"
                + MD5Util.md5(netPath)
                + ".bat";
    }
}
