/*
 * Builds a title-less dialog in code, with a spinner above an optional message on a translucent
 * black panel. The static show methods create it, set its message and cancelability, and display
 * it in one call. They return the dialog so the caller can dismiss it or change the message later.
 */
package com.raldefen.onlinefinance.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, which comes later in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Twenty density-independent pixels in real pixels, for example 40 px at density 2.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A fully transparent window background leaves the dark panel as the only visible
            // surface.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * This variant can be closed with the back key.
     */
    public static LoadingDialog show(Context context, String message) {
        return show(context, message, true);
    }

    /**
     * @param cancelable 返回键能否关闭
     */
    public static LoadingDialog show(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // An empty or null message hides the text view, so only the spinner shows.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
