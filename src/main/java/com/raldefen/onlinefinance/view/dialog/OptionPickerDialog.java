/*
 * Single-choice list dialog that is centred by default, has no title when the title is null or
 * empty, and stays open after a tap: each tap reports its position to the listener, and closing is
 * left to dismiss() or the back key.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.List;

/**
 * 选项选择框：选中一项后回调
 */
public class OptionPickerDialog {
    private final AlertDialog dialog;
    private OnOptionSelectListener listener;

    public interface OnOptionSelectListener {
        void onOptionSelected(OptionPickerDialog dialog, int position);
    }

    private OptionPickerDialog(Activity activity, String title, List<String> options, int selectedIndex, int gravity) {
        String[] items = options == null ? new String[0] : options.toArray(new String[options.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOptionSelected(OptionPickerDialog.this, which);
                        }
                    }
                });
        // A null or empty title leaves the builder's title unset.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
    }

    public static OptionPickerDialog create(Activity activity, String title, List<String> options, int selectedIndex, int gravity) {
        return new OptionPickerDialog(activity, title, options, selectedIndex, gravity);
    }

    public static OptionPickerDialog create(Activity activity, String title, List<String> options, int selectedIndex) {
        // Centred by default, unlike the option dialog.
        return create(activity, title, options, selectedIndex, Gravity.CENTER);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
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
