// Stand-in for the Tencent X5 browser-core SDK (com.tencent.smtt.sdk.QbSdk), which no registry
// serves. There is no X5 core here: initialisation reports that the core is not available, so
// the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
