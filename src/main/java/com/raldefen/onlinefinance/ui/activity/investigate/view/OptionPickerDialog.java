/*
 * Builds a single-choice AlertDialog from ItemSelectVo names through chained setters. Each tap and
 * each cancel goes to an OptionPickerListener, whose return value decides whether the dialog is
 * dismissed. Before the listener sees a tap, only the tapped option is marked selected in the
 * given list. Positive width and height override the window size after showing. The last created
 * dialog is kept so that dismiss can close it.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

/**
 * A picker of one option out of a list, the current one checked; the choice and the cancel go to
 * the listener, which decides whether the picker closes.
 */
public class OptionPickerDialog {

    private final Activity activity;
    /**
     * The default listener returns true for both cancel and confirm, so without setListener any
     * tap or cancel closes the picker.
     */
    private OptionPickerListener listener = new OptionPickerListener();
    private int width;
    private int height;
    private boolean outsideCancelable;
    private AlertDialog dialog;

    private OptionPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public static OptionPickerDialog create(Activity activity) {
        return new OptionPickerDialog(activity);
    }

    public OptionPickerDialog setDialogWidth(int width) {
        this.width = width;
        return this;
    }

    public OptionPickerDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public OptionPickerDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public OptionPickerDialog setListener(OptionPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public OptionPickerDialog setOnOptionPickListener(OptionPickerListener listener) {
        return setListener(listener);
    }

    /** Shows the options under the title; the one named current is checked. */
    public void show(String title, final List<ItemSelectVo> options, String hint, String current) {
        String[] names = new String[options.size()];
        // Stays -1 when no name equals current, which leaves no item checked; with duplicate names
        // the last match is checked.
        int checked = -1;
        for (int i = 0; i < options.size(); i++) {
            names[i] = options.get(i).getName();
            if (names[i] != null && names[i].equals(current)) {
                checked = i;
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        for (int i = 0; i < options.size(); i++) {
                            options.get(i).setSelected(i == which);
                        }
                        // The dialog is dismissed only when the listener returns true; returning
                        // false keeps the picker open, e.g. to reject a choice.
                        if (listener.onConfirm(OptionPickerDialog.this, options, options.get(which).getName())) {
                            dismiss();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        // Runs on a back press, and on a touch outside when outsideCancelable is set; the dialog
        // then closes whatever the listener returns.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel(OptionPickerDialog.this);
            }
        });
        dialog.show();
        // getButton only yields the button once the dialog is shown, so the override comes here.
        // Replacing the button's own click listener stops it from closing the dialog by itself,
        // which leaves the close to onCancel's result.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener.onCancel(OptionPickerDialog.this)) {
                    dismiss();
                }
            }
        });
        // Only positive sizes are applied, in pixels; e.g. setDialogWidth(600) with height 0
        // changes only the width.
        if (width > 0 || height > 0) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            dialog.getWindow().setAttributes(lp);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
