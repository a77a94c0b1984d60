/*
 * Singleton file logger. Until initLogManager is called nothing is written, because logFile is
 * null and level is at its maximum. After that, write appends one timestamped line for each
 * message whose priority is at least level, opening and closing the file each time. Both methods
 * are synchronized on the instance, so lines from different threads do not interleave.
 */
package com.belvoria.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件管理：initLogManager 后，级别不低于 level 的日志追加写入 logPath
 */
public class LogManager {

    private static LogManager mInstance;

    /**
     * Integer.MAX_VALUE filters out every priority until initLogManager sets a real level.
     */
    private int level = Integer.MAX_VALUE;
    private File logFile;

    private LogManager() {
    }

    public static synchronized LogManager getInstance() {
        if (mInstance == null) {
            mInstance = new LogManager();
        }
        return mInstance;
    }

    /**
     * @param level   android.util.Log 的级别（2 = VERBOSE）
     * @param logPath 日志文件路径
     */
    public synchronized void initLogManager(int level, String logPath) {
        this.level = level;
        File file = new File(logPath);
        File parent = file.getParentFile();
        // Only the parent directory is created here. The file itself appears on the first write.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        logFile = file;
    }

    synchronized void write(int priority, String tag, String msg) {
        // Example: level 4 (INFO) writes priorities 4 to 7 and drops 2 and 3.
        if (logFile == null || priority < level) {
            return;
        }
        FileWriter writer = null;
        try {
            // Opened in append mode on every call, so no handle is held between writes and a
            // failure loses only that line.
            writer = new FileWriter(logFile, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Failures are reported to logcat directly, not through write.
            Log.e("LogManager", "write log failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
