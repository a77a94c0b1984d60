// Part of the outside PPD loan SDK (com.daldetec.loan.common), written from its caller
// JavascriptManager: loads the stored fee-calculation page into the WebView on the main thread.
package com.daldetec.loan.common;

import android.content.Context;

public class JsLoadRunnable implements Runnable {

    private final JavascriptManager manager;
    private final Context context;

    public JsLoadRunnable(JavascriptManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.loadUrl(context);
    }
}
