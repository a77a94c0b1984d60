/*
 * Builds a full-width popup in code with three stacked text rows: two items whose labels the
 * caller sets, and a fixed cancel row. Each row closes the popup and then calls its matching
 * listener method. The show, isShowing and dismiss methods pass straight to the wrapped
 * PopupWindow.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部“更多”菜单：两项 + 取消
 */
public class MoreMenuPopup {
    private final PopupWindow popup;
    private final TextView firstItem;
    private final TextView secondItem;

    /**
     * Reports which row was tapped. onMenuCancelled fires only for the cancel row, not when the
     * popup closes from an outside touch or the back key, because no dismiss listener is set.
     */
    public interface MoreMenuListener {
        void onUpdateBankCard();

        void onChangeBankCardClick();

        void onMenuCancelled();
    }

    public MoreMenuPopup(Context context, final MoreMenuListener listener) {
        popup = new PopupWindow(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        firstItem = item(context, layout);
        secondItem = item(context, layout);
        TextView cancel = item(context, layout);
        cancel.setText("取消");
        // The popup is dismissed first, so it is already closed by the time the listener runs; the
        // other two rows follow the same order.
        firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onUpdateBankCard();
            }
        });
        secondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onChangeBankCardClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onMenuCancelled();
            }
        });
        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable keeps the white layout as the only visible surface of
        // the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable lets the popup receive key events such as back, and with outside touch
        // enabled, a tap outside it closes it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    /**
     * Adds one centered 16sp row with 14dp padding to the parent and returns it. Rows appear in
     * call order, so the first two calls make the item rows and the third makes the cancel row.
     */
    private static TextView item(Context context, LinearLayout parent) {
        TextView tv = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        parent.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Both item labels start empty, so they should be set before the popup is shown.
     */
    public void setFirstItemText(String text) {
        firstItem.setText(text);
    }

    public void setSecondItemText(String text) {
        secondItem.setText(text);
    }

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
