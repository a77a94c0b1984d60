/*
 * Builds a borderless dialog in code: a full-width image decoded from a local file, with a close
 * mark laid over its top-right corner. Tapping the image dismisses the dialog and, when a URL is
 * given, opens the in-app web page with that URL and title; tapping the mark only dismisses.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * 广告弹窗：显示本地广告图，点图打开活动页，右上角关闭
 */
public class AdvertDialog extends Dialog {

    public AdvertDialog(final Activity activity, final String title, final String url, String imageLocalPath) {
        super(activity);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // With no path the image stays empty; a file that fails to decode gives a null bitmap and
        // likewise shows nothing.
        if (!TextUtils.isEmpty(imageLocalPath)) {
            image.setImageBitmap(BitmapFactory.decodeFile(imageLocalPath));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes whether or not a page is opened.
                dismiss();
                if (!TextUtils.isEmpty(url)) {
                    activity.startActivity(new Intent(activity, NWWebViewActivity.class)
                            .putExtra("url", url).putExtra("title", title));
                }
            }
        });
        layout.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("✕");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(20);
        // 8 dp in pixels, e.g. 24 px at density 3.0.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Added after the image, so the frame draws it on top of the image.
        layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the image and the mark visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Touching outside doesn't close it; the mark or the image does.
        setCanceledOnTouchOutside(false);
    }
}
