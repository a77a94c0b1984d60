/*
 * Binds one popup menu row: the bound data's text, the stored gravity and a left icon are applied
 * to the TextView that ActionSheetItem.findTextView returns for the row, and a row where it
 * returns null is left unchanged.
 */
package com.raldefen.onlinefinance.view.popup;

import android.view.View;
import android.widget.TextView;

import com.belvoria.dialog.view.PopupItem;
import com.raldefen.onlinefinance.view.ActionSheetItem;

/**
 * 弹出菜单项：文字、左侧图标（0为无）、文字对齐方式
 */
public class PopMenuItem extends PopupItem {
    private final int iconRes;
    private final int gravity;

    public PopMenuItem(int id, int layoutRes, String text, int iconRes, int gravity) {
        super(id, layoutRes, text);
        this.iconRes = iconRes;
        this.gravity = gravity;
    }

    @Override
    public void onBind(View view, Object data) {
        TextView textView = findTextView(view);
        if (textView != null) {
            // Null data shows as empty text, not the word "null".
            textView.setText(data == null ? "" : data.toString());
            textView.setGravity(gravity);
            // The icon goes on the left at its intrinsic size; resource 0 leaves the row without
            // an icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
    }

    private static TextView findTextView(View view) {
        return ActionSheetItem.findTextView(view);
    }
}
