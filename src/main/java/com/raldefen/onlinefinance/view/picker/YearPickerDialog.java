/*
 * Each show() builds a fresh dialog around a non-wrapping number picker limited to the given
 * years, starting at maxYear. The positive button's handler is replaced once the dialog is shown,
 * so a tap closes it only when there is no listener or the listener returns true; the year is
 * passed as a boxed Integer. Cancel closes it, and so does back while cancelable.
 */
package com.raldefen.onlinefinance.view.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * 年份选择：在[minYear, maxYear]中选一年，onPick返回true才关闭
 */
public class YearPickerDialog {
    private final Activity activity;
    /**
     * Read at each show(), so set it before calling show.
     */
    private boolean cancelable = true;

    public interface OnPickListener {
        boolean onPick(Object data);
    }

    private YearPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public static YearPickerDialog create(Activity activity) {
        return new YearPickerDialog(activity);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(String title, int minYear, int maxYear, final OnPickListener listener) {
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(minYear);
        picker.setMaxValue(maxYear);
        // Starts on the latest year.
        picker.setValue(maxYear);
        picker.setWrapSelectorWheel(false);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .setCancelable(cancelable)
                .create();
        // getButton returns null until the dialog is shown, so the handler is attached in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // A listener returning false keeps the dialog up so the user can pick
                        // another year.
                        if (listener == null || listener.onPick(picker.getValue())) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }
}
