/*
 * Single-choice list dialog over a list of strings, placed at the bottom of the screen unless
 * another gravity is given. A tap dismisses it and then reports the tapped position to each
 * listener that is set, item listener first, both with the same index. There are no buttons, so a
 * row tap is the only way a choice is reported.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.List;

/**
 * 选项列表框：点击一项即选中并关闭
 */
public class OptionDialog {
    private final AlertDialog dialog;
    private OnItemSelectedListener itemSelectedListener;
    private OnOptionSelectedListener optionSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(OptionDialog dialog, int position);
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(OptionDialog dialog, int position);
    }

    private OptionDialog(Activity activity, String title, List<String> options, int selectedIndex, int gravity) {
        // A null list becomes an empty row array.
        String[] items = options == null ? new String[0] : options.toArray(new String[options.size()]);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Closing comes before either callback, so listeners never have to dismiss
                        // it.
                        d.dismiss();
                        if (itemSelectedListener != null) {
                            itemSelectedListener.onItemSelected(OptionDialog.this, which);
                        }
                        if (optionSelectedListener != null) {
                            optionSelectedListener.onOptionSelected(OptionDialog.this, which);
                        }
                    }
                })
                .create();
        // Gravity is applied once, at creation, when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
    }

    public static OptionDialog create(Activity activity, String title, List<String> options, int selectedIndex) {
        // Bottom placement by default.
        return create(activity, title, options, selectedIndex, Gravity.BOTTOM);
    }

    public static OptionDialog create(Activity activity, String title, List<String> options, int selectedIndex, int gravity) {
        return new OptionDialog(activity, title, options, selectedIndex, gravity);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.optionSelectedListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
