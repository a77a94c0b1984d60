// Part of the outside PPD loan SDK (com.daldetec.loan.common), written from its caller
// JavascriptManager: downloads the fee-calculation page in the background and stores it.
package com.daldetec.loan.common;

import android.content.Context;

import java.io.IOException;

public class JsDownloadRunnable implements Runnable {

    private final JavascriptManager manager;
    private final Context context;
    private final String url;

    public JsDownloadRunnable(JavascriptManager manager, Context context, String url) {
        this.manager = manager;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            manager.save(context, url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
