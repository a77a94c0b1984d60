/*
 * Wraps a PopupWindow that shows a title, a body text and a "知道了" button that closes it. Callers
 * set the texts with setTips or either of its two aliases, then show the popup with
 * showAtLocation. isShowing and dismiss pass straight through to the popup. The layout is built
 * once in the constructor and reused across shows.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 说明弹窗：标题、内容、“知道了”
 */
public class TipsPopupWindow {
    private final PopupWindow popup;
    private final TextView titleView;
    private final TextView contentView;

    public TipsPopupWindow(Context context) {
        popup = new PopupWindow(context);
        // 20dp in pixels; the body text gets half of this above and below.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF333333);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF666666);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        Button button = new Button(context);
        button.setText("知道了");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the popup; the texts stay set for the next show.
                popup.dismiss();
            }
        });
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(button);
        popup.setContentView(layout);
        // 80% of the screen width, e.g. 864 px on a screen 1080 px wide; the height follows the
        // content.
        popup.setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background. With the focusable and outside-touchable settings, the popup
        // also closes on an outside touch or the back key.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    public void setTips(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    /**
     * setTipsContent and setContent are aliases of setTips.
     */
    public void setTipsContent(String title, String content) {
        setTips(title, content);
    }

    public void setContent(String title, String content) {
        setTips(title, content);
    }

    /**
     * gravity, x and y follow PopupWindow.showAtLocation; parent only supplies the window to
     * attach to.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
