/*
 * WebView subclass that shows a thin horizontal progress bar over the page while it loads. The
 * two-argument constructor adds the bar as a child at the top and installs ProgressChromeClient,
 * which feeds load progress into the bar and hides it at 100. onScrollChanged moves the bar to the
 * scroll offset so it stays at the top of the visible area.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.raldefen.onlinefinance.R;

/**
 * 支持进度条的webview
 */

public class ProgressWebView extends JsWebView {
    public ProgressBar progressBar;

    public ProgressWebView(Context context) {
        // This constructor creates no progress bar and installs no chrome client, so progressBar
        // stays null; onScrollChanged checks for that.
        super(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full-width, 7px-high bar placed at x 0, y 0 in the WebView's absolute layout.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 7, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.webview_progressbar_states);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }


    /**
     * 重写onScrollChanged 调整进度条的位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (progressBar != null) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            // Child views scroll with the page content, so the bar is moved to the new scroll
            // offset to keep it pinned to the top of what is visible.
            layoutParams.x = l;
            layoutParams.y = t;
            progressBar.setLayoutParams(layoutParams);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 添加webChromeClient监听当前网页的刷新
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; any lower value shows it again if hidden and updates it,
            // so a new load after a finished one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }
}
