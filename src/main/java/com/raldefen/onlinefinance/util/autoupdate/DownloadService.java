/*
 * Background service that downloads an update APK from the intent's URL into the cache directory,
 * resuming a partial file with an HTTP Range request. Whenever the whole-number percent changes,
 * updateProgress refreshes a progress notification and sends an ICommand carrying an UpdateCont to
 * Facede. A failure sends the same command with state -1. When the copy finishes, the file is made
 * readable by others, the notification becomes a tap-to-install one, and the installer is also
 * started directly.
 */
package com.raldefen.onlinefinance.util.autoupdate;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.raldefen.onlinefinance.R;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    private static final int BUFFER_SIZE = 10240; // 8k ~ 32K

    /**
     * Both are created in onHandleIntent before any download starts, and updateProgress relies on
     * them.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String title = getString(R.string.app_name);
        int smallIcon = getApplicationInfo().icon;
        mBuilder.setContentTitle(title).setSmallIcon(smallIcon);

        String url = intent.getStringExtra(Constants.APK_DOWNLOAD_URL);
        int latestVersion = intent.getIntExtra(Constants.APK_LATEST_VERSION, 0);

        InputStream is = null;
        long downloadSize = 0;
        long updateTotalSize = 0;
        RandomAccessFile outputStream = null;
        int downloadPercent = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");

            File cacheDir = StorageUtils.getCacheDirectory(this);
            // For example, latestVersion 12 saves to belvoria_apk_12.apk and deletes
            // belvoria_apk_11.apk if it exists. A missing extra gives version 0.
            String saveFileName = "belvoria_apk_" + latestVersion + ".apk";

            File apkFile = new File(cacheDir, saveFileName);
            try {
                File lastApkFile = new File(cacheDir, "belvoria_apk_" + (latestVersion - 1) + ".apk"); // 以前的安装包
                if (lastApkFile != null && lastApkFile.exists()) {
                    lastApkFile.delete();
                }
            } catch (Exception e) {
                Logs.logE(e);
            }
            // 断点续传
            if (apkFile != null && apkFile.exists() && apkFile.length() > 0) {
                conn.setRequestProperty(
                        "Range", "bytes=" + apkFile.length() + "-");
            }
            conn.connect();
            downloadSize = apkFile.length();
            // Only a 206 Partial Content reply keeps the existing bytes. Any other code restarts
            // the count at zero, and the file is truncated below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                downloadSize = 0;
            }
            // The content length covers only this response, so the bytes already on disk are
            // added: 300000 kept plus 700000 sent gives a total of 1000000.
            updateTotalSize = conn.getContentLength() + downloadSize;
            try {
                // 输入流
                is = conn.getInputStream();
            } catch (Exception e) {
                // A failed stream open deletes the partial file so the next attempt starts from
                // scratch, then throws into the outer catch.
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
                Logs.logE(e);
                throw new Exception("file not found!");
            }
            outputStream = new RandomAccessFile(apkFile, "rw");
            //  随机读取 写文件类，支持断点续传
            byte[] buffer = new byte[BUFFER_SIZE];
            int tempSize = 0;
            // setLength drops any bytes beyond the resume point (all of them when not resuming),
            // and writing continues at downloadSize.
            outputStream.setLength(downloadSize);
            if (downloadSize > 0) {
                outputStream.seek(downloadSize);
            }

            while ((tempSize = is.read(buffer)) != -1) {
                downloadSize += tempSize;
                outputStream.write(buffer, 0, tempSize);

                // For example, 500000 of 1000000 bytes gives 50. An update is sent only when this
                // integer changes, so there is at most one update per percent value.
                int percent = (int) (downloadSize * 100 / updateTotalSize);
                if (percent != downloadPercent) {
                    updateProgress(percent, updateTotalSize);
                }
                downloadPercent = percent;
            }

            updateProgress(100, updateTotalSize);

            mBuilder.setContentText(getString(R.string.download_success))
                    .setProgress(0, 0, false);

            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);

            // chmod 644 leaves the cached file readable by other processes, such as the installer
            // opened through the file URI. waitFor blocks until the command finishes.
            String[] command = {"chmod", "644", apkFile.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            Process process = builder.start();
            try {
                process.waitFor();
            } finally {
                process.destroy();
            }
            notificationIntent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");

            PendingIntent intentEnd = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(intentEnd);
            // Removes the progress bar

            Notification noteUpdate = mBuilder.build();
            // This assignment replaces every other flag with auto-cancel. Notify id 0 replaces the
            // progress notification.
            noteUpdate.flags = Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(0, noteUpdate);
            notifyToInstall(apkFile);
            // Autocancel will automatically remove your
            // notification when the notification is tapped.

        } catch (Exception e) {
            // Any failure, including the rethrown stream error, reports the last percent and total
            // with state -1 through the same command used for progress.
            Log.e(TAG, "download apk file error", e);
            UpdateCont cont = new UpdateCont();
            cont.setGress(downloadPercent);
            cont.setTotall(updateTotalSize);
            cont.setState(-1);
            ICommand command = new ICommand(5034);
            command.setData(cont);
            Facede.getInstance().sendCommand(command);
            stopSelf();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the percent in the notification text and on a bar with a maximum of 100, then sends
     * the same numbers with state 0 to Facede.
     */
    private void updateProgress(int percent, long updateTotalSize) {
        mBuilder.setContentText(
                getString(R.string.download_progress, percent)
        ).setProgress(100, percent, false);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
                Intent.FLAG_ACTIVITY_NEW_TASK);
        mBuilder.setContentIntent(pendingIntent);
        mNotifyManager.notify(0, mBuilder.build());

        UpdateCont cont = new UpdateCont();
        cont.setGress(percent);
        cont.setTotall(updateTotalSize);
        cont.setState(0);

        ICommand command = new ICommand(5034);
        command.setData(cont);
        Facede.getInstance().sendCommand(command);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to start the
     * installer in.
     */
    private void notifyToInstall(File apkFile) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //在新任务中启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

}
