/*
 * Popup menu item that puts its data's text into the first text view found by
 * ActionSheetItem.findTextView. It puts its icon resource into the first image view found by a
 * depth-first search of the item's layout.
 */
package com.raldefen.onlinefinance.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.dialog.view.PopupItem;

/**
 * 带图标的弹出菜单项：文字放在第一个TextView，图标放在第一个ImageView
 */
public class PPViewItem extends PopupItem {
    private final int iconRes;

    public PPViewItem(int id, int layoutRes, String text, int iconRes) {
        super(id, layoutRes, text);
        this.iconRes = iconRes;
    }

    @Override
    public void onBind(View view, Object data) {
        TextView textView = ActionSheetItem.findTextView(view);
        if (textView != null) {
            // Null data shows as empty text rather than the word null.
            textView.setText(data == null ? "" : data.toString());
        }
        ImageView imageView = findImageView(view);
        // An icon id of 0 means no icon, leaving the layout's image view as it was inflated.
        if (imageView != null && iconRes != 0) {
            imageView.setImageResource(iconRes);
        }
    }

    /**
     * Searches depth-first, visiting children in index order, and returns null when the tree has
     * no image view.
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
