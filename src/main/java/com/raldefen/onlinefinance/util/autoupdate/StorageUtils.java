package com.raldefen.onlinefinance.util.autoupdate;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded APKs go: the app's external cache when external storage is mounted, else its
 * internal cache.
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }
}
