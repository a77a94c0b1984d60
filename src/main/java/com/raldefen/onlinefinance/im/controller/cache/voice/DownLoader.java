/*
 * Downloads a chat voice file from a URL on a new background thread and writes it under the app's
 * local audio folder with a generated name ending in .spx. It then hands the URL and the local
 * path to a DownCallBack. The callback runs on the download thread, and only after the file is
 * fully written and closed. On any failure the error is logged and the callback is not invoked.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

import com.belvoria.frame.util.UniqueStrCreator;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 聊天语音的下载器
 *
 */
public class DownLoader {
    /**
     * 开启下载
     */
    public void down(final String path, final DownCallBack callBack) {
        // Each call starts its own thread and writes its own file from createLocalPath, so
        // repeated calls for one URL are not merged.
        new Thread() {
            public void run() {
                try {
                    Logs.v("PlayChatAudioHelper", "开始下载语音源文件");
                    URL url = new URL(path);
                    URLConnection conn = url.openConnection();
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int ch = 0;
                    try {
                        String localPath = createLocalPath();
                        File file = createFile(localPath);
                        if (file != null) {
                            OutputStream fos = new FileOutputStream(file);
                            try {
                                // Copies in chunks of up to 1024 bytes; read returns -1 only at
                                // end of stream, and just ch bytes are written each pass, so a
                                // short last chunk is not padded.
                                while ((ch = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, ch);
                                }
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            is.close();
                            if (callBack != null) {
                                Logs.v("PlayChatAudioHelper", "下载完成,本地地址:"+localPath);
                                callBack.callBack(path, localPath);
                            } else {
                                Logs.v("PlayChatAudioHelper", "下载完成,但是回调函数为空，本地地址:"+localPath);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logs.v("PlayChatAudioHelper", "下载失败，异常信息:"+e.getMessage());
                    } finally {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logs.v("PlayChatAudioHelper", "下载失败，异常信息:"+e.getMessage());
                }
            };
        }.start();
    }

    private String createLocalPath() {
        // The path is the application's local root plus /audio/ and the string UniqueStrCreator
        // returns when called with 'A', so it does not depend on the URL.
        return OnLineApplication.getLocalPath()+"/audio/"+UniqueStrCreator
                .createUniqueString('A')+".spx";
    }

    private File createFile(String path) throws Exception {
        File file = new File(path);
        try {
            // Creates any missing parent folders. A failure here is only printed, and a real
            // problem then surfaces from createNewFile below, which throws into the handler in
            // down.
            file.getParentFile().mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
         * 判断文件是否存在，若果不存在，创建一个
         */
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
