// Stand-in for the Mato APM SDK's WebView hook (com.mato.sdk.instrumentation), which no registry
// serves. It measures nothing and hands each call on to the real WebView.loadUrl.
package com.mato.sdk.instrumentation;

import android.webkit.WebView;

import java.util.Map;

public class WebviewInstrumentation {

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }
}
