/*
 * Lets a web page's file input pick an image. onShowFileChooser keeps the page's callback and
 * starts a system content chooser. The hosting activity must pass its onActivityResult calls here,
 * so the chosen URI, or null, goes back to the page. Only one callback is held at a time.
 */
package com.raldefen.onlinefinance.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5页面的ChromeClient：支持input选择文件，结果由onActivityResult交回页面
 */
public class JsChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 0x3001;
    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public JsChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A request that is still pending is answered with null first, so the page is not left
        // waiting when a new chooser replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        // Returning true tells the WebView that the chooser is handled here and the callback will
        // be answered later.
        return true;
    }

    /**
     * 把选择的文件交给页面
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, and results that arrive when nothing is pending, are
        // left alone.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        // Cleared after answering because a callback is used once; a later result with nothing
        // pending is ignored.
        filePathCallback = null;
    }
}
