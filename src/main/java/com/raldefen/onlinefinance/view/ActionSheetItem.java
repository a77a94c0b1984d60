/*
 * onBind turns the item data into text, with null becoming an empty string, and hands it to
 * whichever TextView findTextView locates in the bound view.
 */
package com.raldefen.onlinefinance.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.dialog.view.PopupItem;

/**
 * 弹出菜单的一项：把文字显示在条目布局的第一个TextView上
 */
public class ActionSheetItem extends PopupItem {

    public ActionSheetItem(int id, int layoutRes, String text) {
        super(id, layoutRes, text);
    }

    @Override
    public void onBind(View view, Object data) {
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(data == null ? "" : data.toString());
        }
    }

    /**
     * Pre-order depth-first search: the view itself, then children in index order. EditText and
     * Button are TextViews too, so they can match; with no match it returns null and onBind
     * changes nothing.
     */
    public static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
