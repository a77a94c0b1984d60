// Stand-in for the LeBian update SDK (com.excelliance.lbsdk.LebianSdk), which no registry serves.
// There is no LeBian update server here, so every query answers "no update" (NO_UPDATE), posted on
// the main thread like the SDK's answer; the caller then falls back to the app's own UpdateChecker.
package com.excelliance.lbsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LebianSdk {

    /** The query's answer when the SDK has no newer version to offer. */
    public static final int NO_UPDATE = 1;

    public static void queryUpdate(Context context, final IQueryUpdateCallback callback, String extra) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateResult(NO_UPDATE);
            }
        });
    }
}
