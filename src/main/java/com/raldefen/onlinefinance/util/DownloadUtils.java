/*
 * Downloads a URL to a file on a new background thread for each call. It writes into a sibling
 * .tmp file and moves it into place only after the whole body is read. Every listener callback
 * (connect, progress, complete, error) is posted through a main-looper Handler, so listener
 * methods run on the UI thread. The listener field is read when each callback runs, not when it is
 * queued.
 */
package com.raldefen.onlinefinance.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件到指定路径，回调在主线程
 */
public class DownloadUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDownloadListener listener;

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                File target = new File(savePath);
                // Writing to a temp file keeps any existing file at savePath intact if the
                // download fails partway.
                File temp = new File(savePath + ".tmp");
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // getContentLength is -1 when the server sends no length, and the progress
                    // step below turns that into 0.
                    final int total = conn.getContentLength();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadConnect(total);
                        }
                    });
                    in = conn.getInputStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    int len;
                    int done = 0;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // The 100L keeps the product in long: with done at 30,000,000 bytes, done
                        // * 100 would overflow int. Example: 50,000 of 200,000 bytes gives 25.
                        final int progress = total > 0 ? (int) (done * 100L / total) : 0;
                        // One update is posted per read chunk, so the same percentage may be
                        // delivered several times.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onDownloadUpdate(progress);
                            }
                        });
                    }
                    // The streams are closed before the rename so all bytes are written out; the
                    // finally block closes them again, which has no further effect.
                    out.close();
                    in.close();
                    target.delete();
                    temp.renameTo(target);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadComplete(savePath);
                        }
                    });
                } catch (final Exception e) {
                    // Only the temp file is removed here; the target is deleted only on the
                    // success path, so a failed download leaves the previous file.
                    temp.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadError(e);
                        }
                    });
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
